/*
 * Lays out the orders screen as a vertical split. The upper part is a horizontal split between an
 * order table and the order editor, and the lower part is a summary group. A TableViewer with the
 * orders content and label providers drives the table, whose eleven column headers come from
 * constants of that content provider. Once initialize has built the table, viewer and editor, the
 * constructor passes them to a GymAppBoutiqueGAMCommandesController and registers it on the table
 * and the viewer so it hears row selections.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMCommandesController;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMCommandesContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMCommandesLabelProvider;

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

public class GymAppBoutiqueGAMCommandesComposite extends Composite
{

	private SashForm sashForm = null;
	private Group group = null;
	private SashForm sashForm1 = null;
	private Table table = null;
	private Group group1 = null;

	private GymAppBoutiqueGAMCommandeEditorComposite commandeEditorComposite = null;

	private GymAppBoutiqueGAMCommandesController controller = null;
	private TableViewer tableViewer = null;

	public GymAppBoutiqueGAMCommandesComposite(Composite parent, int style)
	{
		super(parent, style);
		// initialize must come first because the controller takes the table, viewer and editor
		// that initialize creates.
		initialize();

		controller = new GymAppBoutiqueGAMCommandesController(table,
				tableViewer, commandeEditorComposite);

		// One row pick can notify the controller twice: as an SWT widget selection and, through
		// the viewer, as a selection change.
		table.addSelectionListener(controller);
		tableViewer.addSelectionChangedListener(controller);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.createSashForm();
		// This is an initial size only, and a parent with its own layout resizes the composite.
		// FillLayout makes the single sash fill whatever area the composite gets.
		this.setSize(new Point(1402, 384));
		this.setLayout(new FillLayout());

	}

	/**
	 * This method initializes sashForm
	 * 
	 */
	private void createSashForm()
	{
		// Vertical orientation stacks the sash children in creation order, so sashForm1 (table and
		// editor) sits above the summary group.
		sashForm = new SashForm(this, SWT.NONE);
		sashForm.setOrientation(SWT.VERTICAL);
		// setWeights needs exactly one weight per child, so both children must exist before it
		// runs; otherwise SWT throws IllegalArgumentException.
		this.createSashForm1();
		this.createGroup();
		// The table and the editor take most of the height, the summary the rest.
		sashForm.setWeights(new int[] { 5, 1 });
	}

	/**
	 * This method initializes group
	 * 
	 */
	private void createGroup()
	{
		group = new Group(sashForm, SWT.NONE);
		// No controls are added to the summary group here.
		group.setLayout(new GridLayout());
		group.setText("R\u00e9sum\u00e9 des commandes");
	}

	/**
	 * This method initializes sashForm1
	 * 
	 */
	private void createSashForm1()
	{
		// With SWT.NONE this sash keeps its default horizontal orientation, which places the table
		// to the left of the editor group.
		sashForm1 = new SashForm(sashForm, SWT.NONE);

		// SINGLE allows one selected row at a time, and FULL_SELECTION highlights the whole row
		// rather than only its first cell.
		table = new Table(sashForm1, SWT.FULL_SELECTION | SWT.SINGLE);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		tableViewer = new TableViewer(table);
		// A JFace viewer needs its content provider before setInput is called. No input is given
		// here, so the table starts empty.
		tableViewer
				.setContentProvider(new GymAppBoutiqueGAMCommandesContentProvider());
		tableViewer
				.setLabelProvider(new GymAppBoutiqueGAMCommandesLabelProvider());

		// Eleven columns, each 60 pixels wide, are added in display order, each headed by a text
		// constant of the content provider.
		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(60);
		tableColumn.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_ID);
		TableColumn tableColumn10 = new TableColumn(table, SWT.NONE);
		tableColumn10.setWidth(60);
		tableColumn10.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_TAILLE);
		TableColumn tableColumn3 = new TableColumn(table, SWT.NONE);
		tableColumn3.setWidth(60);
		tableColumn3.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_TYPE);
		TableColumn tableColumn4 = new TableColumn(table, SWT.NONE);
		tableColumn4.setWidth(60);
		tableColumn4.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_ETAT);
		TableColumn tableColumn1 = new TableColumn(table, SWT.NONE);
		tableColumn1.setWidth(60);
		tableColumn1.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_NOM_PARENT);
		TableColumn tableColumn2 = new TableColumn(table, SWT.NONE);
		tableColumn2.setWidth(60);
		tableColumn2.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_PRENOM_PARENT);
		TableColumn tableColumn5 = new TableColumn(table, SWT.NONE);
		tableColumn5.setWidth(60);
		tableColumn5.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_MONTANT);
		TableColumn tableColumn6 = new TableColumn(table, SWT.NONE);
		tableColumn6.setWidth(60);
		tableColumn6.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_REGLEMENT);
		TableColumn tableColumn7 = new TableColumn(table, SWT.NONE);
		tableColumn7.setWidth(60);
		tableColumn7.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_DATE_COMMANDE);
		TableColumn tableColumn8 = new TableColumn(table, SWT.NONE);
		tableColumn8.setWidth(60);
		tableColumn8.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_DATE_REGLEMENT);
		TableColumn tableColumn9 = new TableColumn(table, SWT.NONE);
		tableColumn9.setWidth(60);
		tableColumn9.setText(GymAppBoutiqueGAMCommandesContentProvider.PROPERTY_RESPONSABLE);

		// The editor group is built after the table, so it is this sash's second child and gets
		// the second weight.
		this.createGroup1();
		// The editor needs about two thirds of the width to show its dates and buttons.
		sashForm1.setWeights(new int[] { 1, 2 });
	}

	/**
	 * This method initializes group1
	 * 
	 */
	private void createGroup1()
	{
		group1 = new Group(sashForm1, SWT.NONE);

		// The editor is created before the group's FillLayout is set, which works because the
		// layout applies later; FillLayout makes the editor fill the group.
		this.createCommandeEditorComposite();

		group1.setLayout(new FillLayout());
		group1.setText("Commande");
	}

	/**
	 * This method initializes commandeEditorComposite
	 * 
	 */
	private void createCommandeEditorComposite()
	{
		commandeEditorComposite = new GymAppBoutiqueGAMCommandeEditorComposite(
				group1, SWT.NONE);
		// This replaces the editor's own layout, which its initialize set to another default
		// GridLayout, so the one-column arrangement stays the same.
		commandeEditorComposite.setLayout(new GridLayout());
	}

}
