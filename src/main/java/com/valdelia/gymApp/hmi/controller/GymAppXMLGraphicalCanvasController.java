/*
 * Draws the current competition as a tree of draw2d figures on a chart, and redraws it whenever
 * the competition or category changes. Data runs from the root data through drawModel, which
 * clears the chart, walks competition, categories, teams, gymnasts and notes, and links each
 * parent to its child. The nested FigureFactory adds each figure to the chart, sizes it to its
 * preferred size and attaches this controller as its mouse listener, so the user can drag it.
 * After each redraw the chart bounds grow to cover every child, and the scrolled composite's
 * minimum size follows them.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.graphics.canvas.GymAppXMLGraphicCanvas;
import com.valdelia.gymApp.hmi.graphics.canvas.GymAppXMLGraphicCanvas.ChartFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelAgresFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelCategorieFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelCompetitionFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelEquipeFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelGymnasteFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelNoteFigure;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;
import com.valdelia.gymApp.system.data.model.api.IModelObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public  class GymAppXMLGraphicalCanvasController
extends MouseMotionListener.Stub
implements 
Observer, 
PropertyChangeListener,
MouseListener,
MouseMotionListener,
ControlListener
{
	public final static Font FONT_TITLE_BOLD = new Font(null, "Arial", 11, SWT.BOLD); //$NON-NLS-1$
	public final static  Font FONT_PLAIN_SIMPLE = new Font(null, "Arial", 9, SWT.NORMAL); //$NON-NLS-1$
	public final static  Font FONT_PLAIN_BOLD = new Font(null, "Arial", 9, SWT.BOLD); //$NON-NLS-1$
	public final static  Font FONT_PLAIN_ITALIC = new Font(null, "Arial", 9, SWT.ITALIC); //$NON-NLS-1$
	public final static Color COLOR_MODEL_OK = new Color(null, 255, 255, 206);
	public final static Color COLOR_MODEL_KO = new Color(null, 255, 206, 206);
	public final static Border BORDER_MODEL = new LineBorder(ColorConstants.black, 1); 

	/**
	 * Horizontal step between depth columns: a figure at depth n (1 for categories up to 4 for
	 * notes) is shifted right by n*300+60, so categories go to x 360, teams to 660, gymnasts to
	 * 960 and notes to 1260.
	 */
	private final int ECART_LATERAL = 300;
	/**
	 * Vertical step between successive figures within one column.
	 */
	private final int ECART_VERTICAL = 150;

	/**
	 * Canvas whose scrolled composite is resized after each redraw.
	 */
	GymAppXMLGraphicCanvas canvas = null;
	/**
	 * Chart that holds every figure and connection; it is also the lock object for redraws.
	 */
	ChartFigure chart = null;

	/**
	 * Listens to the root data both as Observer and as PropertyChangeListener, and to the
	 * competition that is current at construction. A RemoteException on that last registration is
	 * swallowed, so construction still completes.
	 */
	public GymAppXMLGraphicalCanvasController(GymAppXMLGraphicCanvas _canvas, ChartFigure _contents) {
		this.chart = _contents;
		this.canvas = _canvas;
		
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		ServicesDonnees.getInstance().getRootData().addPropertyChangeListener(this);
		
		IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();
		if (competition != null)
		{
			try {
				competition.addPropertyChangeListener(this);
			} catch (RemoteException e) {
				// NOP
			}
		}
	}


	/**
	 * synchro graphique avec model
	 */
	public void update(Observable o, Object arg) {
		// Other observables are ignored; the redraw always reads the root's current competition,
		// not o.
		if (o instanceof IModelCompetition || o instanceof IModelCategorie)
		{
			try {
				drawModel(ServicesDonnees.getInstance().getRootData().getCompetition());
			} catch (RemoteException e) {
				// NOP
			}
		}
	}
	/**
	 * synchro graphique avec model (changement des competition ou categorie courantes)
	 */
	@SuppressWarnings("unchecked")
	public void propertyChange(PropertyChangeEvent evt) {
		// si la competition a change, on deregistre l'observateur
		try 
		{
			// Property names are compared case-insensitively. The listener moves from the old
			// value to the new one so that only the current object keeps notifying this
			// controller.
			if (evt.getPropertyName().equalsIgnoreCase("competition"))
			{
				if (evt.getNewValue() != null && (evt.getNewValue() instanceof IModelCompetition || evt.getNewValue() instanceof IModelCategorie) )
					((IModelCompetition)evt.getNewValue()).addPropertyChangeListener(this);
				if (evt.getOldValue() != null && evt.getOldValue() instanceof IModelCompetition )
					((IModelCompetition)evt.getOldValue()).removePropertyChangeListener(this);

				this.drawModel(ServicesDonnees.getInstance().getRootData().getCompetition());
			}

			else if (evt.getPropertyName().equalsIgnoreCase("categorie"))
			{
				// The same listener swap, applied to the current category.
				if (evt.getNewValue() != null && evt.getNewValue() instanceof IModelCategorie )
					((IModelCategorie)evt.getNewValue()).addPropertyChangeListener(this);
				if (evt.getOldValue() != null && evt.getOldValue() instanceof IModelCategorie )
					((IModelCategorie)evt.getOldValue()).removePropertyChangeListener(this);
				
				this.drawModel(ServicesDonnees.getInstance().getRootData().getCompetition());
			}
		}
		catch(RemoteException e)
		{
			//NOP
		}
	}

	/**
	 * Rebuilds the whole diagram from scratch rather than updating figures in place. Must be given
	 * the competition to draw; null leaves an empty chart.
	 */
	private void drawModel(IModelCompetition competition) throws RemoteException {
		// removeAllFigures locks the same chart again, which Java's reentrant monitors allow.
		synchronized(chart) 
		{ 
			// The old figures are cleared first, so a null competition still empties the chart and
			// still resizes it.
			removeAllFigures(chart);

			if (competition != null)
			{
				// la compétition
				IFigure competitionFigure = FigureFactory.createFigure(this,chart,competition);

				// One running y per column, not per parent, so each column stacks all its figures
				// in visit order and a child need not line up with its parent. For example, the
				// third gymnast overall sits at ygy 300 whatever team it belongs to.
				int y=0,yeq=0,ygy=0,ynt=0;
				List<IModelCategorie> categories = competition.getCategories();
				for(IModelCategorie categorie:categories)
				{
					// la catégorie
					IFigure categorieFigure = FigureFactory.createFigure(this,chart,categorie);

					// Figures start at (-1,-1) after sizing, so the first category lands at
					// (359,59). The competition figure is never translated and stays at (-1,-1).
					categorieFigure.translate(ECART_LATERAL+60,y+10+50);
					y+= ECART_VERTICAL;

					// les équipes
					List<IModelEquipe> listeEquipes = categorie.getEquipes();
					for (IModelEquipe equipe:listeEquipes)
					{
						
						// L'équipe
						IFigure equipeFigure = FigureFactory.createFigure(this,chart,equipe);
						
						equipeFigure.translate(ECART_LATERAL*2+60,yeq+10+50);
						yeq+= ECART_VERTICAL;
						
						
						//LES gymnastes
						List<IModelGymnaste> listegymnastes = equipe.getGymnastes();
						for(IModelGymnaste gymnaste:listegymnastes)
						{
							// le gymnaste
							IFigure gymnasteFigure = FigureFactory.createFigure(this,chart,gymnaste);
							
							gymnasteFigure.translate(ECART_LATERAL*3+60,ygy+10+50);
							ygy+= ECART_VERTICAL;
							
							// les notes
							List<IModelNote> listenotes = gymnaste.getNotes();
							for(IModelNote note:listenotes)
							{
								// la note
								IFigure noteFigure = FigureFactory.createFigure(this,chart,note);
								
								noteFigure.translate(ECART_LATERAL*4+60,ynt+10+50);
								ynt+= ECART_VERTICAL;
								
								// Each link is added after its child's subtree is drawn, so
								// connections follow the figures in the chart's child list.
								FigureFactory.ajouteLien(chart,gymnasteFigure, "", noteFigure, "", "");
							}
							
							FigureFactory.ajouteLien(chart,equipeFigure, "", gymnasteFigure, "", "");
						}

						FigureFactory.ajouteLien(chart,categorieFigure, "", equipeFigure, "", "");
					}
					FigureFactory.ajouteLien(chart,competitionFigure, "", categorieFigure, "", "");
				}
			}
			// Runs inside the lock, after all figures and links exist.
			this.updateChartDimensions(chart);
		}
	}

	/**
	 * mettre a jour les tailles du graphe
	 * 
	 * @param chart
	 */
	private void updateChartDimensions(ChartFigure chart)
	{
		// The chart bounds only ever grow, because they start from the current size. A child at x
		// 1259 with width 120 pushes the width to 1379 if it was smaller.
		Rectangle chartbounds = chart.getBounds();

		@SuppressWarnings("unchecked")
		List figures = chart.getChildren();

		for(Object object:figures)
		{
			// Connections are children too, so their bounds also count toward the chart size.
			if (object instanceof IFigure)
			{
				IFigure figure = ((IFigure)object);	
				if ((figure.getBounds().x+figure.getBounds().width) > chartbounds.width) chartbounds.width=(figure.getBounds().x+figure.getBounds().width);
				if ((figure.getBounds().y+figure.getBounds().height) > chartbounds.height) chartbounds.height=(figure.getBounds().y+figure.getBounds().height);

				chart.setBounds(chartbounds);
			}
		}
		// Makes the scrollbars span the whole chart.
		canvas.getScrolledComposite().setMinSize(chart.getBounds().width,chart.getBounds().height);
	}

	/**
	 * Retire toutes les figures du graphique
	 * 
	 * @param chart 
	 */
	@SuppressWarnings("unchecked")
	private void removeAllFigures(ChartFigure chart)
	{
		synchronized(chart)
		{
			// The child list is fetched before removeAll so each former child can still be
			// deregistered and detached below.
			List figures = chart.getChildren();

			chart.removeAll();

			synchronized(figures)
			{
				for(Object object:figures)
				{
					if (object instanceof IFigure)
					{
						IFigure figure = ((IFigure)object);	

						// Also removes the figure from the layout manager and drops this
						// controller's mouse listeners.
						FigureFactory.removeFigure(this,chart,figure);

						figure.erase();
						figure.invalidate();
						figure = null;
					}
				}
				figures = null;
			}
		}
	}

	/**
	 * Static helpers that build, register and link figures. With all three flags false, links are
	 * plain straight lines with no end decorations.
	 */
	private static class FigureFactory
	{
		private static boolean TYPE_MANHATTAN = false;
		private static boolean END_DECORATION = false;
		private static boolean BEGIN_DECORATION = false;

		/**
		 * Picks the figure class by the first matching model interface. A null model returns null
		 * with nothing registered.
		 */
		private static IFigure createFigure(GymAppXMLGraphicalCanvasController listener, ChartFigure chart, IModelObject model)
		{
			IFigure figure = null;
			if (model != null)
			{
				if (model instanceof IModelCompetition)
					figure = new ModelCompetitionFigure((IModelCompetition)model);

				else if (model instanceof IModelCategorie)
					figure = new ModelCategorieFigure((IModelCategorie)model);

				else if (model instanceof IModelEquipe)
					figure = new ModelEquipeFigure((IModelEquipe)model);

				else if (model instanceof IModelGymnaste)
					figure = new ModelGymnasteFigure((IModelGymnaste)model);

				else if (model instanceof IModelNote)
					figure = new ModelNoteFigure((IModelNote)model);

				else if (model instanceof IModelAgres)
					figure = new ModelAgresFigure((IModelAgres)model);

				// Adds the figure to the chart, runs the layout on it, then sizes it.
				registerFigure(chart,figure);

				// Lets mousePressed and mouseDragged move this figure.
				if(listener != null)
				{
					figure.addMouseListener(listener);
					figure.addMouseMotionListener(listener);
				}
			}
			return figure;
		}
		
		private static void registerFigure(ChartFigure chart, IFigure figure)
		{
			chart.add(figure);
			chart.getLayoutManager().layout(figure);
			setBoundsToFigure(chart, figure);
		}

		private static void deregisterFigure(ChartFigure chart,IFigure figure)
		{
			chart.remove(figure);
			chart.getLayoutManager().remove(figure);
		}

		/**
		 * A null figure is ignored.
		 */
		public static void removeFigure(GymAppXMLGraphicalCanvasController listener, ChartFigure chart, IFigure figure)
		{
			if (figure != null)
			{
				deregisterFigure(chart, figure);

				if(listener != null)
				{
					figure.removeMouseListener(listener);
					figure.removeMouseMotionListener(listener);
				}
			}
		}

		/**
		 * Dimensionne la figure a sa taille preferee
		 * 
		 * @param chart
		 * @param figure
		 */
		private static void setBoundsToFigure(ChartFigure chart, IFigure figure)
		{
			//on force a -1
			figure.setBounds(new Rectangle(-1, -1, -1, -1));

			//recuperer le courant
			Rectangle bounds = figure.getBounds();

			// et la taille preferree
			Dimension preferredSize=figure.getPreferredSize(bounds.width, bounds.height);

			// si definie
			if (bounds != null) 
			{
				// la def est negative ?
				if(bounds.width == -1 || bounds.height == -1)
				{
					// The bounds were just forced to -1, so both branches apply. A preferred size
					// of 100x40 gives bounds (-1,-1,101,41), and drawModel then shifts that
					// position. The copy is edited rather than the rectangle returned by
					// getBounds.
					bounds = bounds.getCopy();
					if (bounds.width == -1)
						bounds.width = preferredSize.width + 1;

					if (bounds.height == -1)
						bounds.height = preferredSize.height + 1;
				}

				// on met a jour
				figure.setBounds(bounds);
			}
		}
		/**
		 * Joins two figures with ChopboxAnchors, so each end meets its box's edge on the line
		 * toward the other box's centre, and follows the figure when it is dragged. drawModel
		 * passes empty strings, so the three labels are blank. The connection becomes a chart
		 * child and is returned.
		 */
		private static PolylineConnection ajouteLien( ChartFigure chart, 
				IFigure figure, 
				String startPointtext, 
				IFigure figure2, 
				String endPointtext,
				String relationText
		)
		{
			PolylineConnection c = new PolylineConnection();
			ChopboxAnchor sourceAnchor = new ChopboxAnchor(figure);
			ChopboxAnchor targetAnchor = new ChopboxAnchor(figure2);

			c.setSourceAnchor(sourceAnchor);
			c.setTargetAnchor(targetAnchor);
			if (BEGIN_DECORATION)
			{
				//Source decoration
				PolygonDecoration decoration = new PolygonDecoration();
				PointList decorationPointList = new PointList();
				// A small diamond, 4 px long and 4 px tall, drawn at the source end.
				decorationPointList.addPoint(0,0);
				decorationPointList.addPoint(-2,2);
				decorationPointList.addPoint(-4,0);
				decorationPointList.addPoint(-2,-2);
				decoration.setTemplate(decorationPointList);
				c.setSourceDecoration(decoration);
			}

			// Target locator
			ConnectionEndpointLocator targetEndpointLocator = new ConnectionEndpointLocator(c, true);
			// Places the startPointtext label at the target end, 15 px off the line.
			targetEndpointLocator.setVDistance(15);
			Label targetMultiplicityLabel = new Label(startPointtext);
			c.add(targetMultiplicityLabel, targetEndpointLocator);

			// Source endpoint of the connection 
			ConnectionEndpointLocator sourceEndpointLocator = new ConnectionEndpointLocator(c, false);
			// Places the endPointtext label at the source end, 15 px off the line.
			sourceEndpointLocator.setVDistance(15);
			Label sourceMultiplicityLabel = new Label(endPointtext);
			c.add(sourceMultiplicityLabel, sourceEndpointLocator);

			// Relation label locator, near the target end
			ConnectionEndpointLocator relationshipLocator = new ConnectionEndpointLocator(c, true);
			// Places the relation label 10 px along from the target end and 20 px to the opposite
			// side of the line.
			relationshipLocator.setUDistance(10);
			relationshipLocator.setVDistance(-20);
			Label relationshipLabel = new Label( relationText);
			c.add(relationshipLabel, relationshipLocator);

			if (TYPE_MANHATTAN)
				c.setConnectionRouter(new ManhattanConnectionRouter());

			if (END_DECORATION)
				c.setTargetDecoration(new PolylineDecoration());


			chart.add(c);

			return c;
		}
	}
	/**
	 * Last pointer location seen while pressing or dragging; null until the first press.
	 */
	Point start;
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseDoubleClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
		// The press only records the anchor point; the movement happens in mouseDragged.
		start = e.getLocation();
	}

	/**
	 * Moves the dragged figure step by step. A press at (100,50) followed by a drag event at
	 * (110,45) gives d = (10,-5), shifts the figure by that amount, and makes (110,45) the new
	 * start for the next event.
	 */
	public void mouseDragged(MouseEvent e) {

		Point p = e.getLocation();
		if (p!=null && start!=null) {
			Dimension d = p.getDifference(start);
			start = p;
			// The event source is the figure this controller was attached to in createFigure.
			Figure f = (Figure)e.getSource();
			f.setBounds(f.getBounds().getTranslated(d.width, d.height));
			// Repaints at once so the figure and its anchored connections follow the pointer.
			chart.getUpdateManager().performUpdate();
		}
	}
	public void mouseEntered(MouseEvent arg0) {
	}
	public void mouseExited(MouseEvent arg0) {
	}
	public void mouseHover(MouseEvent arg0) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Moving or resizing the canvas does nothing; the chart size is recomputed only on redraw.
	 */
	public void controlMoved(ControlEvent e) {
	}
	public void controlResized(ControlEvent e) {
	}

}
