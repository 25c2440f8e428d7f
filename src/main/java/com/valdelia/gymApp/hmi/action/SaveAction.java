package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;
import com.valdelia.gymApp.services.ServicesDonnees;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Enregistre la compétition dans le fichier courant (XML, ou zip pour un fichier .zip) ; sans
 * fichier courant, demande où l'enregistrer
 */
public class SaveAction {

	private Shell shell = null;

	public SaveAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		String fichier = ServiceConfiguration.CURRENT_SAVED_FILE;
		// A null or empty current file means nothing has been saved yet, so the file is chosen
		// through SaveAsAction, without the timestamp prefix.
		if (fichier == null || fichier.length() == 0) {
			new SaveAsAction(shell, false).run();
		} else {
			enregistrer(shell, fichier);
		}
	}

	/**
	 * Ecrit la compétition courante dans le fichier ; une archive qui n'a pas pu être écrite est
	 * signalée
	 */
	static void enregistrer(Shell shell, String fichier) {
		if (fichier.toLowerCase().endsWith(".zip")) {
			// The entry inside the archive takes the archive's name with .xml, whatever the case
			// of the extension: "Coupe.ZIP" gives "Coupe.xml".
			String nomXML = new File(fichier).getName().replaceAll("(?i)\\.zip$", ".xml");
			// Only this branch reports a failure, through a message box.
			if (!ServiceImportExport.getInstance().exportAsZipFile(new File(fichier),
					ServicesDonnees.getInstance().getRootData().getCompetition(), ServiceConfiguration.DEFAULT_ENCODING, nomXML)) {
				MessageBox erreur = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
				erreur.setText("Enregistrer la comp\u00e9tition");
				erreur.setMessage("Le fichier " + fichier + " n'a pas pu \u00eatre \u00e9crit.");
				erreur.open();
			}
		} else {
			ServiceImportExport.getInstance().exportToXML(fichier, ServiceConfiguration.DEFAULT_ENCODING);
		}
	}
}
