/*
 * Shows, in one message box, the names of the competition files (".xml" or ".zip", any letter
 * case) in a directory the user picks.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Liste les fichiers de compétition (.xml, .zip) d'un répertoire choisi
 */
public class ListingRepertoireAction {

	private Shell shell = null;

	public ListingRepertoireAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setText("Fichiers de comp\u00e9tition");
		// Starts in the last directory used to open a competition; this action does not change
		// that setting.
		dialog.setFilterPath(ServiceConfiguration.CURRENT_OPEN_DIRECTORY);
		String repertoire = dialog.open();
		if (repertoire == null) {
			return;
		}
		String liste = "";
		// The meaning of the second argument is defined by listdirectory.
		File[] fichiers = ServiceImportExport.getInstance().listdirectory(repertoire, 0);
		// A null result is treated as an empty directory.
		if (fichiers != null) {
			for (File fichier : fichiers) {
				String nom = fichier.getName().toLowerCase();
				// Directories are skipped even if their names end in .xml or .zip; the
				// case-insensitive test lets "RESULTS.ZIP" through.
				if (fichier.isFile() && (nom.endsWith(".xml") || nom.endsWith(".zip"))) {
					liste += fichier.getName() + "\n";
				}
			}
		}
		MessageBox message = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
		message.setText("Fichiers de comp\u00e9tition");
		// An empty list shows a "no competition file" line instead of an empty message.
		message.setMessage(repertoire + " :\n" + (liste.length() > 0 ? liste : "aucun fichier de comp\u00e9tition"));
		message.open();
	}
}
