/*
 * Gives the stock table text for each cell of a short, a leotard or an outfit. All three use the
 * same six columns, with a fixed French type name in column 1. Each class is tested in turn, so an
 * element that matches none of them, or a column past 5, gets empty text.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelTenue;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Stock table texts for shorts, leotards and outfits. Columns: 0 id, 1 type, 2 size, 3 state,
 * 4 entry date, 5 exit date.
 */
public class GymAppBoutiqueGAMStockLabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object arg0, int arg1) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		if (element instanceof ModelShort) {
			ModelShort modelShort = (ModelShort)element;
			switch (columnIndex) {
			case 0:
				result = modelShort.getID()+"";
				break;
			case 1:
				result = "Short";
				break;
			case 2:
				result = modelShort.getTaille()+"";
				break;
			case 3:
				// For shorts and leotards the state is an enum and is shown by its constant name.
				// The outfit branch uses the String from getEtat as is.
				result = modelShort.getEtat().name();
				break;
			case 4:
				// Concatenation shows the date in its own string form, not in the dd/MM/yyyy
				// format of the orders table, and shows a null date as the text "null".
				result = modelShort.getDateEntree()+"";
				break;
			case 5:
				result = modelShort.getDateSortie()+"";
				break;
			}
		}
		else if (element instanceof ModelLeotard) {
			ModelLeotard modelLeotard = (ModelLeotard)element;
			switch (columnIndex) {
			case 0:
				result = modelLeotard.getID()+"";
				break;
			case 1:
				result = "Léotard";
				break;
			case 2:
				result = modelLeotard.getTaille()+"";
				break;
			case 3:
				result = modelLeotard.getEtat().name();
				break;
			case 4:
				result = modelLeotard.getDateEntree()+"";
				break;
			case 5:
				result = modelLeotard.getDateSortie()+"";
				break;
			}
		}
		else if (element instanceof ModelTenue) {
			ModelTenue modelTenue = (ModelTenue)element;
			switch (columnIndex) {
			case 0:
				result = modelTenue.getID()+"";
				break;
			case 1:
				result = "Tenue";
				break;
			case 2:
				result = modelTenue.getTaille()+"";
				break;
			case 3:
				result = modelTenue.getEtat();
				break;
			case 4:
				result = modelTenue.getDateEntree()+"";
				break;
			case 5:
				result = modelTenue.getDateSortie()+"";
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
