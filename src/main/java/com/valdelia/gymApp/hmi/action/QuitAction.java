package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServicesDonnees;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Quitter : avec une compétition chargée, demande s'il faut l'enregistrer, quitter sans enregistrer
 * ou annuler. Quitter ferme la fenêtre principale, ce qui termine le programme.
 */
public class QuitAction {

	private Shell shell = null;
	private boolean quit = false;

	public QuitAction(Shell shell) {
		this.shell = shell;
	}

	public boolean isQuit() {
		return quit;
	}

	public void run() {
		// With no competition loaded, quitting needs no question.
		quit = true;
		if (ServicesDonnees.getInstance().getRootData().getCompetition() != null) {
			MessageBox question = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.CANCEL);
			question.setText("Quitter");
			question.setMessage("Enregistrer la comp\u00e9tition avant de quitter ?");
			int reponse = question.open();
			if (reponse == SWT.YES) {
				new SaveAction(shell).run();
			}
			// Yes and No both quit; only Cancel keeps the window open. isQuit gives this answer to
			// the caller.
			quit = reponse != SWT.CANCEL;
		}
		if (quit) {
			// Fermé après l'évènement en cours : depuis shellClosed, la fenêtre est déjà fermée
			shell.getDisplay().asyncExec(new Runnable() {
				public void run() {
					// The shell may already be disposed by the time this runs.
					if (!shell.isDisposed()) {
						shell.dispose();
					}
				}
			});
		}
	}
}
