/*
 * Shows the "About" dialog as a modal child of the given shell, and returns only after the user
 * has closed it.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.hmi.composite.GymAppDialogAProposComposite;
import com.valdelia.gymApp.services.ServiceConfiguration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

/**
 * Fenêtre « A propos », fermée par son bouton Fermer
 */
public class AProposAction {

	private Shell shell = null;

	public AProposAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		// APPLICATION_MODAL blocks input to the rest of the application while the dialog is open.
		Shell dialogue = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		dialogue.setText("A propos de " + ServiceConfiguration.APPLICATION_TAG_NAME);
		dialogue.setLayout(new FillLayout());
		new GymAppDialogAProposComposite(dialogue, SWT.NONE);
		dialogue.pack();
		dialogue.open();
		// A nested event loop keeps run blocked until the dialog is disposed, while still
		// dispatching events for the whole display.
		while (!dialogue.isDisposed()) {
			if (!dialogue.getDisplay().readAndDispatch()) {
				dialogue.getDisplay().sleep();
			}
		}
	}
}
