/*
 * Labels each leotard in a combo with its id in parentheses, followed by size, state and price.
 * Other elements show as empty text.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class GymAppBoutiqueGAMLeotardComboLabelProvider implements ILabelProvider {

	@Override
	public void dispose() {
		
	}

	@Override
	public Image getImage(Object arg0) {
		return null;
	}

	@Override
	public String getText(Object element) {
		String result = "";
		if (element instanceof ModelLeotard) {
			ModelLeotard modelLeotard = (ModelLeotard)element;
			// For a leotard with id 7, this reads "(7) - " followed by the size, state and price,
			// separated by single spaces, each in its string form.
			result = "("+modelLeotard.getID()+") - "+modelLeotard.getTaille()+" "+modelLeotard.getEtat()+" "+modelLeotard.getPrix();
		}
		return result;
	}

	@Override
	public void addListener(ILabelProviderListener arg0) {
		
	}

	@Override
	public boolean isLabelProperty(Object arg0, String arg1) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener arg0) {
		
	}

}
