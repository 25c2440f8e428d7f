/*
 * Draws a gymnast: a bold title, name, first name, licence number, year and a notes compartment.
 * In that compartment each note appears as its start score minus the sum of its deductions, equal
 * to its final score. The notes label gets the error icon and KO colour when a note has no
 * apparatus or when the note count differs from the expected count for the category's sex. The
 * category is fetched through ServicesDonnees. All adds come at the end of the try, so a null
 * gymnast or a failed remote read leaves a figure with only its border and OK background.
 */
package com.valdelia.gymApp.hmi.graphics.figures;

import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;

public class ModelGymnasteFigure extends Figure
{
	private CompartmentFigure detailsNotesFigure = new CompartmentFigure();

	private CompartmentFigure categoriesFigure = new CompartmentFigure();

	private Label nom = null;
	private Label prenom = null;
	private Label licence = null;
	private Label annee = null;
	private Label titre = null;

	public ModelGymnasteFigure(IModelGymnaste gymnaste)
	{
		ToolbarLayout layout = new ToolbarLayout();
		this.setLayoutManager(layout);
		this.setBorder(GymAppXMLGraphicalCanvasController.BORDER_MODEL);
		this.setOpaque(true);
		this.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);

		try
		{
			if (gymnaste != null)
			{
				this.titre = new Label("Gymnaste");
				this.nom = new Label("  nom : " + gymnaste.getNom());
				this.prenom = new Label("  prenom : " + gymnaste.getPrenom());
				this.licence = new Label("  licence : " + gymnaste.getNumeroLicence());
				this.annee = new Label("  annee : " + gymnaste.getAnnee());

				// The nom field is replaced by this plain-name label, so the figure shows the bare
				// name and not the "  nom : " label built above.
				this.nom = new Label(gymnaste.getNom());
				this.titre.setFont(GymAppXMLGraphicalCanvasController.FONT_TITLE_BOLD);

				// The category is used without a null check, and the handler catches only
				// RemoteException.
				IModelCategorie categorie = ServicesDonnees.getInstance().getCategorieForGymnaste(gymnaste);

				int nbAgresAttendus = (categorie.getSexe().equals(EModelSexe.MASCULIN)) ? 6 : 4;
				Label detailsagres = null;
				// set when a note has no agres attached
				boolean agresManquant = false;
				List<IModelNote> listeNotes = gymnaste.getNotes();
				String strdetailNoteAgres = "";
				// Each note adds one line. A note with an apparatus shows the apparatus name, its
				// judge count, the note UID and the computed detail; a note without one shows
				// "N/A" with its UID.
				for (IModelNote modelnote : listeNotes)
				{
					IModelAgres agres = modelnote.getAgres();
					if (agres != null)
					{
				        List<Double> deductions = modelnote.getDeductions();
				        Double noteDepart = modelnote.getNoteDepart();
				        Double noteFinale = modelnote.getNoteFinale();

				        String detailNote = "";
						// Example: start 10.0, deductions [0.5, 0.3] and final 9.2 give "(10.0 -
						// (0.5 + 0.3)) = 9.2". No " + " follows the last deduction, and an empty
						// list gives "(10.0 - ()) = 9.2".
						detailNote += "(" + noteDepart + " - (";
						for (int i=0; i<deductions.size(); i++)
						{
							detailNote += deductions.get(i) + ((i!=deductions.size()-1) ? " + " : "");
						}
						detailNote += ")) = ";
						detailNote+= noteFinale;

						strdetailNoteAgres += "   " + agres.getNomAgres() + " (" + agres.getNbJuges() + ") [" + modelnote.getModelUID() + "] = " + detailNote + "\n";
					}
					else
					{
						strdetailNoteAgres += "   " + "N/A [" + modelnote.getModelUID() + "]" + "\n";
						agresManquant = true;
					}
				}

				// Example: a male gymnast with 6 notes, each with an apparatus, is OK. Five notes,
				// or any N/A note, gives the error label.
				if (!agresManquant && listeNotes.size() == nbAgresAttendus)
				{
					detailsagres = new Label(strdetailNoteAgres);
					detailsagres.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);
				}
				else
				{
					detailsagres = new Label(strdetailNoteAgres, ServiceRessources.ICONE_FIGURE_ERREUR);
					detailsagres.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_KO);
				}

				getNotesCompartment().add(detailsagres);
				// The add order sets the vertical order in the ToolbarLayout.
				this.add(this.titre);
				this.add(this.nom);
				this.add(this.prenom);
				this.add(this.licence);
				this.add(this.annee);
				this.add(this.detailsNotesFigure);
			}
		}
		catch (RemoteException ignored) { }
	}

	public CompartmentFigure getNotesCompartment()
	{
		return this.detailsNotesFigure;
	}

	public CompartmentFigure getCategoriesCompartment()
	{
		return this.categoriesFigure;
	}
}
