/*
 * Labels the entries of the team-creation combo. Teams show their name, the new-team marker string
 * shows as it is, and anything else, or a failed remote call, shows as an empty string.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class CreationEquipesComboLabelProvider implements ILabelProvider {
    
    public CreationEquipesComboLabelProvider() {
    }
    
    @Override
    public Image getImage(final Object element) {
        return null;
    }
    
    @Override
    public String getText(final Object element) {
        String result = "";
        
        // Teams are shown by name; if the remote call fails, the label stays empty.
        if (element instanceof IModelEquipe) {
            final IModelEquipe equipe = (IModelEquipe) element;
            try {
                result = equipe.getNom();
            } catch (final RemoteException e) {
            }
        } else if (element instanceof String) {
            // This covers the new-team marker that the content provider puts first.
            result = element.toString();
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
        return false;
    }
    
    @Override
    public void removeListener(final ILabelProviderListener listener) {
        
    }
    
}
