/*
 * Builds the score-entry tab as SWT and JFace widgets, then hands them all to a single
 * GymAppTabNotesController. A sash puts a sortable categories table on the left and a "Saisie de
 * notes" group on the right. The group holds the team and apparatus lists, a column of recap
 * labels, a tab folder with the editable notes table and a recap tab, and a total row. The
 * constructor first builds every widget through initialize() and only then creates the controller
 * from those references. It then registers the controller as paint, selection, modify and verify
 * listener, as the cell modifier's controller and as the cursor's notes listener.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabNotesController;
import com.valdelia.gymApp.hmi.cursor.GymAppTableNotesCursor;
import com.valdelia.gymApp.hmi.cursor.editor.TextCellEditor;
import com.valdelia.gymApp.hmi.providers.AgresComboContentProvider;
import com.valdelia.gymApp.hmi.providers.AgresComboLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorter;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorterListener;
import com.valdelia.gymApp.hmi.providers.EquipesComboContentProvider;
import com.valdelia.gymApp.hmi.providers.EquipesComboLabelProvider;
import com.valdelia.gymApp.hmi.providers.NotesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.NotesTableEditor;
import com.valdelia.gymApp.hmi.providers.NotesTableLabelProvider;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class GymAppTabNotesComposite extends Composite {

	private Group groupSaisieNotes = null;
	private SashForm sashFormSaisieNotes = null;
	private Composite categoriesTableComposite = null;
	private Table tableCategories = null;
	private TableViewer tableCategoriesViewer = null;
	private ListViewer listEquipesViewer = null;
	private ListViewer listAgresViewer = null;

	/**
	 * Header texts of the five category columns, read by index 0 to 4 when the columns are built,
	 * and also given to the controller.
	 */
	private String[] colonnesTableCategories = { "Sexe", "Niveau",
			"Années", "Appartenance", "Finalité" };
	/**
	 * Nine column identifiers used both as header texts and as the viewer's column properties;
	 * index i matches editors[i] and textEditor i, so adding a column means adding a TableColumn,
	 * an editor and a controller argument in step.
	 */
	private String[] colonnesTableNotes = {
			NotesTableContentProvider.PROPERTY_NOM_GYMNASTE,
			NotesTableContentProvider.PROPERTY_PRENOM_GYMNASTE,
			NotesTableContentProvider.PROPERTY_NOTE_DEPART,
			NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_1,
			NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_2,
			NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_3,
			NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_4,
			NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_5,
			NotesTableContentProvider.PROPERTY_NOTE_FINALE };

	/**
	 * Created in the constructor once initialize() has filled every widget field it receives.
	 */
	private GymAppTabNotesController controller = null;

	private Composite notesComposite = null;
	private Composite topControlsComposite = null;
	private Composite notesTablecomposite = null;
	private Composite compositeComposants = null;
	private CLabel cLabelEquipes = null;
	private Label filler3 = null;
	private CLabel cLabelAgres = null;
	private Label filler1 = null;
	private Label filler2 = null;
	private List listEquipes = null;
	private List listAgres = null;
	private Composite compositeRecap = null;
	private CLabel cLabelRecapSexe = null;
	private CLabel cLabelRecapNiveau = null;
	private CLabel cLabelAppartenance = null;
	private CLabel cLabelRecapAnnees = null;
	private CLabel cLabelFinalite = null;
	private CLabel cLabelEquipe = null;
	private CLabel cLabelClub = null;
	private Table tableNotes = null;
	private TableViewer notesTableViewer = null;
	/**
	 * Sized from colonnesTableNotes.length (nine) and filled slot by slot in
	 * createnotesTableViewer.
	 */
	private CellEditor editors[] = null;
	private TextCellEditor textEditor0 = null;
	private TextCellEditor textEditor1 = null;
	private TextCellEditor textEditor2 = null;
	private TextCellEditor textEditor3 = null;
	private TextCellEditor textEditor4 = null;
	private TextCellEditor textEditor5 = null;
	private TextCellEditor textEditor6 = null;
	private TextCellEditor textEditor7 = null;
	private TextCellEditor textEditor8 = null;
	private GymAppTableNotesCursor cursor = null;
	private ControlEditor editor = null;
	private NotesTableEditor notesCellModifier = null;
	private Composite compositeTotal = null;
	private Composite composite4 = null;
	private Composite fillerComposite = null;
	private Composite totalComposite = null;
	private Label totalLabel = null;
	private Label totalEquipelabel = null;
	private Composite buttonsComposite = null;
	private Composite endControlsComposite = null;
	private CLabel label = null;
	private CLabel cLabel = null;
	private TabFolder tabFolder = null;
	private Composite tableauNotesTabComposite = null;
	/**
	 * Its own controller is fetched in the constructor and passed to the notes controller.
	 */
	private GymAppTabEquipeTableauRecapitulatifComposite tableauRecapitulatifTabComposite = null;

	public GymAppTabNotesComposite(Composite parent, int style) {
		super(parent, style);
		// Must run first: every field passed below is null until initialize() builds it, and
		// tableauRecapitulatifTabComposite is dereferenced for its controller.
		initialize();
		controller = new GymAppTabNotesController(groupSaisieNotes,
				cLabelRecapSexe, cLabelRecapNiveau, cLabelRecapAnnees,
				cLabelAppartenance, cLabelFinalite, cLabelClub, cLabelEquipe,
				listEquipes, listAgres, tableCategories, tableCategoriesViewer,
				listEquipesViewer, listAgresViewer, compositeTotal,
				totalEquipelabel,

				colonnesTableCategories, colonnesTableNotes, tableNotes,
				notesTableViewer, editors, textEditor0, textEditor1,
				textEditor2, textEditor3, textEditor4, textEditor5,
				textEditor6, textEditor7, textEditor8, cursor,
				editor, null, this,
				tableauRecapitulatifTabComposite.getController());
		// The controller also listens to paint events on this composite itself.
		addPaintListener(controller);
		// The categories table is watched both through its JFace viewer and as a raw SWT table, so
		// the controller gets both kinds of event.
		tableCategoriesViewer.addSelectionChangedListener(controller);
		tableCategories.addSelectionListener(controller);
		listEquipes.addSelectionListener(controller);
		listAgres.addSelectionListener(controller);
		listEquipesViewer.addSelectionChangedListener(controller);
		listAgresViewer.addSelectionChangedListener(controller);
		// The cell modifier was built before the controller existed, so it only gets its
		// controller here.
		notesCellModifier.setController(controller);
		// Each of the nine text editors reports text changes to the controller.
		textEditor0.setModifyListener(controller);
		textEditor1.setModifyListener(controller);
		textEditor2.setModifyListener(controller);
		textEditor3.setModifyListener(controller);
		textEditor4.setModifyListener(controller);
		textEditor5.setModifyListener(controller);
		textEditor6.setModifyListener(controller);
		textEditor7.setModifyListener(controller);
		textEditor8.setModifyListener(controller);
		// The controller is also set as verify listener on every editor, so typed input passes
		// through it.
		textEditor0.setVerifyListener(controller);
		textEditor1.setVerifyListener(controller);
		textEditor2.setVerifyListener(controller);
		textEditor3.setVerifyListener(controller);
		textEditor4.setVerifyListener(controller);
		textEditor5.setVerifyListener(controller);
		textEditor6.setVerifyListener(controller);
		textEditor7.setVerifyListener(controller);
		textEditor8.setVerifyListener(controller);

		// Notes events raised by the table cursor go to the same controller.
		cursor.addNotesListener(controller);
	}

	private void initialize() {
		// One column, so the sash form is the composite's only cell and fills it.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 1;
		this.setLayout(gridLayout5);
		createSashFormSaisieNotes();
	}

	private void createGroupSaisieNotes() {
		// FillLayout makes notesComposite take the whole group.
		groupSaisieNotes = new Group(sashFormSaisieNotes, SWT.NONE);
		groupSaisieNotes.setLayout(new FillLayout());
		createNotesComposite();
		groupSaisieNotes.setText("Saisie de notes");
	}

	/**
	 * Children are created in order: categories composite first, then the group. The weights {3,
	 * 7} therefore give 30% of the width to categories and 70% to score entry. SashForm rejects a
	 * weights array whose length differs from its child count, here two.
	 */
	private void createSashFormSaisieNotes() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;

		sashFormSaisieNotes = new SashForm(this, SWT.NONE);
		createCategoriesTableComposite();
		createGroupSaisieNotes();
		sashFormSaisieNotes.setLayoutData(gridData1);
		sashFormSaisieNotes.setWeights(new int[] { 3, 7 });
	}

	/**
	 * This method initializes categoriesTableComposite
	 * 
	 */
	private void createCategoriesTableComposite() {

		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment = GridData.FILL;

		categoriesTableComposite = new Composite(sashFormSaisieNotes, SWT.NONE);
		categoriesTableComposite.setLayout(new GridLayout());
		// Single full-row selection, so one category at a time is picked.
		tableCategories = new Table(categoriesTableComposite, SWT.FULL_SELECTION
				| SWT.BORDER | SWT.SINGLE);
		tableCategories.setBackground(ServiceRessources.COLOR_TABLE_DEFAULT_BACKGROUND);
		tableCategories.setHeaderVisible(true);
		tableCategories.setLayoutData(gridData2);
		tableCategories.setLinesVisible(true);
		tableCategories.setToolTipText("Sélectionnez une catégorie ...");

		// Column widths in pixels are 80, 70, 60, 60 and 60, in the order of
		// colonnesTableCategories.
		TableColumn tableColumn1 = new TableColumn(tableCategories, SWT.NONE);
		tableColumn1.setWidth(80);
		tableColumn1.setText(colonnesTableCategories[0]);
		TableColumn tableColumn2 = new TableColumn(tableCategories, SWT.NONE);
		tableColumn2.setWidth(70);
		tableColumn2.setText(colonnesTableCategories[1]);
		TableColumn tableColumn3 = new TableColumn(tableCategories, SWT.NONE);
		tableColumn3.setWidth(60);
		tableColumn3.setText(colonnesTableCategories[2]);
		TableColumn tableColumn4 = new TableColumn(tableCategories, SWT.NONE);
		tableColumn4.setWidth(60);
		tableColumn4.setText(colonnesTableCategories[3]);
		TableColumn tableColumn5 = new TableColumn(tableCategories, SWT.NONE);
		tableColumn5.setWidth(60);
		tableColumn5.setText(colonnesTableCategories[4]);
		tableCategoriesViewer = new TableViewer(tableCategories);
		tableCategoriesViewer.setLabelProvider(new CategoriesTableLabelProvider());
		tableCategoriesViewer.setContentProvider(new CategoriesTableContentProvider());

		// add the sorter
		tableCategoriesViewer.setSorter(new CategoriesTableSorter(tableCategories));
		// One listener instance is shared by all five columns and receives the clicked column in
		// the event.
		CategoriesTableSorterListener sortListener = new CategoriesTableSorterListener(
				tableCategories, tableCategoriesViewer);
		tableColumn1.addListener(SWT.Selection, sortListener);
		tableColumn2.addListener(SWT.Selection, sortListener);
		tableColumn3.addListener(SWT.Selection, sortListener);
		tableColumn4.addListener(SWT.Selection, sortListener);
		tableColumn5.addListener(SWT.Selection, sortListener);

		// Initial sort indicator on the first column, pointing down.
		tableCategories.setSortColumn(tableColumn1);
		tableCategories.setSortDirection(SWT.DOWN);
		// Input is set last, after providers and sorter are in place, so the first fill is already
		// sorted.
		tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData()
				.getCompetition());

	}

	/**
	 * This method initializes the equipes and agres list viewers
	 * 
	 */
	private void createListViewers() {

		// Requires listEquipes and listAgres to exist; createCompositeComposants calls this right
		// after creating them.
		listEquipesViewer = new ListViewer(listEquipes);
		listEquipesViewer.setContentProvider(new EquipesComboContentProvider());
		listEquipesViewer.setLabelProvider(new EquipesComboLabelProvider());
		listAgresViewer = new ListViewer(listAgres);
		listAgresViewer.setContentProvider(new AgresComboContentProvider());
		listAgresViewer.setLabelProvider(new AgresComboLabelProvider());
	}

	/**
	 * This method initializes notesComposite
	 * 
	 */
	private void createNotesComposite() {
		// Children are created top controls, notes table, bottom row, which gives their
		// top-to-bottom order in the single-column grid.
		notesComposite = new Composite(groupSaisieNotes, SWT.NONE);

		createTopControlsComposite();
		notesComposite.setLayout(new GridLayout());
		createNotesTablecomposite();
		createComposite4();

	}

	/**
	 * This method initializes topControlsComposite
	 * 
	 */
	private void createTopControlsComposite() {
		// Top-aligned and not grabbing vertical space, so extra height goes to the notes table
		// below.
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.BEGINNING;
		gridData16.horizontalAlignment = GridData.FILL;
		topControlsComposite = new Composite(notesComposite, SWT.NONE);
		topControlsComposite.setLayoutData(gridData16);
		topControlsComposite.setLayout(new GridLayout());
		createCompositeComposants();

	}

	/**
	 * This method initializes notesTablecomposite
	 * 
	 */
	private void createNotesTablecomposite() {
		GridLayout gridLayout2 = new GridLayout();
		// Two columns, though only the tab folder is created directly in this composite.
		gridLayout2.numColumns = 2;
		GridData gridData20 = new GridData();
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = GridData.FILL;
		gridData20.horizontalAlignment = GridData.FILL;
		// Preferred height of 400 pixels for the notes table before extra space is shared out.
		gridData20.heightHint = 400;
		gridData20.grabExcessHorizontalSpace = true;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.verticalAlignment = GridData.FILL;

		notesTablecomposite = new Composite(notesComposite, SWT.BORDER);
		notesTablecomposite.setLayoutData(gridData18);
		notesTablecomposite.setLayout(gridLayout2);
		createTabFolder();

		// The table's parent is the notes tab page, so createTabFolder() must have run first.
		tableNotes = new Table(tableauNotesTabComposite, SWT.SINGLE | SWT.FULL_SELECTION);
		tableNotes.setBackground(ServiceRessources.COLOR_TABLE_DEFAULT_BACKGROUND);
		tableNotes.setHeaderVisible(true);
		tableNotes.setLinesVisible(true);
		tableNotes.setLayoutData(gridData20);
		// This replaces the color set four lines above, so the table shows the system widget
		// background.
		tableNotes.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		// Each column stores a "type" and an "editable" flag as widget data. Columns 0 and 1
		// (names) and 8 (final note) are flagged not editable; columns 2 to 7 are editable.
		TableColumn tableColumn1 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn1.setWidth(100);
		tableColumn1.setData("type", "text");
		tableColumn1.setData("editable", Boolean.FALSE);
		tableColumn1.setText(colonnesTableNotes[0]);
		TableColumn tableColumn2 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn2.setWidth(100);
		tableColumn2.setData("type", "text");
		tableColumn2.setData("editable", Boolean.FALSE);
		tableColumn2.setText(colonnesTableNotes[1]);
		TableColumn tableColumn3 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn3.setWidth(50);
		tableColumn3.setData("type", "text");
		tableColumn3.setData("editable", Boolean.TRUE);
		tableColumn3.setText(colonnesTableNotes[2]);
		TableColumn tableColumn4 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn4.setWidth(50);
		tableColumn4.setData("type", "text");
		tableColumn4.setData("editable", Boolean.TRUE);
		tableColumn4.setText(colonnesTableNotes[3]);
		TableColumn tableColumn5 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn5.setWidth(50);
		tableColumn5.setData("type", "text");
		tableColumn5.setData("editable", Boolean.TRUE);
		tableColumn5.setText(colonnesTableNotes[4]);
		TableColumn tableColumn6 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn6.setWidth(50);
		tableColumn6.setData("type", "text");
		tableColumn6.setData("editable", Boolean.TRUE);
		tableColumn6.setText(colonnesTableNotes[5]);
		TableColumn tableColumn7 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn7.setWidth(50);
		tableColumn7.setData("type", "text");
		tableColumn7.setData("editable", Boolean.TRUE);
		tableColumn7.setText(colonnesTableNotes[6]);
		TableColumn tableColumn8 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn8.setWidth(50);
		tableColumn8.setData("type", "text");
		tableColumn8.setData("editable", Boolean.TRUE);
		tableColumn8.setText(colonnesTableNotes[7]);
		TableColumn tableColumn9 = new TableColumn(tableNotes, SWT.NONE);
		tableColumn9.setWidth(70);
		tableColumn9.setData("type", "text");
		tableColumn9.setData("editable", Boolean.FALSE);
		tableColumn9.setText(colonnesTableNotes[8]);
		createnotesTableViewer();

	}

	/**
	 * This method initializes notesTableViewer
	 * 
	 */
	private void createnotesTableViewer() {
		notesTableViewer = new TableViewer(tableNotes);
		notesTableViewer.setLabelProvider(new NotesTableLabelProvider(tableNotes));
		notesTableViewer.setContentProvider(new NotesTableContentProvider());
		// Column properties name each column for the cell modifier, in the same order as the
		// editors.
		notesTableViewer.setColumnProperties(colonnesTableNotes);

		// One editor per column, indexed like colonnesTableNotes.
		editors = new CellEditor[colonnesTableNotes.length];

		textEditor0 = new TextCellEditor(tableNotes);
		((Text) textEditor0.getControl()).setTextLimit(60);
		editors[0] = textEditor0;

		textEditor1 = new TextCellEditor(tableNotes);
		((Text) textEditor1.getControl()).setTextLimit(60);
		editors[1] = textEditor1;

		textEditor2 = new TextCellEditor(tableNotes);
		((Text) textEditor2.getControl()).setTextLimit(60);
		editors[2] = textEditor2;

		textEditor3 = new TextCellEditor(tableNotes);
		((Text) textEditor3.getControl()).setTextLimit(60);
		editors[3] = textEditor3;

		textEditor4 = new TextCellEditor(tableNotes);
		((Text) textEditor4.getControl()).setTextLimit(60);
		editors[4] = textEditor4;

		textEditor5 = new TextCellEditor(tableNotes);
		((Text) textEditor5.getControl()).setTextLimit(60);
		editors[5] = textEditor5;

		textEditor6 = new TextCellEditor(tableNotes);
		((Text) textEditor6.getControl()).setTextLimit(60);
		editors[6] = textEditor6;

		textEditor7 = new TextCellEditor(tableNotes);
		((Text) textEditor7.getControl()).setTextLimit(60);
		editors[7] = textEditor7;

		textEditor8 = new TextCellEditor(tableNotes);
		((Text) textEditor8.getControl()).setTextLimit(60);
		editors[8] = textEditor8;

		// Assign the cell editors to the viewer
		notesTableViewer.setCellEditors(editors);
		notesCellModifier = new NotesTableEditor(tableNotes, notesTableViewer);
		notesTableViewer.setCellModifier(notesCellModifier);

		// The cursor takes the viewer in its constructor, so it is created only after the viewer
		// is ready.
		createTableNotesCursor();
		// Editors 1 to 8 receive the cursor; editor 0 does not.
		textEditor1.setCursor(cursor);
		textEditor2.setCursor(cursor);
		textEditor3.setCursor(cursor);
		textEditor4.setCursor(cursor);
		textEditor5.setCursor(cursor);
		textEditor6.setCursor(cursor);
		textEditor7.setCursor(cursor);
		textEditor8.setCursor(cursor);

		// Every editor reports apply, cancel and value-change events to the cursor through the
		// JFace cell editor listener.
		editors[0].addListener(cursor);
		editors[1].addListener(cursor);
		editors[2].addListener(cursor);
		editors[3].addListener(cursor);
		editors[4].addListener(cursor);
		editors[5].addListener(cursor);
		editors[6].addListener(cursor);
		editors[7].addListener(cursor);
		editors[8].addListener(cursor);
	}

	/**
	 * This method initializes cursor
	 * 
	 */
	private void createTableNotesCursor() {
		// The cursor is bound to this table and its viewer.
		cursor = new GymAppTableNotesCursor(tableNotes, //la table cible du curseur
				notesTableViewer, // le viewer contenant la table
				SWT.NONE);
	}

	/**
	 * This method initializes compositeComposants
	 * 
	 */
	private void createCompositeComposants() {
		GridData gridData21 = new GridData();
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.horizontalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.horizontalSpan = 2;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// Five columns. Row one holds the Equipes label, a filler, the Agrès label, the
		// "Récapitulatif :" label and an unnamed label. Row two holds the team list (spanning two
		// columns), the apparatus list and the recap composite, which lands under its label.
		gridLayout.numColumns = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		compositeComposants = new Composite(topControlsComposite, SWT.NONE);
		compositeComposants.setLayout(gridLayout);
		compositeComposants.setLayoutData(gridData21);

		cLabelEquipes = new CLabel(compositeComposants, SWT.NONE);
		cLabelEquipes.setText("Equipes : ");
		filler3 = new Label(compositeComposants, SWT.NONE);
		cLabelAgres = new CLabel(compositeComposants, SWT.NONE);
		cLabelAgres.setText("Agrès : ");
		cLabel = new CLabel(compositeComposants, SWT.NONE);
		cLabel.setText("Récapitulatif :");

		// Fills the fifth cell of the first row so the lists begin on the second row.
		new Label(compositeComposants, SWT.NONE);
		listEquipes = new List(compositeComposants, SWT.BORDER | SWT.V_SCROLL);
		listEquipes.setToolTipText("Choisissez une équipe ...");
		listEquipes.setLayoutData(gridData6);
		listAgres = new List(compositeComposants, SWT.BORDER | SWT.V_SCROLL);
		listAgres.setToolTipText("Choisissez un agrès pour appliquer les notes ...");
		listAgres.setLayoutData(gridData5);

		// Viewers are attached only after both lists exist; the recap composite then takes the
		// next grid cell.
		createListViewers();
		createCompositeRecap();

	}

	/**
	 * This method initializes compositeRecap
	 * 
	 */
	private void createCompositeRecap() {
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.horizontalAlignment = GridData.FILL;
		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.horizontalAlignment = GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalAlignment = GridData.FILL;
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalAlignment = GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalAlignment = GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = false;
		// Top-aligned so the recap labels stay level with the top of the taller lists.
		gridData7.verticalAlignment = GridData.BEGINNING;
		compositeRecap = new Composite(compositeComposants, SWT.NONE);
		compositeRecap.setLayoutData(gridData7);
		compositeRecap.setLayout(new GridLayout());
		// Seven labels stack in order: sex, level, years, finality, membership, club, team. They
		// start empty and are handed to the controller, which fills them.
		cLabelRecapSexe = new CLabel(compositeRecap, SWT.NONE);
		cLabelRecapSexe.setText("");
		cLabelRecapSexe.setLayoutData(gridData19);
		cLabelRecapNiveau = new CLabel(compositeRecap, SWT.NONE);
		cLabelRecapNiveau.setText("");
		cLabelRecapNiveau.setLayoutData(gridData);
		cLabelRecapAnnees = new CLabel(compositeRecap, SWT.NONE);
		cLabelRecapAnnees.setText("");
		cLabelRecapAnnees.setLayoutData(gridData11);
		cLabelFinalite = new CLabel(compositeRecap, SWT.NONE);
		cLabelFinalite.setText("");
		cLabelFinalite.setLayoutData(gridData12);
		cLabelAppartenance = new CLabel(compositeRecap, SWT.NONE);
		cLabelAppartenance.setText("");
		cLabelAppartenance.setLayoutData(gridData13);
		cLabelClub = new CLabel(compositeRecap, SWT.NONE);
		cLabelClub.setText("");
		cLabelClub.setLayoutData(gridData14);
		cLabelEquipe = new CLabel(compositeRecap, SWT.NONE);
		cLabelEquipe.setText("");
		cLabelEquipe.setLayoutData(gridData15);
	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite4() {
		GridData gridData17 = new GridData();
		// Bottom-aligned and filling the width, below the notes table.
		gridData17.verticalAlignment = GridData.END;
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		composite4 = new Composite(notesComposite, SWT.NONE);
		// FillLayout makes endControlsComposite occupy all of composite4.
		composite4.setLayout(new FillLayout());
		composite4.setLayoutData(gridData17);

		createEndControlsComposite();
	}

	/**
	 * This method initializes fillerComposite
	 * 
	 */
	private void createFillerComposite() {
		GridData gridData8 = new GridData();
		// Grabs the spare width of the bottom row, which pushes the total and buttons composites
		// to the right.
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalAlignment = GridData.BEGINNING;
		gridData8.grabExcessVerticalSpace = false;
		fillerComposite = new Composite(endControlsComposite, SWT.NONE);
		fillerComposite.setLayout(new FillLayout());
		fillerComposite.setLayoutData(gridData8);

	}

	/**
	 * This method initializes totalComposite
	 * 
	 */
	private void createTotalComposite() {
		GridData gridData4 = new GridData();
		// Right-aligned within its cell of the bottom row.
		gridData4.horizontalAlignment = GridData.END;
		gridData4.verticalAlignment = GridData.BEGINNING;
		GridData gridData3 = new GridData();
		// Reserves 40 pixels for the team total, which starts as a single space and is passed to
		// the controller.
		gridData3.widthHint = 40;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		totalComposite = new Composite(endControlsComposite, SWT.NONE);
		totalComposite.setLayout(gridLayout3);
		totalComposite.setLayoutData(gridData4);

		totalLabel = new Label(totalComposite, SWT.NONE);
		totalLabel.setText("TOTAL");
		// Fixed bold font for the "TOTAL" caption.
		totalLabel.setFont(new Font(Display.getDefault(), "Tahoma",
				10, SWT.BOLD));
		totalEquipelabel = new Label(totalComposite, SWT.NONE);
		totalEquipelabel.setText(" ");
		totalEquipelabel.setLayoutData(gridData3);
	}

	/**
	 * This method initializes buttonsComposite
	 * 
	 */
	private void createButtonsComposite() {
		GridData gridData10 = new GridData();
		// Placed at the bottom right of the last column.
		gridData10.horizontalAlignment = GridData.END;
		gridData10.verticalAlignment = GridData.END;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		buttonsComposite = new Composite(endControlsComposite, SWT.NONE);
		buttonsComposite.setLayout(gridLayout1);
		buttonsComposite.setLayoutData(gridData10);
		
	}

	/**
	 * This method initializes endControlsComposite
	 * 
	 */
	private void createEndControlsComposite() {
		GridLayout gridLayout4 = new GridLayout();
		// Three columns filled in creation order: filler, total, buttons. The layout is set before
		// the last child, which works because it is only applied at layout time.
		gridLayout4.numColumns = 3;
		endControlsComposite = new Composite(composite4, SWT.NONE);
		createFillerComposite();
		createTotalComposite();
		endControlsComposite.setLayout(gridLayout4);
		createButtonsComposite();

	}

	/**
	 * This method initializes tabFolder
	 * 
	 */
	private void createTabFolder() {
		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.verticalAlignment = GridData.FILL;
		gridData22.grabExcessVerticalSpace = true;
		// The tab pages are created before the tab items, since TabItem.setControl needs a control
		// whose parent is this folder.
		tabFolder = new TabFolder(notesTablecomposite, SWT.NONE);
		createComposite();
		tabFolder.setLayoutData(gridData22);
		createComposite1();
		// The notes entry tab is added first, so it is the tab shown at start; the recap tab comes
		// second.
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setControl(tableauNotesTabComposite);
		tabItem.setText("Saisie des notes");
		TabItem tabItem1 = new TabItem(tabFolder, SWT.NONE);
		tabItem1.setControl(tableauRecapitulatifTabComposite);
		tabItem1.setText("Tableau Récapitulatif");
	}

	/**
	 * This method initializes tableauNotesTabComposite
	 * 
	 */
	private void createComposite() {
		tableauNotesTabComposite = new Composite(tabFolder, SWT.NONE);
		// GridLayout so the notes table's grid data (fill, 400-pixel height hint) takes effect.
		tableauNotesTabComposite.setLayout(new GridLayout());
	}

	/**
	 * This method initializes tableauRecapitulatifTabComposite
	 * 
	 */
	private void createComposite1() {
		// Built here so its controller is available when the constructor creates the notes
		// controller.
		tableauRecapitulatifTabComposite = new GymAppTabEquipeTableauRecapitulatifComposite(
				tabFolder, SWT.NONE);
		tableauRecapitulatifTabComposite.setLayout(new FillLayout());
	}

}
