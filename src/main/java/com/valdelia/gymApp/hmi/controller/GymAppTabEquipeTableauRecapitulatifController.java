package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Summary table for one team: SWT columns of names, first names, one column per apparatus and
 * totals, each ending with a fixed closing label that new rows are inserted above.
 */
public class GymAppTabEquipeTableauRecapitulatifController
{
	/** Bold font shared by every refresh, so none is created per label */
	static private final Font FONT_BOLD = new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD);

	private Composite tableauRecapitulatifComposite = null;
	private Composite compositeNoms = null;
	private Composite compositePrenoms = null;
	private Composite[] compositeAgres = null;
	private Composite compositeTotaux = null;
	private CLabel cLabelTitreNoms = null;
	private CLabel cLabelTitrePrenoms = null;
	private CLabel cLabelTitreAgres = null;
	private CLabel cLabelTitreTotaux = null;
	private CLabel cLabelNomFin = null;
	private CLabel cLabelPrenomFin = null;
	private CLabel cLabelFinTotaux = null;
	private CLabel[] cLabelAgresFin = null;
	private IModelCategorie categorie = null;
	private List<IModelAgres> listeAgres = null;

	/**
	 * The title and closing labels passed in are kept across refreshes; the apparatus arrays
	 * passed in are replaced on every setEquipe call.
	 */
	public GymAppTabEquipeTableauRecapitulatifController(Composite tableauRecapitulatifComposite, Composite compositeNoms, Composite compositePrenoms, Composite[] compositeAgres, Composite compositeTotaux, CLabel labelTitreNoms,
			CLabel labelTitrePrenoms, CLabel labelTitreAgres, CLabel labelTitreTotaux, CLabel labelNomFin, CLabel labelPrenomFin, CLabel labelFinTotaux, CLabel[] labelAgresFin)
	{
		super();
		this.tableauRecapitulatifComposite = tableauRecapitulatifComposite;
		this.compositeNoms = compositeNoms;
		this.compositePrenoms = compositePrenoms;
		this.compositeAgres = compositeAgres;
		this.compositeTotaux = compositeTotaux;
		this.cLabelTitreNoms = labelTitreNoms;
		this.cLabelTitrePrenoms = labelTitrePrenoms;
		this.cLabelTitreAgres = labelTitreAgres;
		this.cLabelTitreTotaux = labelTitreTotaux;
		this.cLabelNomFin = labelNomFin;
		this.cLabelPrenomFin = labelPrenomFin;
		this.cLabelFinTotaux = labelFinTotaux;
		this.cLabelAgresFin = labelAgresFin;
	}

	/**
	 * Rebuilds the whole table for the given team; a null team leaves an empty table with blank
	 * titles.
	 */
	public void setEquipe(IModelEquipe equipe) throws RemoteException
	{
		// Clearing must come before building, since rows are only ever added above the closing
		// labels and would otherwise pile up on each call.
		eraseInformations();
		removeAgres();
		removeGymnastesInformations();

		// Lays out once after disposal so the emptied table is drawn even when no team follows.
		this.tableauRecapitulatifComposite.layout();

		if (equipe != null)
		{
			// Titres
			this.cLabelTitreNoms.setText("Nom");
			this.cLabelTitrePrenoms.setText("Prénom");
			this.cLabelTitreTotaux.setText("Totaux");
			this.cLabelPrenomFin.setText("Totaux");
			if (this.compositeTotaux != null && this.compositePrenoms != null)
			{
				// Totals column is moved right after the first names, then moved again after each
				// new apparatus column, so it always ends up last.
				this.compositeTotaux.moveBelow(this.compositePrenoms);
			}

			// Construction du tableau
			this.categorie = ServicesDonnees.getInstance().getCategorieForEquipe(equipe);
			// Construction des agres

			this.listeAgres = this.categorie.getAgres();
			// New arrays sized to this category's apparatus list; index i of both arrays matches
			// listeAgres.get(i) in every later loop.
			this.compositeAgres = new Composite[this.listeAgres.size()];
			this.cLabelAgresFin = new CLabel[this.listeAgres.size()];
			for (int i = 0; i < this.listeAgres.size(); i++)
			{
				IModelAgres agres = this.listeAgres.get(i);
				// --> On crée un composite pour les agres avec un rowlayout vertical
				this.createCompositeAgres(i, agres);
				if (this.compositeTotaux != null && this.compositeAgres[i] != null)
				{
					this.compositeTotaux.moveBelow(this.compositeAgres[i]);
				}
			}

			// Affichage des informations des gymnastes
			for (IModelGymnaste gymnaste : equipe.getGymnastes())
			{
				// Rows are added in the order returned by getGymnastes, each landing just above
				// the closing labels.
				this.addGymnaste(gymnaste);
			}

			// la ligne des totaux n'est ajoutée que si ce n'est pas une équipe
			// individuelle
			if (!equipe.isIndividuel())
			{
				// Added after all gymnasts so the team total is the last row before the closing
				// labels.
				this.addTotalEquipe(equipe);
			}
		}
		this.tableauRecapitulatifComposite.layout();
	}

	/**
	 * Builds column indexAgres: a vertical filled row layout holding the title, then an empty
	 * closing label that note rows are moved above.
	 */
	private void createCompositeAgres(int indexAgres, IModelAgres agres) throws RemoteException
	{
		// --> On crée un composite pour les agres avec un rowlayout vertical
		RowLayout rowLayout = new RowLayout();
		rowLayout.fill = true;
		rowLayout.type = SWT.VERTICAL;
		compositeAgres[indexAgres] = new Composite(tableauRecapitulatifComposite, SWT.NONE);
		compositeAgres[indexAgres].setLayout(rowLayout);

		// --> Titre de la colonne : nom ou icône de l'agres
		this.cLabelTitreAgres = new CLabel(compositeAgres[indexAgres], SWT.NONE);
		// Without icons the title is the apparatus name in bold; with icons, an apparatus type not
		// listed below gets no image and an empty title.
		if (!ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED)
		{
			this.cLabelTitreAgres.setText(agres.getNomAgres());
			this.cLabelTitreAgres.setFont(FONT_BOLD);
		}
		else
		{
			if (agres.getEModelAgres().equals(EModelAgres.ANNEAUX))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_ANNEAUX);
			}
			else if (agres.getEModelAgres().equals(EModelAgres.ARCONS))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_ARCONS);
			}
			else if (agres.getEModelAgres().equals(EModelAgres.BARRES_ASSYMETRIQUES))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_ASSYMETRIQUES);
			}
			else if (agres.getEModelAgres().equals(EModelAgres.BARRES_PARRALLELES))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_PARALLELES);
			}
			else if (agres.getEModelAgres().equals(EModelAgres.FIXE))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_FIXE);
			}
			else if (agres.getEModelAgres().equals(EModelAgres.SAUT))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_SAUT);
			}
			else if (agres.getEModelAgres().equals(EModelAgres.POUTRE))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_POUTRE);
			}
			else if (agres.getEModelAgres().equals(EModelAgres.SOL))
			{
				this.cLabelTitreAgres.setImage(ServiceRessources.ICONE_AGRES_SOL);
			}
			// The image changes the label size, so it is laid out again.
			this.cLabelTitreAgres.layout();
		}

		// Created last so it stays the column's final child; later rows are moved above it.
		this.cLabelAgresFin[indexAgres] = new CLabel(compositeAgres[indexAgres], SWT.NONE);
		this.cLabelAgresFin[indexAgres].setText("");
	}

	/**
	 * Ajoute une ligne gymnaste au tableau avec ses notes
	 * 
	 * @param gymnaste
	 * @throws RemoteException
	 */
	private void addGymnaste(IModelGymnaste gymnaste) throws RemoteException
	{
		assert (gymnaste != null);
		// Nothing is drawn until a category has supplied the apparatus list.
		if (this.listeAgres != null)
		{
			// Affichage du nom du gymnaste
			// --> On écrit le nom du gymnaste à la prochaine rangée du tableau
			CLabel labelNomGymnaste = new CLabel(this.compositeNoms, SWT.NONE);
			labelNomGymnaste.setText(gymnaste.getNom());
			// Moving the closing label below the new row keeps the closing label at the bottom of
			// the column.
			this.cLabelNomFin.moveBelow(labelNomGymnaste);

			// Affichage du prénom du gymnaste
			// --> On écrit le prénom du gymnaste à la prochaine rangée du tableau
			CLabel labelPrenomGymnaste = new CLabel(this.compositePrenoms, SWT.NONE);
			labelPrenomGymnaste.setText(gymnaste.getPrenom());
			this.cLabelPrenomFin.moveBelow(labelPrenomGymnaste);

			// Affichage des notes Agres du gymnaste
			for (int i = 0; i < this.listeAgres.size(); i++)
			{
				IModelAgres agres = this.listeAgres.get(i);
				// --> Chaque note est une ligne supplémentaire du composite agres
				// correspondant, placée avant le label de fin de colonne
				CLabel labelNoteAgresGymnaste = new CLabel(this.compositeAgres[i], SWT.CENTER);
				labelNoteAgresGymnaste.setText("" + gymnaste.getNoteForEModelAgres(agres.getEModelAgres()));
				// Notes are looked up by the apparatus type of column i, so each gymnast's notes
				// stay aligned with the column titles.
				this.cLabelAgresFin[i].moveBelow(labelNoteAgresGymnaste);
			}

			// Affichage des totaux du gymnaste
			CLabel labelTotalGymnaste = new CLabel(this.compositeTotaux, SWT.CENTER);
			String strNoteAgres = "" + gymnaste.getNoteFinale();
			labelTotalGymnaste.setText(strNoteAgres);
			this.cLabelFinTotaux.moveBelow(labelTotalGymnaste);
		}
	}

	/**
	 * Ajoute la ligne du total équipe en fin de tableau avec les notes totales
	 * 
	 * @param equipe
	 * @throws RemoteException
	 */
	private void addTotalEquipe(IModelEquipe equipe) throws RemoteException
	{
		assert (equipe != null);
		if (this.listeAgres != null)
		{
			// Libellé du total équipe dans la colonne des prénoms
			CLabel labelPrenomGymnaste = new CLabel(this.compositePrenoms, SWT.NONE);
			labelPrenomGymnaste.setText("Total équipe");
			labelPrenomGymnaste.setFont(FONT_BOLD);
			this.cLabelPrenomFin.moveBelow(labelPrenomGymnaste);

			// Affichage des notes Agres du total équipe
			for (int i = 0; i < this.listeAgres.size(); i++)
			{
				IModelAgres agres = this.listeAgres.get(i);
				// --> Chaque note est une ligne supplémentaire du composite agres
				// correspondant, placée avant le label de fin de colonne
				CLabel labelNoteAgresTotalEquipe = new CLabel(this.compositeAgres[i], SWT.CENTER);
				// The team note is looked up by the apparatus type's string form, unlike gymnast
				// notes, which take the type itself.
				Double noteAgres = equipe.getNoteForAgres(agres.getEModelAgres().toString());
				// A missing team note is shown as "?" in the warning colour rather than as the
				// text "null".
				if (noteAgres == null)
				{
					labelNoteAgresTotalEquipe.setForeground(ServiceRessources.COLOR_MISTAKE_POSSIBILITY);
				}
				labelNoteAgresTotalEquipe.setText(noteAgres == null ? "?" : "" + noteAgres);
				this.cLabelAgresFin[i].moveBelow(labelNoteAgresTotalEquipe);
			}

			// Affichage des totaux équipe
			CLabel labelTotalEquipe = new CLabel(this.compositeTotaux, SWT.CENTER);
			String strNoteAgres = "" + equipe.getNoteFinale();
			labelTotalEquipe.setFont(FONT_BOLD);
			labelTotalEquipe.setText(strNoteAgres);
			this.cLabelFinTotaux.moveBelow(labelTotalEquipe);
		}
	}

	/**
	 * Clears only texts; the labels themselves are reused on the next build.
	 */
	private void eraseInformations()
	{
		this.cLabelTitreNoms.setText("");
		this.cLabelTitrePrenoms.setText("");
		this.cLabelTitreTotaux.setText("");
		// cLabelPrenomFin carries the "Totaux" row caption, so it is cleared with the titles.
		this.cLabelPrenomFin.setText("");
	}

	private void removeAgres()
	{
		if (this.tableauRecapitulatifComposite != null && this.compositeAgres != null && compositeAgres.length > 0)
		{
			for (Composite colonneAgres : this.compositeAgres)
			{
				// Disposing a column also disposes its title, notes and closing label, which is
				// why they are rebuilt for each team.
				colonneAgres.dispose();
			}
		}
	}

	/**
	 * Disposes every row label but keeps each column's title and closing label, so the next build
	 * can insert above the same closing labels.
	 */
	private void removeGymnastesInformations()
	{
		if (this.tableauRecapitulatifComposite != null)
		{
			if (this.compositeNoms != null)
			{
				for (Control controle : compositeNoms.getChildren())
				{
					if (!controle.equals(this.cLabelTitreNoms) && !controle.equals(this.cLabelNomFin))
					{
						controle.dispose();
					}
				}
			}
			if (this.compositePrenoms != null)
			{
				for (Control controle : this.compositePrenoms.getChildren())
				{
					if (!controle.equals(this.cLabelTitrePrenoms) && !controle.equals(this.cLabelPrenomFin))
					{
						controle.dispose();
					}
				}
			}
			if (this.compositeTotaux != null)
			{
				for (Control controle : this.compositeTotaux.getChildren())
				{
					if (!controle.equals(this.cLabelTitreTotaux) && !controle.equals(this.cLabelFinTotaux))
					{
						controle.dispose();
					}
				}
			}
		}
	}

}
