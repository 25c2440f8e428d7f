/*
 * Builds the categories tab. A sash splits it into a table of existing categories on the left and,
 * on the right, five lists (sex, level, years, membership, finality) above a row of buttons. The
 * constructor first builds the whole widget tree through initialize. It then hands every widget
 * and viewer to a GymAppTabCategoriesController and registers that controller as paint, selection
 * and selection-changed listener on them. The table viewer takes its rows from the competition
 * held by ServicesDonnees. One shared sorter listener on the five columns re-sorts it when a
 * header is clicked.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabCategoriesController;
import com.valdelia.gymApp.hmi.providers.CategoriesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorter;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorterListener;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Le composite de configuration des categories de la competition courante
 */
public class GymAppTabCategoriesComposite extends Composite {

	private Group groupParametrageCategories = null;
	private Composite compositeBoutons = null;
	private Composite compositeButtonsVideGauche = null;
	private Composite compositeButtonsVideDroite = null;
	private Button buttonValider = null;
	private Button buttonSuivante = null;
	private SashForm sashFormCategories = null;
	private Composite categoriesSubComposite = null;
	private CLabel cLabelCategoriesExistantes = null;
	private Composite compositeComposants = null;
	private CLabel cLabelSexe = null;
	private CLabel cLabelNiveaux = null;
	private CLabel cLabelAppartenance1 = null;
	private CLabel cLabelAnnees = null;
	private CLabel cLabelFinalite = null;
	private List listSexe = null;
	private List listNiveau = null;
	private List listAnnees = null;
	private List listAppartenance = null;
	private List listFinalite = null;
	/**
	 * Column property names used three ways: as header texts, as the viewer's column properties,
	 * and as an argument to the controller. Index 0 to 4 gives the left-to-right column order in
	 * the table.
	 */
	private String[] colonnes = {CategoriesTableContentProvider.PROPERTY_SEXE, CategoriesTableContentProvider.PROPERTY_NIVEAU,
								 CategoriesTableContentProvider.PROPERTY_ANNEES, CategoriesTableContentProvider.PROPERTY_APPARTENANCE,
								 CategoriesTableContentProvider.PROPERTY_FINALITE};
	private ListViewer listAppartenanceViewer = null;
	private ListViewer listFinaliteViewer = null;
	private ListViewer listAnneesViewer = null;
	private ListViewer listNiveauViewer = null;
	private ListViewer listSexeViewer = null;
	private Table tableCategories = null;
	private TableViewer viewer = null;
	/**
	 * le controler de la classe
	 */
	private GymAppTabCategoriesController controller = null;
	private Button buttonSupprimer = null;

