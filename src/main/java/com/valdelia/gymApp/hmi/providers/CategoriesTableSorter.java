/*
 * Orders the categories table rows by the table's current sort column and direction. The sort
 * column is found by comparing its header text with the CategoriesTableContentProvider property
 * names, and the two categories' values for that column are compared with a French collator. Any
 * failure, such as a null value, falls back to the ViewerSorter default.
 * CategoriesTableSorterListener sets the column and direction, then refreshes the viewer, which
 * calls compare.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.text.Collator;
import java.util.Locale;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class CategoriesTableSorter extends ViewerSorter {

    private Table table = null;
    /**
     * Overwritten from the table on each comparison, so its starting value only matters before the
     * first call.
     */
    private int direction = SWT.UP;

    public CategoriesTableSorter(final Table table) {
        // The French collator orders accented text by locale rules and becomes the inherited
        // collator used below.
        super(Collator.getInstance(Locale.FRANCE));
        this.table = table;
    }

    @Override
    public int compare(final Viewer viewer, final Object e1, final Object e2) {
        try {
            if ((table != null) && (e1 instanceof IModelCategorie) && (e2 instanceof IModelCategorie)) {
                final IModelCategorie categorie1 = (IModelCategorie) e1;
                final IModelCategorie categorie2 = (IModelCategorie) e2;
                String valeur1 = null;
                String valeur2 = null;
                final TableColumn colonne = table.getSortColumn();
                direction = table.getSortDirection();

                // Without a sort column the rows fall back to the default comparison at the end.
                if (colonne != null) {
                    if (colonne.getText().equalsIgnoreCase(CategoriesTableContentProvider.PROPERTY_NIVEAU)) {
                        // A null level makes name() throw, which the catch turns into the default
                        // comparison.
                        valeur1 = categorie1.getNiveau().name();
                        valeur2 = categorie2.getNiveau().name();

                    } else if (colonne.getText().equalsIgnoreCase(CategoriesTableContentProvider.PROPERTY_APPARTENANCE)) {
                        valeur1 = categorie1.getAppartenance().name();
                        valeur2 = categorie2.getAppartenance().name();

                    } else if (colonne.getText().equalsIgnoreCase(CategoriesTableContentProvider.PROPERTY_ANNEES)) {
                        valeur1 = categorie1.getAnnees().getIntitule();
                        valeur2 = categorie2.getAnnees().getIntitule();
                    }

                    else if (colonne.getText().equalsIgnoreCase(CategoriesTableContentProvider.PROPERTY_FINALITE)) {
                        valeur1 = categorie1.getFinalite().name();
                        valeur2 = categorie2.getFinalite().name();
                    }

                    else if (colonne.getText().equalsIgnoreCase(CategoriesTableContentProvider.PROPERTY_SEXE)) {
                        valeur1 = categorie1.getSexe().name();
                        valeur2 = categorie2.getSexe().name();
                    }
                    // SWT.UP negates the collator result, so if "A" sorts before "B" in the
                    // collator, B comes first when UP is set.
                    if (direction == SWT.UP) {
                        return -collator.compare(valeur1, valeur2);
                    }

                    else {
                        return collator.compare(valeur1, valeur2);
                    }

                }
            }
        } catch (final Exception e) {
        }
        // Reached when the table or a row type is missing, there is no sort column, or any
        // exception occurs.
        return super.compare(viewer, e1, e2);
    }

}
