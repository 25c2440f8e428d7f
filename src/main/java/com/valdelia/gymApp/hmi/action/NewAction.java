/*
 * Starts a new competition. If one is loaded, the user can save it first, drop it, or cancel.
 * Clearing the competition and the current file names then leaves nothing for the periodic save to
 * write.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServicesDonnees;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Nouvelle compétition : propose d'enregistrer la compétition chargée, puis la retire (les onglets
 * se vident sur l'évènement "competition")
 */
public class NewAction {

	private Shell shell = null;

	public NewAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		if (ServicesDonnees.getInstance().getRootData().getCompetition() != null) {
			MessageBox question = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.CANCEL);
			question.setText("Nouvelle comp\u00e9tition");
			question.setMessage("Enregistrer la comp\u00e9tition en cours ?");
			int reponse = question.open();
			// Cancel leaves the loaded competition and both file names untouched.
			if (reponse == SWT.CANCEL) {
				return;
			}
			if (reponse == SWT.YES) {
				// The competition is cleared after the save returns, whatever the save did.
				new SaveAction(shell).run();
			}
		}
		ServicesDonnees.getInstance().getRootData().setCompetition(null);
		// Blank file names make the auto-save skip until the next save or open sets a file again.
		ServiceConfiguration.CURRENT_SAVED_FILE = "";
		ServiceConfiguration.CURRENT_OPENED_FILE = "";
	}
}