	/**
	 * Constructeur du composite
	 */
	public GymAppTabCategoriesComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
		try {
			// Runs only after initialize, because every field passed here is created there. The
			// composite passes itself last. The constructor may throw RemoteException, which skips
			// all listener registration below.
			controller = new GymAppTabCategoriesController(groupParametrageCategories, compositeBoutons, compositeButtonsVideGauche, 
															compositeButtonsVideDroite, buttonValider, buttonSuivante, 
															sashFormCategories, categoriesSubComposite, cLabelCategoriesExistantes, 
															compositeComposants, cLabelSexe, cLabelNiveaux, 
															cLabelAppartenance1, cLabelAnnees, 
															cLabelFinalite, listSexe, listNiveau, 
															listAnnees, listAppartenance, listFinalite, colonnes, 
															listAppartenanceViewer, listFinaliteViewer, listAnneesViewer, 
															listNiveauViewer, listSexeViewer, tableCategories, viewer, 
															buttonSupprimer, this);
			// If the controller constructor throws RemoteException, none of these listeners are
			// registered and the tab displays but does not react; an error message says so.
			this.addPaintListener(controller);
			// Table selection reaches the controller as a JFace selection-changed event, so it
			// receives the selected category elements rather than raw table items.
			viewer.addSelectionChangedListener(controller);
			buttonSupprimer.addSelectionListener(controller);
			buttonSuivante.addSelectionListener(controller);
			// Each of the five lists is registered twice: once on the SWT List for raw selection
			// events, and once below on its ListViewer for selection-changed events. The
			// controller therefore receives both kinds of event for one click.
			listAnnees.addSelectionListener(controller);
			listSexe.addSelectionListener(controller);
			listNiveau.addSelectionListener(controller);
			listAppartenance.addSelectionListener(controller);
			listFinalite.addSelectionListener(controller);
			listAppartenanceViewer.addSelectionChangedListener(controller);
			listFinaliteViewer.addSelectionChangedListener(controller);
			listAnneesViewer.addSelectionChangedListener(controller);
			listNiveauViewer.addSelectionChangedListener(controller);
			listSexeViewer.addSelectionChangedListener(controller);
			// None of the layout methods create buttonValider, so it is still null here and
			// reaches the controller as null. The guard keeps addSelectionListener from being
			// called on it.
			if (buttonValider != null) {
				buttonValider.addSelectionListener(controller);
			}
		} catch (RemoteException e) {
			// The dialog is parented on the tab's shell and blocks until dismissed. The exception
			// message is appended to the text shown to the user.
			MessageBox erreur = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
			erreur.setText("Catégories");
			erreur.setMessage("L'onglet des catégories n'a pas pu être préparé : " + e.getMessage());
			erreur.open();
		}
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        // The whole widget tree is built before the size and grid layout are applied to the tab
        // itself.
        createGroupParametrageCategories();
        this.setSize(new Point(661, 456));
        this.setLayout(new GridLayout());
	}

	/**
	 * This method initializes groupParametrageCategories	
	 *
	 */
	private void createGroupParametrageCategories() {
		// The group grabs and fills all extra space in both directions, so it takes the whole tab.
		GridData groupGridData = new GridData();
		groupGridData.grabExcessHorizontalSpace = true;
		groupGridData.horizontalAlignment = GridData.FILL;
		groupGridData.verticalAlignment = GridData.FILL;
		groupGridData.grabExcessVerticalSpace = true;
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 1;
		// Single-column grid: its only child is the sash form created next.
		groupParametrageCategories = new Group(this, SWT.NONE);
		groupParametrageCategories.setText("Catégories en Compétition");
		groupParametrageCategories.setLayoutData(groupGridData);
		groupParametrageCategories.setLayout(groupLayout);
		this.createSashFormCate();
	}

	/**
	 * This method initializes compositeBoutons	
	 *
	 */
	private void createCompositeBoutons() {
		// A span of 5 makes the button row cover all five columns of compositeComposants' grid, so
		// it sits in its own row under the lists.
		GridData boutonsGridData = new GridData();
		boutonsGridData.horizontalAlignment = GridData.FILL;
		boutonsGridData.horizontalSpan = 5;
		boutonsGridData.grabExcessHorizontalSpace = true;
		compositeBoutons = new Composite(compositeComposants, SWT.NONE);
		// FillLayout gives its four children equal widths: left spacer, Supprimer, Ajouter la
		// catégorie, right spacer. The two buttons end up centred between two empty cells.
		compositeBoutons.setLayout(new FillLayout());
		compositeBoutons.setLayoutData(boutonsGridData);
		// Creation order sets position in the FillLayout, so the left spacer must be created
		// before the buttons and the right one after them.
		createCompositeVide1();
		buttonSupprimer = new Button(compositeBoutons, SWT.NONE);
		buttonSupprimer.setText("Supprimer");
		buttonSuivante = new Button(compositeBoutons, SWT.NONE);
		buttonSuivante.setText("Ajouter la catégorie");
		createCompositeVide2();
	}

	/**
	 * This method initializes compositeButtonsVideGauche	
	 *
	 */
	private void createCompositeVide1() {
		compositeButtonsVideGauche = new Composite(compositeBoutons, SWT.NONE);
		compositeButtonsVideGauche.setLayout(new GridLayout());
	}

	/**
	 * This method initializes compositeButtonsVideDroite	
	 *
	 */
	private void createCompositeVide2() {
		compositeButtonsVideDroite = new Composite(compositeBoutons, SWT.NONE);
		compositeButtonsVideDroite.setLayout(new GridLayout());
	}

	/**
	 * This method initializes sashFormCategories	
	 *
	 */
	private void createSashFormCate() {
		GridData sashFormGridData = new GridData();
		sashFormGridData.grabExcessHorizontalSpace = true;
		sashFormGridData.horizontalAlignment = GridData.FILL;
		sashFormGridData.verticalAlignment = GridData.FILL;
		sashFormGridData.grabExcessVerticalSpace = true;
		// A horizontal sash places its children side by side in creation order: the table
		// composite on the left, then the lists composite on the right.
		sashFormCategories = new SashForm(groupParametrageCategories, SWT.NONE);
		sashFormCategories.setOrientation(SWT.HORIZONTAL);
		this.createCompositeCategories();
		sashFormCategories.setLayoutData(sashFormGridData);
		this.createCompositeComposants();
		// Must run after both children exist, since the sash needs one weight per child. With two
		// children, 30 and 70 give the table about 30 % of the width and the lists 70 %.
		sashFormCategories.setWeights(new int [] {30, 70});
	}

	/**
	 * This method initializes categoriesSubComposite	
	 *
	 */
	private void createCompositeCategories() {
		GridData tableGridData = new GridData();
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.verticalAlignment = GridData.FILL;
		tableGridData.grabExcessVerticalSpace = true;
		GridLayout categoriesLayout = new GridLayout();
		categoriesLayout.numColumns = 1;
		// One-column grid: the heading label above the table, which takes all remaining space.
		categoriesSubComposite = new Composite(sashFormCategories, SWT.NONE);
		categoriesSubComposite.setLayout(categoriesLayout);
		cLabelCategoriesExistantes = new CLabel(categoriesSubComposite, SWT.NONE);
		cLabelCategoriesExistantes.setText("Catégories (existantes)");
		// MULTI lets several rows be selected at once, and FULL_SELECTION highlights the whole
		// row.
		tableCategories = new Table(categoriesSubComposite, SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER | SWT.MULTI);
		tableCategories.setBackground(ServiceRessources.COLOR_TABLE_DEFAULT_BACKGROUND);
		tableCategories.setHeaderVisible(true);
		tableCategories.setLayoutData(tableGridData);
		tableCategories.setLinesVisible(true);
		// Five columns, each 60 pixels wide, titled from colonnes in the same order that the
		// viewer uses for its column properties.
		TableColumn column = new TableColumn(tableCategories, SWT.NONE);
		column.setWidth(60);
		column.setText(colonnes[0]);
		TableColumn column2 = new TableColumn(tableCategories, SWT.NONE);
		column2.setWidth(60);
		column2.setText(colonnes[1]);
		TableColumn column3 = new TableColumn(tableCategories, SWT.NONE);
		column3.setWidth(60);
		column3.setText(colonnes[2]);
		TableColumn column4 = new TableColumn(tableCategories, SWT.NONE);
		column4.setWidth(60);
		column4.setText(colonnes[3]);
		TableColumn column5 = new TableColumn(tableCategories, SWT.NONE);
		column5.setWidth(60);
		column5.setText(colonnes[4]);
		// Providers and column properties are set before setInput, since JFace needs a content
		// provider before it can accept an input.
		viewer = new TableViewer(tableCategories);
		viewer.setLabelProvider(new CategoriesTableLabelProvider());
		viewer.setContentProvider(new CategoriesTableContentProvider());
		viewer.setColumnProperties(colonnes);
		// The competition object from the shared root data is the input. The content provider
		// turns it into the rows shown.
		viewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
		viewer.setSorter(new CategoriesTableSorter(tableCategories));
		// A single listener instance serves all five headers; it gets the table and viewer to work
		// out which column was clicked and refresh the sort.
		CategoriesTableSorterListener listener = new CategoriesTableSorterListener(tableCategories, viewer);
		column.addListener(SWT.Selection, listener);
		column2.addListener(SWT.Selection, listener);
		column3.addListener(SWT.Selection, listener);
		column4.addListener(SWT.Selection, listener);
		column5.addListener(SWT.Selection, listener);
		// Marks the first column as sorted downward at start-up. This sets only the header
		// indicator; the row order comes from the sorter.
		tableCategories.setSortColumn(column);
		tableCategories.setSortDirection(SWT.DOWN);
	}

	/**
	 * This method initializes compositeComposants	
	 *
	 */
	private void createCompositeComposants() {
		// Each list gets its own GridData filling and grabbing space both ways, so the five lists
		// share width evenly and stretch to the bottom. SWT GridData objects must not be shared
		// between controls.
		GridData finaliteGridData = new GridData();
		finaliteGridData.grabExcessHorizontalSpace = true;
		finaliteGridData.horizontalAlignment = GridData.FILL;
		finaliteGridData.verticalAlignment = GridData.FILL;
		finaliteGridData.grabExcessVerticalSpace = true;
		GridData appartenanceGridData = new GridData();
		appartenanceGridData.grabExcessHorizontalSpace = true;
		appartenanceGridData.horizontalAlignment = GridData.FILL;
		appartenanceGridData.verticalAlignment = GridData.FILL;
		appartenanceGridData.grabExcessVerticalSpace = true;
		GridData anneesGridData = new GridData();
		anneesGridData.horizontalAlignment = GridData.FILL;
		anneesGridData.grabExcessVerticalSpace = true;
		anneesGridData.grabExcessHorizontalSpace = true;
		anneesGridData.verticalAlignment = GridData.FILL;
		GridData niveauGridData = new GridData();
		niveauGridData.grabExcessHorizontalSpace = true;
		niveauGridData.horizontalAlignment = GridData.FILL;
		niveauGridData.verticalAlignment = GridData.FILL;
		niveauGridData.grabExcessVerticalSpace = true;
		GridData sexeGridData = new GridData();
		sexeGridData.grabExcessHorizontalSpace = true;
		sexeGridData.grabExcessVerticalSpace = true;
		sexeGridData.verticalAlignment = GridData.FILL;
		sexeGridData.horizontalAlignment = GridData.FILL;
		GridLayout composantsLayout = new GridLayout();
		// With five columns, the five labels fill the first row and the five lists the second, in
		// the same order. The labels and lists must therefore be created in matching order, or a
		// header would sit above the wrong list.
		composantsLayout.numColumns = 5;
		compositeComposants = new Composite(sashFormCategories, SWT.NONE);
		compositeComposants.setLayout(composantsLayout);
		cLabelSexe = new CLabel(compositeComposants, SWT.NONE);
		cLabelSexe.setText("Sexe");
		cLabelNiveaux = new CLabel(compositeComposants, SWT.NONE);
		cLabelNiveaux.setText("Niveau");
		cLabelAnnees = new CLabel(compositeComposants, SWT.NONE);
		cLabelAnnees.setText("Annees");
		cLabelAppartenance1 = new CLabel(compositeComposants, SWT.NONE);
		cLabelAppartenance1.setText("Appartenance");
		cLabelFinalite = new CLabel(compositeComposants, SWT.NONE);
		cLabelFinalite.setText("Finalité");
		// Each List is wrapped in its own ListViewer right after creation. The raw widget and its
		// viewer are both kept, because the constructor registers listeners on each.
		listSexe = new List(compositeComposants, SWT.BORDER);
		listSexe.setLayoutData(sexeGridData);
		listSexeViewer = new ListViewer(listSexe);
		listNiveau = new List(compositeComposants, SWT.BORDER);
		listNiveau.setLayoutData(niveauGridData);
		listNiveauViewer = new ListViewer(listNiveau);
		listAnnees = new List(compositeComposants, SWT.BORDER);
		listAnnees.setLayoutData(anneesGridData);
		listAnneesViewer = new ListViewer(listAnnees);
		listAppartenance = new List(compositeComposants, SWT.BORDER);
		listAppartenance.setLayoutData(appartenanceGridData);
		listAppartenanceViewer = new ListViewer(listAppartenance);
		listFinalite = new List(compositeComposants, SWT.BORDER);
		listFinalite.setLayoutData(finaliteGridData);
		listFinaliteViewer = new ListViewer(listFinalite);
		// Created last, so the button composite starts a third grid row below the lists.
		createCompositeBoutons();
	}

}
