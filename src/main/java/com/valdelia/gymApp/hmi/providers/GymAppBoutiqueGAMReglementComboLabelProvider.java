/*
 * Label provider for an EModelReglement value, shown by the name of its constant. Any other
 * element yields an empty string, and there is no image or listener support.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelReglement;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Texte de combo pour un mode de règlement : le nom de la constante.
 */
public class GymAppBoutiqueGAMReglementComboLabelProvider implements ILabelProvider {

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
		if (element instanceof EModelReglement) {
			// name() is the declared constant name and ignores any toString override.
			result = ((EModelReglement)element).name();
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
