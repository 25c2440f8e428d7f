/*
 * Builds and runs the program's main window. main first calls demarrer, which sets up logging,
 * configuration, the display and the data services in that order. It then builds the shell with
 * createSShell and runs the SWT event loop until the shell is disposed. createSShell adds the tabs
 * in a fixed order, with some tabs depending on configuration options, then adds the status bar
 * and the menus. The menus are wired to a single controller that receives both menu selections and
 * shell events. If the auto-save option is on, it also starts a periodic save, and arreter stops
 * that save once the loop ends.
 */
package com.valdelia.gymApp.hmi;

import com.valdelia.gymApp.hmi.action.SaveAction;
import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMCommandesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMStockComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabCategoriesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabCompetitionComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabEditionPalmaresComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabEquipeComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabJugesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabNotesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabNotesTextFieldsComposite;
import com.valdelia.gymApp.hmi.controller.GymAppMainApplicationWindowMenuController;
import com.valdelia.gymApp.hmi.graphics.composite.GymAppGraphicComposite;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.PeriodicTask;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Fenêtre principale du programme : menus, onglets de la compétition et barre de statut
 */
public class GymAppMainApplicationWindow {

	/**
	 * Shared with the menu controller through setMandatoryOptions, so the controller logs under
	 * this class's name.
	 */
	private static Logger _logger = Logger.getLogger(GymAppMainApplicationWindow.class);

	/** Période de la sauvegarde automatique (ms) */
	private static final int PERIODE_SAUVEGARDE_AUTOMATIQUE = 5 * 60 * 1000;

	private Shell sShell = null;
	private TabFolder tabFolder = null;
	/**
	 * Stays null unless the auto-save option is on, so arreter has to check for null.
	 */
	private PeriodicTask sauvegardeAutomatique = null;

	/**
	 * Lancement du programme (répertoire de travail : bin/, à côté de conf/ et doc/)
	 */
	public static void main(String[] args) {
		// Must run before the window is built, because the tab composites and menus read the
		// configuration, resource and data singletons as they are constructed.
		Display display = demarrer();
		GymAppMainApplicationWindow fenetre = new GymAppMainApplicationWindow();
		Shell shell = fenetre.createSShell();
		shell.open();
		// Standard SWT loop: sleeps until an event arrives, and exits once the main shell has been
		// disposed (for example by the quit action).
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Stops the periodic save before the display is disposed, so a tick cannot post work to a
		// display that no longer exists.
		fenetre.arreter();
		display.dispose();
	}

	/**
	 * Traces, configuration, écran puis services, dans cet ordre
	 */
	public static Display demarrer() {
		// Logging is configured first, so that any traces from the initializations below go
		// through the configured appenders.
		if (ServiceConfiguration.TRACE_MODE == ServiceConfiguration.ETRACEMODE.TRACES_CONFIGUREES) {
			PropertyConfigurator.configure(ServiceConfiguration.TRACES_CONFIGURATION_FILE);
		}
		// Loads the configuration before the display and the services that read its static
		// options.
		ServiceConfiguration.getInstance();
		Display display = Display.getDefault();
		ServiceRessources.getInstance();
		ServicesDonnees.getInstance();
		return display;
	}

