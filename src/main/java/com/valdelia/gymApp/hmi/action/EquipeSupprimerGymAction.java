/*
 * Removes a gymnast from a team once the user confirms. The confirmation names the gymnast by last
 * name and first name.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Retire le gymnaste de l'équipe, après confirmation
 */
public class EquipeSupprimerGymAction {

	private static Logger _logger = Logger.getLogger(EquipeSupprimerGymAction.class);

	private Shell shell = null;
	private IModelEquipe equipe = null;
	private IModelGymnaste gymnaste = null;
	private TableViewer viewer = null;

	public EquipeSupprimerGymAction(Shell shell, IModelEquipe equipe, IModelGymnaste gymnaste, TableViewer viewer) {
		this.shell = shell;
		this.equipe = equipe;
		this.gymnaste = gymnaste;
		this.viewer = viewer;
	}

	public void run() {
		// The try also covers getNom and getPrenom, which are declared to throw RemoteException; a
		// failure there is logged and no dialog is shown.
		try {
			MessageBox question = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			question.setText("Supprimer un gymnaste");
			question.setMessage("Supprimer " + gymnaste.getNom() + " " + gymnaste.getPrenom() + " de l'\u00e9quipe ?");
			// No, or closing the box, leaves the team unchanged and the table is not refreshed.
			if (question.open() == SWT.YES) {
				equipe.removeGymnaste(gymnaste);
				// Refreshes only after a successful remove; if removeGymnaste throws, the refresh
				// is skipped.
				viewer.refresh();
			}
		} catch (RemoteException e) {
			_logger.error("Erreur de suppression du gymnaste " + e);
		}
	}
}
