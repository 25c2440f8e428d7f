package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.hmi.controller.GymAppTabNotesController;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;

/**
 * Saisie des notes dans le tableau : note de départ et déductions des juges de l'agrès courant,
 * seulement dans les colonnes marquées "editable". Un texte qui n'est pas un nombre est ignoré.
 */
public class NotesTableEditor implements ICellModifier {

	private Table table = null;
	private TableViewer tableViewer = null;
	private GymAppTabNotesController controller = null;
	private IModelAgres agres = null;

	public NotesTableEditor(Table table, TableViewer tableViewer) {
		this.table = table;
		this.tableViewer = tableViewer;
	}

	public void setController(GymAppTabNotesController controller) {
		this.controller = controller;
	}

	public void setAgres(IModelAgres agres) {
		this.agres = agres;
	}

	/**
	 * Colonne de la propriété, -1 si inconnue
	 */
	private int colonne(String propriete) {
		// The position in the column properties is also used as a table column index, so both must
		// follow the same order.
		return Arrays.asList(tableViewer.getColumnProperties()).indexOf(propriete);
	}

	/**
	 * Note du gymnaste sur l'agrès courant, null si aucune
	 */
	private IModelNote note(Object element) throws RemoteException {
		if (element instanceof IModelGymnaste && agres != null) {
			return ((IModelGymnaste) element).getNoteForAgres(agres.getNomAgres());
		}
		return null;
	}

	@Override
	public boolean canModify(Object element, String propriete) {
		int colonne = colonne(propriete);
		// An unknown property (-1) is refused before table.getColumn is called.
		return colonne >= 0
				&& Boolean.TRUE.equals(table.getColumn(colonne).getData(NotesTableContentProvider.PROPERTY_EDITABLE));
	}

	@Override
	public Object getValue(Object element, String propriete) {
		// The editor starts on the text shown in the cell, which is empty for a deduction not
		// stored yet.
		return ((NotesTableLabelProvider) tableViewer.getLabelProvider()).getColumnText(element, colonne(propriete));
	}

	@Override
	public void modify(Object element, String propriete, Object value) {
		// Le viewer passe l'item de la table, dont la donnée est le gymnaste
		Object gymnaste = element instanceof Item ? ((Item) element).getData() : element;
		// "8,5" and "8.5" both give 8.5; a null value or a text that is not a number changes
		// nothing.
		Double valeur = value == null ? null : ServicesDonnees.getInstance().getNoteValue(value.toString());
		try {
			IModelNote note = note(gymnaste);
			if (valeur == null || note == null) {
				return;
			}
			// Deduction columns start after name, first name and starting note: column 3 is judge
			// 0 and column 7 judge 4.
			int juge = colonne(propriete) - NotesTableLabelProvider.PREMIERE_DEDUCTION;
			if (propriete.equals(NotesTableContentProvider.PROPERTY_NOTE_DEPART)) {
				note.setNoteDepart(valeur);
			} else if (juge >= 0 && juge < agres.getNbJuges()) {
				List<Double> deductions = note.getDeductions();
				// The missing deductions up to this judge are filled with 0: entering judge 2 on
				// an empty list gives [0.0, 0.0, value].
				while (deductions.size() <= juge) {
					deductions.add(Double.valueOf(0d));
				}
				deductions.set(juge, valeur);
			} else {
				return;
			}
			// The table is refreshed before the controller is told, so it shows the new value
			// first.
			tableViewer.refresh();
			if (controller != null) {
				controller.noteEntered(propriete, gymnaste);
			}
		} catch (RemoteException e) {
		}
	}
}
