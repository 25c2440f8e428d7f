package com.valdelia.gymApp.services;

import com.lowagie.text.Chapter;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.valdelia.gymApp.system.data.comparator.EquipesComparator;
import com.valdelia.gymApp.system.data.comparator.GymnastesComparator;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import org.apache.log4j.Logger;

/**
 * Builds the PDF results tables for the export. Each table's column widths array must have exactly
 * as many entries as cells added per row. PdfPTable wraps to a new row after that many cells, so a
 * mismatch shifts every later cell.
 */
public class ServiceImportExport {

	/**
	 * Taille par defaut des colonnes a la creation.<br>
	 * entre 0 et 1 inclus.
	 */
	private static final float[] GAF_WIDTHS = new float[] {
		0.05F,
		0.35F,
		0.35F,
		0.1F,
		ServiceImportExport.LARGEUR_NOTE,
		ServiceImportExport.LARGEUR_NOTE,
		ServiceImportExport.LARGEUR_NOTE,
		ServiceImportExport.LARGEUR_NOTE,
		0.15F };

	private static Logger _logger = Logger.getLogger(ServiceImportExport.class);

	/**
	 * Creer un tableau pdf de resultats pour une categorie.
	 * 
	 * @param chapitre
	 * @param categorie
	 * @return Paragraph
	 */
	private Paragraph createPDFTableResultsForCategorieIndividuels(Chapter chapitre, IModelCategorie categorie) {
		// The assert runs only when assertions are enabled. Otherwise a null category fails at
		// getEquipes and ends in the catch, which returns null because p has not been set yet.
		assert(categorie != null);

		final float image_largeur = 60;
		final float image_hauteur = 60;
		final String sectionText = "Résultats individuels";
		// This stays null until the title is built. If an exception is thrown before that, the
		// method returns null; after it, the method returns the title with no table.
		Paragraph p = null;
		try {
			TreeSet<IModelEquipe> listingEquipes = null;
			TreeSet<IModelGymnaste> listingGymnastes = null;
			List<IModelEquipe> equipes = categorie.getEquipes();
			// The comparators decide both the row order and which entries count as duplicates. Two
			// gymnasts the comparator judges equal collapse into one row. The displayed ranks
			// assume this order follows the final score.
			listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
			listingGymnastes = new TreeSet<IModelGymnaste>(new GymnastesComparator());

			// A gymnast listed in several teams still gets only one row, because the set drops
			// repeated entries.
			for (IModelEquipe equipe : equipes) {
				//liste des equipes
				listingEquipes.add(equipe);
				//liste des gymnastes
				for (IModelGymnaste gymnaste : equipe.getGymnastes()) {
					listingGymnastes.add(gymnaste);
				}
			}

			////////////////////////////////////////
			//liste de tous les gymnastes
			////////////////////////////////////////
			//titre
			p = new Paragraph(sectionText);

			PdfPTable table = null;
			PdfPCell c1 = null;
			PdfPCell c2 = null;
			PdfPCell c3 = null;
			PdfPCell c4 = null;
			PdfPCell c5 = null;
			PdfPCell c6 = null;
			PdfPCell c7 = null;
			PdfPCell c8 = null;
			PdfPCell c9 = null;
			PdfPCell c10 = null;
			PdfPCell c11 = null;
			BufferedImage iconeSol = null;
			BufferedImage iconeArcons = null;
			BufferedImage iconeAnneaux = null;
			BufferedImage iconeSaut = null;
			BufferedImage iconeParalleles = null;
			BufferedImage iconeFixe = null;
			BufferedImage iconePoutre = null;
			BufferedImage iconeAssymetriques = null;
			//MASCULIN
			if (categorie.getSexe() == EModelSexe.MASCULIN) {
				//creer
				IModelEquipe equipeForGymnaste = null;
				Iterator it = null;
				IModelGymnaste gymnaste = null;
				String nomGymnaste = null;
				String prenomGymnaste = null;
				String anneeGymnaste = null;
				String notesol = null;
				String notearcons = null;
				String noteanneaux = null;
				String notesaut = null;
				String notebarres = null;
				String notefixe = null;
				String equipe = null;
				String strNoteFinale = null;
				double notefinale = Double.MIN_VALUE;
				double notefinaleTemp = Double.MIN_VALUE;
				String index = null;
				int i = 1;
				// GAM_WIDTHS must hold eleven widths to match the eleven cells c1 to c11 added per
				// row in this branch.
				table = new PdfPTable(GAM_WIDTHS);
				c1 = new PdfPCell(new Phrase("", PDFFontes.RESULTSHEADER));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c2 = new PdfPCell(new Phrase("Gymnaste", PDFFontes.RESULTSHEADER));
				c2.setHorizontalAlignment(Element.ALIGN_CENTER);
				c3 = new PdfPCell(new Phrase("Equipe", PDFFontes.RESULTSHEADER));
				c3.setHorizontalAlignment(Element.ALIGN_CENTER);
				c4 = new PdfPCell(new Phrase("Annee", PDFFontes.RESULTSHEADER));
				c4.setHorizontalAlignment(Element.ALIGN_CENTER);

				//on commence par obtenir les icones
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					try {
						iconeSol = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_sol.svg", image_largeur, image_hauteur);
						iconeArcons = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_arcons.svg", image_largeur, image_hauteur);
						iconeAnneaux = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_anneaux.svg", image_largeur, image_hauteur);
						iconeSaut = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_saut.svg", image_largeur, image_hauteur);
						iconeParalleles = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_paralleles.svg", image_largeur, image_hauteur);
						iconeFixe = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_fixe.svg", image_largeur, image_hauteur);
					}
					catch (Throwable t) {
						//desactiver les icones
						ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = false;
					}
				}
				// The flag is tested again because the catch may have just cleared it. This
				// ensures no cell is built from an icon that was never loaded.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					//ajouter les icones au tableau si besoin
					c5 = new PdfPCell(Image.getInstance(iconeSol, Color.white), true);
					c5.setPadding(1F);
					c6 = new PdfPCell(Image.getInstance(iconeArcons, Color.white), true);
					c6.setPadding(1F);
					c7 = new PdfPCell(Image.getInstance(iconeAnneaux, Color.white), true);
					c7.setPadding(1F);
					c8 = new PdfPCell(Image.getInstance(iconeSaut, Color.white), true);
					c8.setPadding(1F);
					c9 = new PdfPCell(Image.getInstance(iconeParalleles, Color.white), true);
					c9.setPadding(1F);
					c10 = new PdfPCell(Image.getInstance(iconeFixe, Color.white), true);
					c10.setPadding(1F);
				}
				else {
					//sinon ajouter juste du texte pour chaque agres
					c5 = new PdfPCell(new Phrase(new StringBuilder("Sol (").append(categorie
							.getAgres(EModelAgres.SOL).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
					c6 = new PdfPCell(new Phrase(new StringBuilder("Arçons (").append(categorie
							.getAgres(EModelAgres.ARCONS).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
					c7 = new PdfPCell(new Phrase(new StringBuilder("Anneaux (").append(categorie
							.getAgres(EModelAgres.ANNEAUX).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
					c8 = new PdfPCell(new Phrase(new StringBuilder("Saut (").append(categorie
							.getAgres(EModelAgres.SAUT).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
					c9 = new PdfPCell(new Phrase(new StringBuilder("Parall. (").append(categorie
							.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
					c10 = new PdfPCell(new Phrase(new StringBuilder("Fixe (").append(categorie
							.getAgres(EModelAgres.FIXE).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));

				}
				//ne pas oublier d'aligner
				c5.setHorizontalAlignment(Element.ALIGN_CENTER);
				c6.setHorizontalAlignment(Element.ALIGN_CENTER);
				c7.setHorizontalAlignment(Element.ALIGN_CENTER);
				c8.setHorizontalAlignment(Element.ALIGN_CENTER);
				c9.setHorizontalAlignment(Element.ALIGN_CENTER);
				c10.setHorizontalAlignment(Element.ALIGN_CENTER);


				c11 = new PdfPCell(new Phrase("Total", PDFFontes.RESULTSHEADER));
				c11.setHorizontalAlignment(Element.ALIGN_CENTER);

				//ajout des cellules en premiere ligne
				table.addCell(c1);
				table.addCell(c2);
				table.addCell(c3);
				table.addCell(c4);
				table.addCell(c5);
				table.addCell(c6);
				table.addCell(c7);
				table.addCell(c8);
				table.addCell(c9);
				table.addCell(c10);
				table.addCell(c11);

				//ajout des entrees
				it = listingGymnastes.iterator();
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					// Every per-row value is reset so that a gymnast with no score on an apparatus
					// gets an empty cell instead of the previous gymnast's score.
					equipeForGymnaste = null;
					//reset
					notesol = "";
					notearcons = "";
					noteanneaux = "";
					notesaut = "";
					notebarres = "";
					notefixe = "";
					equipe = "";
					// The default is a blank rank, so a tied row shows no number.
					index = " ";
					notefinale = Double.MIN_VALUE;

					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();
					anneeGymnaste = Integer.toString(gymnaste.getAnnee());

					//note sol
					if (gymnaste.getNoteForAgres(EModelAgres.SOL.name()) != null) {
						notesol = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.SOL.name()).getNoteFinale()).toString();
					}

					//note arcons
					if (gymnaste.getNoteForAgres(EModelAgres.ARCONS.name()) != null) {
						notearcons = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.ARCONS.name()).getNoteFinale()).toString();
					}

					//note anneaux
					if (gymnaste.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null) {
						noteanneaux = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.ANNEAUX.name()).getNoteFinale()).toString();
					}

					//note saut
					if (gymnaste.getNoteForAgres(EModelAgres.SAUT.name()) != null) {
						notesaut = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.SAUT.name()).getNoteFinale()).toString();
					}

					//note barres parrallèles
					if (gymnaste.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null) {
						notebarres = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()).getNoteFinale()).toString();
					}

					//note fixe
					if (gymnaste.getNoteForAgres(EModelAgres.FIXE.name()) != null) {
						notefixe = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.FIXE.name()).getNoteFinale()).toString();
					}

					//equipe
					if ((equipeForGymnaste = ServicesDonnees.getInstance()
							.getEquipeForGymnaste(gymnaste)) != null) {
						equipe = equipeForGymnaste.getNom();
					}

					//note finale
					notefinale = gymnaste.getNoteFinale();

					strNoteFinale = Double.toString(notefinale);

					//les ex aequo n'ont pas de rang affiche
					if (notefinale != notefinaleTemp) {
						//index
						index = new StringBuilder().append(i).toString();
					}
					//formater la saisie rouleaux
					index = (index != null) ? index : " ";
					nomGymnaste = (nomGymnaste != null) ? nomGymnaste : " ";
					prenomGymnaste = (prenomGymnaste != null) ? prenomGymnaste : " ";
					equipe = (equipe != null) ? equipe : " ";
					anneeGymnaste = (anneeGymnaste != null) ? anneeGymnaste : " ";
					notesol = (notesol != null) ? notesol : " ";
					notearcons = (notearcons != null) ? notearcons : " ";
					noteanneaux = (noteanneaux != null) ? noteanneaux : " ";
					notesaut = (notesaut != null) ? notesaut : " ";
					notebarres = (notebarres != null) ? notebarres : " ";
					notefixe = (notefixe != null) ? notefixe : " ";
					strNoteFinale = (strNoteFinale != null) ? strNoteFinale : " ";

					//remplir les cellules
					c1 = new PdfPCell(new Phrase(index, PDFFontes.RESULTS));
					c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c2 = new PdfPCell(new Phrase(
							new StringBuilder(nomGymnaste).append(" ").append(prenomGymnaste)
									.append(gymnaste.isIndividuel() ? " *" : "")
									.toString(), PDFFontes.RESULTS));
					c2.setHorizontalAlignment(Element.ALIGN_LEFT);
					c3 = new PdfPCell(new Phrase(equipe, PDFFontes.RESULTS));
					c3.setHorizontalAlignment(Element.ALIGN_LEFT);
					c4 = new PdfPCell(new Phrase(anneeGymnaste, PDFFontes.RESULTS));
					c4.setHorizontalAlignment(Element.ALIGN_LEFT);
					c5 = new PdfPCell(new Phrase(notesol, PDFFontes.NOTE));
					c5.setHorizontalAlignment(Element.ALIGN_CENTER);
					c6 = new PdfPCell(new Phrase(notearcons, PDFFontes.NOTE));
					c6.setHorizontalAlignment(Element.ALIGN_CENTER);
					c7 = new PdfPCell(new Phrase(noteanneaux, PDFFontes.NOTE));
					c7.setHorizontalAlignment(Element.ALIGN_CENTER);
					c8 = new PdfPCell(new Phrase(notesaut, PDFFontes.NOTE));
					c8.setHorizontalAlignment(Element.ALIGN_CENTER);
					c9 = new PdfPCell(new Phrase(notebarres, PDFFontes.NOTE));
					c9.setHorizontalAlignment(Element.ALIGN_CENTER);
					c10 = new PdfPCell(new Phrase(notefixe, PDFFontes.NOTE));
					c10.setHorizontalAlignment(Element.ALIGN_CENTER);
					c11 = new PdfPCell(new Phrase(strNoteFinale, PDFFontes.NOTE));
					c11.setHorizontalAlignment(Element.ALIGN_CENTER);

					//ajouter la ligne
					table.addCell(c1);
					table.addCell(c2);
					table.addCell(c3);
					table.addCell(c4);
					table.addCell(c5);
					table.addCell(c6);
					table.addCell(c7);
					table.addCell(c8);
					table.addCell(c9);
					table.addCell(c10);
					table.addCell(c11);

					//set temp
					notefinaleTemp = notefinale;
					i++;
				} //while	
			} //si sexe masculin
			else { //FEMININ
				//creer
				IModelEquipe equipeForGymnaste = null;
				Iterator it = null;
				IModelGymnaste gymnaste = null;
				String notesaut = null;
				String notebarres = null;
				String notepoutre = null;
				String notesol = null;
				String equipe = null;
				String nomGymnaste = null;
				String prenomGymnaste = null;
				String anneeGymnaste = null;
				double notefinale = Double.MIN_VALUE;
				double notefinaleTemp = Double.MIN_VALUE;
				String index = null;
				String strNoteFinale = null;
				int i = 1;
				// Nine columns are used here, matching GAF_WIDTHS and the nine cells c1 to c9 per
				// row.
				table = new PdfPTable(GAF_WIDTHS);
				c1 = new PdfPCell(new Phrase("", PDFFontes.RESULTSHEADER));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);
				c2 = new PdfPCell(new Phrase("Gymnaste", PDFFontes.RESULTSHEADER));
				c2.setHorizontalAlignment(Element.ALIGN_CENTER);
				c3 = new PdfPCell(new Phrase("Equipe", PDFFontes.RESULTSHEADER));
				c3.setHorizontalAlignment(Element.ALIGN_CENTER);
				c4 = new PdfPCell(new Phrase("Annee", PDFFontes.RESULTSHEADER));
				c4.setHorizontalAlignment(Element.ALIGN_CENTER);

				//on commence par obtenir les icones
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					try {
						iconeSol = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_sol.svg", image_largeur, image_hauteur);
						iconeAssymetriques = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_assymetriques.svg", image_largeur, image_hauteur);
						iconePoutre = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_poutre.svg", image_largeur, image_hauteur);
						iconeSaut = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_saut.svg", image_largeur, image_hauteur);
					}
					catch (Throwable t) {
						//desactiver les icones
						ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = false;
					}
				}
				// Icon columns run Saut, Barres, Poutre and Sol. This order differs from the
				// loading order and must match the score cells c5 to c8 in each row.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					//ajouter les icones au tableau si besoin
					c5 = new PdfPCell(Image.getInstance(iconeSaut, Color.white), true);
					c5.setPadding(1F);
					c6 = new PdfPCell(Image.getInstance(iconeAssymetriques, Color.white), true);
					c6.setPadding(1F);
					c7 = new PdfPCell(Image.getInstance(iconePoutre, Color.white), true);
					c7.setPadding(1F);
					c8 = new PdfPCell(Image.getInstance(iconeSol, Color.white), true);
					c8.setPadding(1F);
				}
				else {
					//sinon ajouter juste du texte pour chaque agres
					c5 = new PdfPCell(new Phrase(new StringBuilder("Saut (")
							.append(categorie.getAgres(EModelAgres.SAUT).getNbJuges())
							.append(")").toString(), PDFFontes.RESULTSHEADER));
					c6 = new PdfPCell(new Phrase(new StringBuilder("Barres (")
							.append(categorie.getAgres(EModelAgres.BARRES_ASSYMETRIQUES)
									.getNbJuges()).append(")").toString(), PDFFontes.RESULTSHEADER));
					c7 = new PdfPCell(new Phrase(new StringBuilder("Poutre (")
							.append(categorie.getAgres(EModelAgres.POUTRE).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
					c8 = new PdfPCell(new Phrase(new StringBuilder("Sol (").append(categorie
							.getAgres(EModelAgres.SOL).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
				}
				//ne pas oublier d'aligner
				c5.setHorizontalAlignment(Element.ALIGN_CENTER);
				c6.setHorizontalAlignment(Element.ALIGN_CENTER);
				c7.setHorizontalAlignment(Element.ALIGN_CENTER);
				c8.setHorizontalAlignment(Element.ALIGN_CENTER);

				c9 = new PdfPCell(new Phrase("Total", PDFFontes.RESULTSHEADER));
				c9.setHorizontalAlignment(Element.ALIGN_CENTER);

				//ajout des cellules en premiere ligne
				table.addCell(c1);
				table.addCell(c2);
				table.addCell(c3);
				table.addCell(c4);
				table.addCell(c5);
				table.addCell(c6);
				table.addCell(c7);
				table.addCell(c8);
				table.addCell(c9);

				//ajout des entrees
				it = listingGymnastes.iterator();
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					equipeForGymnaste = null;
					//reset
					notesaut = "";
					notebarres = "";
					notepoutre = "";
					notesol = "";
					equipe = "";
					index = " ";
					notefinale = Double.MIN_VALUE;

					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();
					//note saut(vault)
					if (gymnaste.getNoteForAgres(EModelAgres.SAUT.name()) != null) {
						notesaut = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.SAUT.name()).getNoteFinale()).toString();
					}

					//note barres
					if (gymnaste.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null) {
						notebarres = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()).getNoteFinale()).toString();
					}

					//note poutre
					if (gymnaste.getNoteForAgres(EModelAgres.POUTRE.name()) != null) {
						notepoutre = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.POUTRE.name()).getNoteFinale()).toString();
					}

					//note sol
					if (gymnaste.getNoteForAgres(EModelAgres.SOL.name()) != null) {
						notesol = new StringBuilder().append(gymnaste.getNoteForAgres(EModelAgres.SOL.name()).getNoteFinale()).toString();
					}

					//equipe
					if ((equipeForGymnaste = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste)) != null) {
						equipe = equipeForGymnaste.getNom();
					}

