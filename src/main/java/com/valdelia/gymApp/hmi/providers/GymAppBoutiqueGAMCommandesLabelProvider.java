/*
 * Produces the text of each cell of the orders table from a ModelCommande, with one switch case
 * per column from 0 to 10. Elements that are not orders and unknown columns give empty text. A
 * missing outfit, order type, payment type or date is shown as a fixed French placeholder instead
 * of an empty cell.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;

import java.text.SimpleDateFormat;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Table texts for orders, in the column order of GymAppBoutiqueGAMCommandesComposite.
 */
public class GymAppBoutiqueGAMCommandesLabelProvider implements ITableLabelProvider {

	/**
	 * One dd/MM/yyyy formatter per provider, reused for the order and payment dates in columns 8
	 * and 9.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	
	@Override
	public Image getColumnImage(Object arg0, int arg1) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		if (element instanceof ModelCommande) {
			ModelCommande modelCommande = (ModelCommande)element;
			switch (columnIndex) {
			case 0:
				result = modelCommande.getID()+"";
				break;
			case 1:
				// Gives the leotard size, then " - " and the short size. With only a short, the
				// text starts with " - ", and an outfit with neither gives an empty cell.
				result = "";
				if (modelCommande.getTenue()!=null) {
					if (modelCommande.getTenue().getLeotardTenue()!=null) {
						result += modelCommande.getTenue().getLeotardTenue().getTaille();
					}
					if (modelCommande.getTenue().getShortTenue()!=null) {
						result += " - "+modelCommande.getTenue().getShortTenue().getTaille();
					}
				}
				else result = "pas de tenue";
				break;
			case 2:
				result = modelCommande.getTypeCommande()!=null?modelCommande.getTypeCommande().toString():"n/a";
				break;
			case 3:
				result = modelCommande.getTenue()!=null?modelCommande.getTenue().getEtat():"pas de tenue";
				break;
			case 4:
				result = modelCommande.getNomParent()+"";
				break;
			case 5:
				result = modelCommande.getPrenomParent();
				break;
			case 6:
				result = modelCommande.getMontant()+"";
				break;
			case 7:
				result = modelCommande.getTypeReglement()!=null?modelCommande.getTypeReglement().toString():"n/a";
				break;
			case 8:
				result = modelCommande.getDateCommande()!=null?sdf.format(modelCommande.getDateCommande()):"n/a";
				break;
			case 9:
				// A missing payment date is shown as "non réglé" rather than the "n/a" used for
				// the order date.
				result = modelCommande.getDateReglement()!=null?sdf.format(modelCommande.getDateReglement()):"non réglé";
				break;
			case 10:
				// No intermediary is kept in the order: the column stays empty.
				break;
			}
		}
		return result;
	}

	@Override
	public void addListener(ILabelProviderListener arg0) {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public boolean isLabelProperty(Object arg0, String arg1) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener arg0) {

	}

}
