/*
 * Builds a scrollable summary panel made of columns and passes every widget it creates to a
 * GymAppTabEquipeTableauRecapitulatifController, which the constructor creates once initialize has
 * filled the fields. initialize puts a ScrolledComposite over the whole area.
 * createScrolledComposite then makes the inner content composite and adds the name, first-name and
 * totals columns to it in that order, which is also their left-to-right order. Each column is a
 * vertical stack of a bold header label above a closing label.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabEquipeTableauRecapitulatifController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class GymAppTabEquipeTableauRecapitulatifComposite extends Composite {

	/**
	 * Column containers, all children of composite; compositeAgres, cLabelTitreAgres and
	 * cLabelAgresFin are not assigned in this class, so they reach the controller as null.
	 */
	private Composite compositeNoms = null;
	private Composite compositePrenoms = null;
	private Composite[] compositeAgres = null;
	private Composite compositeTotaux = null;
	
	private CLabel cLabelTitreNoms = null ;
	private CLabel cLabelTitrePrenoms = null ;
	private CLabel cLabelTitreAgres = null ;
	private CLabel cLabelTitreTotaux = null ;
	
	private CLabel cLabelNomFin = null ;
	private CLabel cLabelPrenomFin = null ;
	private CLabel cLabelFinTotaux = null ;
	private CLabel[] cLabelAgresFin= null ;
	
	private GymAppTabEquipeTableauRecapitulatifController controller =null ;
	private ScrolledComposite scrolledComposite = null;
	private Composite composite = null;
	
	
	
	
	/**
	 * This is the default constructor
	 */
	public GymAppTabEquipeTableauRecapitulatifComposite(Composite parent,int style) {
		super(parent, style);
		initialize();
		// Must follow initialize, because every widget field is still null before it and the
		// arguments are read at this call.
		controller = new GymAppTabEquipeTableauRecapitulatifController(composite,compositeNoms,compositePrenoms,compositeAgres,compositeTotaux,cLabelTitreNoms,cLabelTitrePrenoms,cLabelTitreAgres,cLabelTitreTotaux,cLabelNomFin,cLabelPrenomFin,cLabelFinTotaux,cLabelAgresFin) ;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
	this.setLayout(new FillLayout());
	
	createScrolledComposite();
	}
	
	private void createComposite() {
		RowLayout rowLayout1 = new RowLayout();
		// In a vertical RowLayout, fill gives each label the width of the widest one, so the
		// header and closing label line up as one column.
		rowLayout1.fill=true;
		rowLayout1.type = org.eclipse.swt.SWT.VERTICAL;
		compositeNoms = new Composite(composite, SWT.NONE);
		compositeNoms.setLayout(rowLayout1);
		cLabelTitreNoms = new CLabel(compositeNoms, SWT.NONE);
		cLabelTitreNoms.setText("");
		// Every column header uses the same bold 8-point Tahoma, each through its own Font
		// instance.
		cLabelTitreNoms.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		cLabelNomFin = new CLabel(compositeNoms, SWT.NONE);
		cLabelNomFin.setText("");
	}
	private void createComposite1() {
		RowLayout rowLayout2 = new RowLayout();
		rowLayout2.fill=true;
		rowLayout2.type = org.eclipse.swt.SWT.VERTICAL;
		compositePrenoms = new Composite(composite, SWT.NONE);
		compositePrenoms.setLayout(rowLayout2);
		cLabelTitrePrenoms = new CLabel(compositePrenoms, SWT.NONE);
		cLabelTitrePrenoms.setText("");
		cLabelTitrePrenoms.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		cLabelPrenomFin = new CLabel(compositePrenoms, SWT.NONE);
		cLabelPrenomFin.setText("");
	}
	
	private void createComposite3() {
		RowLayout rowLayout4 = new RowLayout();
		rowLayout4.fill=true;
		rowLayout4.type = org.eclipse.swt.SWT.VERTICAL;
		compositeTotaux = new Composite(composite, SWT.NONE);
		compositeTotaux.setLayout(rowLayout4);
		cLabelTitreTotaux  = new CLabel(compositeTotaux, SWT.NONE);
		cLabelTitreTotaux .setText("");
		cLabelTitreTotaux .setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		cLabelFinTotaux = new CLabel(compositeTotaux,SWT.NONE);
		cLabelFinTotaux.setText("");
	}
	
	public GymAppTabEquipeTableauRecapitulatifController getController() {
		return controller;
	}

	/**
	 * This method initializes scrolledComposite.
	 * 
	 */
	private void createScrolledComposite() {
		scrolledComposite = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
		// Together with expandVertical and expandHorizontal, the content is stretched to the
		// viewport, but never below the minimum size that each layout of the content sets, so
		// the scrollbars reach every column and row.
		scrolledComposite.setAlwaysShowScrollBars(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setLayout(new FillLayout()); 
		// createComposite2 must run first, because the three column methods create their
		// composites inside composite, which is null until then.
		createComposite2();
		createComposite();
		createComposite1();
		createComposite3();
		
		scrolledComposite.setContent(composite);
		
	}

	/**
	 * This method initializes composite.
	 * 
	 */
	private void createComposite2() {
		// The controller lays the content out after each change, which also gives the scrolled
		// composite the content's whole size as minimum.
		composite = new Composite(scrolledComposite, SWT.NONE) {
			@Override
			public void layout(boolean changed) {
				// Only this overload is overridden, and SWT's no-argument layout() calls
				// layout(true), so that path also refreshes the minimum.
				super.layout(changed);
				scrolledComposite.setMinSize(computeSize(SWT.DEFAULT, SWT.DEFAULT));
			}
		};
		// A default RowLayout is horizontal, which places the columns side by side.
		composite.setLayout(new RowLayout());		
	}
}
