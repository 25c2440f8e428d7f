/*
 * Prints score sheets in two steps. The user first picks apparatus in a dialog built for the
 * category, then picks a printer. Printing happens only if neither step is cancelled.
 */
package com.valdelia.gymApp.hmi.action;

import com.valdelia.gymApp.hmi.dialog.GymAppImpressionSelectionAgresDialog;
import com.valdelia.gymApp.services.ServiceImpression;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.util.List;

import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;

/**
 * Impression des feuilles de match des agrès choisis, pour l'équipe (ou toutes les équipes de la
 * catégorie)
 */
public class ImpressionSelectionAgresAction {

	private Shell shell = null;
	private IModelEquipe equipe = null;
	private IModelCategorie categorie = null;
	private IModelCompetition competition = null;

	public ImpressionSelectionAgresAction(Shell shell, IModelEquipe equipe, IModelCategorie categorie,
			IModelCompetition competition) {
		this.shell = shell;
		this.equipe = equipe;
		this.categorie = categorie;
		this.competition = competition;
	}

	public void run() {
		// The dialog receives the category, so the apparatus it offers are tied to that category.
		GymAppImpressionSelectionAgresDialog dialog = new GymAppImpressionSelectionAgresDialog(shell, categorie);
		dialog.setText("Feuilles de match");
		List<IModelAgres> agres = dialog.open();
		// A null list means the dialog was cancelled; nothing is printed and no printer dialog
		// appears.
		if (agres == null) {
			return;
		}
		// PrintDialog.open returns null when the user cancels the printer choice.
		PrinterData imprimante = new PrintDialog(shell).open();
		if (imprimante == null) {
			return;
		}
		// A static print service call; the team, category, competition and chosen apparatus are
		// passed unchanged.
		ServiceImpression.imprimeFeuillesMatch(imprimante, "Feuilles de match", equipe, categorie, competition, agres);
	}
}
