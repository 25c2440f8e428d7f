/*
 * Shows the shop's orders in a table and passes the selected one to the order editor. The
 * constructor registers for property changes on the shop data held by ServicesDonnees, then loads
 * every order from the database into that shop; a "commandes" change then becomes the table
 * viewer's input. Picking a row hands that order to the editor composite's controller through
 * setCommande, so the table and the editor share the same model objects.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMCommandeEditorComposite;
import com.valdelia.gymApp.services.ServiceBaseDeDonnees;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

public class GymAppBoutiqueGAMCommandesController implements Observer, PropertyChangeListener, SelectionListener, ModifyListener, VerifyListener, ISelectionChangedListener, PaintListener, Listener, KeyListener {
	private Table table = null;
	private GymAppBoutiqueGAMCommandeEditorComposite commandeEditorComposite = null;
	private TableViewer tableViewer = null;
	/**
	 * The order last picked in the table; the same object is given to the editor, so edits there
	 * change the row's model before any save.
	 */
	private ModelCommande currentCommande = null;

	public GymAppBoutiqueGAMCommandesController(Table table, TableViewer tableViewer, GymAppBoutiqueGAMCommandeEditorComposite commandeEditorComposite) {
		this.table = table;
		this.tableViewer = tableViewer;
		this.commandeEditorComposite = commandeEditorComposite;
		// Registering before the load lets a change event raised by setCommandes reach
		// propertyChange and fill the table.
		ServicesDonnees.getInstance().getRootData().getBoutique().addPropertyChangeListener(this);
		List<ModelCommande> commandes = ServiceBaseDeDonnees.listModelObject(new ModelCommande());
		ServicesDonnees.getInstance().getRootData().getBoutique().setCommandes(commandes);
		
	}

	public void update(Observable arg0, Object arg1) {
		
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// The name is matched ignoring case; a null or non-list value leaves the table input as it
		// was, and otherwise the list itself becomes the input.
		if(evt.getPropertyName().equalsIgnoreCase("commandes") && evt.getNewValue() != null && evt.getNewValue() instanceof List<?>){
			tableViewer.setInput(evt.getNewValue());
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}

	public void widgetSelected(SelectionEvent e) {
		
	}

	public void modifyText(ModifyEvent e) {
		
	}

	public void verifyText(VerifyEvent e) {
		
	}

	public void selectionChanged(SelectionChangedEvent evt) {
		// An empty selection is ignored, so the editor keeps the order it already shows.
		if(evt.getSelection() != null && !evt.getSelection().isEmpty() && evt.getSelection() instanceof IStructuredSelection){
			Object o = null;
			if(evt.getSource() == tableViewer){
				IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
				o = selection.getFirstElement();
				if(o != null && o instanceof ModelCommande){
					currentCommande = (ModelCommande) o;
					commandeEditorComposite.getController().setCommande(currentCommande);
				}
			}
		}
	}

	public void paintControl(PaintEvent e) {
		
	}

	public void handleEvent(Event event) {
		
	}

	public void keyPressed(KeyEvent e) {
		
	}

	public void keyReleased(KeyEvent e) {
		
	}
}
