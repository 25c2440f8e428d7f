/*
 * Shows three sponsor images side by side: the composite is filled by one inner composite whose
 * RowLayout, with fill and justify on, spreads the three centred CLabels across the row at equal
 * height. The 787×254 size set in initialize is only the starting size, since the FillLayout
 * follows the parent.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.services.ServiceRessources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

public class GymAppSponsorsComposite extends Composite {

	private Composite composite = null;
	private CLabel cLabel3 = null;
	private CLabel cLabel1 = null;
	private CLabel cLabel2 = null;

	public GymAppSponsorsComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	private void initialize() {
		this.setLayout(new FillLayout());
		createComposite();
		this.setSize(new Point(787, 254));
	}

	private void createComposite() {
		RowLayout rowLayout = new RowLayout();
		rowLayout.fill = true;
		rowLayout.justify = true;
		composite = new Composite(this, SWT.NONE);
		composite.setLayout(rowLayout);
		cLabel3 = new CLabel(composite, SWT.CENTER);
		cLabel3.setImage(ServiceRessources.ICONE_SPONSOR_1);
		cLabel1 = new CLabel(composite, SWT.CENTER);
		cLabel1.setImage(ServiceRessources.ICONE_SPONSOR_2);
		cLabel2 = new CLabel(composite, SWT.CENTER);
		cLabel2.setImage(ServiceRessources.ICONE_SPONSOR_3);
	}
}
