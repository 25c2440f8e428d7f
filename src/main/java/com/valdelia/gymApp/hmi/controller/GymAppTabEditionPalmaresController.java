/*
 * Backs the tab that exports palmares as HTML. A table viewer of categories is reloaded from the
 * root data's competition whenever the root data or that competition reports a change. The
 * selected categories are kept in a list that is handed to the export action, and the buttons
 * start the directory choice, export, open-folder and category-mixing actions. initState copies
 * the configured HTML export directory into the text field before and after each button action,
 * after property changes and on selection changes, so settings changed by the actions become
 * visible.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.action.ExportToHTMLAction;
import com.valdelia.gymApp.hmi.action.MixerCategoriesEditionPalmaresHTMLAction;
import com.valdelia.gymApp.hmi.action.OuvrirDossierPalmaresAction;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class GymAppTabEditionPalmaresController implements Observer,
		PropertyChangeListener, SelectionListener, ModifyListener,
		VerifyListener, ISelectionChangedListener, PaintListener {

	private Composite editionPalmaresComposite = null;

	private TableViewer tableCategoriesViewer = null;

	private String[] colonnes = null;

	private Table tableCategories = null;

	private Button changeDirectoryButton = null;

	private Button exportButton = null;

	private Button ouvrirDossierButton = null;

	private Button mixerCategoriesButton = null;

	private Text directoryText = null;
	
	
	/**
	 * Categories currently selected in the viewer; this same instance is passed to
	 * ExportToHTMLAction. A non-empty selection rebuilds it, and an empty one leaves its previous
	 * contents.
	 */
	private List<IModelCategorie> liste = null;


	public GymAppTabEditionPalmaresController(Text directoryText,
			TableViewer viewer, String[] colonnes, Table tableCategories,
			Button changeDirectoryButton, Button exportButton,Button ouvrirDossierButton, Button mixerCategoriesButton, Composite editionPalmaresComposite) {
		
		this.editionPalmaresComposite = editionPalmaresComposite;
		this.directoryText = directoryText;
		this.tableCategoriesViewer = viewer;
		this.colonnes = colonnes;
		this.tableCategories = tableCategories;
		this.changeDirectoryButton = changeDirectoryButton;
		this.exportButton = exportButton;
		this.ouvrirDossierButton = ouvrirDossierButton;
		this.mixerCategoriesButton = mixerCategoriesButton;
		
		liste = new ArrayList<IModelCategorie>();
		
		// Ajout des écouteurs
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		ServicesDonnees.getInstance().getRootData()
				.addPropertyChangeListener(this);

		IModelCompetition competition = ServicesDonnees.getInstance()
				.getRootData().getCompetition();
		if (competition != null) {
			try {
				competition.addPropertyChangeListener(this);
			} catch (RemoteException e) {
			}
		}
	}
	
	/**
	 * The text field only mirrors the static setting; the setting itself is never read back from
	 * the field.
	 */
	private void initState(){
		
		directoryText.setText(ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY);
	}

	public String[] getColonnes() {
		return colonnes;
	}

	public void setColonnes(String[] colonnes) {
		this.colonnes = colonnes;
	}

	public Table getTableCategories() {
		return tableCategories;
	}

	public void setTableCategories(Table tableCategories) {
		this.tableCategories = tableCategories;
	}

	public TableViewer getViewer() {
		return tableCategoriesViewer;
	}

	public void setViewer(TableViewer viewer) {
		this.tableCategoriesViewer = viewer;
	}

	public void widgetSelected(SelectionEvent e) {
		this.initState();
		if (e.widget == changeDirectoryButton) {

			// On ouvre la boite de dialogue pour sélectionner le répertoire
			// d'enregistrement des fichiers d'édition HTML des palmares...
			DirectoryDialog directoryDialog = new DirectoryDialog(
					changeDirectoryButton.getShell());
			directoryDialog.setText("Répertoire d'edition HTML");
			// The dialog starts in the import directory, not in the current export directory.
			directoryDialog
					.setFilterPath(ServiceConfiguration.CURRENT_IMPORT_DIRECTORY);
			directoryDialog
					.setMessage("Selectionnez un répertoire pour generer les fichiers d'édition HTML ...");
			// Returns null when the dialog is cancelled, which leaves both settings unchanged.
			String dir = directoryDialog.open();

			// Si l'utilisateur ne selectionne pas "annuler"
			if (dir != null) {
				// The chosen folder becomes both the general and the HTML export directory.
				ServiceConfiguration.CURRENT_EXPORT_DIRECTORY = dir;
				ServiceConfiguration.CURRENT_HTML_EXPORT_DIRECTORY = dir;
			
				initState();
			}
		}
		
		else if (e.widget == exportButton) {
			// Exports whatever liste holds at the moment of the click, which is empty if no
			// category has been selected since the controller was built.
			ExportToHTMLAction export = new ExportToHTMLAction(exportButton.getShell(), liste, true);
			export.run();
		}
		else if(e.widget == ouvrirDossierButton){
			OuvrirDossierPalmaresAction ouvrirDossierAction = new OuvrirDossierPalmaresAction(ouvrirDossierButton.getShell());
			ouvrirDossierAction.run();
		}
		else if(e.widget == mixerCategoriesButton){
			MixerCategoriesEditionPalmaresHTMLAction mixerCateAction = new MixerCategoriesEditionPalmaresHTMLAction(mixerCategoriesButton.getShell());
			mixerCateAction.run();
		}
		
		this.initState();
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

	public void modifyText(ModifyEvent event) {
	}

	public void verifyText(VerifyEvent event) {
	}

	/**
	 * Any change to a competition or category reloads the whole competition as input;
	 * notifications from other observables are ignored.
	 */
	public void update(Observable o, Object arg) {
		if (o instanceof IModelCompetition || o instanceof IModelCategorie) {
			tableCategoriesViewer.setInput(ServicesDonnees.getInstance()
					.getRootData().getCompetition());
			tableCategoriesViewer.refresh();
		}

	}

	/**
	 * No property name is checked: any event whose new value is a competition or category triggers
	 * a reload. The old competition is unsubscribed, and the directory text is refreshed in every
	 * case.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getNewValue() != null
				&& (evt.getNewValue() instanceof IModelCompetition || evt
						.getNewValue() instanceof IModelCategorie)) {
			tableCategoriesViewer.setInput(ServicesDonnees.getInstance()
					.getRootData().getCompetition());
			tableCategoriesViewer.refresh();
		}
		if (evt.getOldValue() != null
				&& evt.getOldValue() instanceof IModelCompetition) {

			try {
				((IModelCompetition) evt.getOldValue())
						.removePropertyChangeListener(this);
			} catch (RemoteException e) {
			}
		}
		
		this.initState();
	}

	public void selectionChanged(SelectionChangedEvent evt) {
		
		this.initState();
		
		if (evt.getSelection() != null
				&& !evt.getSelection().isEmpty()
				&& evt.getSelection() instanceof IStructuredSelection) {
			
			// Only the categories table is tracked. For example, a selection of two categories and
			// one other model object leaves liste with the two categories.
			if(evt.getSource() == tableCategoriesViewer){

			Object o = null;
			
			IStructuredSelection selection = (IStructuredSelection) evt
					.getSelection();
			
			liste.clear();

			for (Iterator it = selection.iterator(); it.hasNext();) {
				o = it.next();
				if (o != null && o instanceof IModelObject) {
					IModelObject objet = (IModelObject) o;
					
					if(objet instanceof IModelCategorie){
						liste.add((IModelCategorie)objet);
					}
				}
			}
			}
		}
	}

	/**
	 * The viewer is refreshed on each paint event received, and the column widths are adjusted
	 * only when the event comes from editionPalmaresComposite.
	 */
	public void paintControl(PaintEvent evt) {
		tableCategoriesViewer.refresh();

		if (evt.getSource() == editionPalmaresComposite) {
			ServiceRessources.getInstance().adjustTableColumns(tableCategories);
		}

	}
}
