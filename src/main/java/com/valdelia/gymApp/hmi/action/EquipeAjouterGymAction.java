/*
 * Adds one gymnast to a team through the team model, then refreshes the table that shows the
 * team's gymnasts.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;

/**
 * Ajoute le gymnaste à l'équipe
 */
public class EquipeAjouterGymAction {

	private static Logger _logger = Logger.getLogger(EquipeAjouterGymAction.class);

	private IModelEquipe equipe = null;
	private IModelGymnaste gymnaste = null;
	private TableViewer viewer = null;

	public EquipeAjouterGymAction(Shell shell, IModelEquipe equipe, IModelGymnaste gymnaste, TableViewer viewer) {
		this.equipe = equipe;
		this.gymnaste = gymnaste;
		this.viewer = viewer;
	}

	public void run() {
		try {
			// A RemoteException is only logged; the user sees no message.
			equipe.addGymnaste(gymnaste);
		} catch (RemoteException e) {
			_logger.error("Erreur d'ajout du gymnaste " + e);
		}
		// The table is refreshed even when the add failed, so the table then shows the team's
		// unchanged contents.
		viewer.refresh();
	}
}
