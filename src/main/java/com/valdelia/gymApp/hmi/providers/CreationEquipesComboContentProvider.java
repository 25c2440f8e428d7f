/*
 * Builds the entries of the team-creation combo: the new-team marker string from
 * GymAppTabEquipeController comes first, followed by the category's teams. A null or empty team
 * list yields only the marker, while input that is not a category yields an empty array.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.hmi.controller.GymAppTabEquipeController;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CreationEquipesComboContentProvider implements IStructuredContentProvider {
    
    @Override
    public Object[] getElements(final Object racine) {
        Object[] elements = new Object[0];
        final String nouvelleEquipe = GymAppTabEquipeController.NOUVELLE_EQUIPE;
        
        try {
            if ((racine != null) && (racine instanceof IModelCategorie)) {
                if (((IModelCategorie) racine).getEquipes() != null) {
                    if (((IModelCategorie) racine).getEquipes().size() > 0) {
                        // With two teams the result is [marker, team0, team1], one slot larger
                        // than the team count.
                        elements = new Object[((IModelCategorie) racine).getEquipes().size() + 1];
                        elements[0] = nouvelleEquipe;
                        
                        // Each pass fetches the team list again from the category.
                        for (int i = 0; i < ((IModelCategorie) racine).getEquipes().size(); i++) {
                            elements[i + 1] = ((IModelCategorie) racine).getEquipes().get(i);
                        }
                        return elements;
                    } else if (((IModelCategorie) racine).getEquipes().size() == 0) {
                        elements = new Object[1];
                        elements[0] = nouvelleEquipe;
                    }
                } else {
                    elements = new Object[1];
                    elements[0] = nouvelleEquipe;
                }
            }
        } catch (final RemoteException e) {
        }
        // After a RemoteException, the array built so far is returned, which may be empty or
        // partly filled.
        return elements;
    }
    
    @Override
    public void dispose() {
    }
    
    @Override
    public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
    }
}
