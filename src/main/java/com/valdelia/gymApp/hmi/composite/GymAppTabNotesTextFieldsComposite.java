/*
 * Builds the SWT widgets of a tab for entering gymnastics marks and hands every widget to a
 * GymAppTabNotesTextFieldsController, which then receives paint, selection, modify and verify
 * events. The constructor runs initialize(), which builds nested containers from the top down: a
 * titled group, then a sash with a category table on the left and a right-hand grid holding the
 * team list, the apparatus list, a summary block, a 6-row mark grid and a bar with the team total
 * and the Valider button. The category table is filled from the ServicesDonnees singleton's
 * competition data through content, label and sorter providers. The controller can only be built
 * after initialize(), because every widget field stays null until then. In each gymnast row, the
 * base mark and five deduction fields are editable, while the final mark and the team total are
 * read-only.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabNotesTextFieldsController;
import com.valdelia.gymApp.hmi.providers.CategoriesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorter;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorterListener;
import com.valdelia.gymApp.services.ServicesDonnees;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Ce composite à pour rôle de :
 * 	Permettre à l'utilisateur d'entrer les notes de l'équipe sélectionnée.
 *  Permettre à l'utilisateur de sélectionner l'équipe dont il souhaite entrer les notes.
 *  Etre le facilitateur de l'enregistrement des notes.
 *
 */
public class GymAppTabNotesTextFieldsComposite extends Composite{

	/**
	 * Outer titled group and only direct child of this composite; it grabs all space in both
	 * directions so it follows the window size.
	 */
	private Group 					groupSaisieNotes 		= null;
	
	/**
	 * Splits the group horizontally between the category pane and the components pane, with
	 * weights 20 and 80.
	 */
	private SashForm 				sashFormSaisieNotes 	= null;
	
	/**
	 * Left pane of the sash; a one-column grid holding the "Catégories" caption above the table.
	 */
	private Composite 				compositeCategories 	= null;
	private CLabel 					cLabelCategories 		= null;
	
	/**
	 * Right pane of the sash; a 6-column grid whose rows are laid out in
	 * createCompositeComposants.
	 */
	private Composite 				compositeComposants 	= null;
	
	private CLabel 					cLabelEquipes 			= null;
	
	private CLabel 					cLabelAgres 			= null;
	
	/**
	 * Team list, spanning the first two grid columns of the right pane; it is wrapped by
	 * listViewerEquipes and watched by the controller for selections.
	 */
	private List 					listEquipes 			= null; 
	
	/**
	 * Apparatus list, spanning grid columns 3 to 5 of the right pane, so that it sits under
	 * cLabelAgres; it is wrapped by listViewerAgres.
	 */
	private List 					listAgres 				= null; 
	
	/**
	 * Summary block in the sixth cell of the lists' row, using its own 3-column grid.
	 */
	private Composite 				compositeRecap 			= null;
	
	/**
	 * Mark grid spanning all six columns of the right pane, with nine columns: name, first name,
	 * base mark, five deductions and final mark.
	 */
	private Composite 				compositeDetails 		= null;
	
	/**
	 * Bottom bar spanning all six columns; its 2-column grid holds the total block, a filler, a
	 * stretching spacer and the Valider button.
	 */
	private Composite 				compositeBoutons 		= null;
	
	private Button 					buttonValider 			= null;
	
	/**
	 * Empty composite used only as a horizontal spacer, so that the Valider button is pushed to
	 * the right-hand column.
	 */
	private Composite 				compositeVide1 			= null;
	
	/**
	 * Top line of the summary block; it spans all three columns and starts with a fixed heading
	 * text.
	 */
	private CLabel 					cLabelRecapSexe 		= null;
	
	/**
	 * Second summary line; it spans two columns and is followed by a filler label in the third.
	 */
	private CLabel 					cLabelRecapNiveau 		= null;
	
	private CLabel 					cLabelRecapAnnees 		= null;
	
	/**
	 * This and the following summary labels are created with empty text, and only the controller
	 * can fill them.
	 */
	private CLabel 					cLabelFinalite 			= null;
	
	private CLabel 					cLabelEquipe 			= null;
	
	private CLabel 					cLabelClub 				= null;
	
	/**
	 * Sits alone in the middle column of its summary row, between two filler labels.
	 */
	private CLabel 					cLabelAppartenance 		= null;

	/**
	 * Single-selection table whose selection covers the whole row, with five columns in the order
	 * of colonnesTableCategories.
	 */
	private Table 					tableCategories 		= null; 
	
	/**
	 * JFace wrapper around tableCategories; it owns the providers and the sorter and turns the
	 * competition input into rows.
	 */
	private TableViewer 			tableCategoriesViewer 	= null;
	
	private ListViewer 				listViewerEquipes 		= null;
	
	private ListViewer 				listViewerAgres 		= null;
	
	private Composite 				compositeTotal 			= null;
	
	private Text 					textTotalEquipe 		= null;
	
	private CLabel 					cLabelTotal 			= null;
	
	/**
	 * Header texts read by index 0 to 4 when the table columns are built, and also passed to the
	 * controller; changing their order changes the headers but not what each column shows.
	 */
	private String[] 				colonnesTableCategories = new String[] { "Sexe","Niveau","Années","Appartenance","Finalité" };
	