					//note finale
					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);

					anneeGymnaste = Integer.toString(gymnaste.getAnnee());
					//les ex aequo n'ont pas de rang affiche
					if (notefinale != notefinaleTemp) {
						//index
						index = new StringBuilder().append(i).toString();
					}
					//formater la saisie rouleaux
					index = (index != null) ? index : " ";
					nomGymnaste = (nomGymnaste != null) ? nomGymnaste : " ";
					prenomGymnaste = (prenomGymnaste != null) ? prenomGymnaste : " ";
					equipe = (equipe != null) ? equipe : " ";
					anneeGymnaste = (anneeGymnaste != null) ? anneeGymnaste : " ";
					notesol = (notesol != null) ? notesol : " ";
					notepoutre = (notepoutre != null) ? notepoutre : " ";
					notesaut = (notesaut != null) ? notesaut : " ";
					notebarres = (notebarres != null) ? notebarres : " ";
					strNoteFinale = (strNoteFinale != null) ? strNoteFinale : " ";
					//remplir les cellules
					c1 = new PdfPCell(new Phrase(index, PDFFontes.RESULTS));
					c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c2 = new PdfPCell(new Phrase(
							new StringBuilder(nomGymnaste)
									.append(" ")
									.append(prenomGymnaste)
									.append(gymnaste.isIndividuel() ? " *" : "")
									.toString(), PDFFontes.RESULTS));
					c2.setHorizontalAlignment(Element.ALIGN_LEFT);
					c3 = new PdfPCell(new Phrase(equipe, PDFFontes.RESULTS));
					c3.setHorizontalAlignment(Element.ALIGN_LEFT);
					c4 = new PdfPCell(new Phrase(anneeGymnaste, PDFFontes.RESULTS));
					c4.setHorizontalAlignment(Element.ALIGN_LEFT);
					// Score cells must follow the header order: Saut, Barres, Poutre and Sol.
					c5 = new PdfPCell(new Phrase(notesaut, PDFFontes.NOTE));
					c5.setHorizontalAlignment(Element.ALIGN_CENTER);
					c6 = new PdfPCell(new Phrase(notebarres, PDFFontes.NOTE));
					c6.setHorizontalAlignment(Element.ALIGN_CENTER);
					c7 = new PdfPCell(new Phrase(notepoutre, PDFFontes.NOTE));
					c7.setHorizontalAlignment(Element.ALIGN_CENTER);
					c8 = new PdfPCell(new Phrase(notesol, PDFFontes.NOTE));
					c8.setHorizontalAlignment(Element.ALIGN_CENTER);
					c9 = new PdfPCell(new Phrase(strNoteFinale, PDFFontes.NOTE));
					c9.setHorizontalAlignment(Element.ALIGN_CENTER);

					//ajouter la ligne
					table.addCell(c1);
					table.addCell(c2);
					table.addCell(c3);
					table.addCell(c4);
					table.addCell(c5);
					table.addCell(c6);
					table.addCell(c7);
					table.addCell(c8);
					table.addCell(c9);

					//set temp
					notefinaleTemp = notefinale;
					i++;
				} //while
			} //feminin
			// The table is attached only after all rows are built, so a failure inside the loop
			// leaves the title with no table.
			p.add(table);
		}
		catch (Exception e) {
			// The error is written only when trace level is enabled. Otherwise the failure is
			// silent and the caller gets p as it stood, possibly null.
			if (_logger.isTraceEnabled()) {
				_logger.error(new StringBuilder("erreur lors de la creation du document PDF ")
						.append(e).toString());
			}
		}
		return p;
	}

}