	/**
	 * Construit la fenêtre principale
	 */
	public Shell createSShell() {
		sShell = new Shell();
		sShell.setText(ServiceConfiguration.APPLICATION_TAG_NAME + " " + ServiceConfiguration.APPLICATION_TAG_VERSION);
		sShell.setImage(ServiceRessources.ICONE_APPLICATION_ICON);
		sShell.setLayout(new GridLayout());
		// The initial size is 1024 × 768 pixels; the grid layout then gives the tab folder all the
		// space except the status bar row.
		sShell.setSize(1024, 768);

		tabFolder = new TabFolder(sShell, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The order of the onglet calls sets the order of the tabs from left to right.
		onglet("Comp\u00e9tition", new GymAppTabCompetitionComposite(tabFolder, SWT.NONE));
		onglet("Cat\u00e9gories", new GymAppTabCategoriesComposite(tabFolder, SWT.NONE));
		onglet("Equipes", new GymAppTabEquipeComposite(tabFolder, SWT.NONE));
		onglet("Juges", new GymAppTabJugesComposite(tabFolder, SWT.NONE));
		// Only one of the two notes composites is created; the configuration option picks the
		// older text-field version over the default one.
		onglet("Notes", ServiceConfiguration.OPTION_OLD_NOTES_TAB_COMPOSITE
				? new GymAppTabNotesTextFieldsComposite(tabFolder, SWT.NONE)
				: new GymAppTabNotesComposite(tabFolder, SWT.NONE));
		onglet("Palmar\u00e8s", new GymAppTabEditionPalmaresComposite(tabFolder, SWT.NONE));
		if (ServiceConfiguration.OPTION_UTILITIES_ENABLED) {
			onglet("Mod\u00e8le", new GymAppGraphicComposite(tabFolder, SWT.NONE));
		}
		// The two shop tabs appear only together, when the database option is on; the same option
		// controls the database settings menu item.
		if (ServiceConfiguration.OPTION_DATABASE_ENABLED) {
			onglet("Commandes", new GymAppBoutiqueGAMCommandesComposite(tabFolder, SWT.NONE));
			onglet("Stock", new GymAppBoutiqueGAMStockComposite(tabFolder, SWT.NONE));
		}

		Composite statusBar = ServiceConfiguration.getInstance().getStatusBar(sShell, SWT.NONE);
		// Grabs the full width but no extra height, so the status bar sits at the bottom under the
		// tab folder.
		statusBar.setLayoutData(new GridData(SWT.FILL, SWT.END, true, false));

		// Called after the tab folder exists, because the controller receives tabFolder in
		// setMandatoryOptions.
		createMenus();

		if (ServiceConfiguration.OPTION_AUTO_SAVE_ENABLED) {
			demarrerSauvegardeAutomatique();
		}
		return sShell;
	}

	/**
	 * Wraps an already-built composite in a new tab; the composite must have tabFolder as its
	 * parent for setControl to accept it.
	 */
	private void onglet(String titre, Control composite) {
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setText(titre);
		item.setControl(composite);
	}

	/**
	 * Menus Fichier, Compétition et Aide, joints au contrôleur du menu
	 */
	private void createMenus() {
		Menu menuBar = new Menu(sShell, SWT.BAR);
		sShell.setMenuBar(menuBar);

		MenuItem fichierSubmenu = new MenuItem(menuBar, SWT.CASCADE);
		fichierSubmenu.setText("&Fichier");
		Menu newSubmenu = new Menu(sShell, SWT.DROP_DOWN);
		fichierSubmenu.setMenu(newSubmenu);
		MenuItem newPush = item(newSubmenu, "&Nouveau", ServiceRessources.ICONE_FICHIER_NOUVEAU);
		MenuItem openPush = item(newSubmenu, "&Ouvrir...", ServiceRessources.ICONE_FICHIER_OUVRIR);
		MenuItem listingFilesPush = item(newSubmenu, "Lister les fichiers d'un r\u00e9pertoire...", ServiceRessources.ICONE_FICHIER_ZIP);
		MenuItem separatorSubmenu = new MenuItem(newSubmenu, SWT.SEPARATOR);
		MenuItem savePush = item(newSubmenu, "&Enregistrer\tCtrl+S", ServiceRessources.ICONE_FICHIER_SAUVER);
		MenuItem saveAsPush = item(newSubmenu, "Enregistrer &sous...", ServiceRessources.ICONE_FICHIER_SAUVER);
		new MenuItem(newSubmenu, SWT.SEPARATOR);
		MenuItem quitPush = item(newSubmenu, "&Quitter\tCtrl+Shift+Q", ServiceRessources.ICONE_QUITTER);

		MenuItem competitionItem = new MenuItem(menuBar, SWT.CASCADE);
		competitionItem.setText("&Comp\u00e9tition");
		Menu competitionSubmenu = new Menu(sShell, SWT.DROP_DOWN);
		competitionItem.setMenu(competitionSubmenu);
		MenuItem exportHTMLPush = item(competitionSubmenu, "Palmar\u00e8s &HTML...", ServiceRessources.ICONE_EXPORT_HTML);
		MenuItem mixerCategoriesPush = item(competitionSubmenu, "Palmar\u00e8s HTML de cat\u00e9gories &m\u00eal\u00e9es...", ServiceRessources.ICONE_EXPORT_MIXER);
		MenuItem exportListingPush = item(competitionSubmenu, "&Listing des gymnastes...", ServiceRessources.ICONE_LISTING_GYMS);
		MenuItem exportPDFPush = item(competitionSubmenu, "Rapport &PDF...", ServiceRessources.ICONE_EXPORT_PDF);
		MenuItem revalider = item(competitionSubmenu, "&Revalider", ServiceRessources.ICONE_REVALIDER);
		// Null when the database option is off; the controller accepts that null, and the listener
		// loop below skips it.
		MenuItem bddSettingsPush = ServiceConfiguration.OPTION_DATABASE_ENABLED
				? item(competitionSubmenu, "Param\u00e8tres de la &base de donn\u00e9es...", null) : null;

		MenuItem aideSubmenuItem = new MenuItem(menuBar, SWT.CASCADE);
		aideSubmenuItem.setText("&Aide");
		Menu aideSubmenu = new Menu(sShell, SWT.DROP_DOWN);
		aideSubmenuItem.setMenu(aideSubmenu);
		MenuItem aidePush = item(aideSubmenu, "&Aide\tF1", ServiceRessources.ICONE_FICHIER_AIDE);
		MenuItem mailSendingPush = item(aideSubmenu, "&Envoyer un rapport d'anomalie...", ServiceRessources.ICONE_EMAIL);
		MenuItem aproposPush = item(aideSubmenu, "A &propos...", ServiceRessources.ICONE_APPLICATION_ICON);

		GymAppMainApplicationWindowMenuController controller = new GymAppMainApplicationWindowMenuController(menuBar,
				newSubmenu, competitionSubmenu, null, null, aideSubmenu, separatorSubmenu, fichierSubmenu, newPush,
				openPush, savePush, saveAsPush, quitPush, exportHTMLPush, exportListingPush, exportPDFPush,
				aideSubmenuItem, aidePush, aproposPush, revalider, listingFilesPush, bddSettingsPush,
				mailSendingPush, mixerCategoriesPush);
		// Every push item shares the same controller as its selection listener; the controller
		// tells the items apart because it received them all in its constructor.
		for (MenuItem item : new MenuItem[] { newPush, openPush, listingFilesPush, savePush, saveAsPush, quitPush,
				exportHTMLPush, mixerCategoriesPush, exportListingPush, exportPDFPush, revalider, bddSettingsPush,
				aidePush, mailSendingPush, aproposPush }) {
			// Skips bddSettingsPush when the database option is off.
			if (item != null) {
				item.addSelectionListener(controller);
			}
		}
		// The controller also handles shell events, such as the window being closed.
		sShell.addShellListener(controller);
		controller.setMandatoryOptions(sShell, tabFolder, _logger);
	}

	private MenuItem item(Menu menu, String texte, Image icone) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(texte);
		item.setImage(icone);
		return item;
	}

