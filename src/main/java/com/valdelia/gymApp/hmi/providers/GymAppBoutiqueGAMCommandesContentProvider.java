/*
 * Turns a list of orders into the rows of a JFace table viewer, in list order. The PROPERTY_
 * strings are column keys that nothing in this class reads.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class GymAppBoutiqueGAMCommandesContentProvider implements IStructuredContentProvider {
	/**
	 * Public static fields that are not final, so any class can reassign these keys.
	 */
	public static String PROPERTY_ID = "ID";
	public static String PROPERTY_TYPE = "Type";
	public static String PROPERTY_TAILLE = "Taille";
	public static String PROPERTY_ETAT = "Etat";
	public static String PROPERTY_DATE_COMMANDE = "Date commande";
	public static String PROPERTY_DATE_REGLEMENT = "Date règlement";
	public static String PROPERTY_NOM_PARENT = "Nom";
	public static String PROPERTY_PRENOM_PARENT = "Prenom";
	public static String PROPERTY_MONTANT = "Montant";
	public static String PROPERTY_REGLEMENT = "Règlement";
	public static String PROPERTY_RESPONSABLE = "Intermediaire";
	
	@Override
	public void dispose() {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object[] getElements(Object racine) {
		// Stays empty for any input that is not a non-empty list of ModelCommande (JFace refuses
		// null).
		Object[] elements = new Object[0];
		if (racine!=null && racine instanceof List) {
			List liste = (List)racine;
			// Only the first item's type is checked.
			if (liste.size()>0 && liste.get(0) instanceof ModelCommande) {
				// toArray copies the list, so later changes to it reach the table only when the
				// viewer asks for elements again.
				elements = liste.toArray();
			}
		}
		return elements;
	}

	@Override
	public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
	}

}
