/*
 * Drives the tab where notes are entered for a team on an apparatus. A category picked in the
 * categories table becomes the input of the team and apparatus lists. Once both a team and an
 * apparatus are known, the team's rows are loaded into the notes table for that apparatus, judge
 * columns are opened according to the apparatus's judge count, and the team total is shown and
 * recomputed after each entered note. The fields currentCategorie, currentEquipe and currentAgres
 * form shared state: it is cleared when the notes table is emptied and refilled from the list
 * selections. Root data and competition events rebind the categories table, and every change of
 * team is passed on to the recap tab controller.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.cursor.GymAppTableNotesCursor;
import com.valdelia.gymApp.hmi.cursor.editor.TextCellEditor;
import com.valdelia.gymApp.hmi.cursor.listener.IGymAppNotesCursorListener;
import com.valdelia.gymApp.hmi.providers.NotesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.NotesTableEditor;
import com.valdelia.gymApp.hmi.providers.NotesTableLabelProvider;
import com.valdelia.gymApp.services.ServiceRessources;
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
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ControlEditor;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Creates none of its widgets, viewers or cell editors; all of them come through the constructor,
 * and each callback runs only for the widgets this instance is registered on as a listener.
 */
public class GymAppTabNotesController implements Observer,
		PropertyChangeListener, SelectionListener, ModifyListener,
		VerifyListener, ISelectionChangedListener, PaintListener,
		IGymAppNotesCursorListener {

	private static Logger _logger = Logger
			.getLogger(GymAppTabNotesController.class);

	/**
	 * Shown in the total label when the team or apparatus is unknown or the computed total reads
	 * as the text null; used by afficheTotal and recalculTotalEquipe.
	 */
	private static String DEFAULT_TOTAL_ON_UNKNOWN = "";

	private Composite notesComposite = null;

	private Group groupSaisieNotes = null;

	private CLabel cLabelRecapSexe = null;
	private CLabel cLabelRecapNiveau = null;
	private CLabel cLabelRecapAnnees = null;
	private CLabel cLabelAppartenance = null;
	private CLabel cLabelFinalite = null;

	private CLabel cLabelClub = null;
	private CLabel cLabelEquipe = null;
	private List listEquipes = null;
	private List listAgres = null;
	private Button nextButton = null;

	private Table tableCategories = null;

	private TableViewer tableCategoriesViewer = null;

	private ListViewer listEquipesViewer = null;
	private ListViewer listAgresViewer = null;
	private Composite compositeTotal = null;
	private Label textTotalEquipe = null;

	/**
	 * Default headers only; the constructor replaces this array with the one it receives.
	 */
	private String[] colonnesTableCategories = new String[] { "Sexe", "Niveau",
			"Années", "Appartenance", "Finalité" };
	/**
	 * Nine headers, the same count as the nine text editors below; the constructor also replaces
	 * this array.
	 */
	private String[] colonnesTableNotes = new String[] { "Nom", "Prenom",
			"Note de base", "ded J1", "ded J3", "ded J3", "ded J4", "ded J5",
			"Note finale" };

	private Table tableNotes = null;
	private TableViewer tableNotesViewer = null;
	private CellEditor[] editors = null;
	/**
	 * One editor per notes column; modifyText and verifyText compare an event's source with each
	 * editor's control to find the cell it came from.
	 */
	private TextCellEditor textEditor0 = null;
	private TextCellEditor textEditor1 = null;
	private TextCellEditor textEditor2 = null;
	private TextCellEditor textEditor3 = null;
	private TextCellEditor textEditor4 = null;
	private TextCellEditor textEditor5 = null;
	private TextCellEditor textEditor6 = null;
	private TextCellEditor textEditor7 = null;
	private TextCellEditor textEditor8 = null;

	/**
	 * Moves over the notes table. It is hidden and its edit is cancelled on a category change,
	 * then shown again at the first editable cell once notes are displayed.
	 */
	private GymAppTableNotesCursor cursor = null;
	private ControlEditor editor = null;

	/**
	 * Cached selection shared by the selection handlers, afficherNotes and recalculTotalEquipe.
	 * deleteTableNotesContent resets team and apparatus to null, and later calls reread them from
	 * the list viewers' selections.
	 */
	private IModelCategorie currentCategorie = null;
	private IModelEquipe currentEquipe = null;
	private IModelAgres currentAgres = null;

	/**
	 * Told of each change of current team through setCurrentEquipe.
	 */
	private GymAppTabEquipeTableauRecapitulatifController tableauRecapitulatifTabController = null;

	/**
	 * Stores the widgets, then registers on the root data both as Observer and as property
	 * listener, and also on the competition when one is already loaded.
	 */
	public GymAppTabNotesController(Group groupSaisieNotes,
			CLabel cLabelRecapSexe, CLabel cLabelRecapNiveau,
			CLabel cLabelRecapAnnees, CLabel cLabelAppartenance,
			CLabel cLabelFinalite, CLabel cLabelClub, CLabel cLabelEquipe,
			List listEquipes, List listAgres, Table tableCategories,
			TableViewer tableCategoriesViewer,
			ListViewer listEquipesViewer, ListViewer listAgresViewer,
			Composite compositeTotal, Label textTotalEquipe, String[] colonnesTableCategories,
			String[] colonnesTableNotes, Table notesTable,
			TableViewer notesTableViewer, CellEditor[] editors,
			TextCellEditor textEditor0, TextCellEditor textEditor1,
			TextCellEditor textEditor2, TextCellEditor textEditor3,
			TextCellEditor textEditor4, TextCellEditor textEditor5,
			TextCellEditor textEditor6, TextCellEditor textEditor7,
			TextCellEditor textEditor8, GymAppTableNotesCursor cursor,
			ControlEditor editor, Button nextButton, Composite notesComposite,
			GymAppTabEquipeTableauRecapitulatifController tableauRecapitulatifTabController
	) {
		/*
		 * Composites
		 */
		this.notesComposite = notesComposite;

		/*
		 * Champs textes
		 */
		this.groupSaisieNotes = groupSaisieNotes;

		this.cLabelRecapSexe = cLabelRecapSexe;
		this.cLabelRecapNiveau = cLabelRecapNiveau;
		this.cLabelRecapAnnees = cLabelRecapAnnees;
		this.cLabelAppartenance = cLabelAppartenance;
		this.cLabelFinalite = cLabelFinalite;

		this.cLabelClub = cLabelClub;
		this.cLabelEquipe = cLabelEquipe;
		this.listEquipes = listEquipes;
		this.listAgres = listAgres;

		this.tableCategories = tableCategories;

		this.tableCategoriesViewer = tableCategoriesViewer;

		this.listEquipesViewer = listEquipesViewer;
		this.listAgresViewer = listAgresViewer;
		this.compositeTotal = compositeTotal;
		this.textTotalEquipe = textTotalEquipe;

		/*
		 * Libelles de colonnes des tables
		 */
		this.colonnesTableCategories = colonnesTableCategories;
		this.colonnesTableNotes = colonnesTableNotes;

		/*
		 * Tableau des notes
		 */
		tableNotes = notesTable;
		tableNotesViewer = notesTableViewer;
		this.editors = editors;
		this.textEditor0 = textEditor0;
		this.textEditor1 = textEditor1;
		this.textEditor2 = textEditor2;
		this.textEditor3 = textEditor3;
		this.textEditor4 = textEditor4;
		this.textEditor5 = textEditor5;
		this.textEditor6 = textEditor6;
		this.textEditor7 = textEditor7;
		this.textEditor8 = textEditor8;

		this.cursor = cursor;
		this.editor = editor;
		/*
		 * bouton suivant
		 */
		this.nextButton = nextButton;

		/*
		 * Onglet de tableau récapitulatif
		 */
		this.tableauRecapitulatifTabController = tableauRecapitulatifTabController;

		/*
		  * Add observer and property changes in rootData
		  */
		 ServicesDonnees.getInstance().getRootData()
		 		.addObserver(this);
		 ServicesDonnees.getInstance().getRootData().addPropertyChangeListener(this);
		 
		// With no competition loaded yet, registration on it happens later, when propertyChange
		// handles the competition property.
		IModelCompetition competition =	 ServicesDonnees.getInstance().getRootData().getCompetition();
				
		if (competition != null){
			try {
				competition.addPropertyChangeListener(this);
			} catch (RemoteException e) {
			}
		}
	}

	/**
	 * Gives both lists a selection, or clears the notes table when one of them is empty, then
	 * caches the selected team. Example: three teams and none selected, so index 0 is selected and
	 * that team becomes current. Runs on a category change and on each repaint.
	 */
	private void buildEquipes() {

		/*
		 * assurer une equipe et un agres selectionnés. 
		 */
		ensureElementSelected(listAgres);
		ensureElementSelected(listEquipes);

		/*
		 * Recherche de l'equipe courante
		 */
		if (listEquipes.getItemCount() > 0) {
			// setCurrentEquipe notifies only on a real change, so calls repeated from repaints do
			// not notify the recap tab again.
			setCurrentEquipe( (IModelEquipe) ( (IStructuredSelection) listEquipesViewer
					.getSelection()).getFirstElement());
		}
	}

	/**
	 * Fills the recap labels. A null category field becomes an empty label rather than null text,
	 * and a null category or team leaves its labels as they were, so the category change keeps the
	 * previous club and team texts.
	 */
	private void displayInformations(IModelCategorie categorie,
			IModelEquipe equipe) throws RemoteException {

		/*
		 * Information de la categorie courante
		 */
		if (categorie != null) {
			cLabelRecapSexe.setText(categorie.getSexe() != null ? categorie
					.getSexe().toString() : "");
			cLabelRecapNiveau.setText(categorie.getNiveau() != null ? categorie
					.getNiveau().toString() : "");
			cLabelRecapAnnees.setText(categorie.getAnnees() != null ? categorie
					.getAnnees().toString() : "");
			cLabelAppartenance
					.setText(categorie.getAppartenance() != null ? categorie
							.getAppartenance().toString() : "");
			cLabelFinalite.setText(categorie.getFinalite() != null ? categorie
					.getFinalite().toString() : "");
		}
		/*
		 * Information de l'equipe courante
		 */
		if (equipe != null) {
			cLabelClub.setText(equipe.getClub());
			cLabelEquipe.setText(equipe.getNom());
		}

	}

	/**
	 * Climbs from the notes composite's parent to the first enclosing TabFolder and selects the
	 * tab at the given index. Nothing happens when no folder is found, and an index at or past the
	 * folder's item count throws on the array access.
	 */
	private void ongletSuivant(int ongletsuivant) {

		Composite c = notesComposite.getParent();

		// recherche du TabFolder
		while (c != null && !(c instanceof TabFolder)) {
			c = c.getParent();
		}

		if (c instanceof TabFolder) {
			( (TabFolder) c).setSelection( ( (TabFolder) c).getItems()[ongletsuivant]);
		}

	}

	public void widgetSelected(SelectionEvent e) {
		// Selection events from any other widget are ignored.
		if (e.widget == nextButton) {
			// Index 5 is the Palmarès tab, the one that follows this one in the folder.
			ongletSuivant(5);
		}

	}

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

	public void modifyText(ModifyEvent evt) {

		if ( (evt.getSource() == textEditor0.getControl())) {
		} else if ( (evt.getSource() == textEditor1.getControl())) {
		} else if ( (evt.getSource() == textEditor2.getControl())) {
		} else if ( (evt.getSource() == textEditor3.getControl())) {
		} else if ( (evt.getSource() == textEditor4.getControl())) {
		} else if ( (evt.getSource() == textEditor5.getControl())) {
		} else if ( (evt.getSource() == textEditor6.getControl())) {
		} else if ( (evt.getSource() == textEditor7.getControl())) {
		} else if ( (evt.getSource() == textEditor8.getControl())) {
		}

	}

	/**
	 * Checks only on Enter. The typed text is appended to the value of the editor that sent the
	 * event, and doit becomes false, cancelling the event, when the result does not parse as a
	 * note. Keys other than Enter pass unchecked.
	 */
	public void verifyText(VerifyEvent evt) {

		if (evt.keyCode == SWT.CR) {
			String value = ""; //$NON-NLS-1$
			if ( (evt.getSource() == textEditor0.getControl())) {
				value = textEditor0.getValue() + evt.text;
				evt.doit = verifyNote(value);
			} else if ( (evt.getSource() == textEditor1.getControl())) {
				value = textEditor1.getValue() + evt.text;
				evt.doit = verifyNote(value);
			} else if ( (evt.getSource() == textEditor2.getControl())) {
				value = textEditor2.getValue() + evt.text;
				evt.doit = verifyNote(value);
			} else if ( (evt.getSource() == textEditor3.getControl())) {
				value = textEditor3.getValue() + evt.text;
				evt.doit = verifyNote(value);
			} else if ( (evt.getSource() == textEditor4.getControl())) {
				value = textEditor4.getValue() + evt.text;
				evt.doit = verifyNote(value);
			} else if ( (evt.getSource() == textEditor5.getControl())) {
				value = textEditor5.getValue() + evt.text;
				evt.doit = verifyNote(value);
			} else if ( (evt.getSource() == textEditor6.getControl())) {
				value = textEditor6.getValue() + evt.text;
				evt.doit = verifyNote(value);
			} else if ( (evt.getSource() == textEditor7.getControl())) {
				value = textEditor7.getValue() + evt.text;
				evt.doit = verifyNote(value);
			}
		}
	}

	/**
	 * A text is accepted exactly when getNoteValue returns a non-null Double; a null text is
	 * rejected without calling the service.
	 */
	private boolean verifyNote(String text) {

		Double saisie = null;
		boolean OK = false;

		if (text != null) {
			saisie = ServicesDonnees.getInstance().getNoteValue(text);
		}

		if (saisie != null) {
			OK = true;
		}

		return OK;
	}

	/*
	 * Observer implementation
	 */
	public void update(Observable o, Object arg) {
		// update categorie and recalcul
		if (o instanceof IModelCompetition || o instanceof IModelCategorie) {
			// Fired for competition or category observables only; it rebinds the categories table
			// to the root data's current competition, whatever arg carries.
			tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
			tableCategoriesViewer.refresh();
		}
	}

	/*
	 * PropertyChangeListener implementation
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Moves this listener from the old to the new competition or category, so the objects now
		// current are the ones that notify it. Property names are compared ignoring case, and a
		// RemoteException stops the rest of the handling.
		try {
			if (evt.getPropertyName().equalsIgnoreCase("competition")) {

				// The table is rebound to the root data's competition rather than to the event's
				// new value, and only when the new value is a competition.
				if ( (evt.getNewValue() != null)
						&& (evt.getNewValue() instanceof IModelCompetition)) {
					// listen to the new competition's categories
					( (IModelCompetition) evt.getNewValue())
							.addPropertyChangeListener(this);
					// set input on the categories
					tableCategoriesViewer
							.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
					tableCategoriesViewer.refresh();
				}
				// stop listening to the previous competition
				if ( (evt.getOldValue() != null)
						&& (evt.getOldValue() instanceof IModelCompetition)) {
					( (IModelCompetition) evt.getOldValue())
							.removePropertyChangeListener(this);
				}
			} else if (evt.getPropertyName().equalsIgnoreCase("categorie")) {

				// A category event always rebinds the table afterwards, even when neither value is
				// a category.
				if ( (evt.getNewValue() != null)
						&& (evt.getNewValue() instanceof IModelCategorie)) {
					// listen for Equipe updates too !
					( (IModelCategorie) evt.getNewValue())
							.addPropertyChangeListener(this);
				}
				if ( (evt.getOldValue() != null)
						&& (evt.getOldValue() instanceof IModelCategorie)) {
					( (IModelCategorie) evt.getOldValue())
							.removePropertyChangeListener(this);
				}

				/*
				 * Refresh the list of categorie
				 */
				tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
				tableCategoriesViewer.refresh();
			}
		} catch (RemoteException e) {

		}
	}

	/*
	 * ISelectionChangedListener implementation
	 */
	public void selectionChanged(SelectionChangedEvent evt) {
		// Dispatches on the viewer that fired: categories table, apparatus list or team list. A
		// RemoteException from the model ends the handling at that point.
		try {
			if (evt.getSource() == tableCategoriesViewer) {
				// An empty or non-structured selection keeps the previous category and lists
				// unchanged.
				if (evt.getSelection() == null || evt.getSelection().isEmpty()
						|| !(evt.getSelection() instanceof IStructuredSelection)) {
					return;
				}
				// determine le Selected object
				Object o = null;
				IStructuredSelection selection = (IStructuredSelection) evt
						.getSelection();
				o = selection.getFirstElement();

				if ( (o == null) || !(o instanceof IModelObject)) {
					return;
				}

				// cast to finish
				IModelObject objet = (IModelObject) o;
				if (objet instanceof IModelCategorie) {
					// The lists are rebound before the notes are cleared and buildEquipes runs, so
					// the new default selection comes from the new category's teams and apparatus.
					currentCategorie = (IModelCategorie) objet;
					// redéfinir la liste des equipes
					listEquipesViewer.setInput(currentCategorie);
					listEquipesViewer.refresh();

					// redéfinir la liste des Agres
					listAgresViewer.setInput(currentCategorie);
					listAgresViewer.refresh();

					// Annuler l'edition de la table des notes.
					cursor.cancelEditor();
					cursor.setVisible(false);
					
					// suprimer les notes de la tables
					deleteTableNotesContent();
					
					// afficher les infos
					displayInformations(currentCategorie, null);

					// recalculer l'equipe
					buildEquipes();
				}

			} else if (evt.getSource() == listAgresViewer) { // Agres
				Object o = null;
				IStructuredSelection selection = (IStructuredSelection) evt
						.getSelection();
				o = selection.getFirstElement();
				if ( (o != null) && (o instanceof IModelObject)) {
					// cast to finish
					final IModelObject objet = (IModelObject) o;
					if (objet instanceof IModelAgres) {

						// afficher la notes de cet agres
						currentAgres = (IModelAgres) o;
						// The team label shows the apparatus name until a team selection calls
						// displayInformations, which writes the team name back.
						cLabelEquipe.setText(currentAgres.getNomAgres());

						// make sure an equipe is selected
						ensureElementSelected(listEquipes);
						
						// Uses the cached team, or the team list's selection when that cache is
						// null.
						afficherNotes();
					}
				}
			} else if (evt.getSource() == listEquipesViewer) {
				Object o = null;
				IStructuredSelection selection = (IStructuredSelection) evt
						.getSelection();
				o = selection.getFirstElement();
				if ( (o != null) && (o instanceof IModelObject)) {
					// cast to finish
					final IModelObject objet = (IModelObject) o;
					if (objet instanceof IModelEquipe) {

						// notifier le changement d'equipe
						setCurrentEquipe( (IModelEquipe) objet);
						
						// make sure an Agres is selected
						ensureElementSelected(listAgres);

						// afficher informations
						displayInformations(currentCategorie,
								(IModelEquipe) objet);

						// afficher la notes de cet equipe
						afficherNotes();
					}
				}
			}
		} catch (RemoteException e) {

		}
	}

	/**
	 * Selects the first item when the list has items but none is selected; an empty list clears
	 * the notes table instead. Returns whether anything changed. Example: an empty list gives true
	 * after clearing, and two items with index 1 selected give false.
	 */
	private boolean ensureElementSelected(List liste) {

		boolean changed = false;
		
		// Checked only when the JVM runs with assertions enabled; otherwise a null list fails on
		// getItemCount.
		assert(liste != null);
		
		if (liste.getItemCount() > 0) {
			if (liste.getSelection().length == 0) {
				liste.setSelection(0);
				changed = true;
			}
		} else {
			// Delete notes table content
			changed =true;
			deleteTableNotesContent();
		}
		return changed;
	}
	
	/**
	 * Clears the cached team and apparatus and empties the notes viewer; currentCategorie is kept.
	 * currentEquipe is reset directly rather than through setCurrentEquipe, so the recap tab
	 * controller is not told.
	 */
	private void deleteTableNotesContent() {

		currentAgres = null;
		currentEquipe = null;
		
		tableNotesViewer.setInput(null);
		tableNotesViewer.refresh();
	}

	/**
	 * Fills each null cache from its list selection. When both are known, the apparatus is set on
	 * the label provider and the cell modifier before the input is set, so the rows show that
	 * apparatus's notes; then the stored total is shown. Otherwise the table is cleared.
	 */
	private void afficherNotes() {

		// ensure equipe is computed in cache var
		if (currentEquipe == null &&
			((IStructuredSelection) listEquipesViewer
			 .getSelection()).getFirstElement() instanceof IModelEquipe) {
			setCurrentEquipe( (IModelEquipe) ( (IStructuredSelection) listEquipesViewer
					 .getSelection()).getFirstElement());
		}

		// ensure Agres is computed in cache var
		if (currentAgres == null &&
			((IStructuredSelection) listAgresViewer.getSelection())
			.getFirstElement() instanceof IModelAgres) {
			currentAgres = (IModelAgres) ( (IStructuredSelection) listAgresViewer
					.getSelection()).getFirstElement();
		}

		if (currentEquipe != null && currentAgres != null) {

			// With providers of other types, the table input is left as it was, but the total
			// below is still shown.
			IBaseLabelProvider labelProvider = tableNotesViewer
					.getLabelProvider();
			ICellModifier contentEditor = tableNotesViewer.getCellModifier();

			// necessaire pour distinguer la categorie/agres de la notes.
			if (labelProvider instanceof NotesTableLabelProvider &&
				contentEditor instanceof NotesTableEditor) {

				((NotesTableLabelProvider) labelProvider)
						.setAgres(currentAgres);
				((NotesTableEditor) contentEditor).setAgres(currentAgres);

				tableNotesViewer.setInput(currentEquipe);
				tableNotesViewer.refresh();
				
				cursor.setVisible(true);
				cursor.gotoFirstEditable();

			}

			// afficher le total
			try {
				// String concatenation turns a null result into the text null, which afficheTotal
				// replaces with the default total.
				afficheTotal(currentEquipe.getNoteForAgres(
											currentAgres.getEModelAgres()
													.name()) +
										 "");
			} catch (RemoteException e) {

			}
		} else {
			deleteTableNotesContent();
		}

		// Reactualiser les donnees du tableau de notes
		try {
			// Runs on both branches; with no apparatus cached it changes no column.
			miseAJourEditionTableNotes();
		} catch (RemoteException e) {

		}

	}

	/*
	 * Controle si les juges peuvent editer leur propre note ou la notes finale.
	 */
	private void miseAJourEditionTableNotes() throws RemoteException {

		// Stores each column's editability under the data key editable: name columns 0 and 1 and
		// column 8 locked, base note column 2 open. A deduction column from 3 to 7 opens only if
		// its header matches the judge property and the apparatus has at least that many judges.
		// Example with matching headers and 3 judges: columns 3, 4 and 5 open, 6 and 7 locked.
		if (currentAgres != null) {
			// Indexes up to 8 are used, so the table must have at least nine columns.
			TableColumn colonnes[] = tableNotes.getColumns();

			colonnes[0].setData("editable", Boolean.FALSE);
			colonnes[1].setData("editable", Boolean.FALSE);
			colonnes[2].setData("editable", Boolean.TRUE); // note de base seule
			// editable,

			colonnes[7].setData("editable", Boolean.FALSE);
			colonnes[8].setData("editable", Boolean.FALSE);

			// Headers are compared ignoring case; a column whose header does not match keeps
			// whatever flag it had before.
			if (colonnes[3].getText().equalsIgnoreCase(
					NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_1)) {
				colonnes[3].setData("editable", Boolean.FALSE);
				if (currentAgres.getNbJuges() >= 1) {
					colonnes[3].setData("editable", Boolean.TRUE);
				}
			}
			if (colonnes[4].getText().equalsIgnoreCase(
					NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_2)) {
				colonnes[4].setData("editable", Boolean.FALSE);
				if (currentAgres.getNbJuges() >= 2) {
					colonnes[4].setData("editable", Boolean.TRUE);
				}
			}
			if (colonnes[5].getText().equalsIgnoreCase(
					NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_3)) {
				colonnes[5].setData("editable", Boolean.FALSE);
				if (currentAgres.getNbJuges() >= 3) {
					colonnes[5].setData("editable", Boolean.TRUE);
				}
			}
			if (colonnes[6].getText().equalsIgnoreCase(
					NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_4)) {
				colonnes[6].setData("editable", Boolean.FALSE);
				if (currentAgres.getNbJuges() >= 4) {
					colonnes[6].setData("editable", Boolean.TRUE);
				}
			}
			if (colonnes[7].getText().equalsIgnoreCase(
					NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_5)) {
				colonnes[7].setData("editable", Boolean.FALSE);
				if (currentAgres.getNbJuges() >= 5) {
					colonnes[7].setData("editable", Boolean.TRUE);
				}
			}
		}
	}

	/**
	 * Avoir un champ de calcul instantanée pour verifier les données.
	 * 
	 */
	private void recalculTotalEquipe() throws RemoteException {

		// ensure equipe is computed in cache var
		if (currentEquipe == null
				&& ((IStructuredSelection) listEquipesViewer.getSelection())
						.getFirstElement() instanceof IModelEquipe) {
			setCurrentEquipe( (IModelEquipe) ( (IStructuredSelection) listEquipesViewer
					 .getSelection()).getFirstElement());
		}

		// ensure Agres is computed in cache var
		if (currentAgres == null
				&& ((IStructuredSelection) listAgresViewer.getSelection())
						.getFirstElement() instanceof IModelAgres) {
			currentAgres = (IModelAgres) ( (IStructuredSelection) listAgresViewer
					.getSelection()).getFirstElement();
		}

		// Unlike afficherNotes, the team first recomputes its notes for the apparatus before the
		// total is read, and the total label is enabled only when both team and apparatus are
		// known.
		if (currentEquipe != null && currentAgres != null) {

			currentEquipe.calculerNotesAgres(currentAgres);

			// affichet it
			textTotalEquipe.setEnabled(true);
			afficheTotal(currentEquipe.getNoteForAgres(currentAgres
					.getEModelAgres().name())
					+ "");

		} else {
			textTotalEquipe.setEnabled(false);
			afficheTotal(DEFAULT_TOTAL_ON_UNKNOWN);
		}
	}

	/**
	 * Every repaint refreshes the three viewers (the lists only when their content changed) and
	 * selects again the default team and apparatus. Column widths are adjusted only when the notes
	 * composite itself is painted.
	 */
	public void paintControl(PaintEvent evt) {

		tableCategoriesViewer.refresh();
		rafraichirListe(listEquipesViewer, listEquipes);
		rafraichirListe(listAgresViewer, listAgres);

		// Selects only in lists with no selection, so a user's choice survives repaints.
		buildEquipes();

		// adapt column
		if (evt.getSource() == notesComposite) {
			ServiceRessources.getInstance().adjustTableColumns(tableCategories);
			ServiceRessources.getInstance().adjustTableColumns(tableNotes);

		}
	}

	/**
	 * Sous GTK, vider puis remplir une liste pendant le dessin relance le dessin et la liste ne
	 * s'affiche jamais : elle n'est rafraîchie que si ses libellés ont changé.
	 */
	private void rafraichirListe(ListViewer viewer, List liste) {
		// Rebuilds the labels the viewer would show from its own content and label providers, then
		// compares them in order with the widget's items. Example: items A, B against labels A, B,
		// C differ, so the viewer refreshes. The casts need an IStructuredContentProvider and an
		// ILabelProvider, otherwise a ClassCastException is thrown.
		Object[] elements = ((IStructuredContentProvider) viewer.getContentProvider()).getElements(viewer.getInput());
		String[] libelles = new String[elements.length];
		for (int i = 0; i < elements.length; i++) {
			libelles[i] = ((ILabelProvider) viewer.getLabelProvider()).getText(elements[i]);
		}
		if (!Arrays.equals(libelles, liste.getItems())) {
			viewer.refresh();
		}
	}

	private void afficheTotal(String s) {
		// Null, or the text null in any case, shows the default total instead.
		if (s != null && !s.equalsIgnoreCase("null")) {
			textTotalEquipe.setText(s);
		} else {
			textTotalEquipe.setText(DEFAULT_TOTAL_ON_UNKNOWN);
		}

	}

	/**
	 * Called by the cursor after a note is entered. property and object are not read; the total is
	 * recomputed from the cached team and apparatus.
	 */
	public void noteEntered(String property, Object object)
			throws RemoteException {

		// recalcul du total instantanée.
		recalculTotalEquipe();

	}

	public void applyEditorValue() {
	}

	public void cancelEditor() {
	}

	public void editorValueChanged(boolean oldValidState, boolean newValidState) {
	}

	/**
	 * Writes the notes of the gymnast selected in the cursor's table for the current apparatus to
	 * standard output; an empty or non-gymnast selection prints nothing.
	 */
	private void printSelectedGymnaste() throws RemoteException {

		IStructuredSelection selection = (IStructuredSelection) cursor
				.getTableViewer().getSelection();
		Object o = selection.getFirstElement();
		if ( (o != null) && (o instanceof IModelObject)) {
			// cast to finish
			final IModelObject objet = (IModelObject) o;
			if (objet instanceof IModelGymnaste) {
				System.out.println(ServicesDonnees.getInstance()
						.printGymnasteNotes(currentAgres,
								(IModelGymnaste) o));
			}
		}
	}
	
	/**
	 * Compares by reference and notifies the recap tab only on an actual change. A RemoteException
	 * from the recap controller leaves the cache already updated.
	 */
	private void setCurrentEquipe(IModelEquipe equipe) {
		if (equipe != currentEquipe) {
			currentEquipe = equipe;
			try {
				tableauRecapitulatifTabController.setEquipe(equipe);
			} catch (RemoteException e) {
			}
		}
	}

}
