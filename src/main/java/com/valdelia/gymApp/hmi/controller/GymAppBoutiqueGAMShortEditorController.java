package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelPersonne;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;

import java.text.SimpleDateFormat;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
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
 * Editor controller for a short: on the validate button it copies the combos and text fields into
 * the edited short, making the short and its owner if they are missing.
 */
public class GymAppBoutiqueGAMShortEditorController implements SelectionListener, ModifyListener, VerifyListener, ISelectionChangedListener {
	private ModelShort modelShort = null;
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
	
	public GymAppBoutiqueGAMShortEditorController(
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


	/**
	 * The validate logic runs on default selection, not on a normal button click.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		if(e.widget == buttonValider){
			if(modelShort == null){
				modelShort = new ModelShort();
				// ID -1 marks a short not yet stored; stored ones are told apart by ID above 0
				// below.
				modelShort.setID(-1);				
			}
			// A combo with no selection gives null here, so the state or size is set to null.
			EModelEtat etat = (EModelEtat) ((IStructuredSelection)this.comboViewerEtat.getSelection()).getFirstElement();
			modelShort.setEtat(etat);
			EModelTaille taille = (EModelTaille) ((IStructuredSelection)this.comboViewerTaille.getSelection()).getFirstElement();
			modelShort.setTaille(taille);
			
			ModelPersonne proprietaire = modelShort.getProprietaire();
			if(proprietaire == null){
				proprietaire = new ModelPersonne();
				modelShort.setProprietaire(proprietaire);
			}
			modelShort.getProprietaire().setNom(textNom.getText());
			modelShort.getProprietaire().setPrenom(textPrenom.getText());
			// The price must be a whole number; text such as "12.5" or an empty field makes
			// parseInt throw NumberFormatException, leaving the short half updated.
			modelShort.setPrix(Integer.parseInt(textPrix.getText()));
			try{
				// Dates are read as dd/MM/yyyy, for example "03/09/2012". If the entry date fails,
				// the exit date is not read either, and every error is dropped.
				modelShort.setDateEntree(new SimpleDateFormat("dd/MM/yyyy").parse(textDateEntree.getText()));
				modelShort.setDateSortie(new SimpleDateFormat("dd/MM/yyyy").parse(textDateSortie.getText()));
			}catch (Throwable e1) {
			}
			
			if(modelShort.getID() > 0){
				
			}else{
				
			}
			
		}
    }

	public void widgetSelected(SelectionEvent e) {

    }

	public void modifyText(ModifyEvent e) {

    }

	public void verifyText(VerifyEvent e) {
	
	}

	public void selectionChanged(SelectionChangedEvent event) {


	}


	public ModelShort getModelShort() {
    	return modelShort;
    }

	public void setModelShort(ModelShort modelShort) {
    	this.modelShort = modelShort;
    }
}
