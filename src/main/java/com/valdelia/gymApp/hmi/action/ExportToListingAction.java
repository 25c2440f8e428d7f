/*
 * Saves a gymnast listing to a file the user names. The format is picked from the file extension:
 * CSV for ".csv", HTML otherwise. The chosen folder and file are remembered in the configuration.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;

import java.io.File;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Listing des gymnastes, en HTML (.htm) ou en CSV (.csv)
 */
public class ExportToListingAction {

	private static Logger _logger = Logger.getLogger(ExportToListingAction.class);

	private Shell shell = null;

	public ExportToListingAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText("Listing des gymnastes");
		// The HTML filter comes first, which matches the default file name below.
		dialog.setFilterExtensions(new String[] { ServiceImportExport.HTML_EXPORT_FILTER, ServiceImportExport.CSV_EXPORT_FILTER });
		dialog.setFilterPath(ServiceConfiguration.CURRENT_EXPORT_DIRECTORY);
		dialog.setFileName("listing.htm");
		String fichier = dialog.open();
		// Cancelling the save dialog writes nothing and leaves the configuration unchanged.
		if (fichier == null) {
			return;
		}
		File f = new File(fichier);
		// The folder is split off the full path, because both generators take the directory and
		// the file name separately.
		ServiceConfiguration.CURRENT_EXPORT_DIRECTORY = f.getParent();
		ServiceConfiguration.CURRENT_EXPORTED_FILE = fichier;
		try {
			// The extension test ignores case, so "Liste.CSV" gives CSV, while "liste.txt" or no
			// extension gives HTML.
			if (fichier.toLowerCase().endsWith(".csv")) {
				ServiceImportExport.getInstance().generateCSVfileForListingGymnastes(f.getParent(), f.getName());
			} else {
				ServiceImportExport.getInstance().generateHTMLfileForListingGymnastes(f.getParent(), f.getName());
			}
		} catch (RemoteException e) {
			_logger.error("Erreur de g\u00e9n\u00e9ration du listing " + e);
		}
	}
}
