package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.action.CreateTablesAction;
import com.valdelia.gymApp.services.ServiceBaseDeDonnees;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The controller of the database composite
 */
public class GymAppBoutiqueGAMDataBaseSettingsController implements SelectionListener, ModifyListener, VerifyListener {

	/**
	 * the shell of this composite
	 */
	private Shell sShell = null;
	/**
	 * the drivers text
	 */
	private Text textDrivers = null;
	/**
	 * the user name text
	 */
	private Text textUtilisateur = null;
	/**
	 * the password text
	 */
	private Text textPassword = null;
	/**
	 * the database text
	 */
	private Text textBaseDeDonnees = null;
	/**
	 * The schema text
	 */
	private Text textSchema = null;
	/**
	 * the composite
	 */
	private Composite composite1 = null;
	/**
	 * the validate button
	 */
	private Button buttonValider = null;
	/**
	 * the cancel button
	 */
	private Button buttonAnnuler = null;
	/**
	 * The create tables button
	 */
	private Button createTablesButton = null;
	
	/**
	 * The constructor
	 * 
	 * @param sShell the shell object
	 * @param textDrivers the driver name text
	 * @param textUtilisateur the user name text
	 * @param textPassword the password text
	 * @param textBaseDeDonnees the database text
	 * @param composite1 the composite object
	 * @param buttonValider the validate button
	 * @param buttonAnnuler the cancel button
	 * @param textSchema the schema name text
	 * @param createTablesButton the create tables button
	 */
	public GymAppBoutiqueGAMDataBaseSettingsController(Shell sShell, Text textDrivers, Text textUtilisateur, Text textPassword, Text textBaseDeDonnees, Composite composite1,
			Button buttonValider, Button buttonAnnuler, Text textSchema, Button createTablesButton) {
		// The schema text is kept but not used when validating.
		this.sShell = sShell;
		this.textDrivers = textDrivers;
		this.textUtilisateur = textUtilisateur;
		this.textPassword = textPassword;
		this.textBaseDeDonnees = textBaseDeDonnees;
		this.composite1 = composite1;
		this.buttonValider = buttonValider;
		this.buttonAnnuler = buttonAnnuler;
		this.textSchema = textSchema;
		this.createTablesButton = createTablesButton;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	/**
	 * Validate copies the fields into static fields of ServiceBaseDeDonnees, so the settings are
	 * shared by every later database call in the process, closes the Hibernate session factory so
	 * that the next one is built with them, then closes the shell. Cancel closes it without
	 * changes.
	 */
	public void widgetSelected(SelectionEvent e) {
		if(e.widget == buttonValider){
			ServiceBaseDeDonnees.CHEMIN_BASE_DE_DONNEES = textBaseDeDonnees.getText();
			ServiceBaseDeDonnees.NOM_DRIVER_JDBC = textDrivers.getText();
			ServiceBaseDeDonnees.NOM_UTILISATEUR_BASE_DE_DONNEES = textUtilisateur.getText();
			ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES = textPassword.getText();
			ServiceBaseDeDonnees.close();
			sShell.dispose();
		}else if(e.widget == buttonAnnuler){
			sShell.dispose();
		}else if(e.widget == createTablesButton){
			// The create-tables action gets the button's shell as its parent and runs at once,
			// whatever is typed in the fields.
			CreateTablesAction action = new CreateTablesAction(createTablesButton.getShell());
			action.run();
		}
	}

	public void modifyText(ModifyEvent e) {
		
	}

	public void verifyText(VerifyEvent e) {
		
	}
}
