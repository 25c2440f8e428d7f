/*
 * Draws a competition as a bordered box: a bold title, the competition name, a details compartment
 * with date and place, and a categories compartment with the category count. With a null
 * competition nothing is added and no background is set, so the result is an empty bordered
 * figure. If a remote read fails, the title and name are not added. The two compartments still
 * are, holding only the labels added before the failure.
 */
package com.valdelia.gymApp.hmi.graphics.figures;

import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.rmi.RemoteException;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;

public class ModelCompetitionFigure extends Figure
{
	private CompartmentFigure detailsFigure = new CompartmentFigure();
	private CompartmentFigure categoriesFigure = new CompartmentFigure();

	private IModelCompetition competition = null;

	public ModelCompetitionFigure(IModelCompetition competition)
	{
		this.competition = competition;
		ToolbarLayout layout = new ToolbarLayout();
		this.setLayoutManager(layout);
		this.setBorder(new LineBorder(ColorConstants.black, 1));
		this.setOpaque(true);

		if (this.competition != null)
		{
			try
			{
				this.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);
				Label titre = new Label("Competition", ServiceRessources.ICONE_FIGURE_COMPETITION);
				Label name = new Label(competition.getNom(), ServiceRessources.ICONE_FIGURE_COMPETITION);

				titre.setFont(GymAppXMLGraphicalCanvasController.FONT_TITLE_BOLD);
				Label dateLabel = new Label("  date: " + competition.getDate(), ServiceRessources.ICONE_DETAILS_CATEGORIE);
				Label lieuLabel = new Label("  lieu: " + competition.getLieu(), ServiceRessources.ICONE_DETAILS_CATEGORIE);
				getDetailsCompartment().add(dateLabel);
				getDetailsCompartment().add(lieuLabel);

				// A null category list counts as 0 categories.
				int nbCategories = (competition.getCategories() != null) ? competition.getCategories().size() : 0 ;
				Label nbCategoriesLabel = new Label("  catégories: " + nbCategories, ServiceRessources.ICONE_FIGURE_CATEGORIE);
				getCategoriesCompartment().add(nbCategoriesLabel);
				// The title and name are added only after every read has succeeded, so a failure
				// leaves the box without its header.
				this.add(titre);
				this.add(name);
			}
			catch (RemoteException ignored) { }
			// This sits outside the try so both compartments appear even after a failed read.
			this.add(this.detailsFigure);
			this.add(this.categoriesFigure);
		}
	}

	public CompartmentFigure getDetailsCompartment()
	{
		return this.detailsFigure;
	}

	public CompartmentFigure getCategoriesCompartment()
	{
		return this.categoriesFigure;
	}
}
