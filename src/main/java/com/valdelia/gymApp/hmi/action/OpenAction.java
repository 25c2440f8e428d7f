/*
 * Opens a saved competition from an XML or ZIP file. Because import errors only appear as log
 * entries, it decides success by checking whether the loaded competition object changed. On
 * success, the file becomes both the opened file and the save target.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Ouverture d'une compétition enregistrée (.xml ou .zip), qui devient le fichier courant
 */
public class OpenAction {

	private static Logger _logger = Logger.getLogger(OpenAction.class);

	private Shell shell = null;

	public OpenAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		dialog.setText("Ouvrir une comp\u00e9tition");
		// The XML filter is listed first, so it is the default filter of the dialog.
		dialog.setFilterExtensions(new String[] { ServiceImportExport.IMPORT_EXPORT_FILTER,
				ServiceImportExport.IMPORT_EXPORT_ZIP_FILTER });
		dialog.setFilterPath(ServiceConfiguration.CURRENT_OPEN_DIRECTORY);
		String fichier = dialog.open();
		if (fichier == null) {
			// Cancelling changes nothing, not even the open directory.
			return;
		}
		// The directory is remembered before reading, so it is kept even when the file cannot be
		// read.
		ServiceConfiguration.CURRENT_OPEN_DIRECTORY = new File(fichier).getParent();

		// The reference is kept so it can be compared with the one read below; an import that
		// fails leaves the same object in place.
		IModelCompetition avant = ServicesDonnees.getInstance().getRootData().getCompetition();
		try {
			// The ZIP test ignores case; any other name, whatever its extension, is read as XML.
			if (fichier.toLowerCase().endsWith(".zip")) {
				ServiceImportExport.getInstance().importAsZipFile(new File(fichier), ServiceConfiguration.DEFAULT_ENCODING);
			} else {
				ServiceImportExport.getInstance().importFromXMLFile(fichier, ServiceConfiguration.DEFAULT_ENCODING);
			}
		} catch (IOException e) {
			_logger.error("Erreur de lecture du fichier " + fichier + " " + e);
		}

		// L'import ne fait que tracer ses erreurs : la compétition inchangée signale l'échec
		IModelCompetition apres = ServicesDonnees.getInstance().getRootData().getCompetition();
		// A null competition, or the very same object as before, counts as a failed read; the
		// earlier competition and file names stay as they were.
		if (apres == null || apres == avant) {
			MessageBox erreur = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
			erreur.setText("Ouvrir une comp\u00e9tition");
			erreur.setMessage("Le fichier " + fichier + " n'a pas pu \u00eatre lu.");
			erreur.open();
			return;
		}
		ServiceConfiguration.CURRENT_OPENED_FILE = fichier;
		// Setting both names makes later saves, and the periodic save, write back to the file just
		// opened.
		ServiceConfiguration.CURRENT_SAVED_FILE = fichier;
	}
}
