/*
 * Opens the folder of the HTML results with the system's file handler, or shows an information
 * message when no folder is set or it cannot be opened.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Ouvre le répertoire du palmarès HTML
 */
public class OuvrirDossierPalmaresAction {

	private Shell shell = null;

	public OuvrirDossierPalmaresAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		String repertoire = ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY;
		// A null or empty setting means no HTML export directory has been chosen yet.
		if (repertoire == null || repertoire.length() == 0) {
			message("Aucun r\u00e9pertoire de palmar\u00e8s n'est choisi.");
		} else if (!Program.launch(repertoire)) {
			message("Impossible d'ouvrir " + repertoire);
		}
	}

	/**
	 * Both failure cases share this information box, with the same title.
	 */
	private void message(String texte) {
		MessageBox message = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
		message.setText("Palmar\u00e8s");
		message.setMessage(texte);
		message.open();
	}
}
