/*
 * Feeds a combo viewer with the EModelTaille values it is given as an array. The array itself is
 * returned unchanged, and any other input, null included, gives null.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class GymAppBoutiqueGAMTailleComboContentProvider implements IStructuredContentProvider {

	@Override
	public void dispose() {

	}

	@Override
	public Object[] getElements(Object racine) {
		Object[] elements = null;
		if (racine!=null && racine instanceof EModelTaille[]) {
			elements = (EModelTaille[])racine;
		}
		return elements;
	}

	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
	}

}
