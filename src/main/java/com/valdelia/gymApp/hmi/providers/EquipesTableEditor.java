/*
 * Lets users edit a team table's cells for a gymnast's last name, first name, birth year and
 * licence number. getValue reads the gymnast's field for the column property, and modify writes
 * the edited value back through the gymnast's remote setters before refreshing the viewer.
 * Properties are matched, ignoring case, against the EquipesTableContentProvider keys. Remote
 * failures are swallowed.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.TableItem;

public class EquipesTableEditor implements ICellModifier {
	
	/**
	 * This viewer is refreshed after each edit so the table shows the written values.
	 */
	private Viewer tableEquipeViewer = null;
	
	public EquipesTableEditor(Viewer v) {
		tableEquipeViewer = v;
	}
	
	@Override
	public boolean canModify(Object element, String propriete) {
		// Every cell of every row can be edited.
		return true;
	}
	
	@Override
	public Object getValue(Object element, String propriete) {
		// Stays null for a property that matches no key or a row that is not a gymnast.
		Object result = null;
		
		if (element instanceof IModelGymnaste) {
			IModelGymnaste gymnaste = (IModelGymnaste) element;
			try {
				if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_NOM_GYMNASTE)) {
					result = gymnaste.getNom();
				} else if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_PRENOM_GYMNASTE)) {
					result = gymnaste.getPrenom();
				} else if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_ANNEE_NAISSANCE_GYMNASTE)) {
					// The year and licence are returned as strings, for example "" + 2005 gives
					// "2005", so a text cell editor can show them.
					result = "" + gymnaste.getAnnee();
				} else if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_LICENCE_GYMNASTE)) {
					result = "" + gymnaste.getNumeroLicence();
				}
			} catch (RemoteException e) {
			}
		}
		return result;
	}
	
	@Override
	public void modify(Object element, String propriete, Object value) {
		IModelGymnaste gymnaste;
		// The element arrives as the table item, so the gymnast is taken from its data.
		if (element instanceof TableItem && ((TableItem) element).getData() instanceof IModelGymnaste) {
			gymnaste = (IModelGymnaste) ((TableItem) element).getData();
			try {
				if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_NOM_GYMNASTE)) {
					gymnaste.setNom(value.toString());
				} else if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_PRENOM_GYMNASTE)) {
					gymnaste.setPrenom(value.toString());
				} else if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_ANNEE_NAISSANCE_GYMNASTE)) {
					// An empty year falls back to the configured default birth year; any other
					// text replaces the year only when it converts to an integer, otherwise the old
					// year stays.
					Integer annee = value.toString().equalsIgnoreCase("") ? ServiceConfiguration.DEFAULT_BIRTH_YEAR : ServicesDonnees.getInstance().getIntegerValue(value.toString());
					if (annee != null) {
						gymnaste.setAnnee(annee);
					}
				} else if (propriete.equalsIgnoreCase(EquipesTableContentProvider.PROPERTY_LICENCE_GYMNASTE)) {
					// Text that does not convert to an integer leaves the licence unchanged.
					Integer licence = ServicesDonnees.getInstance().getIntegerValue(value.toString());
					if (licence != null) {
						gymnaste.setNumeroLicence(licence);
					}
				}
			} catch (RemoteException e) {
			}
			// The refresh runs after any edit to a gymnast row, even when the remote setter
			// failed.
			tableEquipeViewer.refresh();
		}
	}
}
