/*
 * Builds an SWT canvas that hosts a Draw2D figure tree: a LightweightSystem bound to the canvas
 * paints a white freeform ChartFigure, and a canvas controller gets both the canvas and that
 * figure and listens to the canvas's resize and move events. When the parent is a
 * ScrolledComposite it is kept for getScrolledComposite; otherwise that getter returns null.
 */
package com.valdelia.gymApp.hmi.graphics.canvas;

import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FreeformLayeredPane;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class GymAppXMLGraphicCanvas extends Canvas
{
	GymAppXMLGraphicalCanvasController controller = null;

	ScrolledComposite scrolledComposite = null;

	public GymAppXMLGraphicCanvas(Composite parent, int style)
	{
		super(parent, style);

		if (parent instanceof ScrolledComposite)
		{
			setScrolledComposite((ScrolledComposite) parent);
		}

		// The LightweightSystem paints its contents onto this canvas and passes the canvas's
		// events on to the figures.
		final LightweightSystem lws = new LightweightSystem(this);

		ChartFigure chart = new ChartFigure();
		lws.setContents(chart);

		this.controller = new GymAppXMLGraphicalCanvasController(this, chart);

		addControlListener(this.controller);
	}

	/**
	 * FreeformLayout lets children sit at any coordinates, and the pane grows to hold them.
	 */
	public class ChartFigure extends FreeformLayeredPane
	{
		public ChartFigure()
		{
			setLayoutManager(new FreeformLayout());
			setBorder(new MarginBorder(5));

			setBackgroundColor(ColorConstants.white);
			setOpaque(true);
		}
	}

	public ScrolledComposite getScrolledComposite()
	{
		return this.scrolledComposite;
	}

	private void setScrolledComposite(ScrolledComposite scrolledComposite)
	{
		this.scrolledComposite = scrolledComposite;
	}
}
