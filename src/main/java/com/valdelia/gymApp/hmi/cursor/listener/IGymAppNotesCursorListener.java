package com.valdelia.gymApp.hmi.cursor.listener;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ICellEditorListener;

/**
 * Ecouteur du curseur de saisie des notes : prévenu quand une valeur saisie est dans le modèle
 */
public interface IGymAppNotesCursorListener extends ICellEditorListener {

	/**
	 * Une valeur de la colonne property vient d'être enregistrée pour l'élément de la ligne
	 */
	public void noteEntered(String property, Object element) throws RemoteException;
}
