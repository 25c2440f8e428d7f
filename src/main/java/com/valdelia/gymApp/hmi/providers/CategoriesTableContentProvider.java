/*
 * Feeds a competition's categories to a JFace table as rows. It also defines the column header
 * texts that CategoriesTableSorter compares, ignoring case, against the clicked column's text to
 * choose the sort key.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class CategoriesTableContentProvider implements IStructuredContentProvider {
    /**
     * These values must match the table column texts, or the sorter falls back to its default
     * comparison.
     */
    public static String PROPERTY_SEXE = "Sexe";
    public static String PROPERTY_NIVEAU = "Niveau";
    public static String PROPERTY_ANNEES = "Années";
    public static String PROPERTY_APPARTENANCE = "Appartenance";
    public static String PROPERTY_FINALITE = "Finalité";

    @Override
    public Object[] getElements(final Object racine) {
        Object[] elements = new Object[0];

        // Returns an empty array for other inputs, a null list or a remote failure.
        if (racine != null && racine instanceof IModelCompetition) {
            try {
                if (((IModelCompetition) racine).getCategories() != null) {
                    // The category list is fetched a second time here, so its contents are taken
                    // from this call.
                    elements = ((IModelCompetition) racine).getCategories().toArray();
                }
            } catch (final RemoteException e) {
            }
        }
        return elements;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(final Viewer v, final Object oldInput, final Object newInput) {
    }
}
