/*
 * Asks for a file in a save dialog and writes the competition there through
 * SaveAction.enregistrer. It then stores the file and its folder in ServiceConfiguration, so later
 * saves and dialogs reuse them. isSaved tells the caller whether a file was chosen.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;

import java.io.File;
import java.rmi.RemoteException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Enregistre la compétition dans un fichier choisi (.xml ou .zip), qui devient le fichier courant
 */
public class SaveAsAction {

	private Shell shell = null;
	/** Préfixe horodaté du nom de fichier proposé */
	private boolean horodatage = false;
	/**
	 * Stays false when the dialog is cancelled.
	 */
	private boolean saved = false;

	public SaveAsAction(Shell shell, boolean horodatage) {
		this.shell = shell;
		this.horodatage = horodatage;
	}

	public boolean isSaved() {
		return saved;
	}

	public void run() {
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText("Enregistrer la comp\u00e9tition");
		dialog.setFilterExtensions(new String[] { "*.xml", ServiceImportExport.IMPORT_EXPORT_ZIP_FILTER });
		dialog.setFilterPath(ServiceConfiguration.CURRENT_SAVE_DIRECTORY);
		dialog.setOverwrite(true);
		try {
			// If the remote call fails, the dialog opens with no proposed name.
			dialog.setFileName(ServiceImportExport.getInstance().getDefaultFilenameToSave(horodatage) + ".xml");
		} catch (RemoteException e) {
		}
		String fichier = dialog.open();
		// Null means the user cancelled: nothing is written and the current file is kept.
		if (fichier == null) {
			return;
		}
		// The case-insensitive test keeps "Compet.ZIP" as it is but turns "compet" into
		// "compet.xml".
		if (!fichier.toLowerCase().endsWith(".xml") && !fichier.toLowerCase().endsWith(".zip")) {
			fichier += ".xml";
		}
		SaveAction.enregistrer(shell, fichier);
		// Only updated after writing, so the next dialog opens in the folder just used.
		ServiceConfiguration.CURRENT_SAVE_DIRECTORY = new File(fichier).getParent();
		ServiceConfiguration.CURRENT_SAVED_FILE = fichier;
		saved = true;
	}
}
