/*
 * Keeps a table of categories bound to the current competition in the root data, and records which
 * categories the user selects for a wizard page. It listens to the root data both as an Observer
 * and as a property listener, and also to the current competition. When the "competition" or
 * "categorie" property changes, it moves its property listener from the old object to the new one
 * and reloads the table from the root data's competition. The registrations are undone when the
 * table is disposed. Each table selection replaces the selected list and asks the wizard container
 * to refresh its message and buttons.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class GymAppCategoriesSubController implements Observer,
		PropertyChangeListener, ISelectionChangedListener {

	private TableViewer tableCategoriesViewer = null;
	protected String[] colonnes = null;
	private Table tableCategories = null;
	private Composite composite = null;
	private IWizardPage wizardPage = null;
	/**
	 * Null until the first selection from the table. After that, the same list instance is cleared
	 * and refilled, so a reference taken from getSelectedCategories sees later selections.
	 */
	private List<IModelCategorie> selectedCategories=null;

	/**
	 * @wbp.parser.constructor
	 */
	public GymAppCategoriesSubController(final TableViewer tableCategoriesViewer, 
			final String[] colonnes, final Table tableCategories, final Composite composite,final IWizardPage wizardPage) {
		super();
		this.tableCategoriesViewer = tableCategoriesViewer;
		this.colonnes = colonnes;
		this.tableCategories = tableCategories;
		this.composite = composite;
		this.wizardPage=wizardPage;
		// Registering on the root data in the constructor; both registrations are removed when the
		// table is disposed.
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		ServicesDonnees.getInstance().getRootData().addPropertyChangeListener(this);
		tableCategories.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				ServicesDonnees.getInstance().getRootData().deleteObserver(GymAppCategoriesSubController.this);
				ServicesDonnees.getInstance().getRootData().removePropertyChangeListener(GymAppCategoriesSubController.this);
				final IModelCompetition competition=ServicesDonnees.getInstance().getRootData().getCompetition();
				if(competition != null){
					try {
						// A RemoteException here is swallowed, so the table's disposal goes on.
						competition.removePropertyChangeListener(GymAppCategoriesSubController.this);
					} catch (final RemoteException e2) {
					}
				}
			}
		});
		// Registers on the competition current at construction; if the root data has none yet,
		// nothing is registered here. A later competition is picked up through "competition"
		// property events.
		final IModelCompetition competition=ServicesDonnees.getInstance().getRootData().getCompetition();
		if(competition != null){
			try {
				competition.addPropertyChangeListener(this);
			} catch (final RemoteException e2) {
			}
		}
	}

	public void update(final Observable o, final Object arg) {
		// Once the wizard is closed its table is disposed; a notification that still reaches the
		// controller is ignored.
		if (tableCategories.isDisposed()) {
			return;
		}
		// Only notifications from a competition or category reload the table. The input is always
		// the root data's current competition, not the object that notified.
		if(o instanceof IModelCompetition || o instanceof IModelCategorie){
			tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
			tableCategoriesViewer.refresh();
		}
	}

	public void propertyChange(final PropertyChangeEvent evt) {
		if (tableCategories.isDisposed()) {
			return;
		}
		// Property names are compared ignoring case. Any other property changes nothing.
		if (evt.getPropertyName().equalsIgnoreCase("competition")){
			if(evt.getNewValue()!= null && (evt.getNewValue() instanceof IModelCompetition || evt.getNewValue() instanceof IModelCategorie)){
				try {
					((IModelCompetition)evt.getNewValue()).addPropertyChangeListener(this);
				} catch (final RemoteException e) {
				}	
			}
			// The listener moves from the old value to the new one, so after a switch this
			// controller receives only the new competition's changes.
			if(evt.getOldValue() != null && evt.getOldValue() instanceof IModelCompetition){
				try {
					((IModelCompetition)evt.getOldValue()).removePropertyChangeListener(this);
				} catch (final RemoteException e) {
				}
			}
			tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
			tableCategoriesViewer.refresh();
		}else if(evt.getPropertyName().equalsIgnoreCase("categorie")){
			// Categories get the same move, and the table is again reloaded from the root data's
			// competition rather than from the event's value.
			if(evt.getNewValue()!= null && evt.getNewValue() instanceof IModelCategorie){
				try {
					((IModelCategorie)evt.getNewValue()).addPropertyChangeListener(this);
				} catch (final RemoteException e) {
				}	
			}
			if(evt.getOldValue() != null && evt.getOldValue() instanceof IModelCategorie){
				try {
					((IModelCategorie)evt.getOldValue()).removePropertyChangeListener(this);
				} catch (final RemoteException e) {
				}
			}
			tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
			tableCategoriesViewer.refresh();
		}
	}

	/**
	 * Rebuilds the selected categories from scratch on each selection, keeping only
	 * IModelCategorie entries in selection order; an empty selection empties them.
	 */
	public void selectionChanged(final SelectionChangedEvent evt) {
		if (evt.getSelection() != null){
			if(evt.getSelection() instanceof IStructuredSelection) {
				if (evt.getSource() == tableCategoriesViewer) {// Gestion des sélections du tableViewer contenant les catégories
					if(selectedCategories == null){
						selectedCategories=new ArrayList<IModelCategorie>();
					}else{
						selectedCategories.clear();
					}
					final IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
					final Object[] selectedObjects=selection.toArray();
					for (int i = 0; i < selectedObjects.length; i++) {
						final Object selectedCategory=selectedObjects[i];
						// Null entries and objects of other types are skipped, so the list can be
						// shorter than the selection.
						if(selectedCategory != null && selectedCategory instanceof IModelCategorie){
							final IModelCategorie categorie=(IModelCategorie)selectedCategory;
							selectedCategories.add(categorie);
						}
					}
					// The wizard buttons and message are refreshed after every selection, an empty
					// one included.
					if(wizardPage != null){
						// The results of isPageComplete and canFinish are not used here.
						// updateMessage and updateButtons make the container query the page and
						// the wizard again.
						wizardPage.isPageComplete();
						wizardPage.getWizard().canFinish();
						wizardPage.getWizard().getContainer().updateMessage();
						wizardPage.getWizard().getContainer().updateButtons();
					}
					
				}
			}
		}
	}

	/**
	 * @return the selectedCategories
	 */
	public List<IModelCategorie> getSelectedCategories() {
		// Null before the first selection from the table has been handled.
		return selectedCategories;
	}

}
