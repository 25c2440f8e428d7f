package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

/**
 * Editor controller for a leotard: it only holds the widgets and the edited leotard; all event
 * handlers are empty.
 */
public class GymAppBoutiqueGAMLeotardEditorController implements SelectionListener, ModifyListener, VerifyListener, ISelectionChangedListener {
	private ModelLeotard modelLeotard = null;
	private Combo comboTaille = null;
	private Combo comboEtat = null;
	private Text textPrenom = null;
	private Text textNom = null;
	private Text textPrix = null;
	private Text textDateEntree = null;
	private Text textDateSortie = null;
	private Button buttonValider = null;
	private Button buttonSupprimer = null;
	private ComboViewer comboViewerTaille = null;
	private ComboViewer comboViewerEtat = null;
	
	public GymAppBoutiqueGAMLeotardEditorController(
			Combo comboTaille,
			Combo comboEtat,
			Text textPrenom,
			Text textNom,
			Text textPrix,
			Text textDateEntree,
			Text textDateSortie,
			Button buttonValider,
			Button buttonSupprimer,
			ComboViewer comboViewerTaille,
			ComboViewer comboViewerEtat){
		this.comboTaille = comboTaille;
		this.comboEtat = comboEtat;
		this.textPrenom = textPrenom;
		this.textNom = textNom;
		this.textPrix = textPrix;
		this.textDateEntree = textDateEntree;
		this.textDateSortie = textDateSortie;
		this.buttonValider = buttonValider;
		this.buttonSupprimer = buttonSupprimer;
		this.comboViewerTaille = comboViewerTaille;
		this.comboViewerEtat = comboViewerEtat;
		
		
	}


	public void widgetDefaultSelected(SelectionEvent e) {

    }

	public void widgetSelected(SelectionEvent e) {

    }

	public void modifyText(ModifyEvent e) {

    }

	public void verifyText(VerifyEvent e) {
	
	}

	public void selectionChanged(SelectionChangedEvent event) {


	}


	/**
	 * Despite the name, these accessors read and write the leotard model.
	 */
	public ModelLeotard getModelShort() {
    	return modelLeotard;
    }

	public void setModelShort(ModelLeotard modelLeotard) {
    	this.modelLeotard = modelLeotard;
    }
}
