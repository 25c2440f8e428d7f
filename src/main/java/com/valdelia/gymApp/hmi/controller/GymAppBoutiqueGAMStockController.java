package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMLeotardEditorComposite;
import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMShortEditorComposite;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.IStockElement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;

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
 * Controller for the GAM shop stock view: when a stock element is picked in the table, it shows
 * the editor matching its type and hides the other.
 */
public class GymAppBoutiqueGAMStockController implements SelectionListener,
		ModifyListener, VerifyListener, ISelectionChangedListener {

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
	 * Only selections coming from the stock table viewer are handled; an empty or null selection,
	 * or one from any other source, leaves the current element and editor visibility unchanged.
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
							shortEditorComposite.setVisible(true);
							leotardEditorComposite.setVisible(false);
						}else if(currentElement instanceof ModelLeotard){
							shortEditorComposite.setVisible(false);
							leotardEditorComposite.setVisible(true);
						}
					}
				}
			}
		}
	}

}
