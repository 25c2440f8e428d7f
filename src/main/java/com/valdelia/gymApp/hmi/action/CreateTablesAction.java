/*
 * Recreates the shop database tables, but only when the database option is on, and only after a
 * warning that ends in Yes.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServiceBaseDeDonnees;
import com.valdelia.gymApp.services.ServiceConfiguration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Créer les tables de la boutique GAM : après confirmation (les tables existantes sont supprimées
 * avec leurs données), les recrée d'après la description Hibernate
 */
public class CreateTablesAction {

	private Shell shell = null;

	public CreateTablesAction(Shell shell) {
		this.shell = shell;
	}

	public void run() {
		// With the database turned off, only an information message is shown and the database
		// service is never touched.
		if (!ServiceConfiguration.OPTION_DATABASE_ENABLED) {
			MessageBox message = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
			message.setText("Cr\u00e9er les tables");
			message.setMessage("La base de donn\u00e9es n'est pas activ\u00e9e (configuration.OPTION_DATABASE_ENABLED dans conf/configuration.properties).");
			message.open();
			return;
		}
		MessageBox question = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES | SWT.NO);
		question.setText("Cr\u00e9er les tables");
		question.setMessage("Les tables de la boutique seront supprim\u00e9es puis recr\u00e9\u00e9es : les commandes et le stock enregistr\u00e9s seront perdus. Continuer ?");
		// Any answer other than Yes, including closing the box, leaves the tables as they are.
		if (question.open() == SWT.YES) {
			ServiceBaseDeDonnees.getInstance().createTables();
		}
	}
}
