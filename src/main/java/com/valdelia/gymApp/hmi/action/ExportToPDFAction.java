/*
 * Writes a PDF report of the competition given at construction to a file the user chooses, and
 * remembers the folder and file in the configuration.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Rapport PDF de la compétition
 */
public class ExportToPDFAction {

	private Shell shell = null;
	private IModelCompetition competition = null;

	public ExportToPDFAction(Shell shell, IModelCompetition competition) {
		this.shell = shell;
		this.competition = competition;
	}

	public void run() {
		// Checks the competition handed to the constructor, not the currently loaded one in the
		// data service.
		if (competition == null) {
			MessageBox message = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
			message.setText("Export PDF");
			message.setMessage("Aucune comp\u00e9tition \u00e0 exporter.");
			message.open();
			return;
		}
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText("Export PDF");
		dialog.setFilterExtensions(new String[] { ServiceImportExport.PDF_EXPORT_FILTER });
		dialog.setFilterPath(ServiceConfiguration.CURRENT_EXPORT_DIRECTORY);
		dialog.setFileName("competition.pdf");
		String fichier = dialog.open();
		// Cancelling the dialog leaves the export directory and file name unchanged.
		if (fichier == null) {
			return;
		}
		// The folder is stored before generating, so it is remembered even if the report fails.
		ServiceConfiguration.CURRENT_EXPORT_DIRECTORY = new File(fichier).getParent();
		ServiceConfiguration.CURRENT_EXPORTED_FILE = fichier;
		// The file name is passed as returned by the dialog; no extension is added here.
		ServiceImportExport.getInstance().generatePDFCompetitionReport(fichier, competition);
	}
}
