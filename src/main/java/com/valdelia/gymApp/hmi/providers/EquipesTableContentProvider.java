/*
 * Feeds a team's gymnasts to a JFace table as rows, giving an empty array for other input, a null
 * list or a remote failure. It also defines the column property keys that EquipesTableEditor
 * compares, ignoring case, to route cell reads and edits.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class EquipesTableContentProvider implements IStructuredContentProvider {
	/**
	 * The asterisks are part of the keys, so the editor's property names must contain them too.
	 */
	public static String PROPERTY_NOM_GYMNASTE = "nom*";
	public static String PROPERTY_PRENOM_GYMNASTE = "prenom*";
	public static String PROPERTY_ANNEE_NAISSANCE_GYMNASTE = "Année naissance*";
	public static String PROPERTY_LICENCE_GYMNASTE = "licence";

	@Override
	public Object[] getElements(Object racine) {
		Object[] elements = new Object[0];

		if (racine != null && racine instanceof IModelEquipe) {
			try {
				if (((IModelEquipe) racine).getGymnastes() != null) {
					elements = ((IModelEquipe) racine).getGymnastes().toArray();
				}
			} catch (RemoteException e) {
			}
		}
		return elements;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
	}
}
