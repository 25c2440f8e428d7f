/*
 * Drives the main window's menu bar: it keeps references to the menu items built elsewhere, runs
 * the matching action when an item is selected, and enables or disables Save and Save As to follow
 * the state of the competition data. The constructor sets keyboard shortcuts and the start-up
 * enabled state. It then subscribes to the shared root data from ServicesDonnees, both as Observer
 * and as property listener, and to the current competition if one is loaded. setMandatoryOptions
 * must be called before any menu or shell event, because every handler passes the stored Shell to
 * its action. The competition listener moves to each newly loaded competition as it changes.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.action.AProposAction;
import com.valdelia.gymApp.hmi.action.EnvoyerEmailAction;
import com.valdelia.gymApp.hmi.action.ExportToHTMLAction;
import com.valdelia.gymApp.hmi.action.ExportToListingAction;
import com.valdelia.gymApp.hmi.action.ExportToPDFAction;
import com.valdelia.gymApp.hmi.action.HelpAction;
import com.valdelia.gymApp.hmi.action.ListingRepertoireAction;
import com.valdelia.gymApp.hmi.action.MixerCategoriesEditionPalmaresHTMLAction;
import com.valdelia.gymApp.hmi.action.NewAction;
import com.valdelia.gymApp.hmi.action.OpenAction;
import com.valdelia.gymApp.hmi.action.QuitAction;
import com.valdelia.gymApp.hmi.action.RevaliderAction;
import com.valdelia.gymApp.hmi.action.SaveAction;
import com.valdelia.gymApp.hmi.action.SaveAsAction;
import com.valdelia.gymApp.hmi.dialog.GymAppBoutiqueGAMDataBaseSettingsDialog;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Classe du controller de la fenetre principale de edition de competition
 * 
 * 
 */
