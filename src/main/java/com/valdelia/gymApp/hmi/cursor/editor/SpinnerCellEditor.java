/*
 * Edits a birth year with a Spinner. doSetValue parses the cell's text into the spinner and
 * recolors it, and doGetValue returns the selection as text. The category given through
 * setCategorie supplies the year range that setColors checks. setColors is public, so it can be
 * called again after the category changes.
 */
package com.valdelia.gymApp.hmi.cursor.editor;

import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

/**
 * Editeur d'une année de naissance par un Spinner, coloré quand l'année sort de la tranche d'années
 * de la catégorie
 */
public class SpinnerCellEditor extends CellEditor {

	private Spinner spinner = null;
	private IModelCategorie categorie = null;

	public SpinnerCellEditor(Composite parent) {
		super(parent);
	}

	@Override
	protected Control createControl(Composite parent) {
		spinner = new Spinner(parent, SWT.NONE);
		// The SWT Spinner maximum defaults to 100, which would clamp any year; the minimum stays
		// at its default.
		spinner.setMaximum(Integer.MAX_VALUE);
		return spinner;
	}

	public void setCategorie(IModelCategorie categorie) {
		this.categorie = categorie;
	}

	/**
	 * Colore l'année hors de la tranche de la catégorie
	 */
	public void setColors() {
		// Resetting first keeps an earlier out-of-range color from sticking once the year is back
		// in range.
		spinner.setForeground(ServiceRessources.COLOR_DEFAULT_FONT_COLOR);
		try {
			// Bounds are inclusive: with years 2005 to 2008, 2004 gets the out-of-range color and
			// 2008 keeps the default one. A RemoteException leaves the default color.
			if (categorie != null && categorie.getAnnees() != null
					&& (spinner.getSelection() < categorie.getAnnees().getAnneeDebut()
							|| spinner.getSelection() > categorie.getAnnees().getAnneeFin())) {
				spinner.setForeground(ServiceRessources.COLOR_AGE_OUT_OF_CATEGORY);
			}
		} catch (RemoteException e) {
		}
	}

	@Override
	protected Object doGetValue() {
		// Returned as a String, for example 2006 gives "2006".
		return spinner.getSelection() + "";
	}

	@Override
	protected void doSetFocus() {
		spinner.setFocus();
	}

	@Override
	protected void doSetValue(Object value) {
		// The value must be an integer string; anything else throws NumberFormatException.
		spinner.setSelection(Integer.parseInt(value.toString()));
		setColors();
	}
}
