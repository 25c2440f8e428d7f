/*
 * Renders the gymnast rows of a team table. getColumnText gives last name, first name, year and
 * licence number for columns 0 to 3, and the color methods give each gymnast row the default
 * colors. When ServiceConfiguration.OPTION_CHECK_YEARS is set, getForeground can also flag the
 * year column if the gymnast's year falls outside the year range of the category that
 * ServicesDonnees finds for that gymnast. Elements that are not IModelGymnaste get empty text and
 * null colors.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class EquipesTableLabelProvider implements ITableColorProvider, ITableLabelProvider {
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		// A column past 3, an element that is not a gymnast or a failed remote call leaves the
		// text empty.
		String result = "";
		if (element instanceof IModelGymnaste) {
			IModelGymnaste gymnaste = (IModelGymnaste)element;
			try {
				switch (columnIndex) {
				case 0:
					result = gymnaste.getNom();
					break;
				case 1:
					result = gymnaste.getPrenom();
					break;
				case 2:
					result = gymnaste.getAnnee()+"";
					break;
				case 3:
					result = gymnaste.getNumeroLicence()+"";
					break;
				}
			} catch (RemoteException e) {
				
			}
		}
		return result;
	}

	@Override
	public void addListener(ILabelProviderListener arg0) {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public boolean isLabelProperty(Object arg0, String arg1) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	@Override
	public Color getBackground(Object element, int columnIndex) {
		// Null lets the viewer keep its own background for rows that are not gymnasts.
		Color couleurFond = null;
		if (element instanceof IModelGymnaste) {
			couleurFond = ServiceRessources.COLOR_DEFAULT_BACKGROUND_COLOR;
		}
		return couleurFond;
	}

	@Override
	public Color getForeground(Object element, int columnIndex) {
		Color couleurForeground = null;
		
		if (element instanceof IModelGymnaste) {
			couleurForeground = ServiceRessources.COLOR_DEFAULT_FONT_COLOR;
			// If a remote call fails, the default font color set just above is returned.
			try {
				switch (columnIndex) {
				case 2:
					if (ServiceConfiguration.OPTION_CHECK_YEARS) {
						IModelGymnaste gymnaste = (IModelGymnaste)element;
						IModelCategorie categorie = ServicesDonnees.getInstance().getCategorieForGymnaste(gymnaste);
						// When no category is found, no check is made and the default color stays.
						if (categorie != null) {
							int anneegym = gymnaste.getAnnee();
							int anneeDebut = categorie.getAnnees().getAnneeDebut();
							int anneeFin = categorie.getAnnees().getAnneeFin();
							// Both bounds are inclusive: a year equal to getAnneeDebut or
							// getAnneeFin keeps the default color, and a year one below the start
							// or one above the end switches to COLOR_AGE_OUT_OF_CATEGORY.
							if (!(anneegym>=anneeDebut && anneegym<=anneeFin)) {
								couleurForeground = ServiceRessources.COLOR_AGE_OUT_OF_CATEGORY;
							}
						}
					}
					break;
				}
			} catch (RemoteException e) {
				
			}
		}
		
		return couleurForeground;
	}

}
