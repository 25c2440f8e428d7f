/*
 * Writes the HTML results either for the whole competition or category by category. The target
 * directory is the saved HTML export directory, or one the user picks. A directory that is picked
 * is stored back into the configuration, so later exports and the "open results folder" action use
 * it.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Export HTML du palmarès : toute la compétition, ou les catégories données, dans un répertoire
 * choisi (ou celui déjà choisi dans l'onglet palmarès)
 */
public class ExportToHTMLAction {

	private static Logger _logger = Logger.getLogger(ExportToHTMLAction.class);

	private Shell shell = null;
	/**
	 * Null or an empty list both mean "export the whole competition".
	 */
	private List<IModelCategorie> categories = null;
	/** Le répertoire d'export HTML courant est déjà choisi */
	private boolean repertoireChoisi = false;

	public ExportToHTMLAction(Shell shell, List<IModelCategorie> categories, boolean repertoireChoisi) {
		this.shell = shell;
		this.categories = categories;
		this.repertoireChoisi = repertoireChoisi;
	}

	public void run() {
		// Stops with a message when no competition is loaded, before any directory dialog is
		// shown.
		if (ServicesDonnees.getInstance().getRootData().getCompetition() == null) {
			MessageBox message = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
			message.setText("Export HTML");
			message.setMessage("Aucune comp\u00e9tition \u00e0 exporter.");
			message.open();
			return;
		}
		String repertoire = ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY;
		// Asks for a directory when the caller did not say one was chosen, or when the saved one
		// is null or empty. For example, repertoireChoisi true with an empty saved directory still
		// opens the dialog.
		if (!repertoireChoisi || repertoire == null || repertoire.length() == 0) {
			DirectoryDialog dialog = new DirectoryDialog(shell);
			dialog.setText("R\u00e9pertoire d'edition HTML");
			dialog.setMessage("Selectionnez un r\u00e9pertoire pour generer les fichiers d'\u00e9dition HTML ...");
			// The dialog starts in the last general export directory, not the HTML one.
			dialog.setFilterPath(ServiceConfiguration.CURRENT_EXPORT_DIRECTORY);
			repertoire = dialog.open();
			// Cancelling the dialog ends the action and leaves both configuration directories
			// unchanged.
			if (repertoire == null) {
				return;
			}
			ServiceConfiguration.CURRENT_EXPORT_DIRECTORY = repertoire;
			// Both directories are updated, so the next export dialog of any kind starts here.
			ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY = repertoire;
		}
		try {
			if (categories == null || categories.isEmpty()) {
				ServiceImportExport.getInstance().exportToHTML(repertoire, true, true);
			} else {
				for (IModelCategorie categorie : categories) {
					// Each category is exported separately into the same directory.
					ServiceImportExport.getInstance().exportToHTMLForCategorie(repertoire, categorie, true, true);
				}
			}
		} catch (RemoteException e) {
			_logger.error("Erreur d'export HTML " + e);
		}
	}
}
