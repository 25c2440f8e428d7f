/*
 * Lists a category's teams as combo entries; other input, or a RemoteException, yields an empty
 * array.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class EquipesComboContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(final Object racine) {
		Object[] elements = new Object[0];

		if (racine != null && racine instanceof IModelCategorie) {
			try {
				elements = ((IModelCategorie) racine).getEquipes().toArray();
			} catch (RemoteException e) {
			}
		}
		return elements;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
