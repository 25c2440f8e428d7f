/*
 * Label provider that gives a team its name through getNom. Any other element, or a failed remote
 * call, yields an empty string. There is no image and no listener support.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Libellé d'une équipe dans la liste des équipes : son nom
 */
public class EquipesComboLabelProvider implements ILabelProvider {

    @Override
    public Image getImage(final Object element) {
        return null;
    }

    @Override
    public String getText(final Object element) {
        // The empty string is also what is returned when getNom throws.
        String result = "";

        if (element instanceof IModelEquipe) {
            try {
                result = ((IModelEquipe) element).getNom();
            } catch (final RemoteException e) {
            }
        }

        return result;
    }

    @Override
    public void addListener(final ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(final Object element, final String property) {
        // False: no property change ever requires the viewer to relabel an element.
        return false;
    }

    @Override
    public void removeListener(final ILabelProviderListener listener) {
    }
}
