/*
 * Draws one category as a bordered Draw2D box: a bold title, an empty name line, then three
 * stacked compartments for the category's attributes, its team and apparatus counts, and a
 * multi-line apparatus listing. The listing is compared with the expected apparatus count for the
 * category's sex and gets the error icon and KO colour when the two differ. All remote reads sit
 * in one try. If one fails, each compartment keeps only the labels added before the failure, while
 * the header and all three compartments are still added.
 */
package com.valdelia.gymApp.hmi.graphics.figures;

import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;

public class ModelCategorieFigure extends Figure
{
    private CompartmentFigure detailsFigure = new CompartmentFigure();
    private CompartmentFigure equipesFigure = new CompartmentFigure();
    private CompartmentFigure agresFigure = new CompartmentFigure();

    private Label name = null;
    private Label titre = null;

    /**
     * categorie must not be null: its getters are called without a check, and the handler catches
     * only RemoteException.
     */
    public ModelCategorieFigure(IModelCategorie categorie)
    {
        ToolbarLayout layout = new ToolbarLayout();
        this.setLayoutManager(layout);
        this.setBorder(new LineBorder(ColorConstants.black, 1));
        this.setOpaque(true);
        this.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);

        this.titre = new Label("Categorie", ServiceRessources.ICONE_FIGURE_COMPETITION);
        this.titre.setFont(GymAppXMLGraphicalCanvasController.FONT_TITLE_BOLD);
        this.name = new Label("", ServiceRessources.ICONE_FIGURE_COMPETITION);
        try
		{
			Label niveauLabel = new Label("  niveau : " + categorie.getNiveau(), ServiceRessources.ICONE_FIGURE_CATEGORIE);
			Label sexeLabel = new Label("  sexe : " + categorie.getSexe(), ServiceRessources.ICONE_FIGURE_CATEGORIE);
			Label appartenanceLabel = new Label("  appartenance : " + categorie.getAppartenance(), ServiceRessources.ICONE_FIGURE_CATEGORIE);
			Label finaliteLabel = new Label("  finalité : " + categorie.getFinalite(), ServiceRessources.ICONE_FIGURE_CATEGORIE);
			getDetailsCompartment().add(niveauLabel);
			getDetailsCompartment().add(sexeLabel);
			getDetailsCompartment().add(appartenanceLabel);
			getDetailsCompartment().add(finaliteLabel);

			// A null team list or a null apparatus list counts as 0.
			int nbEquipes = (categorie.getEquipes() != null) ? categorie.getEquipes().size() : 0 ;
			List<IModelAgres> listeAgres = categorie.getAgres();
			int nbAgres = (listeAgres != null) ? listeAgres.size() : 0;
			Label nbEquipesLabel = new Label("  equipes : " + nbEquipes, ServiceRessources.ICONE_DETAILS_CATEGORIE);
			Label nbAgresLabel = new Label("  agres : " + nbAgres, ServiceRessources.ICONE_DETAILS_CATEGORIE);
			getEquipesCompartment().add(nbEquipesLabel);
			getEquipesCompartment().add(nbAgresLabel);

			// 6 agres for a male category, 4 otherwise
			int nbAgresAttendus = (categorie.getSexe().equals(EModelSexe.MASCULIN)) ? 6 : 4;
			Label detailsagres = null;
			String strAgres = "";
			// A null list gives no line and counts as 0 apparatus, like the count label.
			if (listeAgres != null)
			{
				for (IModelAgres iModelAgres : listeAgres)
				{
					// Each apparatus adds one line of the form "   name (judges) [uid]", so three
					// apparatus give a three-line label.
					strAgres += "   " + iModelAgres.getNomAgres() + " (" + iModelAgres.getNbJuges() + ") [" + iModelAgres.getModelUID() + "]\n";
				}
			}

			// Example: a female category with 3 apparatus compares 3 with 4 and gets the error
			// icon and KO colour. A null list compares 0 and also takes the error branch.
			if (nbAgres == nbAgresAttendus)
			{
				detailsagres = new Label(strAgres);
				detailsagres.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);
			}
			else
			{
				detailsagres = new Label(strAgres, ServiceRessources.ICONE_FIGURE_ERREUR);
				detailsagres.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_KO);
			}

			getAgresCompartment().add(detailsagres);
		}
		catch (RemoteException ignored) { }
        // These adds come after the try so the box keeps its structure even when a remote read
        // failed. The order of the adds sets the top-to-bottom order in the ToolbarLayout.
        this.add(this.titre);
        this.add(this.name);
        this.add(this.detailsFigure);
        this.add(this.equipesFigure);
        this.add(this.agresFigure);
    }

    public CompartmentFigure getDetailsCompartment()
    {
        return this.detailsFigure;
    }

	public CompartmentFigure getEquipesCompartment()
	{
		return this.equipesFigure;
	}

	public CompartmentFigure getAgresCompartment()
	{
		return this.agresFigure;
	}
}
