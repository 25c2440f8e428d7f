/*
 * Draw2D figure that stacks its children from top to bottom with a ToolbarLayout, aligned left at
 * their preferred width. A custom border draws a one-pixel line along its top edge.
 */
package com.valdelia.gymApp.hmi.graphics.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Compartiment d'une figure du modèle : libellés empilés verticalement, séparés du compartiment
 * précédent par un trait en haut
 */
public class CompartmentFigure extends Figure
{
	public CompartmentFigure()
	{
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(ToolbarLayout.ALIGN_TOPLEFT);
		// False keeps each child at its preferred width instead of stretching it across the
		// figure.
		layout.setStretchMinorAxis(false);
		layout.setSpacing(2);
		setLayoutManager(layout);
		setBorder(new AbstractBorder()
		{
			public Insets getInsets(IFigure figure)
			{
				// The one-pixel top inset reserves room for the line, so the children never
				// overlap it.
				return new Insets(1, 0, 0, 0);
			}

			public void paint(IFigure figure, Graphics graphics, Insets insets)
			{
				Rectangle zone = getPaintRectangle(figure, insets);
				graphics.drawLine(zone.getTopLeft(), zone.getTopRight());
			}
		});
	}
}
