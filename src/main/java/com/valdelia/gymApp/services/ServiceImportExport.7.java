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
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import org.apache.log4j.Logger;

/**
 * Writes HTML result pages for a competition; each call produces one standalone file per category.
 */
public class ServiceImportExport {

	private static Logger	_logger	= Logger.getLogger(ServiceImportExport.class);

	/**
	 * generator of a HTML results page for the individual gymnasts of a category
	 *
	 * @throws RemoteException
	 */
	private void generateHTMLfileForIndividuelsFromCategorie(String pathname, String CSSFilename, IModelCompetition competition, IModelCategorie categorie) throws RemoteException {
		TreeSet<IModelEquipe> listingEquipes = null;
		TreeSet<IModelGymnaste> listingGymnastes = null;
		List<IModelEquipe> equipes = categorie.getEquipes();

		// Both sets are TreeSets, so the comparators decide the order and also what counts as a
		// duplicate. A gymnast that compares equal to one already added, for example the same
		// gymnast listed under two teams, is kept only once. listingEquipes is filled but never
		// read again in this method.
		listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
		listingGymnastes = new TreeSet<IModelGymnaste>(new GymnastesComparator());

		// An empty team list leaves listingGymnastes empty. The page is then written with headers
		// only and no result rows.
		for (IModelEquipe equipe: equipes) {
			listingEquipes.add(equipe);
			for (IModelGymnaste gymnaste: equipe.getGymnastes()) {
				listingGymnastes.add(gymnaste);
			}
		}
		String strBaliseCenterDebut = "<div align=\"center\">";
		String strBaliseCenterFin = "</div>";
		String strBaliseResultats = "font";
		String strBaliseGymnaste = "span";

		String filename = "";
		// The file name is built from the category fields, joined with a hard-coded backslash
		// separator. For a male category with niveau N1, annees 10-11, appartenance X and finalite
		// A, it gives pathname\GAM_N1_10-11_X_A_Individuels_.htm. Two categories with the same
		// five fields write to the same file, and the later one overwrites the earlier.
		filename = pathname + "\\" + ((categorie.getSexe() == EModelSexe.MASCULIN) ? "GAM" : "GAF") + "_" + categorie.getNiveau() + "_" + categorie.getAnnees() + "_" + categorie.getAppartenance() + "_" + categorie.getFinalite() + "_Individuels_" + ".htm";
		try {
			_logger.info("  Generation fichier HTML (" + filename + ")");
			// FileOutputStream truncates an existing file. Only a FileNotFoundException from this
			// constructor can reach the catch below, because PrintWriter never throws on println
			// and only records errors internally. The close further down therefore always runs
			// once the file is open.
			PrintWriter pw = new PrintWriter(new FileOutputStream(filename));
			pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			pw.println("<html>");
			pw.println("<head>");
			pw.println("<title>R\u00e9sultats Competition - " + competition.getNom() + " - " + competition.getLieu() + " - " + competition.getDate() + "</title>");
			pw.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");
			// The stylesheet name is inserted without quotes, so it must not contain spaces or
			// '>'.
			pw.println("<link href=" + CSSFilename + " rel=\"stylesheet\" type=\"text/css\">");
			pw.println("</head>");
			pw.println("");
			pw.println("<body class=\"page\">");
			// ===============================================================================
			// DEBUT EN-TETE
			if (ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED) {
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
				pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>");
				pw.println("<p class=\"enteteCompetition\">" + competition.getNom() + "</p>");
				pw.println("<p class=\"enteteCompetition\">" + competition.getLieu() + ", " + competition.getDate() + "</p>");
				// The finalite suffix is left out when finalite is null, when its enum name is
				// "null" ignoring case, or when it is A. Any other finalite is shown in
				// parentheses after the category.
				pw.println("<p class=\"enteteCategorie\">" + categorie.getSexe() + " " + categorie.getNiveau() + " " + categorie.getAnnees() + " . " + categorie.getAppartenance() + " " + (((categorie.getFinalite() == null) || (categorie.getFinalite().name().equalsIgnoreCase("null")) || (categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name()))) ? "" : ("(" + categorie.getFinalite() + ")")) + "</p>");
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
				pw.println("<p class=\"enteteCategorie\">" + categorie.getSexe() + " " + categorie.getNiveau() + " " + categorie.getAnnees() + " . " + categorie.getAppartenance() + " " + (((categorie.getFinalite() == null) || (categorie.getFinalite().name().equalsIgnoreCase("null")) || (categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name()))) ? "" : ("(" + categorie.getFinalite() + ")")) + "</p>");
			}
			pw.println("<hr noshade>");
			// ===============================================================================
			pw.println("<table width=\"90%\" border=\"0\" align=\"center\">");
			// ===============================================================================
			// DEBUT EN-TETE DU TABLEAU DE RESULTATS
			if (categorie.getSexe() == EModelSexe.MASCULIN) {
				IModelEquipe equipeGymnaste = null;
				Iterator it = null;
				IModelGymnaste gymnaste = null;

				String nomGymnaste = null;
				String prenomGymnaste = null;
				String anneeGymnaste = null;
				String notesol = null, notearcons = null, noteanneaux = null, notesaut = null, notebarres = null, notefixe = null;
				String equipe = null;
				String strNoteFinale = null;
				// Double.MIN_VALUE is the smallest positive double, not the most negative one. The
				// first row therefore always gets a rank, unless its final score is exactly that
				// tiny value.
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
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					// The icon name is the part after the last '/', with ".svg" turned into
					// ".png". For example, UFO-Gym_agres_sol.svg becomes UFO-Gym_agres_sol.png,
					// which is expected under ./images/ next to the page. replaceAll takes a
					// regex, so the '.' matches any character.
					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					// The number in parentheses is the count of judges configured for that
					// apparatus in this category.
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Sol\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_arcons.svg".substring("../conf/icones/UFO-Gym_agres_arcons.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Arçons\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ARCONS).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_anneaux.svg".substring("../conf/icones/UFO-Gym_agres_anneaux.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Anneaux\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ANNEAUX).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Saut\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_paralleles.svg".substring("../conf/icones/UFO-Gym_agres_paralleles.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Parall.\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_fixe.svg".substring("../conf/icones/UFO-Gym_agres_fixe.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Fixe\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.FIXE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
				} else {
					// The column order here must match the order of the note cells written for
					// each row below: sol, arçons, anneaux, saut, parallel bars, fixe.
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Arçons</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ARCONS).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Anneaux</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ANNEAUX).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Parall.</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Fixe</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.FIXE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
				}
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>");
				pw.println("  </tr>");
				// Each row is written in listingGymnastes order, and that order is the ranking.
				it = listingGymnastes.iterator();
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					equipeGymnaste = null;
					// These fields are reset for each gymnast so that values from the previous row
					// never leak into this one. An apparatus with no note shows as an empty cell.
					notesol = "";
					notearcons = "";
					noteanneaux = "";
					notesaut = "";
					notebarres = "";
					notefixe = "";
					equipe = "";
					index = " ";
					// The rank defaults to a blank and is only set when the score differs from the
					// previous row.
					notefinale = Double.MIN_VALUE;
					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();
					anneeGymnaste = Integer.toString(gymnaste.getAnnee());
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
					// The team is looked up through ServicesDonnees, not taken from the loop
					// above. A gymnast with no team found gets an empty team cell.
					if ((equipeGymnaste = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste)) != null) {
						equipe = equipeGymnaste.getNom();
					}
					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					// This handles ties. A row whose final score equals the previous row's score
					// shows no rank, but i still advances. For example, totals 30, 30, 28 are
					// shown with ranks 1, blank, 3. The comparison is an exact double equality.
					if (notefinale != notefinaleTemp) {
						index = i + "";
					}
					/* vérification des données avant ecriture dans le fichier HTML */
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
					// A trailing " *" marks a gymnast flagged as individuel.
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + nomGymnaste + " " + prenomGymnaste + ((gymnaste.isIndividuel() ? " *" : "")) + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + equipe + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + anneeGymnaste + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notearcons + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + noteanneaux + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefixe + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + strNoteFinale + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("  </tr>");

					// The previous score is remembered so that the next row can detect a tie.
					notefinaleTemp = notefinale;
					i++;

				}

			} // fin if M
			else {
				/* FEMININ */
				IModelEquipe equipeGymnaste = null;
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
				String image_agres = null;
				pw.println("  <tr> ");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Gymnaste</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Annee</span></div></td>");
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					// Feminine columns are, in order, saut, barres, poutre and sol. The row cells
					// written below follow the same order.
					image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Saut\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_assymetriques.svg".substring("../conf/icones/UFO-Gym_agres_assymetriques.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Barres\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_ASSYMETRIQUES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_poutre.svg".substring("../conf/icones/UFO-Gym_agres_poutre.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Poutre\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.POUTRE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Sol\" src=\"./images/" + image_agres + "\"></span></div>" + "<div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
				} else {
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Barres</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_ASSYMETRIQUES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Poutre</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.POUTRE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
				}
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>");
				pw.println("  </tr>");

				// Rows are written in the comparator order, and ranks are derived the same way as
				// in the masculine branch.
				it = listingGymnastes.iterator();

				while (it.hasNext()) {

					gymnaste = (IModelGymnaste) it.next();

					equipeGymnaste = null;
					// The per-gymnast note fields are cleared for each row. The rank is reset to a
					// blank and only set when the score changes.
					notesaut = "";
					notebarres = "";
					notepoutre = "";
					notesol = "";
					index = " ";
					notefinale = Double.MIN_VALUE;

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
					// The team name comes from ServicesDonnees. When no team is found, the cell
					// falls back to the value left in equipe.
					if ((equipeGymnaste = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste)) != null) {
						equipe = equipeGymnaste.getNom();
					}

					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					anneeGymnaste = gymnaste.getAnnee() + "";
					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();

					// When the score equals the previous row's score, the rank stays blank while i
					// still counts the row. For example, 25, 25, 24 are shown as 1, blank, 3.
					if (notefinale != notefinaleTemp) {
						index = i + "";
					}
					/* vérification des données avant ecriture dans le fichier HTML */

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
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + nomGymnaste + " " + prenomGymnaste + ((gymnaste.isIndividuel() ? " *" : "")) + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + equipe + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + anneeGymnaste + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notepoutre + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + strNoteFinale + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("  </tr>");

					// The previous score is kept for the tie check on the next gymnast.
					notefinaleTemp = notefinale;
					i++;

				}
			} // fin if/else

			// ===============================================================================
			pw.println("</table>");
			// ===============================================================================
			pw.println("<hr noshade>");
			// The footer carries the generation date supplied by ServiceRessources.
			pw.println("<p align=\"center\" class=\"applicationNotes\">Page compos\u00E9e le " + ServiceRessources.getInstance().getSimpleSlashedDate() + " par <b>" + "UFO-Gym" + "</b>");
			pw.println("  - 1.8 - \u00A9 <b>A.NOM</b> - <b>B.NOM</b> - <b>C.NOM</b></p>");
			// ===============================================================================
			if (ServiceConfiguration.OPTION_SPONSORS_FOOTER_ENABLED) {
				pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");
				pw.println("  <tr>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
				pw.println("  </tr>\n");
				pw.println("</table>\n");
			}
			// ===============================================================================
			pw.println("</body>");
			pw.println("</html>");

			// flush and close write out the buffered output. Without close, the file handle stays
			// open and the end of the page may be lost.
			pw.flush();
			pw.close();
		} catch (IOException ex) {
			// The error is logged and not rethrown, so the caller continues as if the page had
			// been written.
			_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier HTML " + ex);
		}
	}

}
