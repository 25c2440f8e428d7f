package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMLeotardEditorComposite;
import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMShortEditorComposite;
import com.valdelia.gymApp.services.ServiceBaseDeDonnees;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.IStockElement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelBoutique;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;

/**
 * Controller for the GAM shop stock view: it keeps the table input in step with the shop's stock
 * list; when a stock element is picked in the table, it shows the editor matching its type with
 * that element and hides the other; with no row picked both editors are shown blank, to enter a
 * new short or leotard.
 */
public class GymAppBoutiqueGAMStockController implements SelectionListener,
		ModifyListener, VerifyListener, ISelectionChangedListener, PropertyChangeListener {

	private Table table = null;
	private TableViewer tableViewer = null;
	private Group editorGroup=null;
	private IStockElement currentElement = null;
	private GymAppBoutiqueGAMShortEditorComposite shortEditorComposite = null;
	private GymAppBoutiqueGAMLeotardEditorComposite leotardEditorComposite = null;
	
	/**
	 * @wbp.parser.constructor
	 */
	public GymAppBoutiqueGAMStockController(final Table table, final TableViewer tableViewer,
			final Group editorGroup, final GymAppBoutiqueGAMShortEditorComposite shortEditorComposite, 
			final GymAppBoutiqueGAMLeotardEditorComposite leotardEditorComposite) {
		super();
		this.table = table;
		this.tableViewer = tableViewer;
		this.editorGroup = editorGroup;
		this.shortEditorComposite = shortEditorComposite;
		this.leotardEditorComposite = leotardEditorComposite;
		// Registering before the list is loaded makes the first "stocks" event fill the table.
		ServicesDonnees.getInstance().getRootData().getBoutique().addPropertyChangeListener(this);
		chargerStocks();
		afficherEditeursVierges();
	}

	/**
	 * Relit les shorts et les léotards de la base dans la liste du stock de la boutique, que la
	 * table suit.
	 */
	@SuppressWarnings("unchecked")
	public static void chargerStocks() {
		final List<IStockElement> stocks = new ArrayList<IStockElement>();
		stocks.addAll(ServiceBaseDeDonnees.listModelObject(new ModelShort()));
		stocks.addAll(ServiceBaseDeDonnees.listModelObject(new ModelLeotard()));
		ServicesDonnees.getInstance().getRootData().getBoutique().setStocks(stocks);
	}

	/**
	 * Only a "stocks" change whose value is a List replaces the table input.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		if (ModelBoutique.PROPERTY_MODEL_STOCKS.equals(evt.getPropertyName()) && evt.getNewValue() instanceof List<?>) {
			tableViewer.setInput(evt.getNewValue());
		}
	}

	/**
	 * Les deux éditeurs, vides, pour entrer un nouvel article.
	 */
	private void afficherEditeursVierges() {
		currentElement = null;
		shortEditorComposite.setModelShort(null);
		leotardEditorComposite.setModelLeotard(null);
		shortEditorComposite.setVisible(true);
		leotardEditorComposite.setVisible(true);
		editorGroup.setText("Nouveau short (en haut), nouveau léotard (en bas)");
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(final SelectionEvent e) {
	}

	public void widgetSelected(final SelectionEvent e) {

	}

	public void modifyText(final ModifyEvent e) {
	}

	public void verifyText(final VerifyEvent e) {
	}


	/**
	 * Only selections coming from the stock table viewer are handled; an empty selection shows
	 * both editors blank, a null one or one from any other source changes nothing.
	 */
	public void selectionChanged(final SelectionChangedEvent evt) {
		if (evt.getSelection() != null && !evt.getSelection().isEmpty()) {
			if (evt.getSelection() instanceof IStructuredSelection) {
				Object o = null;
				if (evt.getSource() == tableViewer) {// Gestion des sélections du tableViewer contenant les éléments du stock
					final IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
					// With multiple selection only the first element drives the editor.
					o = selection.getFirstElement();
					if (o != null && o instanceof IStockElement) {
						// The current element is replaced even when it is neither a short nor a
						// leotard; in that case both editors keep their previous visibility.
						currentElement = (IStockElement) o;
						if(currentElement instanceof ModelShort){
							shortEditorComposite.setModelShort((ModelShort) currentElement);
							shortEditorComposite.setVisible(true);
							leotardEditorComposite.setVisible(false);
							editorGroup.setText("Short");
						}else if(currentElement instanceof ModelLeotard){
							leotardEditorComposite.setModelLeotard((ModelLeotard) currentElement);
							shortEditorComposite.setVisible(false);
							leotardEditorComposite.setVisible(true);
							editorGroup.setText("Léotard");
						}
					}
				}
			}
		} else if (evt.getSelection() != null && evt.getSource() == tableViewer) {
			afficherEditeursVierges();
		}
	}

}
