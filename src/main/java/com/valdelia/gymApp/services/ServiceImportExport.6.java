package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.comparator.EquipesComparator;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import org.apache.log4j.Logger;

public class ServiceImportExport {
	
	private static Logger _logger = Logger.getLogger(ServiceImportExport.class);
	
	/**
	 * Generation du fichier HTML pour les equipes d'une categorie
	 * En tete : Nom Competition et UFO / Categorie, Sexe, Niveau, Agres, Nb juges
	 * Corps : Nom equipe, Club, Notes(en fonction des agres), note finale, indication si equipe declassee
	 * 
	 * @param pathname
	 * @param competition
	 * @param categorie
	 */
	private void generateHTMLfileForEquipesFromCategorie(String pathname, String CSSFilename, IModelCompetition competition, IModelCategorie categorie) throws RemoteException {
		// Variables locales
		String filename = null;
		PrintWriter pw = null;
		TreeSet<IModelEquipe> listingEquipes	= null;
		TreeSet<IModelEquipe> listingEquipesDeclassees	= null;
		
		// balises html
		String strBaliseCenterDebut = "<div align=\"center\">";
		String strBaliseCenterFin = "</div>";
		String strBaliseResultats = "font";
		String strBaliseEquipe = "span";
		
		// model/data access
		List<IModelEquipe> equipes =  categorie.getEquipes();
		
		// Teams are kept sorted by EquipesComparator, and this order is the ranking order used for
		// the index column. Because it is a TreeSet, two teams that the comparator ranks as equal
		// count as one entry, and only the first one added is kept.
		listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
		
		// liste equipes déclassées
		listingEquipesDeclassees = new TreeSet<IModelEquipe>(new EquipesComparator());
		// Each team goes into exactly one of the two sets. Ranked teams are printed first, then
		// the declassed ones under their own heading row.
		for (IModelEquipe equipe : equipes) {
			
			// équipes non déclassèes
			if(!equipe.isDeclassee())
				listingEquipes.add(equipe);
			// equipe déclassées
			else
				listingEquipesDeclassees.add(equipe);
			
		}
		
		// Nom du fichier
		filename = pathname + "\\" + 
						  ((categorie.getSexe() == EModelSexe.MASCULIN) ? "GAM" : "GAF") + "_" +
						  categorie.getNiveau() + "_" +
						  categorie.getAnnees() + "_" +
						  categorie.getAppartenance() + "_" +
						  categorie.getFinalite() +
						  "_Equipes_" +
						  ".htm";
		
		try {
			
			// Start
			if (_logger.isInfoEnabled())
				_logger.info("  Generation fichier HTML ("+filename+")");
			// FileOutputStream creates the file or truncates an existing one, so generating again
			// overwrites the previous page for this category. Failure to open it throws an
			// IOException, which is caught at the end of the method.
			pw = new PrintWriter(new FileOutputStream(filename));
			
			// Contenu
			pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
			pw.println("<html>\n");
			pw.println("<head>\n");
			pw.println("<title>R\u00e9sultats Competition - "+competition.getNom()+" - "+competition.getLieu()+" - "+competition.getDate()+"</title>\n");
			pw.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
			pw.println("<link href="+CSSFilename+" rel=\"stylesheet\" type=\"text/css\">\n");
			pw.println("</head>\n");
			pw.println("\n");
			pw.println("<body class=\"page\">\n");
			
			//en-tete de la page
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
				pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getNom() + "</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getLieu() + ", " + competition.getDate() + "</p>\n");
				// The finalite is shown in parentheses only when it is non-null, its name is not
				// "null" and it is not EModelFinalite.A. For every other value the category line
				// ends with no suffix.
				pw.println("<p class=\"enteteCategorie\">" + categorie.getSexe() + " " + categorie.getNiveau() + " " + categorie.getAnnees() + " . "+ categorie.getAppartenance() + " " + ((categorie.getFinalite()!=null && !categorie.getFinalite().name().equalsIgnoreCase("null") && ! categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name())) ? "(" + categorie.getFinalite() + ")" : "") +"</p>\n");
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
				// This is the same title block as in the sponsor header, without the surrounding
				// logo table.
				pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getNom() + "</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getLieu() + ", " + competition.getDate() + "</p>\n");
				pw.println("<p class=\"enteteCategorie\">" + categorie.getSexe() + " " + categorie.getNiveau() + " " + categorie.getAnnees() + " . "+ categorie.getAppartenance() + " " + ((categorie.getFinalite()!=null && !categorie.getFinalite().name().equalsIgnoreCase("null") && ! categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name())) ? "(" + categorie.getFinalite() + ")" : "") +"</p>\n");
			}
			pw.println("<hr noshade>\n");
			pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");
			
			// Variables
			Iterator it = null;
			IModelEquipe equipe = null;
			String notesol = null;
			String notearcons = null;
			String noteanneaux = null;
			String notesaut = null;
			String notebarres = null;
			String notefixe = null;
			String club = null;
			String nomEquipe = null;
			String strDedEquipe = null;
			Double dedEquipe = null;
			// Double.MIN_VALUE is the smallest positive double, not the most negative one. Used as
			// the "previous score" sentinel, it differs from any ordinary final score, so the
			// first printed team gets index "1".
			double notefinale = Double.MIN_VALUE;
			String notefinaleDeductions = null;
			double notefinaleTemp = Double.MIN_VALUE;
			String index = null;
			// The ranking counter keeps running across both loops of a branch. Declassed teams
			// therefore continue the numbering after the last ranked team instead of restarting at
			// 1.
			int i = 1;
			String image_agres = null;
			
			// en-tete colonnes
			if (categorie.getSexe() == EModelSexe.MASCULIN) {
				pw.println("  <tr> ");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>\n");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg";
					// The icon path is reduced to its file name. For example,
					// "../conf/icones/UFO-Gym_agres_sol.svg" becomes "UFO-Gym_agres_sol.svg" and
					// then "UFO-Gym_agres_sol.png". The page refers to the PNG copy under
					// ./images.
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					// replaceAll takes a regular expression, so the "." in ".svg" matches any
					// character. With these fixed names only the extension matches.
					image_agres = image_agres.replaceAll(".svg", ".png");
					// The number of judges for each apparatus appears under its column heading.
					// categorie.getAgres must return a value for every apparatus of this sex, or
					// the call on it fails.
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Sol\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_arcons.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Ar\u00e7ons\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ARCONS).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_anneaux.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Anneaux\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ANNEAUX).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_saut.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Saut\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_paralleles.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Parall.\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_fixe.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Fixe\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.FIXE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
				} else {
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Ar\u00e7ons</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ARCONS).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Anneaux</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ANNEAUX).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Parall.</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Fixe</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.FIXE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
				}
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>\n");
				pw.println("  </tr>\n");
				
				// insertion equipes
				it = listingEquipes.iterator();
				// Teams flagged as individual are skipped and do not use up a rank number.
				while ( it.hasNext() ) {
					equipe = (IModelEquipe)(it.next());
					if (!equipe.isIndividuel()) {
						// init
						notesol = "";
						notearcons = "";
						noteanneaux = "";
						notesaut = "";
						notebarres = "";
						notefixe = "";
						club = " ";
						index = " ";
						// All per-row values are reset so that a missing note leaves the cell
						// blank instead of repeating the previous team's note.
						notefinale = Double.MIN_VALUE;
						
						// notes
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SOL.name()) != null) notesol = "" + equipe.getNoteForAgres(EModelAgres.SOL.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null) notearcons = ""+ equipe.getNoteForAgres(EModelAgres.ARCONS.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null) noteanneaux = "" + equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null) notesaut = "" + equipe.getNoteForAgres(EModelAgres.SAUT.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null) notebarres = "" + equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null) notefixe = ""+ equipe.getNoteForAgres(EModelAgres.FIXE.name());
						if (equipe.getClub() != null) club = equipe.getClub();
						dedEquipe = equipe.getDeductionEquipe();
						// A missing team deduction is printed as a single space, both in the title
						// and in the parentheses.
						strDedEquipe = (dedEquipe!=null)?""+dedEquipe:" ";
						// note finale
						notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());

						notefinale = equipe.getNoteFinale();
						// Tied teams share a rank, and only the first of them shows the number.
						// Because i still advances on every row, the next different score jumps
						// ahead. For example, scores 50, 50 and 48 show "1", " " and "3". The
						// comparison uses getNoteFinale, the score before deduction, not the value
						// displayed in the Total column.
						if (notefinale!=notefinaleTemp)
							index = ""+i;
						
						// insertion
						pw.println("  <tr> ");
						pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + index + "</"+strBaliseEquipe+"></td>");
						pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + equipe.getNom() + "</"+strBaliseEquipe+"></td>\n");
						pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + club + "</"+strBaliseEquipe+"></td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesol + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notearcons + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + noteanneaux + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesaut + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notebarres + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notefixe + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						// The hover title spells out the calculation, for example "52.0 - 1.0 =
						// 51.0". The deduction is appended in parentheses only when it is strictly
						// positive.
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\" title=\"" + notefinale +" - "+strDedEquipe+" = "+notefinaleDeductions+"\">" + notefinaleDeductions +  ((dedEquipe != null && dedEquipe.doubleValue()>0)?(" ("+strDedEquipe+")"):"") + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("  </tr>\n");

						// The score just printed becomes the reference for the tie check on the
						// next row.
						notefinaleTemp = notefinale;
						i++;
					}						
				}

				// The declassed heading row is printed only when at least one team is declassed.
				// Its cell spans 5 columns, not the full width of the table.
				if (listingEquipesDeclassees.size()>0) {
					
					pw.println("  <tr> ");
					// \351 is the octal escape for é.
					pw.println("    <td colspan = '5' class=\"enteteTableau\">Equipes d\351class\351es</td>");
					pw.println("  </tr>\n");
					
					// insertion equipes
					it = listingEquipesDeclassees.iterator();
					while ( it.hasNext() ) {
						equipe = (IModelEquipe)(it.next());
						if (!equipe.isIndividuel()) {
							// init
							notesol = "";
							notearcons = "";
							noteanneaux = "";
							notesaut = "";
							notebarres = "";
							notefixe = "";
							club = " ";
							index = " ";
							notefinale = Double.MIN_VALUE;
							
							// notes
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SOL.name()) != null) notesol = "" + equipe.getNoteForAgres(EModelAgres.SOL.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null) notearcons = ""+ equipe.getNoteForAgres(EModelAgres.ARCONS.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null) noteanneaux = "" + equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null) notesaut = "" + equipe.getNoteForAgres(EModelAgres.SAUT.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null) notebarres = "" + equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null) notefixe = ""+ equipe.getNoteForAgres(EModelAgres.FIXE.name());
							if (equipe.getClub() != null) club = equipe.getClub();
							dedEquipe = equipe.getDeductionEquipe();
							strDedEquipe = (dedEquipe != null)?""+dedEquipe:" ";
							// note finale
							notefinale = equipe.getNoteFinale();
							notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
							// The same tie rule as the ranked loop applies, with i continuing from
							// where that loop stopped.
							if (notefinale!=notefinaleTemp)
								index = ""+i;
							
							// insertion
							pw.println("  <tr> ");
							pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + index + "</"+strBaliseEquipe+"></td>");
							pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + equipe.getNom() + "</"+strBaliseEquipe+"></td>\n");
							pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + club + "</"+strBaliseEquipe+"></td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesol + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notearcons + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + noteanneaux + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesaut + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notebarres + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notefixe + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\" title=\"" + notefinale +" - "+strDedEquipe+" = "+notefinaleDeductions+"\">" + notefinaleDeductions + ((dedEquipe != null && dedEquipe.doubleValue()>0)?(" ("+strDedEquipe+")"):"") +"</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("  </tr>\n");

							notefinaleTemp = notefinale;
							i++;
						}						
					}
				}
			// Sexe feminin
			} else {
				// In the women's branch the score sentinel is reset to Double.MIN_VALUE before the
				// loops, and per-row text is then forced to non-null below.
				notebarres = null;
				String notepoutre = null;
				notesol = null;
				club = null;
				String strNoteFinale = null;
				notefinale = Double.MIN_VALUE;
				notefinaleTemp = Double.MIN_VALUE;
				String strNoteFinaleDeductions = null;

				
				// en-tete colonnes
				pw.println("  <tr>\n");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>\n");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					image_agres = "../conf/icones/UFO-Gym_agres_saut.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Saut\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_assymetriques.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Barres\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_ASSYMETRIQUES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_poutre.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Poutre\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.POUTRE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font>)</div></td>\n");
					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img alt=\"Sol\" src=\"./images/" + image_agres + "\"></span></div><div align=\"center\"><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
				} else {
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Barres</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_ASSYMETRIQUES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Poutre</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.POUTRE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
				}
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>\n");
				pw.println("  </tr>\n");
				// insertion equipes
				it = listingEquipes.iterator();
				while ( it.hasNext() ) {
					equipe = (IModelEquipe)(it.next());
					if (!equipe.isIndividuel()) {
						// init
						notesaut = "";
						notebarres = "";
						notepoutre = "";
						notesol = "";
						// Here club and index start as empty strings, not a space. Tied rows
						// therefore get an empty index cell.
						club = "";
						index = "";
						notefinale = Double.MIN_VALUE;
						// Deductions
						dedEquipe = equipe.getDeductionEquipe();
						// data
						nomEquipe = equipe.getNom();
						
						// notes
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null) notesaut = "" + equipe.getNoteForAgres(EModelAgres.SAUT.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null) notebarres = ""+ equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.POUTRE.name()) != null) notepoutre = "" + equipe.getNoteForAgres(EModelAgres.POUTRE.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SOL.name()) != null) notesol = "" + equipe.getNoteForAgres(EModelAgres.SOL.name());
						if (equipe.getClub() != null) club = equipe.getClub();
						// note finale
						notefinale = equipe.getNoteFinale();
						// Double.toString never returns null, so the null checks on the score
						// strings below leave them unchanged.
						strNoteFinale = Double.toString(notefinale);
						strNoteFinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
						// index (classement)
						if (notefinale!=notefinaleTemp)
							index = Integer.toString(i);
						// non nul
						index = (index!=null)?index:" ";
						nomEquipe = (nomEquipe!=null)?nomEquipe:" ";
						club = (club!=null)?club:" ";
						notesaut = (notesaut!=null)?notesaut:" ";
						notebarres = (notebarres!=null)?notebarres:" ";
						notepoutre = (notepoutre!=null)?notepoutre:" ";
						notesol = (notesol!=null)?notesol:" ";
						strDedEquipe = (dedEquipe!=null)?""+dedEquipe:" ";
						strNoteFinale = (strNoteFinale!=null)?strNoteFinale:" ";
						strNoteFinaleDeductions = (strNoteFinaleDeductions!=null)?strNoteFinaleDeductions:" ";
						// insertion
						pw.println("  <tr> ");
						pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + index + "</"+strBaliseEquipe+"></td>");
						pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + nomEquipe + "</"+strBaliseEquipe+"></td>\n");
						pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + club + "</"+strBaliseEquipe+"></td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesaut + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notebarres + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notepoutre + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesol + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\" title=\"" + strNoteFinale +" - "+strDedEquipe+" = "+strNoteFinaleDeductions+"\">" + strNoteFinaleDeductions + ((dedEquipe != null && dedEquipe.doubleValue()>0)?(" ("+strDedEquipe+")"):"") +"</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("  </tr>\n");

						notefinaleTemp = notefinale;
						i++;
					}						
				}

				if (listingEquipesDeclassees.size()>0) {
					
					pw.println("  <tr> ");
					pw.println("    <td colspan = '5' class=\"enteteTableau\">Equipes d\351class\351es</td>");
					pw.println("  </tr>\n");
					// insertion equipes
					it = listingEquipesDeclassees.iterator();
					// Declassed teams here continue the rank count and tie check from the last
					// ranked team.
					while ( it.hasNext() ) {
						equipe = (IModelEquipe)(it.next());
						if (!equipe.isIndividuel()) {
							// init
							notesaut = "";
							notebarres = "";
							notepoutre = "";
							notesol = "";
							club = "";
							index = "";
							notefinale = Double.MIN_VALUE;
							// data
							nomEquipe = equipe.getNom();
							
							// notes
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null) notesaut = "" + equipe.getNoteForAgres(EModelAgres.SAUT.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null) notebarres = ""+ equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.POUTRE.name()) != null) notepoutre = "" + equipe.getNoteForAgres(EModelAgres.POUTRE.name());
							if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SOL.name()) != null) notesol = "" + equipe.getNoteForAgres(EModelAgres.SOL.name());
							if (equipe.getClub() != null) club = equipe.getClub();
							dedEquipe = equipe.getDeductionEquipe();
							// note finale
							notefinale = equipe.getNoteFinale();
							strNoteFinale = Double.toString(notefinale);
							strNoteFinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
							// A declassed team that ties the previous row's pre-deduction score
							// shows an empty index.
							if (notefinale!=notefinaleTemp)
								index = Integer.toString(i);
							// non nul
							index = (index!=null)?index:" ";
							nomEquipe = (nomEquipe!=null)?nomEquipe:" ";
							club = (club!=null)?club:" ";
							notesaut = (notesaut!=null)?notesaut:" ";
							notebarres = (notebarres!=null)?notebarres:" ";
							notepoutre = (notepoutre!=null)?notepoutre:" ";
							notesol = (notesol!=null)?notesol:" ";
							strDedEquipe = (dedEquipe!=null)?""+dedEquipe:" ";
							strNoteFinale = (strNoteFinale!=null)?strNoteFinale:" ";
							strNoteFinaleDeductions = (strNoteFinaleDeductions!=null)?strNoteFinaleDeductions:" ";
							// insertion
							pw.println("  <tr> ");
							pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + index + "</"+strBaliseEquipe+"></td>");
							pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + nomEquipe + "</"+strBaliseEquipe+"></td>\n");
							pw.println("    <td><"+strBaliseEquipe+" class=\"corpsTableau\">" + club + "</"+strBaliseEquipe+"></td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesaut + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notebarres + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notepoutre + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\">" + notesol + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\" title=\"" + strNoteFinale +" - "+strDedEquipe+" = "+strNoteFinaleDeductions+"\">" + strNoteFinaleDeductions + ((dedEquipe != null && dedEquipe.doubleValue()>0)?(" ("+strDedEquipe+")"):"") +"</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
							pw.println("  </tr>\n");
							
							notefinaleTemp = notefinale;
							i++;
						}						
					}
				}
			}
			
			// fin tableau
			pw.println("</table>\n");
			
			// Pied de page
			pw.println("<hr noshade>\n");
			// The footer date comes from ServiceRessources at the moment of generation, not from
			// the competition.
			pw.println("<p align=\"center\" class=\"applicationNotes\">Page compos\u00e9e le "+ServiceRessources.getInstance().getSimpleSlashedDate()+" par <b>UFO-Gym</b>\n");
			pw.println("  - 1.8 - \u00a9 <b>A.MARTIN</b> - <b>B.DUPONT</b> - <b>C.BERNARD</b></p>\n");
			
			// The footer logo row is controlled by its own flag, separately from the header.
			if (ServiceConfiguration.OPTION_SPONSORS_FOOTER_ENABLED) {
				pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");
				pw.println("  <tr>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
				pw.println("    <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
				pw.println("  </tr>\n");
				pw.println("</table>\n");
			}
			
			pw.println("</body>\n");
			pw.println("</html>\n");
			
			// End
			pw.flush();
			pw.close();	
		
		} catch (IOException ex) {
			// Write errors are only logged, and the caller gets no signal. A RemoteException from
			// the model calls is not caught here and propagates to the caller.
			_logger.error("Erreur d'\u00e9criture d'entr\u00e9e sortie lors de la g\u00e9n\u00e9ration du fichier HTML "+ex);
		}
	}
}
