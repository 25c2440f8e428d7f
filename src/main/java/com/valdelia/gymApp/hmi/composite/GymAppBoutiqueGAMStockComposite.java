package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMStockController;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMStockContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMStockLabelProvider;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Le composant stock de la boutique GAM de GymApp. Ce composant affiche les
 * articles en stock dans une table, avec les editeurs de shorts et de leotards
 * et un resume des stocks.
 */
public class GymAppBoutiqueGAMStockComposite extends Composite
{
	private SashForm mainSashForm = null;

	private SashForm tableSashForm = null;

	private SashForm summarySashForm = null;

	private Group propertiesGroup = null;

	private Table table = null;

	private Group summaryGroup = null;

	private TableViewer tableViewer = null;

	private GymAppBoutiqueGAMShortEditorComposite shortEditorComposite = null;

	private GymAppBoutiqueGAMLeotardEditorComposite leotardEditorComposite = null;

	private GymAppBoutiqueGAMStockController controller = null;

	/**
	 * This is the default constructor
	 */
	public GymAppBoutiqueGAMStockComposite(Composite parent, int style)
	{
		super(parent, style);
		initialize();
		// Built after initialize() so the table, viewer, group and both editor composites already
		// exist when handed over.
		controller =
			new GymAppBoutiqueGAMStockController(table, tableViewer, propertiesGroup,
				shortEditorComposite, leotardEditorComposite);
		// Listens both to raw table selection and to the viewer's selection-changed events.
		table.addSelectionListener(controller);
		tableViewer.addSelectionChangedListener(controller);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		this.setLayout(fillLayout);
		createSashForm();
		this.setSize(new Point(682, 551));
	}

	/**
	 * This method initializes mainSashForm
	 * 
	 */
	private void createSashForm()
	{
		mainSashForm = new SashForm(this, SWT.NONE);
		// The vertical main sash stacks the table area above the stock summary.
		mainSashForm.setOrientation(SWT.VERTICAL);
		createSashForm1();
		createSashForm2();
		// The table and the two stacked editors take most of the height, the summary the rest.
		mainSashForm.setWeights(new int[] { 5, 1 });
	}

	/**
	 * This method initializes tableSashForm
	 * 
	 */
	private void createSashForm1()
	{
		tableSashForm = new SashForm(mainSashForm, SWT.BORDER);
		table = new Table(tableSashForm, SWT.FULL_SELECTION | SWT.MULTI);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// The properties group is created as the table's sibling before the viewer, so the table
		// sash shows the table and the editors side by side.
		createGroup();
		tableViewer = new TableViewer(table);
		// All six columns are 60 pixels wide; their headers reuse the content provider's property
		// names, in that order.
		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(60);
		tableColumn.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_ID);
		TableColumn tableColumn1 = new TableColumn(table, SWT.NONE);
		tableColumn1.setWidth(60);
		tableColumn1.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_TYPE);
		TableColumn tableColumn11 = new TableColumn(table, SWT.NONE);
		tableColumn11.setWidth(60);
		tableColumn11.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_TAILLE);
		TableColumn tableColumn21 = new TableColumn(table, SWT.NONE);
		tableColumn21.setWidth(60);
		tableColumn21.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_ETAT);
		TableColumn tableColumn31 = new TableColumn(table, SWT.NONE);
		tableColumn31.setWidth(60);
		tableColumn31.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_DATE_ENTREE);
		TableColumn tableColumn41 = new TableColumn(table, SWT.NONE);
		tableColumn41.setWidth(60);
		tableColumn41.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_DATE_SORTIE);
		// No input is set here, so the table stays empty until the controller or another caller
		// supplies one.
		tableViewer.setLabelProvider(new GymAppBoutiqueGAMStockLabelProvider());
		tableViewer.setContentProvider(new GymAppBoutiqueGAMStockContentProvider());
	}

	/**
	 * This method initializes summarySashForm
	 * 
	 */
	private void createSashForm2()
	{
		summarySashForm = new SashForm(mainSashForm, SWT.NONE);
		createGroup1();
	}

	/**
	 * This method initializes propertiesGroup
	 * 
	 */
	private void createGroup()
	{
		propertiesGroup = new Group(tableSashForm, SWT.NONE);
		// FillLayout gives the whole group to its children, the short editor above the leotard
		// one; the controller shows both when no row is selected, and only the one matching a
		// selected row.
		propertiesGroup.setLayout(new FillLayout(SWT.VERTICAL));
		createComposite();
		propertiesGroup.setText("Proprietes");
	}

	/**
	 * This method initializes summaryGroup
	 * 
	 */
	private void createGroup1()
	{
		summaryGroup = new Group(summarySashForm, SWT.NONE);
		summaryGroup.setLayout(new GridLayout());
		summaryGroup.setText("Résumé des stocks");
	}

	/**
	 * This method initializes the short and leotard editor composites
	 * 
	 */
	private void createComposite()
	{
		// Both editors keep the four-column GridLayout of their own initialize().
		shortEditorComposite = new GymAppBoutiqueGAMShortEditorComposite(propertiesGroup, SWT.NONE);
		leotardEditorComposite = new GymAppBoutiqueGAMLeotardEditorComposite(propertiesGroup, SWT.NONE);
	}

}
