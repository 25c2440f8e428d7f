/*
 * Supplies the text and colors of each cell in a table whose rows are gymnasts, reading each
 * gymnast's note for the apparatus given through setAgres. Columns are read by position: 0 is the
 * surname, 1 the first name, 2 the starting score and the last column the final score. The columns
 * in between hold judge deductions, starting at PREMIERE_DEDUCTION, a constant NotesTableEditor
 * also uses to map a column back to a judge. The background depends only on the column's editable
 * mark, while the foreground is the same for every cell.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;

/**
 * Libellés et couleurs du tableau des notes d'une équipe sur l'agrès courant : nom, prénom, note de
 * départ, déductions des juges 1 à 5 et note finale. Le fond suit la marque "editable" des colonnes.
 */
public class NotesTableLabelProvider implements ITableColorProvider, ITableLabelProvider {

	/** Nombre de colonnes avant les déductions (nom, prénom, note de départ) */
	static final int PREMIERE_DEDUCTION = 3;

	private Table table = null;
	/**
	 * Null until setAgres is called; until then every cell, names included, is empty.
	 */
	private IModelAgres agres = null;

	public NotesTableLabelProvider(Table table) {
		this.table = table;
	}

	public void setAgres(IModelAgres agres) {
		this.agres = agres;
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		if (element instanceof IModelGymnaste && agres != null) {
			IModelGymnaste gymnaste = (IModelGymnaste) element;
			try {
				IModelNote note = gymnaste.getNoteForAgres(agres.getNomAgres());
				// Names are shown even when the gymnast has no note for this apparatus; all score
				// columns then stay empty.
				if (columnIndex == 0) {
					result = gymnaste.getNom();
				} else if (columnIndex == 1) {
					result = gymnaste.getPrenom();
				} else if (note != null && columnIndex == 2) {
					// Shown as plain Double text, for example 12.5 gives "12.5".
					result = note.getNoteDepart() + "";
				} else if (note != null && columnIndex == table.getColumnCount() - 1) {
					result = note.getNoteFinale() + "";
				} else if (note != null) {
					// Une déduction n'est affichée que pour les juges de l'agrès
					List<Double> deductions = note.getDeductions();
					// Example: column 4 gives judge 1, the second deduction. It is only shown if
					// the apparatus has at least 2 judges and the list holds at least 2 values;
					// otherwise the cell stays empty.
					int juge = columnIndex - PREMIERE_DEDUCTION;
					if (juge < agres.getNbJuges() && juge < deductions.size()) {
						result = deductions.get(juge) + "";
					}
				}
			} catch (RemoteException e) {
			}
		}
		return result;
	}

	@Override
	public Color getBackground(Object element, int columnIndex) {
		// Only Boolean.TRUE counts; a missing or other value gives the uneditable color.
		if (Boolean.TRUE.equals(table.getColumn(columnIndex).getData(NotesTableContentProvider.PROPERTY_EDITABLE))) {
			return ServiceRessources.COLOR_TABLE_EDITABLE_CELL_BACKGROUND;
		}
		return ServiceRessources.COLOR_TABLE_UNEDITABLE_CELL_BACKGROUND;
	}

	@Override
	public Color getForeground(Object element, int columnIndex) {
		return ServiceRessources.COLOR_TABLE_DEFAULT_FOREGROUND;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}
}
