/*
 * Turns a category row into column texts for the categories table: sex, level, years label,
 * membership and finality, in columns 0 to 4. Null values show as empty cells, and a
 * RemoteException leaves the cell empty.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class CategoriesTableLabelProvider implements ITableLabelProvider {

    public CategoriesTableLabelProvider() {
    }

    @Override
    public Image getColumnImage(final Object element, final int columnIndex) {
        // No column shows an image.
        return null;
    }

    @Override
    public String getColumnText(final Object element, final int columnIndex) {
        String result = "";
        // The cast needs every row element to be a category, which the content provider's rows
        // are.
        final IModelCategorie categorie = (IModelCategorie) element;

        try {
            // An index outside 0 to 4 matches no case and returns an empty string.
            switch (columnIndex) {
                case 0:
                    if (categorie.getSexe() == null) {
                        result = "";
                    } else {
                        result = categorie.getSexe().toString();
                    }
                    break;
                case 1:
                    if (categorie.getNiveau() == null) {
                        result = "";
                    } else {
                        result = categorie.getNiveau().toString();
                    }
                    break;
                case 2:
                    if (categorie.getAnnees() == null) {
                        result = "";
                    } else {
                        // The years column uses the years object's label rather than toString.
                        result = categorie.getAnnees().getIntitule();
                    }
                    break;
                case 3:
                    if (categorie.getAppartenance() == null) {
                        result = "";
                    } else {
                        result = categorie.getAppartenance().toString();
                    }
                    break;
                case 4:
                    // Finality A is shown as an empty cell, the same as a missing finality.
                    if ((categorie.getFinalite() == EModelFinalite.A) || (categorie.getFinalite() == null)) {
                        result = "";
                    } else {
                        result = categorie.getFinalite().toString();
                    }
                    break;
            }
        } catch (final RemoteException e) {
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
        // Returning false means no property change ever triggers a relabel on its own.
        return false;
    }

    @Override
    public void removeListener(final ILabelProviderListener listener) {
    }

}
