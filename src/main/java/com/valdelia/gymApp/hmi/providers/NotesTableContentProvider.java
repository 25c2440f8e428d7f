/*
 * Gives the rows of the scores table: the input is a team, and each row is one of its gymnasts.
 * The PROPERTY_ strings are column keys, five of them for judge deductions. Only PROPERTY_EDITABLE
 * is final, and nothing in this class reads any of them.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class NotesTableContentProvider implements IStructuredContentProvider {
	public static final String PROPERTY_EDITABLE  = "editable";
	public static String PROPERTY_NOM_GYMNASTE = "Nom";
	public static String PROPERTY_PRENOM_GYMNASTE = "Prenom";
	public static String PROPERTY_NOTE_DEPART = "Note de départ";
	public static String PROPERTY_DEDUCTION_JUGE_1 = "Ded. J1";
	public static String PROPERTY_DEDUCTION_JUGE_2 = "Ded. J2";
	public static String PROPERTY_DEDUCTION_JUGE_3 = "Ded. J3";
	public static String PROPERTY_DEDUCTION_JUGE_4 = "Ded. J4";
	public static String PROPERTY_DEDUCTION_JUGE_5 = "Ded. J5";
	public static String PROPERTY_NOTE_FINALE = "Note finale";
	
	@Override
	public void dispose() {
	}

	@Override
	public Object[] getElements(Object racine) {
		// Returns an empty array when the input is not a team, when its gymnast list is null, or
		// when the remote call fails.
		Object[] elements = new Object[0];
		if (racine!=null && racine instanceof IModelEquipe) {
			try {
				// getGymnastes is called twice, once for the null check and once for the copy, so
				// each request for elements makes two calls that may each throw RemoteException.
				if (((IModelEquipe)racine).getGymnastes()!=null) {
					elements = ((IModelEquipe)racine).getGymnastes().toArray();
				}
			} catch (RemoteException e) {
			}
		}
		return elements;
	}

	@Override
	public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
	}
}
