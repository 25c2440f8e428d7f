/*
 * Handles clicks on a categories table header by updating the table's sort column and direction
 * and then refreshing the viewer, which makes CategoriesTableSorter read the new settings.
 */
package com.valdelia.gymApp.hmi.providers;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class CategoriesTableSorterListener implements Listener {
    private Table table = null;
    private TableViewer tableviewer = null;

    public CategoriesTableSorterListener(final Table table, final TableViewer viewer) {
        this.table = table;
        tableviewer = viewer;
    }

    @Override
    public void handleEvent(final Event e) {
        final TableColumn sortColumn = table.getSortColumn();
        final TableColumn currentColumn = (TableColumn) e.widget;
        int dir = table.getSortDirection();

        // Clicking the column already sorted flips its direction; clicking another column makes it
        // the sort column, starting at SWT.UP.
        if (sortColumn == currentColumn) {
            dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
        } else {
            table.setSortColumn(currentColumn);
            dir = SWT.UP;
        }

        table.setSortDirection(dir);
        // The refresh must come after the table settings are changed, because the sorter reads
        // them during the refresh.
        tableviewer.refresh();
    }
}
