package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.IStockElement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelTenue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Controller for the outfit editor: links the short and leotard combos to the outfit being edited.
 */
public class GymAppBoutiqueGAMTenueEditorController implements Observer,
		PropertyChangeListener, SelectionListener, ISelectionChangedListener, Listener {

	private Combo shortCombo=null;
	private Combo leotardCombo = null;
	private ComboViewer shortComboViewer=null;
	private ComboViewer leotardComboViewer=null;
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
	}

	public void update(final Observable o, final Object arg) {
	}

	public void propertyChange(final PropertyChangeEvent evt) {
		
	}

	public void widgetDefaultSelected(final SelectionEvent e) {
	}

	public void widgetSelected(final SelectionEvent e) {
		
	}

	/**
	 * Nothing is written while no outfit is set, so selections made before one is assigned are
	 * dropped rather than stored later.
	 */
	public void selectionChanged(final SelectionChangedEvent evt) {
		if (tenue != null && evt.getSelection() != null && !evt.getSelection().isEmpty()){
			if(evt.getSelection() instanceof IStructuredSelection) {
				Object o = null;
				if (evt.getSource() == shortComboViewer) {// Gestion des sélections de la liste des shorts
					final IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
					o = selection.getFirstElement();
					if (o != null && o instanceof IStockElement) {
						final IStockElement objet = (IStockElement) o;
						// A selection of the wrong type for its combo is ignored, so a short can
						// never be stored as the leotard and the reverse.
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
		
	}

}
