package com.valdelia.gymApp.hmi.graphics.figures;

import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;

import java.rmi.RemoteException;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;

public class ModelAgresFigure extends Figure
{
    private CompartmentFigure detailsFigure = new CompartmentFigure();

    private Label name = null;
    private Label titre = null;
    private Label nbjuges = null;
    private Label uid = null;

    /**
     * With a null agres the figure holds only the empty details compartment; the title, name and
     * judge count are neither created nor added.
     */
    public ModelAgresFigure(IModelAgres agres)
    {
        ToolbarLayout layout = new ToolbarLayout();
        this.setLayoutManager(layout);
        this.setBorder(new LineBorder(ColorConstants.black, 1));
        this.setOpaque(true);
        if (agres != null)
        {
        	this.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);

        	this.titre = new Label("Agres");
        	this.titre.setFont(GymAppXMLGraphicalCanvasController.FONT_TITLE_BOLD);
        	this.add(this.titre);
        	// If a remote call fails, the labels built after it stay null and are not added; the
        	// exception is dropped without any notice.
        	try
        	{
        		this.name = new Label("  nom : " + agres.getNomAgres());
        		this.nbjuges = new Label("  nombre de juges :" + agres.getNbJuges());
        		this.uid = new Label("  UID : " + agres.getModelUID()) ;
        		this.add(this.name);
        		this.add(this.nbjuges);
        		// The UID label goes into the details compartment, while the name and judge count
        		// sit directly in this figure.
        		getDetailsCompartment().add(this.uid);
        	}
        	catch (RemoteException ignored) { }
        }
        this.add(this.detailsFigure);
    }

    public CompartmentFigure getDetailsCompartment()
    {
        return this.detailsFigure;
    }
}
