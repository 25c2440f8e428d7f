/*
 * Opens the help document with the program that the operating system associates with its file
 * type.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceConfiguration;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Ouvre la documentation avec le programme associé à son type
 */
public class HelpAction {

	private Shell shell = null;

	public HelpAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		// The configured path is resolved against the working directory, which main's comment
		// gives as bin/.
		String aide = new File(ServiceConfiguration.HELP_DOCUMENTATION_FILE).getAbsolutePath();
		// Program.launch returns false when no associated program could be started, and the
		// warning then shows the absolute path it tried.
		if (!Program.launch(aide)) {
			MessageBox message = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
			message.setText("Aide");
			message.setMessage("Impossible d'ouvrir l'aide " + aide);
			message.open();
		}
	}
}
