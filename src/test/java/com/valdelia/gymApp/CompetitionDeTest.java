/*
 * Builds a small scored competition for tests and installs it as the current competition of the
 * ServicesDonnees root data. creer adds a MASCULIN PARCOURS category and a FEMININ NIVEAU3 one,
 * each with one team of two gymnasts. It then calls calculerNotesAgres for every team on every
 * apparatus of its category. categorie alone builds and scores gymnasts but computes no team
 * totals.
 */
package com.valdelia.gymApp;

import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.ModelCategorie;
import com.valdelia.gymApp.system.data.model.ModelCompetition;
import com.valdelia.gymApp.system.data.model.ModelEquipe;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelAppartenance;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelNiveau;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

/**
 * Compétition d'essai : une catégorie masculine (PARCOURS, 2 notes comptées) et une féminine,
 * une équipe de deux gymnastes chacune, notes connues ; elle devient la compétition courante.
 */
public class CompetitionDeTest
{
	public static IModelCompetition creer() throws Exception
	{
		IModelCompetition competition = new ModelCompetition("Coupe de l'Été", "Besançon", "12/12/2026");
		// Installed before the categories are added. The notes tab in
		// ongletNotesSuitLaNouvelleCompetition is opened before creer and still ends up listing
		// both categories.
		ServicesDonnees.getInstance().getRootData().setCompetition(competition);
		competition.addCategorie(categorie(EModelNiveau.PARCOURS, EModelSexe.MASCULIN, "Élan Gym", "Hélène", "Zoé"));
		competition.addCategorie(categorie(EModelNiveau.NIVEAU3, EModelSexe.FEMININ, "Étoile", "Anaïs", "Chloé"));
		for (IModelCategorie categorie : competition.getCategories())
			for (IModelEquipe equipe : categorie.getEquipes())
				for (IModelAgres agres : categorie.getAgres())
					equipe.calculerNotesAgres(agres);
		return competition;
	}

	/** Deux juges au sol (déductions 0,5 et 0,7 : 11,4 pour un départ à 12), trois ailleurs. */
	public static IModelCategorie categorie(EModelNiveau niveau, EModelSexe sexe, String club, String prenom1,
			String prenom2) throws Exception
	{
		IModelCategorie categorie = new ModelCategorie(niveau, sexe, EModelAppartenance.SIMPLE_APPARTENANCE, 2, 4,
				EModelFinalite.B, ServicesDonnees.getInstance().getAnnees().get("9-12 ans"));
		for (IModelAgres agres : categorie.getAgres())
			agres.setNbJuges(agres.getEModelAgres() == EModelAgres.SOL ? 2 : 3);
		IModelEquipe equipe = new ModelEquipe("Équipe " + club, club, false);
		categorie.addEquipe(equipe);
		// The first gymnast starts at 12 and the second at 13 on every apparatus; 1000 + depart
		// gives them the distinct first arguments 1012 and 1013.
		double depart = 12;
		for (String prenom : new String[] { prenom1, prenom2 })
		{
			IModelGymnaste gymnaste = new ModelGymnaste(1000 + (int) depart, "Müller", prenom, 2015, categorie);
			equipe.addGymnaste(gymnaste);
			for (IModelNote note : gymnaste.getNotes())
			{
				note.setNoteDepart(depart);
				// set only overwrites existing entries, so each deductions list must already hold
				// two or more; the judge counts set above are 2 or 3. With three judges the third
				// entry keeps its initial value. The tests' totals (12.6 for a start of 13) fit a
				// mean deduction of (0.5 + 0.7 + 0) / 3 = 0.4.
				note.getDeductions().set(0, 0.5);
				note.getDeductions().set(1, 0.7);
			}
			depart++;
		}
		return categorie;
	}
}
