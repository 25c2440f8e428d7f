/*
 * Builds a small outfit picker: a short combo above a leotard combo, each in its own two-column
 * row with a caption label. The constructor builds the widgets first, then creates one controller
 * from both combos and both viewers. It registers that controller for raw combo selection and for
 * viewer selection-changed events. The controller is exposed through getController.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMTenueEditorController;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMLeotardComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMLeotardComboLabelProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMShortComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMShortComboLabelProvider;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Composite d'edition d'une tenue. Il permet de choisir un short et un
 * leotard, et integre un seul controleur pour la gestion des deux combos.
 */
public class GymAppBoutiqueGAMTenueEditorComposite extends Composite
{

	private Combo shortCombo = null;

	private Combo leotardCombo = null;

	/**
	 * The one controller shared by both combos; it is created in the constructor and returned by
	 * getController.
	 */
	private GymAppBoutiqueGAMTenueEditorController controller = null;

	private Composite shortComposite = null;

	private Composite leotardComposite = null;

	private Label shortLabel = null;

	private Label leotardLabel = null;

	/**
	 * Viewers over the two combos; this file sets their providers but no input.
	 */
	private ComboViewer shortsComboViewer = null;

	private ComboViewer leotardsComboViewer = null;

	/**
	 * This is the default constructor
	 */
	public GymAppBoutiqueGAMTenueEditorComposite(Composite parent, int style)
	{
		super(parent, style);
		initialize();
		// initialize() has to run first, because the controller is given the combo and viewer
		// references it creates.
		controller =
			new GymAppBoutiqueGAMTenueEditorController(shortCombo,
				leotardCombo, shortsComboViewer, leotardsComboViewer);
		// Each combo is watched twice: by SWT selection on the widget and by selection-changed on
		// its viewer.
		shortCombo.addSelectionListener(controller);
		leotardCombo.addSelectionListener(controller);
		shortsComboViewer.addSelectionChangedListener(controller);
		leotardsComboViewer.addSelectionChangedListener(controller);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		// A vertical FillLayout stacks the children in creation order and splits the height
		// equally between them.
		this.setLayout(fillLayout);
		this.setSize(new Point(240, 65));
		// The short row is created first, so it sits above the leotard row.
		createComposite();
		createComposite1();
	}

	/**
	 * This method initializes shortCombo
	 * 
	 */
	private void createShortCombo()
	{
		// FILL alignment with horizontal grab lets the combo stretch across the width that remains
		// after the label in the first column.
		GridData shortGridData = new GridData();
		shortGridData.horizontalAlignment = GridData.FILL;
		shortGridData.grabExcessHorizontalSpace = true;
		// The parent must already exist; createComposite builds shortComposite and its label
		// before it calls this method.
		shortCombo = new Combo(shortComposite, SWT.NONE);
		shortCombo.setLayoutData(shortGridData);
		shortsComboViewer = new ComboViewer(shortCombo);
		shortsComboViewer.setContentProvider(new GymAppBoutiqueGAMShortComboContentProvider());
		shortsComboViewer.setLabelProvider(new GymAppBoutiqueGAMShortComboLabelProvider());
	}

	/**
	 * This method initializes leotardCombo
	 * 
	 */
	private void createLeotardCombo()
	{
		GridData leotardGridData = new GridData();
		leotardGridData.horizontalAlignment = GridData.FILL;
		leotardGridData.grabExcessHorizontalSpace = true;
		// Same pattern as the short combo; createComposite1 creates leotardComposite before this
		// call.
		leotardCombo = new Combo(leotardComposite, SWT.NONE);
		leotardCombo.setLayoutData(leotardGridData);
		leotardsComboViewer = new ComboViewer(leotardCombo);
		leotardsComboViewer.setContentProvider(new GymAppBoutiqueGAMLeotardComboContentProvider());
		leotardsComboViewer.setLabelProvider(new GymAppBoutiqueGAMLeotardComboLabelProvider());
	}

	/**
	 * This method initializes shortComposite
	 * 
	 */
	private void createComposite()
	{
		GridLayout shortLayout = new GridLayout();
		shortLayout.numColumns = 2;
		shortComposite = new Composite(this, SWT.NONE);
		shortComposite.setLayout(shortLayout);
		shortLabel = new Label(shortComposite, SWT.NONE);
		shortLabel.setText("Short");
		createShortCombo();
	}

	/**
	 * This method initializes leotardComposite
	 * 
	 */
	private void createComposite1()
	{
		GridLayout leotardLayout = new GridLayout();
		leotardLayout.numColumns = 2;
		leotardComposite = new Composite(this, SWT.NONE);
		leotardComposite.setLayout(leotardLayout);
		leotardLabel = new Label(leotardComposite, SWT.NONE);
		leotardLabel.setText("Léotard");
		createLeotardCombo();
	}

	/**
	 * @return the controller
	 */
	public GymAppBoutiqueGAMTenueEditorController getController()
	{
		return controller;
	}

}
