/*
 * Builds a modal window with five labeled fields prefilled from the static values of
 * ServiceBaseDeDonnees, plus three buttons: Créer les tables, Valider and Annuler. Every field and
 * button is handed to a GymAppBoutiqueGAMDataBaseSettingsController, and that same instance
 * listens to all three buttons. open runs its own event loop until the shell is disposed, so the
 * caller only resumes once the window is closed. Reading the fields and closing the window are
 * left to the controller or the window frame.
 */
package com.valdelia.gymApp.hmi.dialog;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMDataBaseSettingsController;
import com.valdelia.gymApp.services.ServiceBaseDeDonnees;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Fenêtre modale des paramètres de la base de données de la boutique GAM : pilote, compte, mot de
 * passe et chemin, remplis depuis ServiceBaseDeDonnees ; Valider, Annuler et Créer les tables sont
 * traités par GymAppBoutiqueGAMDataBaseSettingsController.
 */
public class GymAppBoutiqueGAMDataBaseSettingsDialog extends Dialog {

	private Shell sShell = null;

	public GymAppBoutiqueGAMDataBaseSettingsDialog(final Shell parent) {
		super(parent, SWT.NONE);
	}

	/**
	 * Ouvre la fenêtre et attend sa fermeture
	 */
	public void open() {
		final Shell parent = this.getParent();
		// APPLICATION_MODAL blocks input to the application's other windows while this one is
		// open.
		this.sShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		this.sShell.setText("Param\u00e8tres de la base de donn\u00e9es");
		// Two columns: each createText call adds a label and its field on one row, so the order of
		// the calls sets the order of the rows.
		this.sShell.setLayout(new GridLayout(2, false));

		final Text textDrivers = this.createText("Pilote JDBC :", ServiceBaseDeDonnees.NOM_DRIVER_JDBC, SWT.BORDER);
		final Text textUtilisateur = this.createText("Utilisateur :", ServiceBaseDeDonnees.NOM_UTILISATEUR_BASE_DE_DONNEES, SWT.BORDER);
		// PASSWORD masks the typed characters; the stored password is still put into the field as
		// its initial text.
		final Text textPassword = this.createText("Mot de passe :", ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES, SWT.BORDER | SWT.PASSWORD);
		final Text textBaseDeDonnees = this.createText("Chemin de la base :", ServiceBaseDeDonnees.CHEMIN_BASE_DE_DONNEES, SWT.BORDER);
		// Le nom de la base est fixe (ServiceBaseDeDonnees.BASE_DE_DONNEES)
		final Text textSchema = this.createText("Base :", ServiceBaseDeDonnees.BASE_DE_DONNEES, SWT.BORDER | SWT.READ_ONLY);

		final Composite composite1 = new Composite(this.sShell, SWT.NONE);
		composite1.setLayout(new RowLayout());
		// Spans both columns and sits on the right, under the fields.
		composite1.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 2, 1));
		final Button createTablesButton = new Button(composite1, SWT.PUSH);
		createTablesButton.setText("Cr\u00e9er les tables");
		final Button buttonValider = new Button(composite1, SWT.PUSH);
		buttonValider.setText("Valider");
		final Button buttonAnnuler = new Button(composite1, SWT.PUSH);
		buttonAnnuler.setText("Annuler");

		// The controller gets the widgets themselves, not their values, so it reads whatever has
		// been typed when a button is pressed.
		final GymAppBoutiqueGAMDataBaseSettingsController controller = new GymAppBoutiqueGAMDataBaseSettingsController(this.sShell, textDrivers,
				textUtilisateur, textPassword, textBaseDeDonnees, composite1, buttonValider, buttonAnnuler, textSchema, createTablesButton);
		createTablesButton.addSelectionListener(controller);
		buttonValider.addSelectionListener(controller);
		buttonAnnuler.addSelectionListener(controller);

		// pack must come first, because the centering below uses the computed size.
		this.sShell.pack();
		// Centrée sur la fenêtre parente
		final Rectangle fenetre = parent.getBounds();
		// Example: a parent at x=100 and 800 wide, with a dialog 400 wide, gives x = 100 + (800 -
		// 400) / 2 = 300; y is computed the same way.
		this.sShell.setLocation(fenetre.x + (fenetre.width - this.sShell.getSize().x) / 2, fenetre.y + (fenetre.height - this.sShell.getSize().y) / 2);
		this.sShell.open();
		final Display display = parent.getDisplay();
		// Blocks here, dispatching events, until the controller or the window frame disposes the
		// shell.
		while (!this.sShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Une ligne libellé et champ, le champ rempli de la valeur (vide si null)
	 */
	private Text createText(final String libelle, final String valeur, final int style) {
		new Label(this.sShell, SWT.NONE).setText(libelle);
		final Text text = new Text(this.sShell, style);
		final GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// The width hint sets the field's preferred width to 280 pixels; FILL with horizontal grab
		// lets it widen with the window.
		gridData.widthHint = 280;
		text.setLayoutData(gridData);
		text.setText(valeur != null ? valeur : "");
		return text;
	}
}
