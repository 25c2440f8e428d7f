/*
 * Builds a Draw2D box that shows one note as a title, a line naming its apparatus, and a details
 * compartment holding the score breakdown. The constructor does all the work, stacking the
 * children vertically with a ToolbarLayout inside a one-pixel black border. Every RemoteException
 * from the note is swallowed, so a remote failure leaves a partly filled figure rather than an
 * error. The details compartment is always added last and can be reached through
 * getDetailsCompartment.
 */
package com.valdelia.gymApp.hmi.graphics.figures;

import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;

public class ModelNoteFigure extends Figure {

	/**
	 * Created with the figure so that it exists and is added even when the note is null or a
	 * remote call fails.
	 */
	private CompartmentFigure detailsFigure = new CompartmentFigure();
	private Label name = null;
	private Label titre = null;

	public ModelNoteFigure(IModelNote note) {
		ToolbarLayout layout = new ToolbarLayout();
		setLayoutManager(layout);
		setBorder(new LineBorder(ColorConstants.black, 1));
		setOpaque(true);

		// With a null note, or a remote failure before they are built, titre and name are not
		// added and the figure holds only the details compartment.
		if (note != null) {
			try {
				setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);
				titre = new Label("Note");
				// The apparatus is fetched twice here and once more below; a null apparatus shows
				// "N/A" in this line.
				name = new Label("  agres : " + (note.getAgres() != null ? note.getAgres().getNomAgres() : "N/A"), ServiceRessources.ICONE_FIGURE_COMPETITION);
				titre.setFont(GymAppXMLGraphicalCanvasController.FONT_TITLE_BOLD);
				add(titre);
				add(name);

				Label detailsagres = null;
				String strdetailNoteAgres = "";

				IModelAgres agres = note.getAgres();

				if (agres != null) {
					String detailNote = "";
					List<Double> deductions = note.getDeductions();
					Double noteDepart = note.getNoteDepart();
					Double noteFinale = note.getNoteFinale();

					detailNote = "  ";
					// With a start score of 10.0, deductions [0.5, 1.0] and a final score of 8.5,
					// the text becomes "  (10.0 - (0.5 + 1.0)) = 8.5"; with no deductions the
					// inner parentheses stay empty.
					detailNote = detailNote + "(" + noteDepart + " - (";
					for (int i = 0; i < deductions.size(); i++) {
						// The " + " separator goes between items only, never after the last
						// deduction.
						detailNote = detailNote + deductions.get(i) + (i != (deductions.size() - 1) ? " + " : "");
					}
					detailNote = detailNote + ")) = ";
					detailNote = detailNote + noteFinale;

					// The line holds the apparatus name, its judge count in parentheses, the
					// note's UID in brackets and then the breakdown.
					strdetailNoteAgres = strdetailNoteAgres + "   " + agres.getNomAgres() + " (" + (agres.getNbJuges()) + ")" + " [" + note.getModelUID() + "] = " + detailNote + "\n";
					detailsagres = new Label(strdetailNoteAgres);
				} else {
					// Without an apparatus, the label shows only "N/A" and the UID, with an error
					// icon and the KO colour.
					strdetailNoteAgres = strdetailNoteAgres + "   " + "N/A" + " [" + note.getModelUID() + "]" + "\n";
					detailsagres = new Label(strdetailNoteAgres, ServiceRessources.ICONE_FIGURE_ERREUR);
					detailsagres.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_KO);
				}
				detailsFigure.add(detailsagres);
			} catch (RemoteException e) {
			}
		}

		add(detailsFigure);
	}

	public CompartmentFigure getDetailsCompartment() {
		return detailsFigure;
	}

}