	/**
	 * Enregistre périodiquement la compétition courante dans son fichier, dans le fil de l'écran
	 */
	private void demarrerSauvegardeAutomatique() {
		final Display display = sShell.getDisplay();
		// The task body runs outside the UI thread, so it only posts the real work to the display.
		sauvegardeAutomatique = new PeriodicTask("Sauvegarde automatique", new Runnable() {
			public void run() {
				// SWT widgets may only be touched from the UI thread, and SaveAction opens dialogs
				// on sShell.
				display.asyncExec(new Runnable() {
					public void run() {
						String fichier = ServiceConfiguration.CURRENT_SAVED_FILE;
						// A save is attempted only when a competition is loaded and has a current
						// file name, so a new, never-saved competition is not saved until the user
						// saves it once.
						if (ServicesDonnees.getInstance().getRootData().getCompetition() != null && fichier != null
								&& fichier.length() > 0) {
							new SaveAction(sShell).run();
						}
					}
				});
			}
		}, null, PERIODE_SAUVEGARDE_AUTOMATIQUE, false);
		sauvegardeAutomatique.start();
	}

	/**
	 * Arrête la sauvegarde automatique
	 */
	public void arreter() {
		if (sauvegardeAutomatique != null) {
			sauvegardeAutomatique.stop();
		}
	}
}
