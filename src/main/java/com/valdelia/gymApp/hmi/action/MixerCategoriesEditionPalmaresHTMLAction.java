package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.hmi.dialog.GymAppMixerCategoriesWizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Palmarès HTML de plusieurs catégories mêlées, par l'assistant de sélection des catégories
 */
public class MixerCategoriesEditionPalmaresHTMLAction {

	private Shell shell = null;

	public MixerCategoriesEditionPalmaresHTMLAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		// open blocks until the wizard is finished or cancelled. Its result is not used here.
		new WizardDialog(shell, new GymAppMixerCategoriesWizard()).open();
	}
}
