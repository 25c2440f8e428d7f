package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;
import com.valdelia.gymApp.services.ServicesDonnees;

import java.io.File;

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
		if (fichier == null || fichier.length() == 0) {
			new SaveAsAction(shell, false).run();
		} else {
			enregistrer(fichier);
		}
	}

	/**
	 * Ecrit la compétition courante dans le fichier
	 */
	static void enregistrer(String fichier) {
		if (fichier.toLowerCase().endsWith(".zip")) {
			String nomXML = new File(fichier).getName().replaceAll("(?i)\\.zip$", ".xml");
			ServiceImportExport.getInstance().exportAsZipFile(new File(fichier),
					ServicesDonnees.getInstance().getRootData().getCompetition(), ServiceConfiguration.DEFAULT_ENCODING, nomXML);
		} else {
			ServiceImportExport.getInstance().exportToXML(fichier, ServiceConfiguration.DEFAULT_ENCODING);
		}
	}
}
