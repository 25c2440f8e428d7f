package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.comparator.EquipesComparator;
import com.valdelia.gymApp.system.data.comparator.GymnastesComparator;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.apache.log4j.Logger;

/**
 * Builds HTML result pages from the competition model and writes them to disk; log4j records
 * progress and write failures.
 */
public class ServiceImportExport {

	private static Logger _logger = Logger.getLogger(ServiceImportExport.class);
	
	/**
	 * Génération du fichier HTML pour un mixage de catégorie indivduels.
	 * 
	 * @param pathname
	 * @param CSSFilename
	 * @param competition
	 * @param categories
	 * @throws Exception
	 */
	// TODO mixer plutot que de lister et de mettre un mix
	private void mixCategoriesHTMLForIndividuels(String pathname, String CSSFilename, IModelCompetition competition, List<IModelCategorie> categories) throws Exception {
		// GENERATION INDIVIDUELS ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		// TRI ///////
		// Mixage des equipes et mixage des gymnastes
		TreeSet<IModelEquipe> listingEquipes = null;
		TreeSet<IModelGymnaste> listingGymnastes = null;
		// The comparators decide both the row order and which entries count as duplicates.
		// Anything they report as equal is added only once, so two gymnasts the comparator ties on
		// would produce a single row.
		listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
		listingGymnastes = new TreeSet<IModelGymnaste>(new GymnastesComparator());

		// Préparation d'infos
		String filenameWithoutExtension = "";
		// The cell and row tags are nested inside each other in this order; the closing string
		// after the loop must stay their exact mirror.
		String categoriesTitles = "<table width=\"90%\" border=\"0\" align=\"center\"><td><tr><ul>";
		// Stays null until the first category is read. After that it fixes the sex every other
		// category must match, and it chooses the GAM or GAF table below.
		EModelSexe modelSexe = null;
		// Records the category label shown in each gymnast's row. If a gymnast appears in two
		// merged categories, the later category's label overwrites the earlier one.
		Map<IModelGymnaste, String> mapGymCategories = new HashMap<IModelGymnaste, String>();

		// Préparation du nom du fichier et ajout des catégories
		for (IModelCategorie categorie : categories) {

			// Mixage autorisé uniquement si chaque categorie a le même sexe
			if (modelSexe == null || modelSexe.equals(categorie.getSexe()) == true) {
				// OK
				modelSexe = categorie.getSexe();
			} else {
				// Stops the whole export before any file is opened, so a bad mix leaves no partial
				// page behind.
				throw new Exception("Erreur de mixage de catégories");
			}

			// Read once per category, then reused for every gymnast of that category's teams.
			String cateSortDesc = categorie.getShortDesscription();
			List<IModelEquipe> equipes = categorie.getEquipes();
			for (IModelEquipe equipe : equipes) {
				// Teams are collected here but never iterated below; only the gymnast set drives
				// the output.
				listingEquipes.add(equipe);
				for (IModelGymnaste gymnaste : equipe.getGymnastes()) {
					listingGymnastes.add(gymnaste);
					// Recuperation du moment du mixage à quelle catégorie appartient un gymnaste
					mapGymCategories.put(gymnaste, cateSortDesc);
				}
			}

			// Every category appends a segment ending in "-". For example, two men's categories of
			// levels 5 and 6 give "GAM_5_..._-GAM_6_..._-", and the trailing "-" stays before
			// "_Individuels_".
			filenameWithoutExtension = filenameWithoutExtension + ((categorie.getSexe() == EModelSexe.MASCULIN) ? "GAM" : "GAF") + "_" + categorie.getNiveau() + "_" + categorie.getAnnees() + "_" + categorie.getAppartenance() + "_" + categorie.getFinalite() + "-";
			// The finality is shown in parentheses only when it is set, its name is not "null",
			// and it differs from A.
			categoriesTitles = categoriesTitles + "<li>" + categorie.getSexe() + " " + categorie.getNiveau() + " " + categorie.getAnnees() + " . " + categorie.getAppartenance() + " "
					+ ((categorie.getFinalite() == null) || (categorie.getFinalite().name().equalsIgnoreCase("null")) || (categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name())) ? "" : "("
							+ categorie.getFinalite() + ")") + "</li>";
		}
		// Closes the tags opened on the categoriesTitles line in reverse order.
		categoriesTitles = categoriesTitles + "</ul></tr></td></table>";

		String strBaliseCenterDebut = "<div align=\"center\">";
		String strBaliseCenterFin = "</div>";
		// The score cells use this tag and the name cells use the next one; changing either one
		// restyles the whole column family.
		String strBaliseResultats = "font"; // Font
		String strBaliseGymnaste = "span"; // Span

