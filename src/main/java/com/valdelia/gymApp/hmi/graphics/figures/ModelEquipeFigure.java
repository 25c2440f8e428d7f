/*
 * Draws a team as a bordered box: a bold title, name, club, a notes label and a compartment
 * listing its gymnasts. The notes label lists each scored apparatus with its score. It turns KO
 * when the table has no entry for the expected number of apparatus for the category's sex, or when
 * there is no score table. The team's category comes from the ServicesDonnees singleton. Every add
 * to the figure itself comes at the end of one try, so a RemoteException anywhere leaves the
 * figure with no children.
 */
package com.valdelia.gymApp.hmi.graphics.figures;

import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;

public class ModelEquipeFigure extends Figure
{
	private CompartmentFigure detailsGymnastesFigure = new CompartmentFigure();

	private Label titre = null;
	private Label nom = null;
	private Label club = null;
	private Label notes = null;

	public ModelEquipeFigure(IModelEquipe equipe)
	{
		ToolbarLayout layout = new ToolbarLayout();
		this.setLayoutManager(layout);
		this.setBorder(new LineBorder(ColorConstants.black, 1));
		this.setOpaque(true);

		try
		{
			if (equipe != null)
			{
				this.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_OK);
				this.titre = new Label("Equipe ", ServiceRessources.ICONE_FIGURE_COMPETITION);
				this.nom = new Label("  nom : " + equipe.getNom());
				this.club = new Label("  club : " + equipe.getClub());

				// Hashtable iteration order is unspecified, so the apparatus lines can come in any
				// order.
				Hashtable<IModelAgres, Double> hastableNotes = equipe.getHashTabNote();
				if (hastableNotes != null)
				{
					String strnotes = "";
					Set<IModelAgres> setagres = hastableNotes.keySet();
					for (IModelAgres agres : setagres)
					{
						strnotes += "  " + agres.getNomAgres() + " [" + agres.getModelUID() + "] : " + hastableNotes.get(agres) + "\n";
					}

					this.notes = new Label(" " + equipe.getNbNotes() + "notes : \n" + strnotes);

					// The category is used without a null check, and only a RemoteException is
					// caught.
					IModelCategorie categorie = ServicesDonnees.getInstance().getCategorieForEquipe(equipe);

					int nbAgresAttendus = (categorie.getSexe().equals(EModelSexe.MASCULIN)) ? 6 : 4;

					// Only the number of keys in the score table is checked here, not getNbNotes.
					// Example: a female team scored on 3 apparatus compares 3 with 4 and gets the
					// KO background.
					if (setagres.size() != nbAgresAttendus)
					{
						this.notes.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_KO);
						// A label paints its background only when opaque.
						this.notes.setOpaque(true);
					}
				}
				else
				{
					this.notes = new Label(" - pas de notes saisies - ");
					this.notes.setBackgroundColor(GymAppXMLGraphicalCanvasController.COLOR_MODEL_KO);
					this.notes.setOpaque(true);
				}

				this.titre.setFont(GymAppXMLGraphicalCanvasController.FONT_TITLE_BOLD);
				List<IModelGymnaste> listeGymnastes = equipe.getGymnastes();
				if (listeGymnastes != null)
				{
					// The text starts with the count and then adds one "   first last" line for
					// each gymnast. A null list adds nothing to the compartment.
					String strgymnastes = " " + listeGymnastes.size() +  " gymnastes : ";
					for (IModelGymnaste gymnaste : listeGymnastes)
					{
						strgymnastes += "   " + gymnaste.getPrenom() + " " + gymnaste.getNom() + "\n";
					}

					Label listeGymnastesLabel = new Label(strgymnastes);
					getDetailsGymnastesCompartment().add(listeGymnastesLabel);
				}
				this.add(this.titre);
				this.add(this.nom);
				this.add(this.club);
				this.add(this.notes);
			}
			// With a null equipe the labels are null and only the empty compartment is added.
			this.add(this.detailsGymnastesFigure);
		}
		catch (RemoteException ignored) { }
	}

	public CompartmentFigure getDetailsGymnastesCompartment()
	{
		return this.detailsGymnastesFigure;
	}

	/**
	 * The getters return the labels built by the constructor, which are null for a null team.
	 */
	public Label getNom()
	{
		return this.nom;
	}

	/**
	 * This replaces only the field; the label already added to the figure stays on screen.
	 */
	public void setNom(Label nom)
	{
		this.nom = nom;
	}

	public Label getTitre()
	{
		return this.titre;
	}

	/**
	 * This replaces only the field; the label already added stays displayed.
	 */
	public void setTitre(Label titre)
	{
		this.titre = titre;
	}
}