public class GymAppMainApplicationWindowMenuController implements Observer,
		PropertyChangeListener, SelectionListener, ModifyListener,
		VerifyListener, ShellListener {

	// Elements du menu principal
	private Menu menuBar = null;

	private Menu newSubmenu = null;

	private Menu CompetitionSubmenu = null;

	private Menu SaisiesSubmenu = null;

	private Menu AffichageSsubmenu = null;

	private Menu AideSsubmenu = null;

	/**
	 * Protected, unlike the other menu fields, so subclasses in the package can reach it; this
	 * class only stores it.
	 */
	protected MenuItem separatorSubmenu = null;

	private MenuItem fichierSubmenu = null;

	private MenuItem newPush = null;

	private MenuItem openPush = null;

	private MenuItem listingFilesPush = null;

	private MenuItem savePush = null;

	private MenuItem saveAsPush = null;

	private MenuItem quitPush = null;

	private MenuItem exportHTMLPush = null;

	private MenuItem exportListingPush = null;

	private MenuItem exportPDFPush = null;

	// IHM raccourci vers le menu de fusion des categories pour l'edition du palmares HTML
	private MenuItem mixerCategoriesPush = null;

	/**
	 * Only dispatched in widgetSelected; initialState never changes its enabled state, and no
	 * getter exposes it.
	 */
	private MenuItem revalider = null;

	private MenuItem AideSubmenuItem = null;

	private MenuItem aidePush = null;

	private MenuItem aproposPush = null;
	
	/**
	 * Like revalider, its enabled state is left as created and it is reachable only through
	 * widgetSelected.
	 */
	private MenuItem mailSendingPush=null;

	private MenuItem bddSettingsPush = null;

	// IHM composite de la fenetre principale du logiciel
	protected Composite composite = null;

	// IHM Fenetre principale du logiciel
	private Shell sShell = null;

	// Objet log4j de type logger
	private Logger _logger = null;

	/*
	 * Constructeur de la classe.
	 */
	public GymAppMainApplicationWindowMenuController(Menu menuBar, Menu newSubmenu, Menu competitionSubmenu,
			Menu saisiesSubmenu, Menu affichageSsubmenu, Menu aideSsubmenu, MenuItem separatorSubmenu,
			MenuItem fichierSubmenu, MenuItem newPush, MenuItem openPush,
			MenuItem savePush, MenuItem saveAsPush, MenuItem quitPush, 
			MenuItem exportHTMLPush, MenuItem exportListingPush, MenuItem exportPDFPush, 
			MenuItem aideSubmenuItem, MenuItem aidePush, MenuItem aproposPush, MenuItem revalider,
			MenuItem listingFilesPush, MenuItem bddSettingsPush, MenuItem mailSendingPush, MenuItem mixerCategoriesPush) {
		
		// The order below matters: createAccelerators and initialState dereference the stored
		// items, so every field must be assigned before they run.
		super();
		
		// Initialisation des elements du menu principal
		this.menuBar = menuBar;
		this.newSubmenu = newSubmenu;
		this.CompetitionSubmenu = competitionSubmenu;
		this.SaisiesSubmenu = saisiesSubmenu;
		this.AffichageSsubmenu = affichageSsubmenu;
		this.AideSsubmenu = aideSsubmenu;
		this.separatorSubmenu = separatorSubmenu;
		this.fichierSubmenu = fichierSubmenu;
		this.newPush = newPush;
		this.openPush = openPush;
		this.listingFilesPush=listingFilesPush;
		this.exportPDFPush=exportPDFPush;
		this.savePush = savePush;
		this.saveAsPush = saveAsPush;
		this.quitPush = quitPush;
		this.exportHTMLPush = exportHTMLPush;
		this.exportListingPush = exportListingPush;
		this.revalider = revalider;
		this.AideSubmenuItem = aideSubmenuItem;
		this.aidePush = aidePush;
		this.aproposPush = aproposPush;
		this.mixerCategoriesPush=mixerCategoriesPush;
		this.mailSendingPush=mailSendingPush;
		this.bddSettingsPush = bddSettingsPush;
		
		// Creation des accelerateurs pour le menu principal
		createAccelerators();
		
		// Initialisation du menu principal
		initialState();
		
		// Le presente classe observe les modifications faites sur les objets metiers
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		// Registered both ways because root data reports competition edits through update() and
		// whole-competition swaps through propertyChange().
		ServicesDonnees.getInstance().getRootData().addPropertyChangeListener(this);
		
		// Recuperation du modele de la competition
		IModelCompetition comp = ServicesDonnees.getInstance().getRootData().getCompetition();
		
		// With no competition loaded yet, nothing is attached here; propertyChange attaches the
		// listener later, when a "competition" event brings a new one.
		if(comp!=null){
			// A RemoteException is swallowed, leaving this controller deaf to edits of that
			// competition until it is replaced.
			try {
				// Ajout de la classe en tant qu'observeur du modele competition
				comp.addPropertyChangeListener(this);
			} catch (RemoteException e) {
				// Nothing to do ...
			}
			
		}
	}

	/**
	 * Setter pour les donnees obligatoires
	 */
	public void setMandatoryOptions(final Shell s, final Composite composite, Logger _logger) {
		// These three values are null until this runs, and actions created before it would receive
		// a null Shell.
		this.composite = composite;
		this.sShell = s;
		this._logger = _logger;
	}

	/**
	 * Requires savePush, quitPush and aidePush to be non-null, since they are dereferenced without
	 * checks.
	 */
	private void createAccelerators() {
		/**
		 * Cree les accelerateurs claviers sur les differents menus
		 */
		savePush.setAccelerator(SWT.CTRL + 'S');
		// Uses Ctrl+Shift+Q rather than Ctrl+Q, so quitting needs one more key than saving.
		quitPush.setAccelerator(SWT.CTRL + SWT.SHIFT + 'Q');
		aidePush.setAccelerator(SWT.F1);
	}

	/**
	 * Initialisation du menu principal
	 */
	private void initialState() {

		// Sets the state of a session with nothing to save: everything usable except Save and Save
		// As, which stay off until an edit or a load.
		newPush.setEnabled(true);
		openPush.setEnabled(true);
		savePush.setEnabled(false);
		saveAsPush.setEnabled(false);
		quitPush.setEnabled(true);
		exportHTMLPush.setEnabled(true);
		aidePush.setEnabled(true);
		aproposPush.setEnabled(true);
		
		// The listing, PDF and directory-listing items may be absent (null), while the items above
		// must always be supplied.
		if (exportListingPush != null)
			exportListingPush.setEnabled(true);
		
		if (exportPDFPush != null)
			exportPDFPush.setEnabled(true);
		
		if (listingFilesPush != null)
			listingFilesPush.setEnabled(true);
		
		
	}

	/**
	 * Getters and setters of Composite main menu 
	 */
	public Menu getAffichageSsubmenu() {
		return AffichageSsubmenu;
	}

	public void setAffichageSsubmenu(Menu affichageSsubmenu) {
		AffichageSsubmenu = affichageSsubmenu;
	}

	public MenuItem getAidePush() {
		return aidePush;
	}

	public void setAidePush(MenuItem aidePush) {
		this.aidePush = aidePush;
	}

	public Menu getAideSsubmenu() {
		return AideSsubmenu;
	}

	public void setAideSsubmenu(Menu aideSsubmenu) {
		AideSsubmenu = aideSsubmenu;
	}

	public MenuItem getAideSubmenuItem() {
		return AideSubmenuItem;
	}

	public void setAideSubmenuItem(MenuItem aideSubmenuItem) {
		AideSubmenuItem = aideSubmenuItem;
	}

	public MenuItem getAproposPush() {
		return aproposPush;
	}

	public void setAproposPush(MenuItem aproposPush) {
		this.aproposPush = aproposPush;
	}

	public Menu getCompetitionSubmenu() {
		return CompetitionSubmenu;
	}

	public void setCompetitionSubmenu(Menu competitionSubmenu) {
		CompetitionSubmenu = competitionSubmenu;
	}

	public MenuItem getExportHTMLPush() {
		return exportHTMLPush;
	}

	public void setExportHTMLPush(MenuItem exportHTMLPush) {
		this.exportHTMLPush = exportHTMLPush;
	}

	public MenuItem getFichierSubmenu() {
		return fichierSubmenu;
	}

	public void setFichierSubmenu(MenuItem fichierSubmenu) {
		this.fichierSubmenu = fichierSubmenu;
	}

	public Menu getMenuBar() {
		return menuBar;
	}

	public void setMenuBar(Menu menuBar) {
		this.menuBar = menuBar;
	}

	public MenuItem getNewPush() {
		return newPush;
	}

	public void setNewPush(MenuItem newPush) {
		this.newPush = newPush;
	}

	public Menu getNewSubmenu() {
		return newSubmenu;
	}

	public void setNewSubmenu(Menu newSubmenu) {
		this.newSubmenu = newSubmenu;
	}

	public MenuItem getOpenPush() {
		return openPush;
	}

	public void setOpenPush(MenuItem openPush) {
		this.openPush = openPush;
	}

	public MenuItem getQuitPush() {
		return quitPush;
	}

	public void setQuitPush(MenuItem quitPush) {
		this.quitPush = quitPush;
	}

	public Menu getSaisiesSubmenu() {
		return SaisiesSubmenu;
	}

	public void setSaisiesSubmenu(Menu saisiesSubmenu) {
		SaisiesSubmenu = saisiesSubmenu;
	}

	public MenuItem getSaveAsPush() {
		return saveAsPush;
	}

	public void setSaveAsPush(MenuItem saveAsPush) {
		this.saveAsPush = saveAsPush;
	}

	public MenuItem getSavePush() {
		return savePush;
	}

	public void setSavePush(MenuItem savePush) {
		this.savePush = savePush;
	}

	/**
	 * Gere les evenements qui se sont produit pour le menu
	 */
	public void widgetSelected(SelectionEvent e) {
		// Evenement du nouveau menu texte
		if (e.widget == this.newPush) {
			// Each branch builds a fresh action per click, so actions keep no state between
			// selections.
			NewAction nouveau = new NewAction(sShell);
			nouveau.run();
		// Evenement du menu ouvrir	
		} else if (e.widget == this.openPush) {
			OpenAction open = new OpenAction(this.sShell);
			open.run();
			// Save is enabled after the open action returns whatever it did, so it stays on even
			// if the user cancels the open.
			this.savePush.setEnabled(true);
		// Evenement du menu enregistrer
		} else if (e.widget == this.savePush) {
			SaveAction save = new SaveAction(this.sShell);
			save.run();
		// Evenement du menu enregistrer sous
		} else if (e.widget == this.saveAsPush) {
			// The false flag is passed through unchanged; its meaning is defined by SaveAsAction.
			SaveAsAction saveAs = new SaveAsAction(this.sShell, false);
			saveAs.run();
			this.savePush.setEnabled(true);
		// Evenement pour quitter l'applicatif
		} else if (e.widget == this.quitPush) {
			QuitAction quitter = new QuitAction(this.sShell);
			quitter.run();
		// Evenement sur "export to HTML"
		} else if (e.widget == this.exportHTMLPush) {
			// The null second argument and false flag are passed straight to ExportToHTMLAction,
			// whose code defines what they select.
			ExportToHTMLAction export = new ExportToHTMLAction(this.sShell,
					null, false);
			export.run();
		// Evenement sur "export vers un listing"
		} else if (e.widget == this.exportListingPush) {
			ExportToListingAction exportlisting = new ExportToListingAction(this.sShell);
			exportlisting.run();
		
		// Evenement sur "Export vers un fichier PDF"
		}else if (e.widget == this.exportPDFPush) {
			// The competition is read at click time, so the PDF always reflects the one currently
			// loaded, which may be null.
			IModelCompetition competition= ServicesDonnees.getInstance().getRootData().getCompetition();
			ExportToPDFAction exportpdf = new ExportToPDFAction(this.sShell,competition);
			exportpdf.run();
			
		}else if(e.widget==this.listingFilesPush){
			ListingRepertoireAction listingDir = new ListingRepertoireAction(this.sShell);
			listingDir.run();
		} else if (e.widget == this.revalider) {
			RevaliderAction revaliderAction = new RevaliderAction(this.sShell);
			revaliderAction.run();
		} else if (e.widget == this.aidePush) {
			HelpAction aide = new HelpAction(this.sShell);
			aide.run();
		} else if (e.widget == this.aproposPush) {
			AProposAction apropos = new AProposAction(this.sShell);
			apropos.run();
		}else if(e.widget == this.mixerCategoriesPush){
			MixerCategoriesEditionPalmaresHTMLAction mixerCateAction = new MixerCategoriesEditionPalmaresHTMLAction(this.sShell);
			mixerCateAction.run();
		}else if(e.widget == this.mailSendingPush){
			EnvoyerEmailAction emailAction= new EnvoyerEmailAction(this.sShell);
			emailAction.run();
		}else if(e.widget == this.bddSettingsPush){
			// Opens the database settings dialog directly rather than through an action object
			// like the other items.
			new GymAppBoutiqueGAMDataBaseSettingsDialog(this.sShell).open();
		}
	}

	/**
	 * Default selection (e.g. Enter on an item) runs nothing: every branch is empty, and commands
	 * run only from widgetSelected.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// Evenement du nouveau menu texte
		if (e.widget == this.newPush) {
		// Evenement du menu ouvrir
		} else if (e.widget == this.openPush) {
		// Evenement du menu enregistrer
		} else if (e.widget == this.savePush) {
		// Evenement du menu enregistrer sous
		} else if (e.widget == this.saveAsPush) {
		} else if (e.widget == this.quitPush) {
		} else if (e.widget == this.exportHTMLPush) {
		} else if (e.widget == this.aidePush) {
		}
	}

	/**
	 * Text listeners are part of the implemented interfaces but do nothing for menu items.
	 */
	public void modifyText(ModifyEvent arg0) {
	}

	public void verifyText(VerifyEvent arg0) {
	}

	public void update(Observable o, Object arg) {
		// Only notifications from a competition enable saving; other observed objects leave the
		// menu as is.
		if (o != null && o instanceof IModelCompetition) {
			savePush.setEnabled(true);
			saveAsPush.setEnabled(true);
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Names are matched ignoring case, so "Nom" and "nom" both count as edits of name, place,
		// date or categories.
		if (evt.getPropertyName().equalsIgnoreCase("date")
				|| evt.getPropertyName().equalsIgnoreCase("lieu")
				|| evt.getPropertyName().equalsIgnoreCase("nom")
				|| evt.getPropertyName().equalsIgnoreCase("categories")) {
			savePush.setEnabled(true);
			saveAsPush.setEnabled(true);
		} else if (evt.getPropertyName().equalsIgnoreCase("competition")) {
			// A null new competition (New) resets the menu, disabling Save and Save As.
			if (evt.getNewValue() == null) {
				// Resets to the initial state, which turns Save and Save As off.
				initialState();
			}
			if (evt.getNewValue() != null
					&& evt.getNewValue() instanceof IModelCompetition) {
				// Attaches to the new competition so that its later edits also reach this method;
				// e.g. switching from competition A to B adds the listener to B here and removes
				// it from A below, then enables saving.
				try {
					((IModelCompetition) evt.getNewValue())
							.addPropertyChangeListener(this);
				}catch (RemoteException e) {}
				savePush.setEnabled(true);
				saveAsPush.setEnabled(true);
			}
			// Detaching from the replaced competition stops its events from toggling the menu
			// after it is gone.
			if(evt.getOldValue()!=null && 
					evt.getOldValue() instanceof IModelCompetition){
				try {
					((IModelCompetition) evt.getOldValue())
						.removePropertyChangeListener(this);
				} catch (RemoteException e) {}
			}
		}
	}

	public void shellActivated(ShellEvent e) {
	}

	/**
	 * Closing the window goes through the same QuitAction as the Quit item, so both paths apply
	 * the same confirmation.
	 */
	public void shellClosed(ShellEvent e) {
		QuitAction quitter = new QuitAction(this.sShell);
		quitter.run();
		boolean quit=quitter.isQuit();
		if(quit && _logger.isTraceEnabled()){_logger.debug("Application sur le point de quitter");}
		// Setting doit to false vetoes the close, leaving the window open when QuitAction reports
		// that the user did not quit.
		e.doit = quit;
	}

	public void shellDeactivated(ShellEvent e) {
	}

	public void shellDeiconified(ShellEvent e) {
	}

	public void shellIconified(ShellEvent e) {
	}

}
