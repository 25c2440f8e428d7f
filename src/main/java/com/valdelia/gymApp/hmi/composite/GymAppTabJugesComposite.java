/*
 * Builds the judge-count setup screen. It is a titled group split by a sash into a sortable
 * categories table on the left and, on the right, a red notice, spinners for the GAM and GAF
 * apparatus, and a row holding the Valider button. The constructor first builds the whole widget
 * tree through initialize and then passes the widgets to a GymAppTabJugesController. It then
 * registers that controller as paint listener on this composite, as selection-changed listener on
 * the table viewer and as selection listener on the button. The table's rows come from the
 * competition that the ServicesDonnees singleton holds when this tab is built.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabJugesController;
import com.valdelia.gymApp.hmi.providers.CategoriesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorter;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorterListener;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class GymAppTabJugesComposite extends Composite {

	private Group groupParametrageNbJuges = null;
	private SashForm sashFormNbJuges = null;
	private Composite compositeCategories = null;
	private Composite compositeComposants = null;
	private CLabel cLabelCategories = null;
	private CLabel cLabelImportant = null;
	
	
	private Composite compositeAgres = null;
	private Composite compositeGAM = null;

	private CLabel cLabelAgres = null;
	private CLabel cLabelNbJuges = null;
	
	private CLabel cLabelSolGAM = null;
	private CLabel cLabelArcons = null;
	private CLabel cLabelAnneaux = null;
	private CLabel cLabelSautGAM = null;
	private CLabel cLabelParalleles = null;
	private CLabel cLabelFixe = null;

	private Spinner spinnerSolGAM = null;
	private Spinner spinnerArcons = null;
	private Spinner spinnerAnneaux = null;
	private Spinner spinnerSautGAM = null;
	private Spinner spinnerParalleles = null;
	private Spinner spinnerFixe = null;
	private Composite compositeGAF = null;
	private CLabel cLabelAgresGAF = null;
	private CLabel cLabelNbJugesGAF = null;
	private CLabel cLabelSautGAF = null;
	private CLabel cLabelBarres = null;
	private CLabel cLabelPoutre = null;
	private CLabel cLabelSolGAF = null;

	private Spinner spinnerSautGAF = null;
	private Spinner spinnerBarres = null;
	private Spinner spinnerPoutre = null;
	private Spinner spinnerSolGAF = null;

	private Composite compositeBoutons = null;
	private Button buttonSuivante = null;

	private Composite compositeVide1 = null;
	private Composite compositeVide2 = null;

	private Table tableCategories = null;
	private TableViewer tableCategoriesViewer = null;
	
	private GymAppTabJugesController controller = null;
	
	/**
	 * This is the default constructor
	 */
	public GymAppTabJugesComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
		// Created only after initialize, because every widget field is null before it; the
		// listener registrations below need this controller, so they must follow.
		controller = new GymAppTabJugesController(groupParametrageNbJuges, sashFormNbJuges, compositeCategories, compositeComposants, cLabelCategories, cLabelImportant, compositeAgres, compositeGAM, cLabelAgres, cLabelNbJuges, cLabelSolGAM, cLabelArcons, cLabelAnneaux, cLabelSautGAM, cLabelParalleles, cLabelFixe, spinnerSolGAM, spinnerArcons, spinnerAnneaux, spinnerSautGAM, spinnerParalleles, spinnerFixe, compositeGAF, cLabelAgresGAF, cLabelNbJugesGAF, cLabelSautGAF, cLabelBarres, cLabelPoutre, cLabelSolGAF, spinnerSautGAF, spinnerBarres, spinnerPoutre, spinnerSolGAF, compositeBoutons, null, buttonSuivante, compositeVide1, compositeVide2, tableCategories, tableCategoriesViewer,this);
		// One controller object fills three listener roles, so paints, table selection changes and
		// Valider clicks all reach the same instance.
		addPaintListener(controller);
		tableCategoriesViewer.addSelectionChangedListener(controller);
		buttonSuivante.addSelectionListener(controller);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.createGroupParametrageNbJuges();
		// 524 by 434 pixels is only a starting size; a parent's layout replaces these bounds.
		this.setSize(new Point(524, 434));
		// The group exists before this layout is set, but SWT applies a layout only when layout
		// runs, so the order does not change the result.
		this.setLayout(new GridLayout());
	}

	/**
	 * This method initializes groupParametrageNbJuges
	 * 
	 */
	private void createGroupParametrageNbJuges() {
		// Fill plus grab in both directions lets the group take all the space in this composite's
		// one-column grid.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		groupParametrageNbJuges = new Group(this, SWT.NONE);
		groupParametrageNbJuges.setLayout(new GridLayout());
		groupParametrageNbJuges.setText("Paramétrage du nombre de juges");
		createSashFormNbJuges();
		groupParametrageNbJuges.setLayoutData(gridData);
	}

	/**
	 * This method initializes sashFormNbJuges
	 * 
	 */
	private void createSashFormNbJuges() {
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		sashFormNbJuges = new SashForm(groupParametrageNbJuges, SWT.NONE);
		sashFormNbJuges.setLayoutData(gridData1);
		this.createCompositeCategories();
		this.createCompositeComposants();
		// setWeights needs exactly one weight per child, so it must follow the two create calls;
		// 50 and 50 out of a total of 100 give each side half the width.
		sashFormNbJuges.setWeights(new int[] { 50, 50 });

	}

	/**
	 * This method initializes compositeCategories
	 * 
	 */
	private void createCompositeCategories() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		compositeCategories = new Composite(sashFormNbJuges, SWT.NONE);
		compositeCategories.setLayout(new GridLayout());
		cLabelCategories = new CLabel(compositeCategories, SWT.NONE);
		cLabelCategories.setText("Catégories :");
		// FULL_SELECTION highlights whole rows, and HIDE_SELECTION hides that highlight while the
		// table does not have focus.
		tableCategories = new Table(compositeCategories, SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER);
		tableCategories.setBackground(ServiceRessources.COLOR_TABLE_DEFAULT_BACKGROUND);
		tableCategories.setHeaderVisible(true);
		tableCategories.setLayoutData(gridData2);
		tableCategories.setLinesVisible(true);
		TableColumn tableColumn=new TableColumn(tableCategories, SWT.NONE);
		tableColumn.setWidth(60);
		tableColumn.setText("Sexe");
		TableColumn tableColumn1=new TableColumn(tableCategories, SWT.NONE);
		tableColumn1.setWidth(60);
		tableColumn1.setText("Niveaux");
		TableColumn tableColumn2=new TableColumn(tableCategories, SWT.NONE);
		tableColumn2.setWidth(60);
		tableColumn2.setText("Années");
		TableColumn tableColumn3=new TableColumn(tableCategories, SWT.NONE);
		tableColumn3.setWidth(60);
		tableColumn3.setText("Appartenance");
		TableColumn tableColumn4=new TableColumn(tableCategories, SWT.NONE);
		tableColumn4.setWidth(60);
		tableColumn4.setText("Finalité");
		tableCategoriesViewer = new TableViewer(tableCategories);
		// The providers are set before setInput because a JFace content viewer needs a content
		// provider when its input is set.
		tableCategoriesViewer.setLabelProvider(new CategoriesTableLabelProvider());
		tableCategoriesViewer.setContentProvider(new CategoriesTableContentProvider());
		tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
		// Setting the sorter after the input makes the viewer re-sort the rows already shown.
		tableCategoriesViewer.setSorter(new CategoriesTableSorter(tableCategories));
		// One shared listener is added to all five columns, so a click on any header reaches the
		// same object.
		CategoriesTableSorterListener sortListener=new CategoriesTableSorterListener(tableCategories,tableCategoriesViewer);
		tableColumn1.addListener(SWT.Selection,sortListener);
		tableColumn2.addListener(SWT.Selection,sortListener);
		tableColumn3.addListener(SWT.Selection,sortListener);
		tableColumn4.addListener(SWT.Selection,sortListener);
		tableColumn.addListener(SWT.Selection,sortListener);
		// These two calls only draw a downward sort arrow on the Sexe header; the row order comes
		// from the viewer's sorter.
		tableCategories.setSortColumn(tableColumn);
		tableCategories.setSortDirection(SWT.DOWN);
	}

	/**
	 * This method initializes compositeComposants
	 * 
	 */
	private void createCompositeComposants() {
		GridLayout gridLayout1 = new GridLayout();
		// One column stacks the red notice, the apparatus block and the button row vertically, in
		// the order they are created.
		gridLayout1.numColumns = 1;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		compositeComposants = new Composite(sashFormNbJuges, SWT.NONE);
		cLabelImportant = new CLabel(compositeComposants, SWT.CENTER);
		cLabelImportant.setText("Impératif avant la saisie des notes!!");
		cLabelImportant.setLayoutData(gridData3);
		// Display.getCurrent requires this code to run on the UI thread; system colours belong to
		// the display and need no disposal.
		cLabelImportant.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		this.createCompositeAgres();
		// Set after the notice and the apparatus block exist; since layout runs later, this order
		// has no effect on the result.
		compositeComposants.setLayout(gridLayout1);
		this.createCompositeBoutons();
	}

	/**
	 * This method initializes compositeAgres
	 * 
	 */
	private void createCompositeAgres() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		// CENTER without grab-fill keeps the apparatus block at its preferred width, centred in
		// the right-hand column.
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		compositeAgres = new Composite(compositeComposants, SWT.NONE);
		// Neither GAM nor GAF gets FormData, so FormLayout places both from the same top-left
		// corner of this composite.
		compositeAgres.setLayout(new FormLayout());
		this.createCompositeGAM();
		compositeAgres.setLayoutData(gridData4);
		this.createCompositeGAF();
	}

	/**
	 * This method initializes compositeGAM
	 * 
	 */
	private void createCompositeGAM() {
		// Each spinner gets its own GridData, since SWT layout data objects are not meant to be
		// shared between controls.
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// Two columns make the grid fill row by row in creation order: first the Agrès and Nombre
		// de juges headings, then one label and spinner per apparatus, six rows in all.
		gridLayout.numColumns = 2;
		compositeGAM = new Composite(compositeAgres, SWT.NONE);
		compositeGAM.setLayout(gridLayout);
		cLabelAgres = new CLabel(compositeGAM, SWT.NONE);
		cLabelAgres.setText("Agrès :");
		cLabelNbJuges = new CLabel(compositeGAM, SWT.NONE);
		cLabelNbJuges.setText("Nombre de juges :");
		cLabelSolGAM = new CLabel(compositeGAM, SWT.NONE);
		cLabelSolGAM.setText("Sol :");
		spinnerSolGAM = new Spinner(compositeGAM, SWT.BORDER);
		// With the default range of 0 to 100, either call order works: a minimum of 2 is below 100
		// and a maximum of 5 is above 0, so every spinner ends with the range 2 to 5.
		spinnerSolGAM.setMinimum(2);
		spinnerSolGAM.setLayoutData(gridData5);
		spinnerSolGAM.setMaximum(5);
		cLabelArcons = new CLabel(compositeGAM, SWT.NONE);
		cLabelArcons.setText("Arçons : ");
		spinnerArcons = new Spinner(compositeGAM, SWT.BORDER);
		spinnerArcons.setMinimum(2);
		spinnerArcons.setMaximum(5);
		spinnerArcons.setLayoutData(gridData6);
		cLabelAnneaux = new CLabel(compositeGAM, SWT.NONE);
		cLabelAnneaux.setText("Anneaux : ");
		spinnerAnneaux = new Spinner(compositeGAM, SWT.BORDER);
		spinnerAnneaux.setMinimum(2);
		spinnerAnneaux.setMaximum(5);
		spinnerAnneaux.setLayoutData(gridData7);
		cLabelSautGAM = new CLabel(compositeGAM, SWT.NONE);
		cLabelSautGAM.setText("Saut :");
		spinnerSautGAM = new Spinner(compositeGAM, SWT.BORDER);
		spinnerSautGAM.setMaximum(5);
		spinnerSautGAM.setMinimum(2);
		spinnerSautGAM.setLayoutData(gridData8);
		cLabelParalleles = new CLabel(compositeGAM, SWT.NONE);
		cLabelParalleles.setText("Parallèles");
		spinnerParalleles = new Spinner(compositeGAM, SWT.BORDER);
		spinnerParalleles.setMaximum(5);
		spinnerParalleles.setMinimum(2);
		spinnerParalleles.setLayoutData(gridData9);
		cLabelFixe = new CLabel(compositeGAM, SWT.NONE);
		cLabelFixe.setText("Fixe :");
		spinnerFixe = new Spinner(compositeGAM, SWT.BORDER);
		spinnerFixe.setMaximum(5);
		spinnerFixe.setMinimum(2);
		spinnerFixe.setLayoutData(gridData10);
	}

	/**
	 * This method initializes compositeGAF
	 * 
	 */
	private void createCompositeGAF() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		// Same two-column pattern as the GAM grid, with four apparatus rows: Saut, Barres, Poutre
		// and Sol.
		gridLayout2.numColumns = 2;
		compositeGAF = new Composite(compositeAgres, SWT.NONE);
		compositeGAF.setLayout(gridLayout2);
		cLabelAgresGAF = new CLabel(compositeGAF, SWT.NONE);
		cLabelAgresGAF.setText("Agrès :");
		cLabelNbJugesGAF = new CLabel(compositeGAF, SWT.NONE);
		cLabelNbJugesGAF.setText("Nombre de juges");
		cLabelSautGAF = new CLabel(compositeGAF, SWT.NONE);
		cLabelSautGAF.setText("Saut : ");
		spinnerSautGAF = new Spinner(compositeGAF, SWT.BORDER);
		spinnerSautGAF.setMinimum(2);
		spinnerSautGAF.setLayoutData(gridData12);
		spinnerSautGAF.setMaximum(5);
		cLabelBarres = new CLabel(compositeGAF, SWT.NONE);
		cLabelBarres.setText("Barres : ");
		spinnerBarres = new Spinner(compositeGAF, SWT.BORDER);
		spinnerBarres.setMaximum(5);
		spinnerBarres.setLayoutData(gridData13);
		spinnerBarres.setMinimum(2);
		cLabelPoutre = new CLabel(compositeGAF, SWT.NONE);
		cLabelPoutre.setText("Poutre : ");
		spinnerPoutre = new Spinner(compositeGAF, SWT.BORDER);
		spinnerPoutre.setMaximum(5);
		spinnerPoutre.setLayoutData(gridData14);
		spinnerPoutre.setMinimum(2);
		cLabelSolGAF = new CLabel(compositeGAF, SWT.NONE);
		cLabelSolGAF.setText("Sol : ");
		spinnerSolGAF = new Spinner(compositeGAF, SWT.BORDER);
		spinnerSolGAF.setMaximum(5);
		spinnerSolGAF.setLayoutData(gridData15);
		spinnerSolGAF.setMinimum(2);
	}

	/**
	 * This method initializes compositeBoutons
	 * 
	 */
	private void createCompositeBoutons() {
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// The button and both spacers grab horizontally, so extra width is shared among the three;
		// the spacers keep the button away from both edges.
		gridData19.grabExcessHorizontalSpace = true;
		GridLayout gridLayout3 = new GridLayout();
		// Three columns, filled in creation order by the first spacer, the button and the second
		// spacer, so the button sits in the middle.
		gridLayout3.numColumns = 3;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		compositeBoutons = new Composite(compositeComposants, SWT.NONE);
		// Fill without grab stretches the button row to the width of the single column in
		// compositeComposants.
		compositeBoutons.setLayoutData(gridData11);
		this.createCompositeVide1();
		compositeBoutons.setLayout(gridLayout3);
		buttonSuivante = new Button(compositeBoutons, SWT.NONE);
		buttonSuivante.setText("Valider");
		buttonSuivante.setLayoutData(gridData19);
		this.createCompositeVide2();
	}

	/**
	 * This method initializes compositeVide1
	 * 
	 */
	private void createCompositeVide1() {
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		// Empty placeholder that only occupies the first column of the button row.
		compositeVide1 = new Composite(compositeBoutons, SWT.NONE);
		compositeVide1.setLayout(new GridLayout());
		compositeVide1.setLayoutData(gridData17);
	}

	/**
	 * This method initializes compositeVide2
	 * 
	 */
	private void createCompositeVide2() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		// Empty placeholder for the third column, matching compositeVide1 so the button stays
		// centred.
		compositeVide2 = new Composite(compositeBoutons, SWT.NONE);
		compositeVide2.setLayout(new GridLayout());
		compositeVide2.setLayoutData(gridData16);
	}

}
