/*
 * Wizard with a single page, on which the user selects categories to merge into HTML editions. On
 * finish it asks for an output directory and saves it in the static ServiceConfiguration fields.
 * It then passes the selected categories to ServiceImportExport.mixCategoriesToHTML, whose boolean
 * result decides whether the wizard closes.
 */
package com.valdelia.gymApp.hmi.dialog;

import com.valdelia.gymApp.hmi.composite.GymAppMixerCategoriesFirstPage;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.util.List;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.DirectoryDialog;

public class GymAppMixerCategoriesWizard extends Wizard implements IWizard {

    private GymAppMixerCategoriesFirstPage firstPage = null;

    public GymAppMixerCategoriesWizard() {
        super();
    }

    @Override
    public void addPages() {

        // firstPage is created here, so canFinish and performFinish can only run after addPages.
        this.firstPage = new GymAppMixerCategoriesFirstPage("Selection des catégories");
        this.addPage(this.firstPage);

    }

    @Override
    public boolean canFinish() {

        boolean canFinish = false;

        // Finish is enabled exactly when the page would allow moving on, so the page's own check
        // governs completion.
        if (this.firstPage.canFlipToNextPage()) {
            canFinish = true;
        }

        return canFinish;

    }

    @Override
    public boolean performFinish() {

        final DirectoryDialog directoryDialog = new DirectoryDialog(this.getShell());
        directoryDialog.setText("Répertoire d'edition HTML");
        // The folder browser starts in the current import directory, not in the last export
        // directory.
        directoryDialog.setFilterPath(ServiceConfiguration.CURRENT_IMPORT_DIRECTORY);
        directoryDialog.setMessage("Selectionnez un répertoire pour generer les fichiers d'édition HTML ...");

        // Calling open() will open and run the dialog
        // It will return the selected directory, or
        // null if user cancels
        final String dir = directoryDialog.open();
        if (dir != null) {
            // Both shared settings take the chosen folder, so later exports default to it.
            ServiceConfiguration.CURRENT_EXPORT_DIRECTORY = dir;
            ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY = dir;
        } else if (ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY == null || ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY.trim().length() == 0) {
            // Cancelled with no folder chosen before: nothing is written and the wizard stays open.
            return false;
        }

        final List<IModelCategorie> categories = this.firstPage.getSelectedCategories();

        // After a cancel, a previously stored HTML directory is still used, so the export runs
        // into that folder.
        return ServiceImportExport.getInstance().mixCategoriesToHTML(ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY, categories);

    }

}
