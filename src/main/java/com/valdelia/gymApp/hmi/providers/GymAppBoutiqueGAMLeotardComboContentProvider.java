/*
 * Feeds a combo viewer with leotards. A List input is copied into a ModelLeotard array, and any
 * other input, null included, gives null.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class GymAppBoutiqueGAMLeotardComboContentProvider implements IStructuredContentProvider {

	@Override
	public void dispose() {
		
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public Object[] getElements(Object racine) {
		Object[] elements = null;
		if (racine!=null && racine instanceof List) {
			// The ModelLeotard[] target makes toArray throw ArrayStoreException if the list holds
			// any other type.
			elements = ((List)racine).toArray(new ModelLeotard[0]);
		}
		return elements;
	}

	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		
	}

}