	/**
	 * Stays null until the end of the constructor; every listener registration uses this same
	 * single instance.
	 */
	private GymAppTabNotesTextFieldsController 	controller = null;
	
	/**
	 * The nine header captions of the mark grid, one per grid column, created in the same order as
	 * the columns of each gymnast row.
	 */
	private CLabel cLabelNom = null;
	private CLabel cLabelPrenom = null;
	private CLabel cLabelNoteBase = null;
	private CLabel cLabelD1 = null;
	private CLabel cLabelD2 = null;
	private CLabel cLabelD3 = null;
	private CLabel cLabelD4 = null;
	private CLabel cLabelD5 = null;
	private CLabel cLabelFinale = null;
	/**
	 * Name labels of gymnast rows 1 to 6; each starts with the placeholder text "CLabel" and grabs
	 * extra width.
	 */
	private CLabel cLabelNom1 = null;
	private CLabel cLabelNom2 = null;
	private CLabel cLabelNom3 = null;
	private CLabel cLabelNom4 = null;
	private CLabel cLabelNom5 = null;
	private CLabel cLabelNom6 = null;
	/**
	 * First-name labels of rows 1 to 6; like the name labels, they grab extra width, so the two
	 * text columns share any spare space.
	 */
	private CLabel cLabelPrenom1 = null;
	private CLabel cLabelPrenom2 = null;
	private CLabel cLabelPrenom3 = null;
	private CLabel cLabelPrenom4 = null;
	private CLabel cLabelPrenom5 = null;
	private CLabel cLabelPrenom6 = null;
	/**
	 * Base-mark fields; the trailing digit is the gymnast row, from 1 to 6.
	 */
	private Text textNoteBase1 = null;
	private Text textNoteBase2 = null;
	private Text textNoteBase3 = null;
	private Text textNoteBase4 = null;
	private Text textNoteBase5 = null;
	private Text textNoteBase6 = null;
	/**
	 * Deduction fields are named textD followed by the deduction number and then the row number;
	 * for example, textD23 is created in the third row's block as the second deduction, in grid
	 * column 5.
	 */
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
	/**
	 * Final-mark fields of rows 1 to 6; they are set read-only when created and receive no modify
	 * or verify listener here.
	 */
	private Text textNoteFinale1 = null;
	private Text textNoteFinale2 = null;
	private Text textNoteFinale3 = null;
	private Text textNoteFinale4 = null;
	private Text textNoteFinale5 = null;
	private Text textNoteFinale6 = null;

