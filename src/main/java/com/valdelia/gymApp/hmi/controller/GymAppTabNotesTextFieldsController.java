/*
 * Drives the note-entry tab. A category picked in the categories table fills the team and
 * apparatus lists. Picking a team and then an apparatus fills a six-row grid with each gymnast's
 * names, starting note, up to five judges' deductions and final note, and the validate button
 * parses that grid back into the model. Shared state is currentCategorie, currentEquipe,
 * agresSelect and currentAgres, which the selection handlers set in that order and the display and
 * save methods read. Rows are tied to gymnasts by position through parallel lists built in the
 * constructor, and the controller listens to the root data, the current competition and its
 * categories so that model changes refresh the categories table.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Contrôleur de l'onglet de saisie des notes : affiche et enregistre les
 * notes des gymnastes de l'équipe sélectionnée pour l'agrès sélectionné
 */
public class GymAppTabNotesTextFieldsController implements Observer,
		PropertyChangeListener, SelectionListener, ModifyListener,
		VerifyListener, ISelectionChangedListener, PaintListener {

	// Onglet Saisie des notes
	private Group groupSaisieNotes = null;

	private SashForm sashFormSaisieNotes = null;

	private Composite compositeCategories = null;

	private CLabel cLabelCategories = null;

	private Composite compositeComposants = null;

	private CLabel cLabelEquipes = null;

	private CLabel cLabelAgres = null;

	private List listEquipes = null;

	private List listAgres = null;

	private Composite compositeRecap = null;

	private Composite compositeDetails = null;

	private Composite compositeBoutons = null;

	private Button buttonValider = null;

	private Composite compositeVide1 = null;

	private CLabel cLabelRecapSexe = null;

	private CLabel cLabelRecapNiveau = null;

	private CLabel cLabelRecapAnnees = null;

	private CLabel cLabelFinalite = null;

	private CLabel cLabelEquipe = null;

	private CLabel cLabelClub = null;

	private CLabel cLabelAppartenance = null;

	private Table tableCategories = null;

	private TableViewer tableCategoriesViewer = null;

	private ListViewer listViewerEquipes = null;

	private ListViewer listViewerAgres = null;

	private Composite compositeTotal = null;

	private Text textTotalEquipe = null;

	private CLabel cLabelTotal = null;

	/**
	 * Column titles for the categories table; the constructor replaces this default with the array
	 * it is given.
	 */
	private String[] colonnesTableCategories = new String[] { "Sexe", "Niveau",
			"Années", "Appartenance", "Finalité" };

	private CLabel cLabelNom = null;

	private CLabel cLabelPrenom = null;

	private CLabel cLabelNoteBase = null;

	private CLabel cLabelD1 = null;

	private CLabel cLabelD2 = null;

	private CLabel cLabelD3 = null;

	private CLabel cLabelD4 = null;

	private CLabel cLabelD5 = null;

	private CLabel cLabelFinale = null;

	private CLabel cLabelNom1 = null;

	private CLabel cLabelNom2 = null;

	private CLabel cLabelNom3 = null;

	private CLabel cLabelNom4 = null;

	private CLabel cLabelNom5 = null;

	private CLabel cLabelNom6 = null;

	private CLabel cLabelPrenom1 = null;

	private CLabel cLabelPrenom2 = null;

	private CLabel cLabelPrenom3 = null;

	private CLabel cLabelPrenom4 = null;

	private CLabel cLabelPrenom5 = null;

	private CLabel cLabelPrenom6 = null;

	private Text textNoteBase1 = null;

	private Text textNoteBase2 = null;

	private Text textNoteBase3 = null;

	private Text textNoteBase4 = null;

	private Text textNoteBase5 = null;

	private Text textNoteBase6 = null;

	private Text textD11 = null;

	private Text textD12 = null;

	private Text textD13 = null;

	private Text textD14 = null;

	private Text textD15 = null;

	private Text textD16 = null;

	private Text textD21 = null;

	private Text textD22 = null;

	private Text textD23 = null;

	private Text textD24 = null;

	private Text textD25 = null;

	private Text textD26 = null;

	private Text textD31 = null;

	private Text textD32 = null;

	private Text textD33 = null;

	private Text textD34 = null;

	private Text textD35 = null;

	private Text textD36 = null;

	private Text textD41 = null;

	private Text textD42 = null;

	private Text textD43 = null;

	private Text textD44 = null;

	private Text textD45 = null;

	private Text textD46 = null;

	private Text textD51 = null;

	private Text textD52 = null;

	private Text textD53 = null;

	private Text textD54 = null;

	private Text textD55 = null;

	private Text textD56 = null;

	private Text textNoteFinale1 = null;

	private Text textNoteFinale2 = null;

	private Text textNoteFinale3 = null;

	private Text textNoteFinale4 = null;

	private Text textNoteFinale5 = null;

	private Text textNoteFinale6 = null;

	/**
	 * Row i of each of these nine parallel lists belongs to the i-th gymnast returned by
	 * getGymnastes, so they must all keep the same six-row order.
	 */
	private java.util.List<CLabel> listLabelNom = null;

	private java.util.List<CLabel> listLabelPrenom = null;

	private java.util.List<Text> listTextNoteBase = null;

	/**
	 * listTextD1 to listTextD5 hold the deduction columns for judge indexes 0 to 4; the switch
	 * statements pick the list from the judge index.
	 */
	private java.util.List<Text> listTextD1 = null;

	private java.util.List<Text> listTextD2 = null;

	private java.util.List<Text> listTextD3 = null;

	private java.util.List<Text> listTextD4 = null;

	private java.util.List<Text> listTextD5 = null;

	private java.util.List<Text> listTextNoteFinale = null;

	/**
	 * Category chosen in the categories table; only selectionChanged sets it, and buildEquipes
	 * plus the team and apparatus lookups read it.
	 */
	private IModelCategorie currentCategorie = null;

	/**
	 * Team whose gymnasts fill the grid; null until a team is chosen, and reset to null when the
	 * category changes.
	 */
	private IModelEquipe currentEquipe = null;

	/**
	 * Last apparatus resolved by findModelAgresWithStringAgres, and also what that method returns
	 * when no name matches.
	 */
	private IModelAgres currentAgres = null;

	/**
	 * Apparatus name as shown in listAgres, used as the key for getNoteForAgres on gymnasts and on
	 * the team; null means no apparatus is chosen and blocks saving.
	 */
	private String agresSelect = null;

	public GymAppTabNotesTextFieldsController(Group groupSaisieNotes,
			SashForm sashFormSaisieNotes, Composite compositeCategories,
			CLabel labelCategories, Composite compositeComposants,
			CLabel labelEquipes, CLabel labelAgres, List listEquipes,
			List listAgres, Composite compositeRecap,
			Composite compositeDetails, Composite compositeBoutons,
			Button buttonValider, Composite compositeVide1,
			CLabel labelRecapSexe, CLabel labelRecapNiveau,
			CLabel labelRecapAnnees, CLabel labelFinalite, CLabel labelEquipe,
			CLabel labelClub, CLabel labelAppartenance, Table tableCategories,
			TableViewer tableCategoriesViewer, ListViewer listViewerEquipes,
			ListViewer listViewerAgres, Composite compositeTotal,
			Text textTotalEquipe, CLabel labelTotal,
			String[] colonnesTableCategories, CLabel labelNom,
			CLabel labelPrenom, CLabel labelNoteBase, CLabel labelD1,
			CLabel labelD2, CLabel labelD3, CLabel labelD4, CLabel labelD5,
			CLabel labelFinale, CLabel labelNom1, CLabel labelNom2,
			CLabel labelNom3, CLabel labelNom4, CLabel labelNom5,
			CLabel labelNom6, CLabel labelPrenom1, CLabel labelPrenom2,
			CLabel labelPrenom3, CLabel labelPrenom4, CLabel labelPrenom5,
			CLabel labelPrenom6, Text textNoteBase1, Text textNoteBase2,
			Text textNoteBase3, Text textNoteBase4, Text textNoteBase5,
			Text textNoteBase6, Text textD11, Text textD12, Text textD13,
			Text textD14, Text textD15, Text textD16, Text textD21,
			Text textD22, Text textD23, Text textD24, Text textD25,
			Text textD26, Text textD31, Text textD32, Text textD33,
			Text textD34, Text textD35, Text textD36, Text textD41,
			Text textD42, Text textD43, Text textD44, Text textD45,
			Text textD46, Text textD51, Text textD52, Text textD53,
			Text textD54, Text textD55, Text textD56, Text textNoteFinale1,
			Text textNoteFinale2, Text textNoteFinale3, Text textNoteFinale4,
			Text textNoteFinale5, Text textNoteFinale6) {

		super();

		// Every widget is stored before the lists and initialiseAffiche below read it, so this
		// assignment block must come first; a null label or text argument makes initialiseAffiche
		// throw a NullPointerException.
		this.groupSaisieNotes = groupSaisieNotes;
		this.sashFormSaisieNotes = sashFormSaisieNotes;
		this.compositeCategories = compositeCategories;
		this.cLabelCategories = labelCategories;
		this.compositeComposants = compositeComposants;
		this.cLabelEquipes = labelEquipes;
		this.cLabelAgres = labelAgres;
		this.listEquipes = listEquipes;
		this.listAgres = listAgres;
		this.compositeRecap = compositeRecap;
		this.compositeDetails = compositeDetails;
		this.compositeBoutons = compositeBoutons;
		this.buttonValider = buttonValider;
		this.compositeVide1 = compositeVide1;
		this.cLabelRecapSexe = labelRecapSexe;
		this.cLabelRecapNiveau = labelRecapNiveau;
		this.cLabelRecapAnnees = labelRecapAnnees;
		this.cLabelFinalite = labelFinalite;
		this.cLabelEquipe = labelEquipe;
		this.cLabelClub = labelClub;
		this.cLabelAppartenance = labelAppartenance;
		this.tableCategories = tableCategories;
		this.tableCategoriesViewer = tableCategoriesViewer;
		this.listViewerEquipes = listViewerEquipes;
		this.listViewerAgres = listViewerAgres;
		this.compositeTotal = compositeTotal;
		this.textTotalEquipe = textTotalEquipe;
		this.cLabelTotal = labelTotal;
		this.colonnesTableCategories = colonnesTableCategories;
		this.cLabelNom = labelNom;
		this.cLabelPrenom = labelPrenom;
		this.cLabelNoteBase = labelNoteBase;
		this.cLabelD1 = labelD1;
		this.cLabelD2 = labelD2;
		this.cLabelD3 = labelD3;
		this.cLabelD4 = labelD4;
		this.cLabelD5 = labelD5;
		this.cLabelFinale = labelFinale;
		this.cLabelNom1 = labelNom1;
		this.cLabelNom2 = labelNom2;
		this.cLabelNom3 = labelNom3;
		this.cLabelNom4 = labelNom4;
		this.cLabelNom5 = labelNom5;
		this.cLabelNom6 = labelNom6;
		this.cLabelPrenom1 = labelPrenom1;
		this.cLabelPrenom2 = labelPrenom2;
		this.cLabelPrenom3 = labelPrenom3;
		this.cLabelPrenom4 = labelPrenom4;
		this.cLabelPrenom5 = labelPrenom5;
		this.cLabelPrenom6 = labelPrenom6;
		this.textNoteBase1 = textNoteBase1;
		this.textNoteBase2 = textNoteBase2;
		this.textNoteBase3 = textNoteBase3;
		this.textNoteBase4 = textNoteBase4;
		this.textNoteBase5 = textNoteBase5;
		this.textNoteBase6 = textNoteBase6;
		this.textD11 = textD11;
		this.textD12 = textD12;
		this.textD13 = textD13;
		this.textD14 = textD14;
		this.textD15 = textD15;
		this.textD16 = textD16;
		this.textD21 = textD21;
		this.textD22 = textD22;
		this.textD23 = textD23;
		this.textD24 = textD24;
		this.textD25 = textD25;
		this.textD26 = textD26;
		this.textD31 = textD31;
		this.textD32 = textD32;
		this.textD33 = textD33;
		this.textD34 = textD34;
		this.textD35 = textD35;
		this.textD36 = textD36;
		this.textD41 = textD41;
		this.textD42 = textD42;
		this.textD43 = textD43;
		this.textD44 = textD44;
		this.textD45 = textD45;
		this.textD46 = textD46;
		this.textD51 = textD51;
		this.textD52 = textD52;
		this.textD53 = textD53;
		this.textD54 = textD54;
		this.textD55 = textD55;
		this.textD56 = textD56;
		this.textNoteFinale1 = textNoteFinale1;
		this.textNoteFinale2 = textNoteFinale2;
		this.textNoteFinale3 = textNoteFinale3;
		this.textNoteFinale4 = textNoteFinale4;
		this.textNoteFinale5 = textNoteFinale5;
		this.textNoteFinale6 = textNoteFinale6;

		// --- Algo pour remplir le tableau des labels ---- //
		this.listLabelNom = new ArrayList<CLabel>();
		// The lists are filled from the fields just assigned, in row order 1 to 6, so index 0 is
		// the top row of the grid.
		this.listLabelNom.add(cLabelNom1);
		this.listLabelNom.add(cLabelNom2);
		this.listLabelNom.add(cLabelNom3);
		this.listLabelNom.add(cLabelNom4);
		this.listLabelNom.add(cLabelNom5);
		this.listLabelNom.add(cLabelNom6);

		this.listLabelPrenom = new ArrayList<CLabel>();
		this.listLabelPrenom.add(cLabelPrenom1);
		this.listLabelPrenom.add(cLabelPrenom2);
		this.listLabelPrenom.add(cLabelPrenom3);
		this.listLabelPrenom.add(cLabelPrenom4);
		this.listLabelPrenom.add(cLabelPrenom5);
		this.listLabelPrenom.add(cLabelPrenom6);
		// ----------------------------------------------------//

		// --- Algo pour remplir le tableau des champs texte ---- //
		this.listTextNoteBase = new ArrayList<Text>();
		this.listTextNoteBase.add(this.textNoteBase1);
		this.listTextNoteBase.add(this.textNoteBase2);
		this.listTextNoteBase.add(this.textNoteBase3);
		this.listTextNoteBase.add(this.textNoteBase4);
		this.listTextNoteBase.add(this.textNoteBase5);
		this.listTextNoteBase.add(this.textNoteBase6);

		this.listTextD1 = new ArrayList<Text>();
		this.listTextD1.add(this.textD11);
		this.listTextD1.add(this.textD12);
		this.listTextD1.add(this.textD13);
		this.listTextD1.add(this.textD14);
		this.listTextD1.add(this.textD15);
		this.listTextD1.add(this.textD16);

		this.listTextD2 = new ArrayList<Text>();
		this.listTextD2.add(this.textD21);
		this.listTextD2.add(this.textD22);
		this.listTextD2.add(this.textD23);
		this.listTextD2.add(this.textD24);
		this.listTextD2.add(this.textD25);
		this.listTextD2.add(this.textD26);

		this.listTextD3 = new ArrayList<Text>();
		this.listTextD3.add(this.textD31);
		this.listTextD3.add(this.textD32);
		this.listTextD3.add(this.textD33);
		this.listTextD3.add(this.textD34);
		this.listTextD3.add(this.textD35);
		this.listTextD3.add(this.textD36);

		this.listTextD4 = new ArrayList<Text>();
		this.listTextD4.add(this.textD41);
		this.listTextD4.add(this.textD42);
		this.listTextD4.add(this.textD43);
		this.listTextD4.add(this.textD44);
		this.listTextD4.add(this.textD45);
		this.listTextD4.add(this.textD46);

		this.listTextD5 = new ArrayList<Text>();
		this.listTextD5.add(this.textD51);
		this.listTextD5.add(this.textD52);
		this.listTextD5.add(this.textD53);
		this.listTextD5.add(this.textD54);
		this.listTextD5.add(this.textD55);
		this.listTextD5.add(this.textD56);

		this.listTextNoteFinale = new ArrayList<Text>();
		this.listTextNoteFinale.add(this.textNoteFinale1);
		this.listTextNoteFinale.add(this.textNoteFinale2);
		this.listTextNoteFinale.add(this.textNoteFinale3);
		this.listTextNoteFinale.add(this.textNoteFinale4);
		this.listTextNoteFinale.add(this.textNoteFinale5);
		this.listTextNoteFinale.add(this.textNoteFinale6);
		// ----------------------------------------------------//

		initialiseAffiche();

		// pour être mis à jour
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		// Registered both as Observer and as property listener of the root data: update reacts to
		// Observable notifications, and propertyChange follows the competition property when the
		// competition is replaced.
		ServicesDonnees.getInstance().getRootData()
				.addPropertyChangeListener(this);
		// Inscription à la compet en cours
		IModelCompetition competition = ServicesDonnees.getInstance()
				.getRootData().getCompetition();
		// When no competition is loaded yet, registration waits for the competition property
		// change handled in propertyChange; a RemoteException here leaves the tab unregistered
		// without any message.
		if (competition != null) {
			try {
				competition.addPropertyChangeListener(this);
			} catch (RemoteException e) {
			}
		}

	}

	/**
	 * Construit les équipes quand on selectionne une categorie
	 */
	private void buildEquipes() {
		// Both lists are emptied before the null check, so with no category they stay empty and
		// the recap labels keep their previous text.
		this.listEquipes.removeAll();
		this.listAgres.removeAll();
		// A RemoteException from the category stops the filling partway, leaving whatever entries
		// were already added.
		try {
			if (this.currentCategorie != null) {
				// Entries are the toString values; widgetSelected later compares the team entry
				// with getNom, and the apparatus entry becomes agresSelect, the note key.
				for (IModelEquipe equ : this.currentCategorie.getEquipes()) {
					this.listEquipes.add(equ.toString());
				}
				for (IModelAgres agres : this.currentCategorie.getAgres()) {
					this.listAgres.add(agres.toString());
				}
				this.cLabelRecapSexe.setText(this.currentCategorie.getSexe()
						.toString());
				this.cLabelRecapNiveau.setText(this.currentCategorie
						.getNiveau().toString());
				this.cLabelRecapAnnees.setText(this.currentCategorie
						.getAnnees().toString());
				this.cLabelAppartenance.setText(this.currentCategorie
						.getAppartenance().toString());
				this.cLabelFinalite.setText(this.currentCategorie.getFinalite()
						.toString());
				// The club label shows the chosen team, so it is blanked until a team is picked
				// again.
				this.cLabelClub.setText("");
			}
		} catch (RemoteException e) {
		}
	}

	/**
	 * Passe à l'onglet suivant
	 * 
	 * @param ongletsuivant
	 */
	private void ongletSuivant(int ongletsuivant) {
		// Walks up the parents of the validate button to the enclosing TabFolder; without one
		// nothing changes, and an index outside the folder's items throws
		// ArrayIndexOutOfBoundsException.
		Composite c = this.buttonValider.getParent();
		while ((c != null) && !(c instanceof TabFolder)) {
			c = c.getParent();
		}
		if (c instanceof TabFolder) {
			((TabFolder) c).setSelection(((TabFolder) c).getItems()[ongletsuivant]);
		}
	}

	/**
	 * Enregistre dans le modèle les notes de départ et les déductions saisies
	 */
	private void verifieAllTextBox() throws RemoteException {
		// Precondition: currentEquipe, currentCategorie and agresSelect are set; widgetSelected
		// checks the team and apparatus first. The i-th gymnast is read from row i, so the team
		// must have no more gymnasts than the six rows.
		int i = 0;
		int j = 0;
		for (IModelGymnaste gym : currentEquipe.getGymnastes()) {
			// An empty starting-note field is saved as 0, and so is a non-numeric one, after
			// verifieTextBox shows its message.
			gym.getNoteForAgres(agresSelect).setNoteDepart(
					verifieTextBox(this.listTextNoteBase.get(i)));
			// A fresh list replaces the stored deductions, with one entry per judge of the
			// apparatus; for example, with getNbJuges of 3 it holds the parsed values of columns
			// D1, D2 and D3 of the row, and columns D4 and D5 are not read.
			java.util.List<Double> listDeduc = new ArrayList<Double>();
			for (j = 0; j < findModelAgresWithStringAgres(agresSelect)
					.getNbJuges(); j++) {
				System.out.println(findModelAgresWithStringAgres(agresSelect));
				// Only judge indexes 0 to 4 have a column, so for a judge count above five nothing
				// is added after the fifth value.
				switch (j) {
				case 0:
					listDeduc.add(verifieTextBox(this.listTextD1.get(i)));
					break;
				case 1:
					listDeduc.add(verifieTextBox(this.listTextD2.get(i)));
					break;
				case 2:
					listDeduc.add(verifieTextBox(this.listTextD3.get(i)));
					break;
				case 3:
					listDeduc.add(verifieTextBox(this.listTextD4.get(i)));
					break;
				case 4:
					listDeduc.add(verifieTextBox(this.listTextD5.get(i)));
					break;
				}
			}
			gym.getNoteForAgres(agresSelect).setDeductions(listDeduc);
			i++;
		}
	}

	/**
	 * Lit une note dans le champ, 0 si vide ; affiche un message si la saisie
	 * n'est pas un nombre
	 */
	private double verifieTextBox(Text text) {
		// Example: "9.5" returns 9.5 and "" returns 0, while "9,5" makes parseDouble throw, so the
		// message opens and 0 is returned for the caller to store.
		double note = 0;
		try {
			if ((text.getText() != null) && !text.getText().isEmpty()) {
				note = Double.parseDouble(text.getText());
			}
		} catch (java.lang.NumberFormatException e) {
			// MessageBox.open blocks until the dialog is closed, and one dialog opens per bad
			// field, so several bad entries in one save show several messages in turn.
			MessageBox dialog = new MessageBox(this.groupSaisieNotes
					.getShell(), SWT.ICON_WORKING | SWT.OK);
			dialog.setText("Mauvaise saisie");
			dialog
					.setMessage("saisie incorrecte : Veuillez rentrer des notes en chiffres\nCaractères accéptés : 0123456789.,"
							+ text.getText());
			dialog.open();

		}
		return note;
	}

	/**
	 * Empties every name label and note field of all six rows; it runs before each display so that
	 * rows beyond the team's gymnast count stay blank.
	 */
	private void initialiseAffiche() {
		this.cLabelNom1.setText("");
		this.cLabelNom2.setText("");
		this.cLabelNom3.setText("");
		this.cLabelNom4.setText("");
		this.cLabelNom5.setText("");
		this.cLabelNom6.setText("");
		this.cLabelPrenom1.setText("");
		this.cLabelPrenom2.setText("");
		this.cLabelPrenom3.setText("");
		this.cLabelPrenom4.setText("");
		this.cLabelPrenom5.setText("");
		this.cLabelPrenom6.setText("");
		this.textNoteBase1.setText("");
		this.textNoteBase2.setText("");
		this.textNoteBase3.setText("");
		this.textNoteBase4.setText("");
		this.textNoteBase5.setText("");
		this.textNoteBase6.setText("");
		this.textD11.setText("");
		this.textD12.setText("");
		this.textD13.setText("");
		this.textD14.setText("");
		this.textD15.setText("");
		this.textD16.setText("");
		this.textD21.setText("");
		this.textD22.setText("");
		this.textD23.setText("");
		this.textD24.setText("");
		this.textD25.setText("");
		this.textD26.setText("");
		this.textD31.setText("");
		this.textD32.setText("");
		this.textD33.setText("");
		this.textD34.setText("");
		this.textD35.setText("");
		this.textD36.setText("");
		this.textD41.setText("");
		this.textD42.setText("");
		this.textD43.setText("");
		this.textD44.setText("");
		this.textD45.setText("");
		this.textD46.setText("");
		this.textD51.setText("");
		this.textD52.setText("");
		this.textD53.setText("");
		this.textD54.setText("");
		this.textD55.setText("");
		this.textD56.setText("");
		this.textNoteFinale1.setText("");
		this.textNoteFinale2.setText("");
		this.textNoteFinale3.setText("");
		this.textNoteFinale4.setText("");
		this.textNoteFinale5.setText("");
		this.textNoteFinale6.setText("");
	}

	/**
	 * Fills row i with the i-th gymnast of currentEquipe, which must be set; clearing the rows
	 * first means a smaller team leaves the lower rows empty.
	 */
	private void afficheNotes(String agresSelect) throws RemoteException {
		int i = 0;
		initialiseAffiche();
		for (IModelGymnaste gym : currentEquipe.getGymnastes()) {
			this.listLabelNom.get(i).setText(gym.getNom());
			this.listLabelPrenom.get(i).setText(gym.getPrenom());

			// A note with no deductions gets one 0.0 per judge, written into the model; for
			// example, 4 judges give [0.0, 0.0, 0.0, 0.0], and columns D1 to D4 then show "0.0".
			if ((gym.getNoteForAgres(agresSelect).getDeductions() == null)
					|| gym.getNoteForAgres(agresSelect).getDeductions().isEmpty()) {
				java.util.List<Double> listD = new ArrayList<Double>();
				for (int index = 0; index < findModelAgresWithStringAgres(
						agresSelect).getNbJuges(); index++) {
					listD.add(0.0);
				}
				gym.getNoteForAgres(agresSelect).setDeductions(listD);
			}
			this.listTextNoteBase.get(i).setText(
					"" + gym.getNoteForAgres(agresSelect).getNoteDepart());
			// j counts the stored deductions, so their order must match the judge columns; a sixth
			// or later deduction is not shown.
			int j = 0;
			for (Double d : gym.getNoteForAgres(agresSelect).getDeductions()) {
				switch (j) {
				case 0:
					this.listTextD1.get(i).setText("" + d);
					break;
				case 1:
					this.listTextD2.get(i).setText("" + d);
					break;
				case 2:
					this.listTextD3.get(i).setText("" + d);
					break;
				case 3:
					this.listTextD4.get(i).setText("" + d);
					break;
				case 4:
					this.listTextD5.get(i).setText("" + d);
					break;
				}
				j++;
			}

			this.listTextNoteFinale.get(i).setText(
					"" + gym.getNoteForAgres(agresSelect).getNoteFinale());
			i++;
		}
		// Resolving the apparatus sets currentAgres, which is passed to calculerNotesAgres before
		// the team total for agresSelect is read and shown.
		currentAgres = findModelAgresWithStringAgres(agresSelect);
		currentEquipe.calculerNotesAgres(currentAgres);
		this.textTotalEquipe.setText(""
				+ currentEquipe.getNoteForAgres(agresSelect));
	}

	/**
	 * Scans every apparatus of currentCategorie and keeps the last one whose getNomAgres equals
	 * the given name, storing it in currentAgres; with no match it returns currentAgres unchanged,
	 * which is null before any match.
	 */
	private IModelAgres findModelAgresWithStringAgres(String ag)
			throws RemoteException {
		for (IModelAgres agres : currentCategorie.getAgres()) {
			if (agres.getNomAgres().equals(ag)) {
				currentAgres = agres;
			}
		}
		return currentAgres;
	}

	/**
	 * Valide les notes saisies, ou change l'équipe ou l'agrès sélectionné
	 */
	public void widgetSelected(SelectionEvent e) {

		try {
			if (e.widget == this.buttonValider) {
				// Without a team and an apparatus there is nothing to save.
				if ((currentEquipe == null) || (agresSelect == null)) {
					return;
				}
				// The model is written first, so the final-note fields filled below are read from
				// the notes just saved.
				this.verifieAllTextBox();
				int i = 0;
				for (IModelGymnaste gym : currentEquipe.getGymnastes()) {
					this.listTextNoteFinale.get(i++).setText(
							"" + gym.getNoteForAgres(agresSelect)
									.getNoteFinale());

				}

				// afficheNotes clears and redraws the whole grid from the model, recomputes the
				// team notes for the apparatus and updates the total field.
				afficheNotes(agresSelect);
			} else if (e.widget == this.listEquipes) {
				// Selecting a team clears the grid. Its notes appear only when an apparatus is
				// selected, because afficheNotes runs only from the apparatus branch and the
				// button; the apparatus is chosen again, so the empty grid cannot be saved.
				initialiseAffiche();
				agresSelect = null;
				String[] s = this.listEquipes.getSelection();
				if ((s != null) && (s.length > 0)) {
					// The club label shows the selected list entry as it stands.
					this.cLabelClub.setText(s[0]);

					// currentEquipe changes only if some team's getNom equals the selected entry;
					// otherwise the previous team is kept.
					for (IModelEquipe equipe : currentCategorie.getEquipes()) {
						String[] s2 = listEquipes.getSelection();
						if ((s2 != null) && (s2.length > 0)
								&& equipe.getNom().equals(s2[0])) {
							currentEquipe = equipe;
						}
					}
				}
			} else if (e.widget == this.listAgres) {
				String[] s3 = this.listAgres.getSelection();
				if ((s3 != null) && (s3.length > 0)) {
					agresSelect = listAgres.getSelection()[0];
					this.cLabelEquipe.setText(agresSelect);
					// The notes are shown once a team is selected.
					if (currentEquipe != null) {
						afficheNotes(agresSelect);
					}
				}
			}
		} catch (RemoteException e1) {
			// Any RemoteException from saving or displaying ends the handler with this dialog;
			// values already written to the model before the failure stay written.
			MessageBox dialog = new MessageBox(this.groupSaisieNotes
					.getShell(), SWT.ICON_ERROR | SWT.OK);
			dialog.setText("Erreur");
			dialog.setMessage("Les notes n'ont pas pu être enregistrées ou affichées");
			dialog.open();
		}

	}

	/**
	 * Default selection, such as a double-click or Enter in a list, does nothing here.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {

	}

	/**
	 * Text changes trigger nothing; notes are read only when the validate button is pressed.
	 */
	public void modifyText(ModifyEvent e) {

	}

	/**
	 * Typed characters are not filtered here, so non-numeric input is caught only by
	 * verifieTextBox when saving.
	 */
	public void verifyText(VerifyEvent e) {

	}

	/**
	 * Déclenche un rafraichissement sur réception d'un event du type
	 * competition ou categorie
	 */
	public void update(Observable observable, Object arg) {

		// Notifications whose source is neither a competition nor a category are ignored; for
		// those two, the table input is set again to the root data's current competition and
		// redrawn.
		if ((observable instanceof IModelCompetition)
				|| (observable instanceof IModelCategorie)) {

			this.tableCategoriesViewer.setInput(ServicesDonnees.getInstance()
					.getRootData().getCompetition());
			this.tableCategoriesViewer.refresh();
		}

	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */

	public void propertyChange(PropertyChangeEvent evt) {

		// A RemoteException while moving listeners ends the handling without a message, possibly
		// before the table is refreshed.
		try {

			// Property names are compared without case, so "Competition" and "competition" take
			// the same branch.
			if (evt.getPropertyName().equalsIgnoreCase("competition")) {

				// The listener moves from the old competition to the new one; the table is reset
				// only when a new competition exists, so a change to null leaves the previous rows
				// shown.
				if ((evt.getNewValue() != null)
						&& (evt.getNewValue() instanceof IModelCompetition)) {

					// The new competition's category changes must reach this tab too.
					((IModelCompetition) evt.getNewValue())
							.addPropertyChangeListener(this);
					this.tableCategoriesViewer.setInput(ServicesDonnees
							.getInstance().getRootData().getCompetition());
					this.tableCategoriesViewer.refresh();

				}
				if ((evt.getOldValue() != null)
						&& (evt.getOldValue() instanceof IModelCompetition)) {
					((IModelCompetition) evt.getOldValue())
							.removePropertyChangeListener(this);
				}

			} else if (evt.getPropertyName().equalsIgnoreCase("categorie")) {

				// Je m'inscris sur la nouvelle catégorie et, si oldValue !=
				// null, je me désinscris de l'ancienne
				if ((evt.getNewValue() != null)
						&& (evt.getNewValue() instanceof IModelCategorie)) {
					((IModelCategorie) evt.getNewValue())
							.addPropertyChangeListener(this);
				}
				if ((evt.getOldValue() != null)
						&& (evt.getOldValue() instanceof IModelCategorie)) {
					((IModelCategorie) evt.getOldValue())
							.removePropertyChangeListener(this);
				}
				// Unlike the competition branch, the table is reset on every category change, even
				// when both values are null.
				this.tableCategoriesViewer.setInput(ServicesDonnees
						.getInstance().getRootData().getCompetition());
				this.tableCategoriesViewer.refresh();

			}

		} catch (RemoteException e) {
		}

	}

	public void selectionChanged(SelectionChangedEvent evt) {

		// On recupere l'objet en curseur
		if ((evt.getSelection() != null)
				&& (!evt.getSelection().isEmpty())
				&& (evt.getSelection() instanceof IStructuredSelection)) {

			// Only the first element of a selection from the categories table is used; selections
			// from other viewers and non-category objects change nothing.
			Object o = null;
			// On identifie l'objet sur lequel on a cliqué dans la table des
			// catégories
			if (evt.getSource() == this.tableCategoriesViewer) {
				IStructuredSelection selection = (IStructuredSelection) evt
						.getSelection();
				o = selection.getFirstElement();
				if ((o != null) && (o instanceof IModelObject)) {
					IModelObject objet = (IModelObject) o;

					if (objet instanceof IModelCategorie) {
						this.currentCategorie = (IModelCategorie) objet;
						// The team and apparatus of the previous category are forgotten.
						currentEquipe = null;
						agresSelect = null;
						// buildEquipes refills both lists for the new category and
						// initialiseAffiche blanks the grid, so no notes of the previous team stay
						// visible.
						buildEquipes();
						initialiseAffiche();
					}
				}

			}
		}
	}

	/**
	 * Runs on each paint of the control it is registered on: the table is refreshed, and
	 * buildEquipes empties and refills both lists, which removes their visible selection while
	 * currentEquipe and agresSelect keep their values.
	 */
	public void paintControl(PaintEvent e) {
		// Categories
		this.tableCategoriesViewer.refresh();

		buildEquipes();
	}

}
