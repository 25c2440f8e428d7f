package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.services.ServiceBaseDeDonnees;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelPersonne;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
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
 * Editor controller for a leotard, like the short one: on the validate button it copies the combos
 * and text fields into the edited leotard, making the leotard and its owner if they are missing,
 * and saves it; the delete button deletes it. The stock list is then reloaded and the form
 * emptied.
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
		if(e.widget == buttonValider){
			// The price must be a whole number and the dates are read as dd/MM/yyyy, for example
			// "03/09/2012", an empty date field giving no date; other text is reported to the user
			// and the leotard is left unchanged.
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			int prix;
			Date dateEntree;
			Date dateSortie;
			try{
				prix = Integer.parseInt(textPrix.getText());
				dateEntree = textDateEntree.getText().isEmpty() ? null : format.parse(textDateEntree.getText());
				dateSortie = textDateSortie.getText().isEmpty() ? null : format.parse(textDateSortie.getText());
			}catch (Exception e1) {
				MessageDialog.openError(buttonValider.getShell(), "Stock", "Le prix doit \u00eatre un nombre entier et les dates au format jj/mm/aaaa.");
				return;
			}
			if(modelLeotard == null){
				modelLeotard = new ModelLeotard();
				// ID -1 marks a leotard not yet stored; saveModelObject tells stored ones apart by
				// ID above 0.
				modelLeotard.setID(-1);
			}
			// A combo with no selection gives null here, so the state or size is set to null.
			modelLeotard.setEtat((EModelEtat) ((IStructuredSelection)this.comboViewerEtat.getSelection()).getFirstElement());
			modelLeotard.setTaille((EModelTaille) ((IStructuredSelection)this.comboViewerTaille.getSelection()).getFirstElement());
			if(modelLeotard.getProprietaire() == null){
				modelLeotard.setProprietaire(new ModelPersonne());
			}
			modelLeotard.getProprietaire().setNom(textNom.getText());
			modelLeotard.getProprietaire().setPrenom(textPrenom.getText());
			modelLeotard.setPrix(prix);
			modelLeotard.setDateEntree(dateEntree);
			modelLeotard.setDateSortie(dateSortie);
			if(!ServiceBaseDeDonnees.saveModelObject(modelLeotard)){
				MessageDialog.openError(buttonValider.getShell(), "Stock", "L'enregistrement dans la base de donn\u00e9es a \u00e9chou\u00e9.");
				return;
			}
			GymAppBoutiqueGAMStockController.chargerStocks();
			// The form is emptied for the next one; the saved item is in the table.
			setModelLeotard(null);
		}else if(e.widget == buttonSupprimer){
			if(modelLeotard != null && modelLeotard.getID() > 0){
				if(!ServiceBaseDeDonnees.deleteModelObject(modelLeotard)) MessageDialog.openError(buttonValider.getShell(), "Stock", "La suppression dans la base de donn\u00e9es a \u00e9chou\u00e9 (article encore utilis\u00e9 ?).");
				GymAppBoutiqueGAMStockController.chargerStocks();
			}
			setModelLeotard(null);
		}
    }

	public void modifyText(ModifyEvent e) {

    }

	public void verifyText(VerifyEvent e) {
	
	}

	public void selectionChanged(SelectionChangedEvent event) {


	}


	/**
	 * These accessors read and write the leotard model; the setter shows it in the form, null
	 * empties it for a new leotard.
	 */
	public ModelLeotard getModelLeotard() {
    	return modelLeotard;
    }

	public void setModelLeotard(ModelLeotard modelLeotard) {
    	this.modelLeotard = modelLeotard;
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		ModelPersonne proprietaire = modelLeotard != null ? modelLeotard.getProprietaire() : null;
		comboViewerTaille.setSelection(modelLeotard != null && modelLeotard.getTaille() != null ? new StructuredSelection(modelLeotard.getTaille()) : StructuredSelection.EMPTY);
		comboViewerEtat.setSelection(modelLeotard != null && modelLeotard.getEtat() != null ? new StructuredSelection(modelLeotard.getEtat()) : StructuredSelection.EMPTY);
		textPrenom.setText(proprietaire != null && proprietaire.getPrenom() != null ? proprietaire.getPrenom() : "");
		textNom.setText(proprietaire != null && proprietaire.getNom() != null ? proprietaire.getNom() : "");
		// Shown as a whole number, the way the validate button reads it back.
		textPrix.setText(modelLeotard != null ? "" + (int) modelLeotard.getPrix() : "");
		textDateEntree.setText(modelLeotard != null && modelLeotard.getDateEntree() != null ? format.format(modelLeotard.getDateEntree()) : "");
		textDateSortie.setText(modelLeotard != null && modelLeotard.getDateSortie() != null ? format.format(modelLeotard.getDateSortie()) : "");
    }
}
