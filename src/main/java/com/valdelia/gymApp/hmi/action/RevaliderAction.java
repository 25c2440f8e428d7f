package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.ModelNote;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

/**
 * Revalide la compétition : ajoute à chaque gymnaste les notes manquantes des agrès de sa
 * catégorie, recalcule les notes des équipes et ajuste les déductions au nombre de juges
 */
public class RevaliderAction {

	private static Logger _logger = Logger.getLogger(RevaliderAction.class);

	public RevaliderAction(Shell shell) {
	}

	public void run() {
		// Nothing happens when no competition is loaded.
		IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();
		if (competition == null) {
			return;
		}
		try {
			for (IModelCategorie categorie : competition.getCategories()) {
				for (IModelEquipe equipe : categorie.getEquipes()) {
					for (IModelGymnaste gymnaste : equipe.getGymnastes()) {
						for (IModelAgres agres : categorie.getAgres()) {
							// Only missing notes are added, as 0 and 0 for the agrès. Existing
							// notes are kept.
							if (gymnaste.getNoteForEModelAgres(agres.getEModelAgres()) == null) {
								gymnaste.addNote(new ModelNote(Double.valueOf(0d), Double.valueOf(0d), agres));
							}
						}
					}
				}
				// Les déductions suivent le nombre de juges avant le calcul des notes
				ServicesDonnees.getInstance().checkDeductions(categorie, null, true);
				// Team notes are recomputed after every gymnast's notes are complete and the
				// deductions are checked.
				for (IModelEquipe equipe : categorie.getEquipes()) {
					equipe.generateNotes();
				}
			}
		} catch (RemoteException e) {
			_logger.error("Erreur de revalidation de la comp\u00e9tition " + e);
		}
	}
}
