/*
 * Keeps two combo viewers, one of shorts and one of leotards, fed from the shop's stock list and
 * in step with the outfit being edited. Each "stocks" property change from the shop is split by
 * type into the two combo inputs, and then the current outfit is selected again by ID in the new
 * lists. A selection the user makes in either combo is written back into the outfit's short or
 * leotard, but only once an outfit has been given through setTenue. The outfit is the state shared
 * between the stock listener, the selection listener and setTenue.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.IStockElement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelBoutique;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelObjectDataBase;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelTenue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class GymAppBoutiqueGAMTenueEditorController implements Observer,
		PropertyChangeListener, SelectionListener, ISelectionChangedListener, Listener {

	private Combo shortCombo=null;
	private Combo leotardCombo = null;
	private ComboViewer shortComboViewer=null;
	private ComboViewer leotardComboViewer=null;
	/**
	 * Outfit being edited. It stays null until setTenue is called, and while it is null every
	 * combo selection is ignored.
	 */
	private ModelTenue tenue=null;
	/**
	 * @wbp.parser.constructor
	 */
	public GymAppBoutiqueGAMTenueEditorController(final Combo shortCombo,
			final Combo leotardCombo, final ComboViewer shortComboViewer,
			final ComboViewer leotardComboViewer) {
		super();
		this.shortCombo = shortCombo;
		this.leotardCombo = leotardCombo;
		this.shortComboViewer = shortComboViewer;
		this.leotardComboViewer = leotardComboViewer;
		// The order tab is built before the stock tab, whose first "stocks" event fills the combos.
		ServicesDonnees.getInstance().getRootData().getBoutique().addPropertyChangeListener(this);
	}

	public void update(final Observable o, final Object arg) {
	}

	/**
	 * A "stocks" change hands its shorts to the short combo and its leotards to the leotard combo,
	 * then selects the edited outfit's parts again in the new lists.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		if (ModelBoutique.PROPERTY_MODEL_STOCKS.equals(evt.getPropertyName()) && evt.getNewValue() instanceof List<?>) {
			final List<ModelShort> shorts = new ArrayList<ModelShort>();
			final List<ModelLeotard> leotards = new ArrayList<ModelLeotard>();
			// Elements that are neither a short nor a leotard are dropped. Within each combo the
			// order of the stock list is kept.
			for (final Object element : (List<?>) evt.getNewValue()) {
				if (element instanceof ModelShort) {
					shorts.add((ModelShort) element);
				} else if (element instanceof ModelLeotard) {
					leotards.add((ModelLeotard) element);
				}
			}
			// Both inputs must be set before setTenue, because selectionner looks the outfit's
			// parts up in each viewer's current input. Passing the same outfit again reselects its
			// parts among the new element objects.
			setShorts(shorts);
			setLeotards(leotards);
			setTenue(tenue);
		}
	}

	public void widgetDefaultSelected(final SelectionEvent e) {
	}

	public void widgetSelected(final SelectionEvent e) {
		
	}

	public void selectionChanged(final SelectionChangedEvent evt) {
		// An empty selection is ignored, so clearing a combo does not remove that part from the
		// outfit.
		if (tenue != null && evt.getSelection() != null && !evt.getSelection().isEmpty()){
			if(evt.getSelection() instanceof IStructuredSelection) {
				Object o = null;
				if (evt.getSource() == shortComboViewer) {// Gestion des sélections de la liste des shorts
					final IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
					o = selection.getFirstElement();
					if (o != null && o instanceof IStockElement) {
						final IStockElement objet = (IStockElement) o;
						if(objet instanceof ModelShort){
							tenue.setShortTenue((ModelShort)objet);
						}
					}
				} else if (evt.getSource() == leotardComboViewer){
					final IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
					o = selection.getFirstElement();
					if (o != null && o instanceof IStockElement) {
						final IStockElement objet = (IStockElement) o;
						if(objet instanceof ModelLeotard){
							tenue.setLeotardTenue((ModelLeotard)objet);
						}
					}
				}
			}
		}
	}

	public void handleEvent(final Event event) {
		
	}

	public void setShorts(final List<ModelShort> listModelShort) {
		shortComboViewer.setInput(listModelShort);
	}

	public void setLeotards(final List<ModelLeotard> listModelLeotard) {
		leotardComboViewer.setInput(listModelLeotard);
	}

	/**
	 * Tenue éditée : son short et son léotard sont choisis dans les listes (l'article du stock de
	 * même identifiant), ou rien quand elle n'en a pas.
	 */
	public void setTenue(final ModelTenue tenue) {
		this.tenue = tenue;
		// With a null outfit, both combos are cleared.
		selectionner(shortComboViewer, tenue != null ? tenue.getShortTenue() : null);
		selectionner(leotardComboViewer, tenue != null ? tenue.getLeotardTenue() : null);
	}

	private static void selectionner(final ComboViewer comboViewer, final ModelObjectDataBase article) {
		Object choix = null;
		if (article != null && comboViewer.getInput() instanceof List<?>) {
			for (final Object element : (List<?>) comboViewer.getInput()) {
				// Parts are matched by ID rather than by identity, since the outfit's part may be
				// a different object from the stock element. If several elements share the ID, the
				// last one wins. For example, with input [short ID 3, short ID 7] and an outfit
				// short of ID 7, the second element is selected.
				if (((ModelObjectDataBase) element).getID() == article.getID()) {
					choix = element;
				}
			}
		}
		// With no match, no article, or an input that is not a List, nothing is selected.
		comboViewer.setSelection(choix != null ? new StructuredSelection(choix) : StructuredSelection.EMPTY);
	}

}