	/**
	 * Constructeur qui créé l'arbre des composants SWT en appelant la méthode
	 * 'initialize()'. 
	 * @param parent
	 * 			Le composite parent du présent composite pour l'affichage graphique.
	 * @param style
	 * 			Le style SWT du composite.
	 */
	public GymAppTabNotesTextFieldsComposite(Composite parent, int style){
		// The SWT parent and style are passed straight to Composite; this composite then becomes
		// the parent of groupSaisieNotes.
		super(parent, style);
		// Must run before the controller is created; all widget fields are null until this builds
		// them, so moving the controller above would pass only nulls.
		initialize();
		// Permet de créer le contrôleur sur notre vue et de lui permettre d'accéder
		//	aux composants nécessaires à son bon fonctionnement.
		controller = new GymAppTabNotesTextFieldsController(groupSaisieNotes,         sashFormSaisieNotes,    compositeCategories,          
                cLabelCategories,                      compositeComposants,            cLabelEquipes,      cLabelAgres,           
                listEquipes,                           listAgres,                      compositeRecap,     compositeDetails,        
                compositeBoutons,                      buttonValider,                  compositeVide1,     cLabelRecapSexe ,      
                cLabelRecapNiveau,                     cLabelRecapAnnees,              cLabelFinalite,     cLabelEquipe,        
                cLabelClub,                            cLabelAppartenance,             tableCategories,
                tableCategoriesViewer,                 listViewerEquipes,              listViewerAgres,    compositeTotal,        
                textTotalEquipe,                       cLabelTotal,                    colonnesTableCategories,
                cLabelNom,
                cLabelPrenom,
                cLabelNoteBase,
                cLabelD1,
                cLabelD2,
                cLabelD3,
                cLabelD4,
                cLabelD5,
                cLabelFinale,
                cLabelNom1,
                cLabelNom2,
                cLabelNom3,
                cLabelNom4,
                cLabelNom5,
                cLabelNom6,
                cLabelPrenom1,
                cLabelPrenom2,
                cLabelPrenom3,
                cLabelPrenom4,
                cLabelPrenom5,
                cLabelPrenom6,
                textNoteBase1,
                textNoteBase2,
                textNoteBase3,
                textNoteBase4,
                textNoteBase5,
                textNoteBase6,
                textD11,
                textD12,
                textD13,
                textD14,
                textD15,
                textD16,
                textD21,
                textD22,
                textD23,
                textD24,
                textD25,
                textD26,
                textD31,
                textD32,
                textD33,
                textD34,
                textD35,
                textD36,
                textD41,
                textD42,
                textD43,
                textD44,
                textD45,
                textD46,
                textD51,
                textD52,
                textD53,
                textD54,
                textD55,
                textD56,
                textNoteFinale1,
                textNoteFinale2,
                textNoteFinale3,
                textNoteFinale4,
                textNoteFinale5,
                textNoteFinale6);
		
		// Enregistrement du contrôleur en tant que listener de ce composite.
		addPaintListener(controller);
		// Clicking Valider reaches the controller through its SelectionListener side.
		buttonValider.addSelectionListener(controller);
		// The controller hears a row choice in the category table in two ways: as a JFace
		// selection-changed event from the viewer here, and as a raw SWT selection event from the
		// table on the next line.
		tableCategoriesViewer.addSelectionChangedListener(controller);
		tableCategories.addSelectionListener(controller);
		// Choosing a team or an apparatus is reported to the controller as an SWT selection event.
		listEquipes.addSelectionListener(controller);
		listAgres.addSelectionListener(controller);
		// Modify listeners are registered on the 36 editable fields (6 base marks plus 5
		// deductions × 6 rows), so every text change reaches the controller after it has been
		// applied.
		textNoteBase1.addModifyListener(controller);
		textNoteBase2.addModifyListener(controller);
		textNoteBase3.addModifyListener(controller);
		textNoteBase4.addModifyListener(controller);
		textNoteBase5.addModifyListener(controller);
		textNoteBase6.addModifyListener(controller);
		textD11.addModifyListener(controller);
		textD12.addModifyListener(controller);
		textD13.addModifyListener(controller);
		textD14.addModifyListener(controller);
		textD15.addModifyListener(controller);
		textD16.addModifyListener(controller);
		textD21.addModifyListener(controller);
		textD22.addModifyListener(controller);
		textD23.addModifyListener(controller);
		textD24.addModifyListener(controller);
		textD25.addModifyListener(controller);
		textD26.addModifyListener(controller);
		textD31.addModifyListener(controller);
		textD32.addModifyListener(controller);
		textD33.addModifyListener(controller);
		textD34.addModifyListener(controller);
		textD35.addModifyListener(controller);
		textD36.addModifyListener(controller);
		textD41.addModifyListener(controller);
		textD42.addModifyListener(controller);
		textD43.addModifyListener(controller);
		textD44.addModifyListener(controller);
		textD45.addModifyListener(controller);
		textD46.addModifyListener(controller);
		textD51.addModifyListener(controller);
		textD52.addModifyListener(controller);
		textD53.addModifyListener(controller);
		textD54.addModifyListener(controller);
		textD55.addModifyListener(controller);
		textD56.addModifyListener(controller);
		// associe le contrôleur à tous les champs de saisie pour la vérification
		//	de ce que saisit l'utilisateur
		textNoteBase1.addVerifyListener(controller);
		// The same 36 fields also get a verify listener; SWT fires verify events before the text
		// changes, so the controller can reject a keystroke or paste before any modify event
		// follows.
		textNoteBase2.addVerifyListener(controller);
		textNoteBase3.addVerifyListener(controller);
		textNoteBase4.addVerifyListener(controller);
		textNoteBase5.addVerifyListener(controller);
		textNoteBase6.addVerifyListener(controller);
		textD11.addVerifyListener(controller);
		textD12.addVerifyListener(controller);
		textD13.addVerifyListener(controller);
		textD14.addVerifyListener(controller);
		textD15.addVerifyListener(controller);
		textD16.addVerifyListener(controller);
		textD21.addVerifyListener(controller);
		textD22.addVerifyListener(controller);
		textD23.addVerifyListener(controller);
		textD24.addVerifyListener(controller);
		textD25.addVerifyListener(controller);
		textD26.addVerifyListener(controller);
		textD31.addVerifyListener(controller);
		textD32.addVerifyListener(controller);
		textD33.addVerifyListener(controller);
		textD34.addVerifyListener(controller);
		textD35.addVerifyListener(controller);
		textD36.addVerifyListener(controller);
		textD41.addVerifyListener(controller);
		textD42.addVerifyListener(controller);
		textD43.addVerifyListener(controller);
		textD44.addVerifyListener(controller);
		textD45.addVerifyListener(controller);
		textD46.addVerifyListener(controller);
		textD51.addVerifyListener(controller);
		textD52.addVerifyListener(controller);
		textD53.addVerifyListener(controller);
		textD54.addVerifyListener(controller);
		textD55.addVerifyListener(controller);
		textD56.addVerifyListener(controller);
	}

	/**
	 * Builds the whole widget tree first, then sets a default size of 894 × 618 pixels and a
	 * one-column grid; the layout is applied at the next layout pass, so setting it after the
	 * children are created still takes effect.
	 */
	private void initialize()           {
		createGroupSaisieNotes();
		this.setSize(new Point(894, 618));
		this.setLayout(new GridLayout());
	}

	/**
	 * This method initializes group	
	 *
	 */
	private void createGroupSaisieNotes() {
		// Filling and grabbing in both directions lets the group take the whole area of this
		// composite's single grid cell.
		GridData gridDataGroup = new GridData();
		gridDataGroup.grabExcessHorizontalSpace = true;
		gridDataGroup.horizontalAlignment = GridData.FILL;
		gridDataGroup.verticalAlignment = GridData.FILL;
		gridDataGroup.grabExcessVerticalSpace = true;
		groupSaisieNotes = new Group(this, SWT.NONE);
		groupSaisieNotes.setLayout(new GridLayout());
		groupSaisieNotes.setText("Saisie de notes");
		// The sash and its panes are built before the group's layout data is set; SWT reads layout
		// data only when laying out, so this order does not matter.
		createSashFormSaisieNotes();
		groupSaisieNotes.setLayoutData(gridDataGroup);
	}

