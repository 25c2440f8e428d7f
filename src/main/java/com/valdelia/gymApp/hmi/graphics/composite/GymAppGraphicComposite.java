/*
 * Lays out a two-column panel: on the left an options column holding an "Options" group with one
 * button, and on the right a scrollable area around the XML graphic canvas. The constructor builds
 * every widget through initialize() and then hands them to a GymAppGraphicController. That
 * controller is also the button's selection listener, so the button is the only path from this
 * panel back into the controller.
 */
package com.valdelia.gymApp.hmi.graphics.composite;

import com.valdelia.gymApp.hmi.controller.GymAppGraphicController;
import com.valdelia.gymApp.hmi.graphics.canvas.GymAppXMLGraphicCanvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;

public class GymAppGraphicComposite extends Composite
{
	private Composite compositeOptions = null;

	private Canvas canvas = null;
	private Group groupOptions = null;
	private ScrolledComposite scrolledComposite = null;
	private Button button = null;

	private GymAppGraphicController controller = null;

	public GymAppGraphicComposite(Composite parent, int style)
	{
		super(parent, style);
		// Must run before the controller is built: the fields passed to it are still null until
		// the widgets exist.
		initialize();
		this.controller = new GymAppGraphicController(this.compositeOptions, this.canvas, this.groupOptions,
				this.scrolledComposite, this.button);
		this.button.addSelectionListener(this.controller);
	}

	private void initialize()
	{
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		this.setLayout(gridLayout2);

		createComposite();
		createScrolledComposite1();
		this.setSize(new Point(650, 349));
	}

	private void createComposite()
	{
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// The options column only grabs vertical space, so it keeps its preferred width and the
		// scrolled area takes the remaining width.
		this.compositeOptions = new Composite(this, SWT.NONE);
		this.compositeOptions.setLayout(gridLayout);
		this.compositeOptions.setLayoutData(gridData2);
		createGroup();
	}

	private void createGroup()
	{
		GridData gridData5 = new GridData();
		gridData5.grabExcessVerticalSpace = true;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// The group fills the options column in both directions and holds the single button in a
		// one-column grid.
		this.groupOptions = new Group(this.compositeOptions, SWT.NONE);
		this.groupOptions.setText("Options");
		this.groupOptions.setLayoutData(gridData5);
		this.groupOptions.setLayout(gridLayout1);
		this.button = new Button(this.groupOptions, SWT.NONE);
		this.button.setToolTipText("");
		this.button.setText("Revalider le modèle");
	}

	private void createScrolledComposite1()
	{
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		this.scrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		// The canvas is created with the scrolled composite as its parent, which is what lets
		// GymAppXMLGraphicCanvas keep it and return it from getScrolledComposite.
		this.canvas = new GymAppXMLGraphicCanvas(this.scrolledComposite, SWT.NONE);

		this.canvas.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.canvas.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		// With both expand flags set, the scrolled composite stretches the canvas to fill its
		// visible area.
		this.scrolledComposite.setContent(this.canvas);
		this.scrolledComposite.setLayoutData(gridData1);
		this.scrolledComposite.setExpandHorizontal(true);
		this.scrolledComposite.setExpandVertical(true);
	}

}