		// The backslash separator ties the output path to Windows-style paths.
		String filename = pathname + "\\" + filenameWithoutExtension + "_Individuels_" + ".htm";
		try {
			_logger.info("  Generation fichier HTML (" + filename + ")");
			// If the file cannot be opened, FileNotFoundException is an IOException, so it lands
			// in the catch below and is only logged.
			PrintWriter pw = new PrintWriter(new FileOutputStream(filename));
			pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			pw.println("<html>");
			pw.println("<head>");
			pw.println("<title>Résultats Competition - " + competition.getNom() + " - " + competition.getLieu() + " - " + competition.getDate() + "</title>");
			// The declared charset has to match the bytes the writer actually emits, or accented
			// labels like "Arçons" will display wrongly.
			pw.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");
			pw.println("<link href=" + CSSFilename + " rel=\"stylesheet\" type=\"text/css\">");
			pw.println("</head>");
			pw.println("");
			pw.println("<body class=\"page\">");

			// Affichage des sponsors ?
			if (ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED == true) {
				pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");

				pw.println("  <tr>\n");
				pw.println("    <td><div align=\"center\">\n");
				pw.println("        <table width=\"90%\" border=\"0\" align=\"center\">\n");
				pw.println("          <tr>\n");
				pw.println("            <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
				pw.println("          </tr>\n");
				pw.println("          <tr>\n");
				pw.println("            <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
				pw.println("          </tr>\n");
				pw.println("          <tr>\n");
				pw.println("            <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
				pw.println("          </tr>\n");
				pw.println("        </table>\n");
				pw.println("        <span class=\"enteteTableau\"> </span></div></td>\n");
				pw.println("    <td><div align=\"center\">\n");
				pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getNom() + "</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getLieu() + ", " + competition.getDate() + "</p>\n");
				// categoriesTitles already holds a table inside this paragraph.
				pw.println("<p class=\"enteteCategorie\">" + categoriesTitles + "</p>\n");
				pw.println("</div></td>\n");
				pw.println("    <td><div align=\"center\">\n");
				pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");
				pw.println("          <tr>\n");
				pw.println("            <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
				pw.println("          </tr>\n");
				pw.println("          <tr>\n");
				pw.println("            <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
				pw.println("          </tr>\n");
				pw.println("          <tr>\n");
				pw.println("            <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
				pw.println("          </tr>\n");
				pw.println("        </table>\n");
				pw.println("        <span class=\"enteteTableau\"></span></div></td>\n");
				pw.println("  </tr>\n");
				pw.println("</table>\n");
			} else {
				pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>");
				pw.println("<p class=\"enteteCompetition\">" + competition.getNom() + "</p>");
				pw.println("<p class=\"enteteCompetition\">" + competition.getLieu() + ", " + competition.getDate() + "</p>");
				pw.println("<p class=\"enteteCategorie\">" + categoriesTitles + "</p>");
			}

			pw.println("<hr noshade>");

			pw.println("<table width=\"90%\" border=\"0\" align=\"center\">");

			// GAM
			if (modelSexe == EModelSexe.MASCULIN) {
				IModelEquipe modelequipe = null;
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
				// Double.MIN_VALUE is the smallest positive double, not the most negative one. The
				// first gymnast therefore always gets rank 1 unless their total equals that tiny
				// value.
				double notefinale = Double.MIN_VALUE;
				double notefinaleTemp = Double.MIN_VALUE;
				String index = null;
				int i = 1;

				String image_agres = null;

				pw.println("  <tr> ");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Gymnaste</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Annee</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Categorie</span></div></td>");

				// The header columns must appear in the same order as the six score cells printed
				// per row: sol, arçons, anneaux, saut, parallèles, fixe.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED == true) {
					// ICONES

					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring(("../conf/icones/UFO-Gym_agres_sol.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					image_agres = "../conf/icones/UFO-Gym_agres_arcons.svg".substring(("../conf/icones/UFO-Gym_agres_arcons.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					image_agres = "../conf/icones/UFO-Gym_agres_anneaux.svg".substring(("../conf/icones/UFO-Gym_agres_anneaux.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring(("../conf/icones/UFO-Gym_agres_saut.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					image_agres = "../conf/icones/UFO-Gym_agres_paralleles.svg".substring(("../conf/icones/UFO-Gym_agres_paralleles.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					image_agres = "../conf/icones/UFO-Gym_agres_fixe.svg".substring(("../conf/icones/UFO-Gym_agres_fixe.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
				} else {
					// PAS D'ICONES
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Arçons</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Anneaux</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Parall.</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Fixe</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
				}

				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>");
				pw.println("  </tr>");

				// Rows follow the GymnastesComparator order, and rank numbers rely on that order
				// grouping equal totals together.
				it = listingGymnastes.iterator();
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					modelequipe = null;
					notesol = "";
					notearcons = "";
					noteanneaux = "";
					notesaut = "";
					notebarres = "";
					notefixe = "";
					equipe = "";
					index = " ";
					// Reset per row so values from the previous gymnast never leak into this one.
					notefinale = Double.MIN_VALUE;

					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();
					anneeGymnaste = Integer.toString(gymnaste.getAnnee());

					// A missing apparatus score leaves its cell empty instead of printing "null".
					if (gymnaste.getNoteForAgres(EModelAgres.SOL.name()) != null) {
						notesol = gymnaste.getNoteForAgres(EModelAgres.SOL.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.ARCONS.name()) != null) {
						notearcons = gymnaste.getNoteForAgres(EModelAgres.ARCONS.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null) {
						noteanneaux = gymnaste.getNoteForAgres(EModelAgres.ANNEAUX.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.SAUT.name()) != null) {
						notesaut = gymnaste.getNoteForAgres(EModelAgres.SAUT.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null) {
						notebarres = gymnaste.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.FIXE.name()) != null) {
						notefixe = gymnaste.getNoteForAgres(EModelAgres.FIXE.name()).getNoteFinale() + "";
					}
					// The team name shown comes from the data service lookup, not from the team
					// the gymnast was collected through.
					modelequipe = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste);
					if (modelequipe != null) {
						equipe = modelequipe.getNom();
					}

					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					// Tied totals share a rank. Only the first gymnast of a tie shows a number,
					// and the counter keeps advancing. For example, totals 15.0, 15.0, 14.5
					// display 1, blank, 3.
					if (notefinale != notefinaleTemp) {
						index = i + "";
					}

					// These fallbacks guarantee no cell prints "null". Most of the values were
					// already set to non-null strings above.
					index = ((index != null) ? index : " ");
					nomGymnaste = ((nomGymnaste != null) ? nomGymnaste : " ");
					prenomGymnaste = ((prenomGymnaste != null) ? prenomGymnaste : " ");
					equipe = ((equipe != null) ? equipe : " ");
					anneeGymnaste = ((anneeGymnaste != null) ? anneeGymnaste : " ");
					notesol = ((notesol != null) ? notesol : " ");
					notearcons = ((notearcons != null) ? notearcons : " ");
					noteanneaux = ((noteanneaux != null) ? noteanneaux : " ");
					notesaut = ((notesaut != null) ? notesaut : " ");
					notebarres = ((notebarres != null) ? notebarres : " ");
					notefixe = ((notefixe != null) ? notefixe : " ");
					strNoteFinale = ((strNoteFinale != null) ? strNoteFinale : " ");

					pw.println("  <tr> ");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + index + "</" + strBaliseGymnaste + "></td>");
					// A trailing " *" marks gymnasts flagged as individual.
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + nomGymnaste + " " + prenomGymnaste + (gymnaste.isIndividuel() ? " *" : "") + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + equipe + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + anneeGymnaste + "</" + strBaliseGymnaste + "></td>");
					// Looked up from the map filled while merging, so every gymnast drawn from the
					// categories has a label.
					pw.println("    <td><" + strBaliseGymnaste + " class=\"applicationCateForMixCate\">" + mapGymCategories.get(gymnaste) + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notearcons + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + noteanneaux + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefixe + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + strNoteFinale + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");

					pw.println("  </tr>");
					// Must run after the rank test so the next row is compared with this row's
					// total.
					notefinaleTemp = notefinale;
					i++;
				}
			}
			// GAF
			else {
				IModelEquipe modelequipe = null;
				Iterator it = null;
				IModelGymnaste gymnaste = null;
				String anneeGymnaste = null;
				String notesaut = null;
				String notebarres = null;
				String notepoutre = null;
				String notesol = null;
				String equipe = null;
				String nomGymnaste = null;
				String prenomGymnaste = null;
				double notefinale = Double.MIN_VALUE;
				double notefinaleTemp = Double.MIN_VALUE;
				String index = null;
				String strNoteFinale = null;
				int i = 1;

				String image_agres = null;

				pw.println("  <tr> ");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Gymnaste</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Annee</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Categorie</span></div></td>");
				// The GAF columns run saut, barres, poutre, sol, and the score cells in each row
				// must keep that same order.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED == true) {
					// ICONES

					image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring(("../conf/icones/UFO-Gym_agres_saut.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					// Same name derivation as the GAM icons, giving
					// "UFO-Gym_agres_assymetriques.png".
					image_agres = "../conf/icones/UFO-Gym_agres_assymetriques.svg".substring(("../conf/icones/UFO-Gym_agres_assymetriques.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					image_agres = "../conf/icones/UFO-Gym_agres_poutre.svg".substring(("../conf/icones/UFO-Gym_agres_poutre.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring(("../conf/icones/UFO-Gym_agres_sol.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
				} else {
					// PAS D'ICONES
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">" + "</font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Barres</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">" + "</font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Poutre</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">" + "</font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">" + "</font"
							+ "><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");
				}

				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>");
				pw.println("  </tr>");

				it = listingGymnastes.iterator();
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					modelequipe = null;
					notesaut = "";
					notebarres = "";
					notepoutre = "";
					notesol = "";
					index = " ";
					notefinale = Double.MIN_VALUE;

					// The GAF branch reads the asymmetric-bars score, never the parallel-bars one.
					if (gymnaste.getNoteForAgres(EModelAgres.SAUT.name()) != null) {
						notesaut = gymnaste.getNoteForAgres(EModelAgres.SAUT.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null) {
						notebarres = gymnaste.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.POUTRE.name()) != null) {
						notepoutre = gymnaste.getNoteForAgres(EModelAgres.POUTRE.name()).getNoteFinale() + "";
					}
					if (gymnaste.getNoteForAgres(EModelAgres.SOL.name()) != null) {
						notesol = gymnaste.getNoteForAgres(EModelAgres.SOL.name()).getNoteFinale() + "";
					}
					modelequipe = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste);
					if (modelequipe != null) {
						equipe = modelequipe.getNom();
					}
					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					anneeGymnaste = gymnaste.getAnnee() + "";
					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();

					// Same shared-rank rule as the GAM table: a number appears only when the total
					// changes.
					if (notefinale != notefinaleTemp) {
						index = i + "";
					}

					index = ((index != null) ? index : " ");
					nomGymnaste = ((nomGymnaste != null) ? nomGymnaste : " ");
					prenomGymnaste = ((prenomGymnaste != null) ? prenomGymnaste : " ");
					equipe = ((equipe != null) ? equipe : " ");
					anneeGymnaste = ((anneeGymnaste != null) ? anneeGymnaste : " ");
					notesol = ((notesol != null) ? notesol : " ");
					notepoutre = ((notepoutre != null) ? notepoutre : " ");
					notesaut = ((notesaut != null) ? notesaut : " ");
					notebarres = ((notebarres != null) ? notebarres : " ");
					strNoteFinale = ((strNoteFinale != null) ? strNoteFinale : " ");

					pw.println("  <tr> ");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + index + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + nomGymnaste + " " + prenomGymnaste + (gymnaste.isIndividuel() ? " *" : "") + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + equipe + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + anneeGymnaste + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"applicationCateForMixCate\">" + mapGymCategories.get(gymnaste) + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notepoutre + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + strNoteFinale + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("  </tr>");
					notefinaleTemp = notefinale;
					i++;
				}
			}

			pw.println("</table>");
			pw.println("<hr noshade>");
			// The footer shows the generation date taken from the resource service.
			pw.println("<p align=\"center\" class=\"applicationNotes\">Page composée le " + ServiceRessources.getInstance().getSimpleSlashedDate() + " par <b>" + "UFO-Gym" + "</b>");

			pw.println("  - 1.8 - © <b>J.DUPONT</b> - <b>P.DURAND</b> - <b>L.BERNARD</b></p>");

			// Affichage des sponsors ?
			if (ServiceConfiguration.OPTION_SPONSORS_FOOTER_ENABLED == true) {
				pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");
				pw.println("  <tr>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
				pw.println("  </tr>\n");
				pw.println("</table>\n");
			}

			pw.println("</body>");
			pw.println("</html>");

			// Closing the writer flushes and releases the file. An exception thrown before this
			// point skips both steps.
			pw.flush();
			pw.close();
		} catch (IOException ex) {
			// Write errors are logged and swallowed, so callers see no exception for I/O failures.
			// Only the category-mix check propagates.
			_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier HTML " + ex);
		}

		// FIN FIN GENERATION INDIVIDUELS ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	}

}