	/**
	 * This method initializes SashForm	
	 *
	 */
	private void createSashFormSaisieNotes() {
		// Fill and grab both ways, so the sash takes the whole inside of the group.
		GridData gridDataSash = new GridData();
		gridDataSash.grabExcessHorizontalSpace = true;
		gridDataSash.horizontalAlignment = GridData.FILL;
		gridDataSash.verticalAlignment = GridData.FILL;
		gridDataSash.grabExcessVerticalSpace = true;
		sashFormSaisieNotes = new SashForm(groupSaisieNotes, SWT.NONE);
		sashFormSaisieNotes.setLayoutData(gridDataSash);
		createCompositeCategories();
		createCompositeComposants();
		// The number of weights must equal the sash's child count, which is two here, so this call
		// has to come after both panes exist; at the default width, the category pane gets about a
		// fifth of the space.
		sashFormSaisieNotes.setWeights(new int[] {20, 80});
	}

	/**
	 * This method initializes compositeCategories	
	 *
	 */
	private void createCompositeCategories() {
		// The table fills and grabs in both directions, while the caption above it fills only its
		// own cell.
		GridData gridDataTableCategories = new GridData();
		gridDataTableCategories.grabExcessHorizontalSpace = true;
		gridDataTableCategories.horizontalAlignment = GridData.FILL;
		gridDataTableCategories.verticalAlignment = GridData.FILL;
		gridDataTableCategories.grabExcessVerticalSpace = true;
		GridData gridDataLabelCategories = new GridData();
		gridDataLabelCategories.horizontalAlignment = GridData.FILL;
		gridDataLabelCategories.verticalAlignment = GridData.FILL;
		compositeCategories = new Composite(sashFormSaisieNotes, SWT.NONE);
		compositeCategories.setLayout(new GridLayout());
		cLabelCategories = new CLabel(compositeCategories, SWT.NONE);
		cLabelCategories.setText("Catégories :");
		cLabelCategories.setLayoutData(gridDataLabelCategories);
		// SINGLE allows one chosen category at a time, and FULL_SELECTION highlights the whole row
		// rather than only the first cell.
		tableCategories = new Table(compositeCategories, 
				SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		tableCategories.setHeaderVisible(true);
		tableCategories.setLayoutData(gridDataTableCategories);
		tableCategories.setLinesVisible(true);
		// The five column widths add up to 80 + 70 + 60 + 60 + 60 = 330 pixels; any extra space
		// the table gets stays to the right of the last column.
		TableColumn tableColumnSexe = new TableColumn(tableCategories, SWT.NONE);
		tableColumnSexe.setWidth(80);
		tableColumnSexe.setText(colonnesTableCategories[0]);
		TableColumn tableColumnNiveau = new TableColumn(tableCategories, SWT.NONE);
		tableColumnNiveau.setWidth(70);
		tableColumnNiveau.setText(colonnesTableCategories[1]);
		TableColumn tableColumnAnnees = new TableColumn(tableCategories, SWT.NONE);
		tableColumnAnnees.setWidth(60);
		tableColumnAnnees.setText(colonnesTableCategories[2]);
		TableColumn tableColumnAppartenance = new TableColumn(tableCategories, SWT.NONE);
		tableColumnAppartenance.setWidth(60);
		tableColumnAppartenance.setText(colonnesTableCategories[3]);
		TableColumn tableColumnFinalite = new TableColumn(tableCategories, SWT.NONE);
		tableColumnFinalite.setWidth(60);
		tableColumnFinalite.setText(colonnesTableCategories[4]);
		// The viewer is created after the columns, so the label provider can fill the five columns
		// that already exist.
		tableCategoriesViewer = new TableViewer(tableCategories);
		// Sets the caption again, this time with a trailing space, after its first setText.
		cLabelCategories.setText("Catégories : ");
		tableCategoriesViewer.setLabelProvider(new CategoriesTableLabelProvider());
		tableCategoriesViewer.setContentProvider(new CategoriesTableContentProvider());
		// The input is the competition object taken from the root data of the ServicesDonnees
		// singleton; the content provider turns it into the table rows when the input is set.
		tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
		// The sorter is given the table itself, alongside the sort column and direction that are
		// set on that table further down.
		tableCategoriesViewer.setSorter(new CategoriesTableSorter(tableCategories));
		// Add sorter in order to be able to sort tableviewer
		CategoriesTableSorterListener sortListener = new CategoriesTableSorterListener(
				tableCategories,tableCategoriesViewer);
		// Configurer les listeners pour chaque colonne de la table
		tableColumnSexe.addListener(SWT.Selection, sortListener);
		tableColumnNiveau.addListener(SWT.Selection, sortListener);
		tableColumnAnnees.addListener(SWT.Selection, sortListener);
		tableColumnAppartenance.addListener(SWT.Selection, sortListener);
		tableColumnFinalite.addListener(SWT.Selection, sortListener);
		// tri par défaut sur le sexe
		tableCategories.setSortColumn(tableColumnSexe);
		tableCategories.setSortDirection(SWT.DOWN);
		
	}

	/**
	 * This method initializes compositeComposants	
	 *
	 */
	private void createCompositeComposants() {
		// Trace of the 6-column grid: row 1 has cLabelEquipes, a filler, cLabelAgres and three
		// fillers; row 2 has listEquipes (span 2), listAgres (span 3) and compositeRecap in cell
		// 6; row 3 has compositeDetails (span 6); row 4 has compositeBoutons (span 6).
		GridData gridDataListEquipes = new GridData();
		gridDataListEquipes.horizontalSpan = 2;
		gridDataListEquipes.grabExcessVerticalSpace = false;
		gridDataListEquipes.horizontalAlignment = GridData.FILL;
		gridDataListEquipes.verticalAlignment = GridData.FILL;
		gridDataListEquipes.grabExcessHorizontalSpace = true;
		GridData gridDataListAgres = new GridData();
		gridDataListAgres.horizontalSpan = 3;
		gridDataListAgres.horizontalAlignment = GridData.FILL;
		gridDataListAgres.verticalAlignment = GridData.FILL;
		gridDataListAgres.grabExcessHorizontalSpace = true;
		GridLayout gridLayoutComposants = new GridLayout();
		gridLayoutComposants.numColumns = 6;
		compositeComposants = new Composite(sashFormSaisieNotes, SWT.NONE);
		compositeComposants.setLayout(gridLayoutComposants);
		cLabelEquipes = new CLabel(compositeComposants, SWT.NONE);
		cLabelEquipes.setText("Equipes : ");
		// This filler fills grid column 2, so cLabelAgres lands in column 3, directly above
		// listAgres, which starts after the team list's span of 2.
		new Label(compositeComposants, SWT.NONE);
		cLabelAgres = new CLabel(compositeComposants, SWT.NONE);
		cLabelAgres.setText("Agrès : ");
		// These three fillers complete the six cells of the first row, so the lists begin on a new
		// row.
		new Label(compositeComposants, SWT.NONE);
		new Label(compositeComposants, SWT.NONE);
		new Label(compositeComposants, SWT.NONE);
		listEquipes = new List(compositeComposants, SWT.BORDER);
		listEquipes.setLayoutData(gridDataListEquipes);
		listViewerEquipes = new ListViewer(listEquipes);
		// Column 3 through 5 of row 2; together with the team list, this leaves exactly one cell
		// free for the summary block.
		listAgres = new List(compositeComposants, SWT.BORDER);
		listAgres.setLayoutData(gridDataListAgres);
		listViewerAgres = new ListViewer(listAgres);
		// Creation order sets the grid position: the summary takes the last cell of row 2, and the
		// details and buttons each take a full row below it.
		createCompositeRecap();
		createCompositeDetails();
		createCompositeBoutons();
		
	}

	/**
	 * This method initializes compositeRecap	
	 *
	 */
	private void createCompositeRecap() {
		// Trace of the 3-column summary grid: row 1 has RecapSexe (span 3); row 2 has RecapNiveau
		// (span 2) and a filler; row 3 has a filler, Appartenance and a filler; rows 4 to 7 each
		// hold one full-width label: Années, Finalité, Equipe and Club.
		GridData gridDataAppartenance = new GridData();
		gridDataAppartenance.grabExcessHorizontalSpace = true;
		gridDataAppartenance.horizontalAlignment = GridData.FILL;
		GridData gridDataRecapNiveau = new GridData();
		gridDataRecapNiveau.grabExcessHorizontalSpace = true;
		gridDataRecapNiveau.horizontalSpan = 2;
		gridDataRecapNiveau.horizontalAlignment = GridData.FILL;
		GridData gridDataClub = new GridData();
		gridDataClub.horizontalSpan = 3;
		gridDataClub.horizontalAlignment = GridData.FILL;
		gridDataClub.grabExcessHorizontalSpace = true;
		GridData gridDataEquipe = new GridData();
		gridDataEquipe.horizontalSpan = 3;
		gridDataEquipe.grabExcessHorizontalSpace = true;
		gridDataEquipe.horizontalAlignment = GridData.FILL;
		GridData gridDataFinalite = new GridData();
		gridDataFinalite.horizontalSpan = 3;
		gridDataFinalite.horizontalAlignment = GridData.FILL;
		gridDataFinalite.grabExcessHorizontalSpace = true;
		GridData gridDataRecapAnnees = new GridData();
		gridDataRecapAnnees.horizontalSpan = 3;
		gridDataRecapAnnees.grabExcessHorizontalSpace = true;
		gridDataRecapAnnees.horizontalAlignment = GridData.FILL;
		GridData gridDataRecapSexe = new GridData();
		gridDataRecapSexe.horizontalSpan = 3;
		gridDataRecapSexe.horizontalAlignment = GridData.FILL;
		gridDataRecapSexe.grabExcessHorizontalSpace = true;
		GridLayout gridLayoutRecap = new GridLayout();
		gridLayoutRecap.numColumns = 3;
		// The summary block is centered in its cell and does not grab width, so the two lists to
		// its left take the spare horizontal space.
		GridData gridDataRecap = new GridData();
		gridDataRecap.grabExcessHorizontalSpace = false;
		gridDataRecap.verticalAlignment = GridData.FILL;
		gridDataRecap.horizontalAlignment = GridData.CENTER;
		compositeRecap = new Composite(compositeComposants, SWT.NONE);
		compositeRecap.setLayoutData(gridDataRecap);
		compositeRecap.setLayout(gridLayoutRecap);
		cLabelRecapSexe = new CLabel(compositeRecap, SWT.NONE);
		cLabelRecapSexe.setText("Récapitulatif des Notes");
		cLabelRecapSexe.setLayoutData(gridDataRecapSexe);
		cLabelRecapNiveau = new CLabel(compositeRecap, SWT.NONE);
		cLabelRecapNiveau.setText("");
		cLabelRecapNiveau.setLayoutData(gridDataRecapNiveau);
		// These two fillers close row 2 and open row 3, so cLabelAppartenance falls in the middle
		// column.
		new Label(compositeRecap, SWT.NONE);
		new Label(compositeRecap, SWT.NONE);
		cLabelAppartenance = new CLabel(compositeRecap, SWT.NONE);
		cLabelAppartenance.setText("");
		cLabelAppartenance.setLayoutData(gridDataAppartenance);
		new Label(compositeRecap, SWT.NONE);
		cLabelRecapAnnees = new CLabel(compositeRecap, SWT.NONE);
		cLabelRecapAnnees.setText("");
		cLabelRecapAnnees.setLayoutData(gridDataRecapAnnees);
		cLabelFinalite = new CLabel(compositeRecap, SWT.NONE);
		cLabelFinalite.setText("");
		cLabelFinalite.setLayoutData(gridDataFinalite);
		cLabelEquipe = new CLabel(compositeRecap, SWT.NONE);
		cLabelEquipe.setText("");
		cLabelEquipe.setLayoutData(gridDataEquipe);
		cLabelClub = new CLabel(compositeRecap, SWT.NONE);
		cLabelClub.setText("");
		cLabelClub.setLayoutData(gridDataClub);
	}

	/**
	 * This method initializes compositeDetails	
	 *
	 */
	private void createCompositeDetails() {
		// Only the name and first-name cells get layout data with a horizontal grab; the text
		// fields keep their default size.
		GridData gridDataPrenom6 = new GridData();
		gridDataPrenom6.grabExcessHorizontalSpace = true;
		gridDataPrenom6.horizontalAlignment = GridData.FILL;
		GridData gridDataNom6 = new GridData();
		gridDataNom6.grabExcessHorizontalSpace = true;
		gridDataNom6.horizontalAlignment = GridData.FILL;
		GridData gridDataPrenom5 = new GridData();
		gridDataPrenom5.grabExcessHorizontalSpace = true;
		gridDataPrenom5.horizontalAlignment = GridData.FILL;
		GridData gridDataNom5 = new GridData();
		gridDataNom5.grabExcessHorizontalSpace = true;
		gridDataNom5.horizontalAlignment = GridData.FILL;
		GridData gridDataPrenom4 = new GridData();
		gridDataPrenom4.grabExcessHorizontalSpace = true;
		gridDataPrenom4.horizontalAlignment = GridData.FILL;
		GridData gridDataNom4 = new GridData();
		gridDataNom4.grabExcessHorizontalSpace = true;
		gridDataNom4.horizontalAlignment = GridData.FILL;
		GridData gridDataPrenom3 = new GridData();
		gridDataPrenom3.grabExcessHorizontalSpace = true;
		gridDataPrenom3.horizontalAlignment = GridData.FILL;
		GridData gridDataNom3 = new GridData();
		gridDataNom3.grabExcessHorizontalSpace = true;
		gridDataNom3.horizontalAlignment = GridData.FILL;
		GridData gridDataPrenom2 = new GridData();
		gridDataPrenom2.grabExcessHorizontalSpace = true;
		gridDataPrenom2.horizontalAlignment = GridData.FILL;
		GridData gridDataNom2 = new GridData();
		gridDataNom2.grabExcessHorizontalSpace = true;
		gridDataNom2.horizontalAlignment = GridData.FILL;
		GridData gridDataPrenom1 = new GridData();
		gridDataPrenom1.grabExcessHorizontalSpace = true;
		gridDataPrenom1.horizontalAlignment = GridData.FILL;
		GridData gridDataNom1 = new GridData();
		gridDataNom1.horizontalAlignment = GridData.FILL;
		gridDataNom1.grabExcessHorizontalSpace = true;
		GridLayout gridLayoutDetails = new GridLayout();
		// Nine columns must match the nine widgets created per row; adding or removing one widget
		// in a row would shift every later cell into the wrong column.
		gridLayoutDetails.numColumns = 9;
		// Spans all six columns of the right pane and grabs vertical space, so this grid takes the
		// height left over after the lists and the summary.
		GridData gridDataDetails = new GridData();
		gridDataDetails.horizontalSpan = 6;
		gridDataDetails.grabExcessVerticalSpace = true;
		gridDataDetails.horizontalAlignment = GridData.FILL;
		gridDataDetails.verticalAlignment = GridData.FILL;
		gridDataDetails.grabExcessHorizontalSpace = true;
		compositeDetails = new Composite(compositeComposants, SWT.NONE);
		compositeDetails.setLayoutData(gridDataDetails);
		compositeDetails.setLayout(gridLayoutDetails);
		// The nine header captions fill the first grid row, in the same column order as the
		// gymnast rows below.
		cLabelNom = new CLabel(compositeDetails, SWT.NONE);
		cLabelNom.setText("Nom");
		cLabelNom.setToolTipText("Nom");
		cLabelPrenom = new CLabel(compositeDetails, SWT.NONE);
		cLabelPrenom.setText("Prénom");
		cLabelNoteBase = new CLabel(compositeDetails, SWT.NONE);
		cLabelNoteBase.setText("Note de Base");
		cLabelD1 = new CLabel(compositeDetails, SWT.NONE);
		cLabelD1.setText("Deduc1");
		cLabelD2 = new CLabel(compositeDetails, SWT.NONE);
		cLabelD2.setText("Deduc2");
		cLabelD3 = new CLabel(compositeDetails, SWT.NONE);
		cLabelD3.setText("Deduc3");
		cLabelD4 = new CLabel(compositeDetails, SWT.NONE);
		cLabelD4.setText("Deduc4");
		cLabelD5 = new CLabel(compositeDetails, SWT.NONE);
		cLabelD5.setText("Deduc5");
		cLabelFinale = new CLabel(compositeDetails, SWT.NONE);
		cLabelFinale.setText("Note Finale");
		// Each gymnast row is built as: name, first name, base mark, D1 to D5, final mark; grid
		// cells fill left to right, so this creation order is the column order.
		cLabelNom1 = new CLabel(compositeDetails, SWT.NONE);
		cLabelNom1.setText("CLabel");
		cLabelNom1.setLayoutData(gridDataNom1);
		cLabelPrenom1 = new CLabel(compositeDetails, SWT.NONE);
		cLabelPrenom1.setText("CLabel");
		cLabelPrenom1.setLayoutData(gridDataPrenom1);
		textNoteBase1 = new Text(compositeDetails, SWT.BORDER);
		textD11 = new Text(compositeDetails, SWT.BORDER);
		textD21 = new Text(compositeDetails, SWT.BORDER);
		textD31 = new Text(compositeDetails, SWT.BORDER);
		textD41 = new Text(compositeDetails, SWT.BORDER);
		textD51 = new Text(compositeDetails, SWT.BORDER);
		textNoteFinale1 = new Text(compositeDetails, SWT.BORDER);
		// fait une fois pour toutes : ce champ n'a pas à être modifiable
		textNoteFinale1.setEditable(false);
		// Row 2 repeats the row 1 pattern, using the fields whose names end in 2.
		cLabelNom2 = new CLabel(compositeDetails, SWT.NONE);
		cLabelNom2.setText("CLabel");
		cLabelNom2.setLayoutData(gridDataNom2);
		cLabelPrenom2 = new CLabel(compositeDetails, SWT.NONE);
		cLabelPrenom2.setText("CLabel");
		cLabelPrenom2.setLayoutData(gridDataPrenom2);
		textNoteBase2 = new Text(compositeDetails, SWT.BORDER);
		textD12 = new Text(compositeDetails, SWT.BORDER);
		textD22 = new Text(compositeDetails, SWT.BORDER);
		textD32 = new Text(compositeDetails, SWT.BORDER);
		textD42 = new Text(compositeDetails, SWT.BORDER);
		textD52 = new Text(compositeDetails, SWT.BORDER);
		textNoteFinale2 = new Text(compositeDetails, SWT.BORDER);
		// fait une fois pour toutes : ce champ n'a pas à être modifiable
		textNoteFinale2.setEditable(false);
		// Row 3, using the fields whose names end in 3.
		cLabelNom3 = new CLabel(compositeDetails, SWT.NONE);
		cLabelNom3.setText("CLabel");
		cLabelNom3.setLayoutData(gridDataNom3);
		cLabelPrenom3 = new CLabel(compositeDetails, SWT.NONE);
		cLabelPrenom3.setText("CLabel");
		cLabelPrenom3.setLayoutData(gridDataPrenom3);
		textNoteBase3 = new Text(compositeDetails, SWT.BORDER);
		textD13 = new Text(compositeDetails, SWT.BORDER);
		textD23 = new Text(compositeDetails, SWT.BORDER);
		textD33 = new Text(compositeDetails, SWT.BORDER);
		textD43 = new Text(compositeDetails, SWT.BORDER);
		textD53 = new Text(compositeDetails, SWT.BORDER);
		textNoteFinale3 = new Text(compositeDetails, SWT.BORDER);
		// fait une fois pour toutes : ce champ n'a pas à être modifiable
		textNoteFinale3.setEditable(false);
		// Row 4, using the fields whose names end in 4.
		cLabelNom4 = new CLabel(compositeDetails, SWT.NONE);
		cLabelNom4.setText("CLabel");
		cLabelNom4.setLayoutData(gridDataNom4);
		cLabelPrenom4 = new CLabel(compositeDetails, SWT.NONE);
		cLabelPrenom4.setText("CLabel");
		cLabelPrenom4.setLayoutData(gridDataPrenom4);
		textNoteBase4 = new Text(compositeDetails, SWT.BORDER);
		textD14 = new Text(compositeDetails, SWT.BORDER);
		textD24 = new Text(compositeDetails, SWT.BORDER);
		textD34 = new Text(compositeDetails, SWT.BORDER);
		textD44 = new Text(compositeDetails, SWT.BORDER);
		textD54 = new Text(compositeDetails, SWT.BORDER);
		textNoteFinale4 = new Text(compositeDetails, SWT.BORDER);
		// fait une fois pour toutes : ce champ n'a pas à être modifiable
		textNoteFinale4.setEditable(false);
		// Row 5, using the fields whose names end in 5.
		cLabelNom5 = new CLabel(compositeDetails, SWT.NONE);
		cLabelNom5.setText("CLabel");
		cLabelNom5.setLayoutData(gridDataNom5);
		cLabelPrenom5 = new CLabel(compositeDetails, SWT.NONE);
		cLabelPrenom5.setText("CLabel");
		cLabelPrenom5.setLayoutData(gridDataPrenom5);
		textNoteBase5 = new Text(compositeDetails, SWT.BORDER);
		textD15 = new Text(compositeDetails, SWT.BORDER);
		textD25 = new Text(compositeDetails, SWT.BORDER);
		textD35 = new Text(compositeDetails, SWT.BORDER);
		textD45 = new Text(compositeDetails, SWT.BORDER);
		textD55 = new Text(compositeDetails, SWT.BORDER);
		textNoteFinale5 = new Text(compositeDetails, SWT.BORDER);
		// fait une fois pour toutes : ce champ n'a pas à être modifiable
		textNoteFinale5.setEditable(false);
		// Row 6, the last row; the grid has no code path that adds more gymnast rows.
		cLabelNom6 = new CLabel(compositeDetails, SWT.NONE);
		cLabelNom6.setText("CLabel");
		cLabelNom6.setLayoutData(gridDataNom6);
		cLabelPrenom6 = new CLabel(compositeDetails, SWT.NONE);
		cLabelPrenom6.setText("CLabel");
		cLabelPrenom6.setLayoutData(gridDataPrenom6);
		textNoteBase6 = new Text(compositeDetails, SWT.BORDER);
		textD16 = new Text(compositeDetails, SWT.BORDER);
		textD26 = new Text(compositeDetails, SWT.BORDER);
		textD36 = new Text(compositeDetails, SWT.BORDER);
		textD46 = new Text(compositeDetails, SWT.BORDER);
		textD56 = new Text(compositeDetails, SWT.BORDER);
		textNoteFinale6 = new Text(compositeDetails, SWT.BORDER);
		// fait une fois pour toutes : ce champ n'a pas à être modifiable
		textNoteFinale6.setEditable(false);
	}

	/**
	 * This method initializes compositeBoutons	
	 *
	 */
	private void createCompositeBoutons() {
		// Trace of the 2-column bar: row 1 has compositeTotal and a filler label; row 2 has
		// compositeVide1, which grabs width, and buttonValider, which does not, so the button
		// stays at the right edge.
		GridData gridDataValider = new GridData();
		gridDataValider.grabExcessHorizontalSpace = false;
		gridDataValider.horizontalAlignment = GridData.FILL;
		GridLayout gridLayoutBoutons = new GridLayout();
		gridLayoutBoutons.numColumns = 2;
		GridData gridDataBoutons = new GridData();
		gridDataBoutons.horizontalSpan = 6;
		gridDataBoutons.horizontalAlignment = GridData.FILL;
		gridDataBoutons.grabExcessHorizontalSpace = true;
		compositeBoutons = new Composite(compositeComposants, SWT.NONE);
		compositeBoutons.setLayoutData(gridDataBoutons);
		// The total block is created first, so it takes the first cell of the bar.
		createCompositeTotal();
		new Label(compositeBoutons, SWT.NONE);
		createCompositeVide1();
		buttonValider = new Button(compositeBoutons, SWT.NONE);
		buttonValider.setText("Valider");
		buttonValider.setLayoutData(gridDataValider);
		// The layout is set after the children exist; SWT reads it only at layout time, so the
		// grid still places them as traced above.
		compositeBoutons.setLayout(gridLayoutBoutons);
	}

	/**
	 * This method initializes compositeVide1	
	 *
	 */
	private void createCompositeVide1() {
		// An empty composite with a RowLayout; it only grabs spare width in the bar's first
		// column.
		GridData gridDataVide1 = new GridData();
		gridDataVide1.grabExcessHorizontalSpace = true;
		gridDataVide1.horizontalAlignment = GridData.FILL;
		compositeVide1 = new Composite(compositeBoutons, SWT.NONE);
		compositeVide1.setLayout(new RowLayout());
		compositeVide1.setLayoutData(gridDataVide1);
	}

	/**
	 * This method initializes compositeTotal	
	 *
	 */
	private void createCompositeTotal() {
		// A two-cell row: the caption on the left and the read-only total field on the right,
		// filling the first cell of the bar.
		GridLayout gridLayoutTotal = new GridLayout();
		gridLayoutTotal.numColumns = 2;
		GridData gridDataTotal = new GridData();
		gridDataTotal.grabExcessHorizontalSpace = true;
		gridDataTotal.horizontalAlignment = GridData.FILL;
		compositeTotal = new Composite(compositeBoutons, SWT.NONE);
		compositeTotal.setLayoutData(gridDataTotal);
		compositeTotal.setLayout(gridLayoutTotal);
		cLabelTotal = new CLabel(compositeTotal, SWT.NONE);
		cLabelTotal.setText("Total équipe : ");
		// No modify or verify listener is registered on this field in the constructor.
		textTotalEquipe = new Text(compositeTotal, SWT.BORDER);
		// fait une fois pour toutes : ce champ n'a pas à être modifiable
		textTotalEquipe.setEditable(false);
	}

}
