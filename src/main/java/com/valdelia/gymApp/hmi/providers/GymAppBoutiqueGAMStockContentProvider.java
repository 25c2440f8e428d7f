/*
 * Turns a list of stock items into the rows of a JFace table viewer, in list order, as long as the
 * first item is an IStockElement. The PROPERTY_ strings are column keys that nothing in this class
 * reads.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.IStockElement;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class GymAppBoutiqueGAMStockContentProvider implements IStructuredContentProvider {
	public static String PROPERTY_ID = "ID";
	public static String PROPERTY_TYPE = "Type";
	public static String PROPERTY_TAILLE = "Taille";
	public static String PROPERTY_ETAT = "Etat";
	public static String PROPERTY_DATE_ENTREE = "Date d'entrée";
	public static String PROPERTY_DATE_SORTIE = "Date de sortie";
	public static String PROPERTY_PRENOM_PERSONNE = "Prenom";
	public static String PROPERTY_NOM_PERSONNE = "Nom";
	public static String PROPERTY_MONTANT = "Prix";
	
	@Override
	public void dispose() {
		
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object[] getElements(Object racine) {
		// Stays empty for any other input (JFace refuses null).
		Object[] elements = new Object[0];
		if (racine!=null && racine instanceof List) {
			List liste = (List)racine;
			// Only the first item is checked against IStockElement. The rows after it are passed
			// through unchecked.
			if (liste.size()>0 && liste.get(0) instanceof IStockElement) {
				// toArray copies the list, so the table sees later changes to it only when it asks
				// for elements again.
				elements = liste.toArray();
			}
		}
		return elements;
	}

	@Override
	public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
	
	}

}
