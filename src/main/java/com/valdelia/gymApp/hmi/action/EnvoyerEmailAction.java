package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.hmi.dialog.GymAppSendMailDialog;
import com.valdelia.gymApp.services.ServiceCommunication;
import com.valdelia.gymApp.services.ServiceCommunication.ETypeMail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Envoi d'un rapport d'anomalie par courriel, saisi dans la fenêtre d'envoi
 */
public class EnvoyerEmailAction {

	private Shell shell = null;

	public EnvoyerEmailAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		GymAppSendMailDialog dialog = new GymAppSendMailDialog(shell);
		dialog.setText("Envoyer un rapport d'anomalie");
		// A dialog that is not confirmed sends nothing. The subject and recipients are passed as
		// entered.
		if (dialog.open()) {
			// Le corps est en HTML : les retours à la ligne saisis deviennent des <br>
			if (!ServiceCommunication.getInstance().sendMessage(dialog.getDestinators(), dialog.getSubject(),
					dialog.getMessage().replaceAll("\r?\n", "<br>\n"), ETypeMail.TEXTE_HTML, null)) {
				// A send that returns false shows one generic error box. No detail of the failure
				// is given.
				MessageBox erreur = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
				erreur.setText("Envoyer un rapport d'anomalie");
				erreur.setMessage("Le rapport n'a pas pu \u00eatre envoy\u00e9 (serveur de courriel injoignable ou compte refus\u00e9).");
				erreur.open();
			}
		}
	}
}
