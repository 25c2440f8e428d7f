package com.valdelia.gymApp.services;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.valdelia.gymApp.system.data.comparator.GymnasteNameComparator;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import org.apache.log4j.Logger;

public class ServiceImportExport {

	private static Logger _logger = Logger
			.getLogger(ServiceImportExport.class);

	// /////////////////////////////////////////////////////////////////////
	// PDF PAGE NUMBER INSERT
	// /////////////////////////////////////////////////////////////////////
	private class PDFPageNumberEvent extends PdfPageEventHelper {
		/**
		 * Starts at 1 and rises by one after each finished page, so it holds the number of the
		 * page being built: after two pages it reads 3.
		 */
		private int currentPage = 1;

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			try {
				currentPage++;

			} catch (Exception e) {
				// Checked exceptions cannot escape this page-event callback, so any failure is
				// rethrown wrapped as an unchecked ExceptionConverter.
				throw new ExceptionConverter(e);
			}
		}

		/**
		 * Read when a footer is built, so the value is the page count at that moment, not the
		 * number of the page the footer finally lands on.
		 */
		public int getCurrentPageNumber() {
			return currentPage;
		}
	}

	// ///////////////////////////////////////////////////////////
	// IMPORT A CSV FILE
	// ///////////////////////////////////////////////////////////
	public void importCSV(String fichier) {
		if (fichier == null) {
			_logger.error("chaine de caractère sur fichier nulle dans mbda_satory.c2.systeme.c2Loader.loadConfigurationFile(String conf.txt);");
			return;
		}

		FileReader fr = null; // Le fichier à lire
		try {
			if (_logger.isInfoEnabled()) {
				_logger.info("  Chargement fichier configuration (" + fichier
						+ ")");
			}
			// ouverture du fichier
			fr = new FileReader(fichier);

			// creation d'un buffer
			BufferedReader br = new BufferedReader(fr);

			// lecture de chaque ligne jusqu'à la fin du fichier
			String line = null;
			String[] hobbies = null;
			try {

				// 1ère lecture de la ligne
				line = br.readLine();

				// split de la ligne sur le caractere point-virgule
				hobbies = line.split(";");

				// lecture des lignes suivantes
				while ((line = br.readLine()) != null) {

					// split de la ligne sur le caractere point-virgule
					hobbies = line.split(";");

				}

				// The reader is closed only on the success path; when readLine throws, the
				// IOException is logged and the reader stays open.
				br.close();

				for (int i = 0; i < hobbies.length; i++) { System.out.println
				(" -" + hobbies[i]); }

			} catch (IOException e) {
				_logger.error(e);
			}
		} catch (FileNotFoundException ex) {
			_logger.error("Erreur chargement de fichier (" + fichier + ")"
					+ ex);
		}

	}

	// ///////////////////////////////////////////////////////////
	// CONVERSION DES CARACTERES
	// ///////////////////////////////////////////////////////////
	private static char[] specialCharacters = { '&', '<', '>', '\'', '$', '%',
			'^', '~', '?', '`' };

	/**
	 * Each listed character becomes a decimal numeric entity: "a<b" gives "a&#60;b". A null text
	 * throws a NullPointerException.
	 */
	public String ensureSanitizedText(String text) {
		// '&' comes first in the table, so the '&' of each entity added later, such as "&#60;" for
		// '<', is never escaped again.
		for (int k = 0; k < specialCharacters.length; k++) {
			if (text.indexOf(specialCharacters[k]) >= 0)
				text = text.replace("" + specialCharacters[k], "&#"
						+ (int) specialCharacters[k] + ";");
		}
		return text;
	}

	/**
	 * retrait des lettres accentuees
	 * 
	 * @param text
	 *            : le texte à traiter
	 * @return le texte sans accent
	 */

	public String removeAccent(String text) {
		String finalText = null;

		// Only lower-case letters are mapped; upper-case accented letters are left as they are.
		finalText = text.replaceAll("é", "e");
		finalText = finalText.replaceAll("è", "e");
		finalText = finalText.replaceAll("ê", "e");
		finalText = finalText.replaceAll("ë", "e");
		finalText = finalText.replaceAll("à", "a");
		finalText = finalText.replaceAll("ä", "a");
		finalText = finalText.replaceAll("à", "a");
		finalText = finalText.replaceAll("ï", "i");
		finalText = finalText.replaceAll("î", "i");
		finalText = finalText.replaceAll("ô", "o");
		finalText = finalText.replaceAll("ö", "o");
		finalText = finalText.replaceAll("ç", "c");

		return finalText;
	}

	// /////////////////////////////////////////////////////////////////////
	// HTML ENGINE
	// /////////////////////////////////////////////////////////////////////
	/**
	 * generation du fichier HTML de la liste des gymnastes (et de son fichier CSS)
	 * 
	 * @param folder
	 * @param filename
	 * @throws RemoteException
	 */
	public void generateHTMLfileForListingGymnastes(String folder,
			String filename) throws RemoteException {

		String CSSFilename = "style.css";

		// creation repertoire pour les fichiers HTML
		File repertoire = new File(folder);
		// mkdir makes only the last directory and its result is not checked, so a missing parent
		// or an existing folder goes on to the file writes, which may then fail.
		repertoire.mkdir();

		// creation du fichier CSS
		generateCSSfile(folder + "\\" + CSSFilename);

		// generation fichier HTML
		generateHTMLfileForListingGymnastes(folder, filename, CSSFilename,
				ServicesDonnees.getInstance().getRootData().getCompetition());
	}

	private void generateHTMLfileForListingGymnastes(String pathname,
			String nomFichier, String CSSFilename,
			IModelCompetition competition) throws RemoteException {

		// intancie le nouveau Set
		// Comparaison du nom en ordre alphabétique par défaut
		TreeSet<IModelGymnaste> listingGymnastes = new TreeSet<IModelGymnaste>(
				new GymnasteNameComparator());

		// récupère la liste globale des gymnastes
		for (IModelCategorie categorie : competition.getCategories()) {
			List<IModelEquipe> equipes = categorie.getEquipes();

			for (IModelEquipe equipe : equipes) {

				for (IModelGymnaste gymnaste : equipe.getGymnastes()) {
					listingGymnastes.add(gymnaste);
				}

			}
		}

		String filename = pathname + "\\" + nomFichier;
		try {

			if (_logger.isInfoEnabled()) {
				_logger.info("  Generation fichier HTML (" + filename + ")");
			}

			// creation du fichier avec l'encodage par défaut de la plateforme
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filename)));

			// entete du fichier HTML
			bw.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
			bw.write("<html>\n");
			bw.write("<head>\n");

			bw.write("<title>Résultats Competition - " + competition.getNom()
					+ " - " + competition.getLieu() + " - "
					+ competition.getDate() + "</title>\n");
			bw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");

			// lecture du fichier CSS
			bw.write("<link href=" + CSSFilename
					+ " rel=\"stylesheet\" type=\"text/css\">\n");

			bw.write("</head>\n");
			bw.write("\n");

			bw.write("<body class=\"page\">\n");
			bw.write("<hr noshade>\n");
			bw.write("<table width=\"90%\" border=\"0\" align=\"center\">\n");

			Iterator it = null;
			IModelGymnaste gymnaste = null;
			IModelEquipe equipe = null;
			String nom = null;
			String prenom = null;
			String annee = null;
			String licence = null;
			String club = null;
			String index = null;
			int i = 1;

			// titres colonnes
			bw.write("  <tr> ");
			bw.write("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
			bw.write("    <td><div align=\"center\"><span class=\"enteteTableau\">Nom</span></div></td>\n");
			bw.write("    <td><div align=\"center\"><span class=\"enteteTableau\">Prénom</span></div></td>\n");
			bw.write("    <td><div align=\"center\"><span class=\"enteteTableau\">Année de naissance</span></div></td>\n");
			bw.write("    <td><div align=\"center\"><span class=\"enteteTableau\">Licence</span></div></td>\n");
			bw.write("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
			bw.write("  </tr>\n");

			it = listingGymnastes.iterator();
			while (it.hasNext()) {

				gymnaste = (IModelGymnaste) it.next();

				// init des valeurs
				equipe = null;
				nom = "";
				prenom = "";
				annee = "";
				licence = "";
				// The club defaults to a single space so the cell is never empty; equipe.getClub()
				// may still replace it with null, which is then printed as "null".
				club = " ";
				// The row number follows the comparator order and starts at 1.
				index = "" + i;

				if (gymnaste.getNom() != null)
					nom = gymnaste.getNom();
				if (gymnaste.getPrenom() != null)
					prenom = gymnaste.getPrenom();
				// A licence number of 0 is treated as absent and left as an empty cell.
				if (gymnaste.getNumeroLicence() != 0)
					licence = Integer.toString(gymnaste.getNumeroLicence());
				// The year is always written, even when it is 0.
				annee = Integer.toString(gymnaste.getAnnee());

				equipe = ServicesDonnees.getInstance().getEquipeForGymnaste(
						gymnaste);

				if ( equipe != null ) 
					club = equipe.getClub();

				bw.write("  <tr> ");
				// Names and club are written without ensureSanitizedText, so characters such as
				// '<' go into the HTML as they are.
				bw.write("    <td><span class=\"corpsTableau\">" + index
						+ "</span></td>");
				bw.write("    <td><span class=\"corpsTableau\">" + nom
						+ "</span></td>\n");
				bw.write("    <td><span class=\"corpsTableau\">" + prenom
						+ "</span></td>\n");
				bw.write("    <td><span class=\"corpsTableau\">" + annee
						+ "</span></td>\n");
				bw.write("    <td><span class=\"corpsTableau\">" + licence
						+ "</span></td>\n");
				bw.write("    <td><span class=\"corpsTableau\">" + club
						+ "</span></td>\n");
				bw.write("  </tr>\n");

				i++;

			}// fin while

			// fin du fichier HTML suivi du pied de page
			bw.write("</table>\n");
			bw.write("<hr noshade>\n");
			bw.write("</body>\n");
			bw.write("</html>\n");

			bw.flush();
			// The writer is closed only when every write succeeds; after an IOException the stream
			// is left open.
			bw.close();
		} catch (IOException ex) {
			_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier HTML "
					+ ex);
		}
	}

	// /////////////////////////////////////////////////////////////////////
	// CSV ENGINE
	// /////////////////////////////////////////////////////////////////////
	/**
	 * generation du fichier CSV
	 * 
	 * @param folder
	 * @param filename
	 * @throws RemoteException
	 */
	public void generateCSVfileForListingGymnastes(String folder,
			String filename) throws RemoteException {

		// creation repertoire pour les fichiers CSV
		File repertoire = new File(folder);
		repertoire.mkdir();

		// generation fichier CSV
		generateCSVfileForListingGymnastes(folder, filename,
				ServicesDonnees.getInstance().getRootData().getCompetition());
	}

	private void generateCSVfileForListingGymnastes(String pathname,
			String nomFichier, IModelCompetition competition)
			throws RemoteException {

		// intancie le nouveau Set
		// Comparaison du nom en ordre alphabétique par défaut
		TreeSet<IModelGymnaste> listingGymnastes = new TreeSet<IModelGymnaste>(
				new GymnasteNameComparator());

		// récupère la liste globale des gymnastes
		for (IModelCategorie categorie : competition.getCategories()) {
			List<IModelEquipe> equipes = categorie.getEquipes();

			for (IModelEquipe equipe : equipes) {

				for (IModelGymnaste gymnaste : equipe.getGymnastes()) {
					listingGymnastes.add(gymnaste);
				}
			}
		}

		String filename = pathname + "\\" + nomFichier;
		try {

			if (_logger.isInfoEnabled()) {
				_logger.info("  Generation fichier CSV (" + filename + ")");
			}

			// creation du fichier avec séparateur point-virgule
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filename)));

			Iterator it = null;
			IModelGymnaste gymnaste = null;
			IModelEquipe equipe = null;
			String nom = null;
			String prenom = null;
			String annee = null;
			String licence = null;
			String club = null;
			String index = null;
			int i = 1;

			// titres colonnes
			bw.write(" ;Nom;Prénom;Année de naissance;Licence;Club\n");

			it = listingGymnastes.iterator();
			while (it.hasNext()) {

				gymnaste = (IModelGymnaste) it.next();

				// init des valeurs
				equipe = null;
				nom = "";
				prenom = "";
				annee = "";
				licence = "";
				club = " ";
				index = "" + i;

				if (gymnaste.getNom() != null)
					nom = gymnaste.getNom();
				if (gymnaste.getPrenom() != null)
					prenom = gymnaste.getPrenom();
				if (gymnaste.getNumeroLicence() != 0)
					licence = Integer.toString(gymnaste.getNumeroLicence());
				annee = Integer.toString(gymnaste.getAnnee());

				equipe = ServicesDonnees.getInstance().getEquipeForGymnaste(
						gymnaste);

				if ( equipe != null ) 
					club = equipe.getClub();

				// Fields are joined with ';' and no quoting, so a ';' inside a name or club shifts
				// the columns of that row.
				bw.write(index + ";" + nom + ";" + prenom + ";" + annee + ";"
						+ licence + ";" + club + "\n");

				i++;

			}// fin while

			bw.flush();
			bw.close();
		} catch (IOException ex) {
			_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier CSV "
					+ ex);
		}
	}

	private Document createPDFReportForCompetition(PdfWriter writer,
			Document document, IModelCompetition competition)
			throws RemoteException {
		int nChapterIndex = 1;

		Paragraph pDetailsCategorie;
		Paragraph pDetailsHeader;
		Paragraph pDetailsFooter;
		Paragraph pDetailsFooterCover;
		HeaderFooter footerCover;
		HeaderFooter header;
		HeaderFooter footer;

		PDFPageNumberEvent pageNumberEvent = new PDFPageNumberEvent();

		String strDate = "";

		// date actuelle, ou date de la competition en cas d'erreur
		try {
			// The long run of E and M letters asks for the full day and month names in the default
			// locale, e.g. "le lundi mars 2024 à 14:05:09". If formatting fails, the competition
			// date is used instead; if the competition is null too, the empty string stays.
			strDate = new SimpleDateFormat("'le' EEEEEEEEE MMMMMMMMM yyyy 'à' HH:mm:ss").format(new Date());
		} catch (Exception e) {
			if (competition != null)
				strDate = competition.getDate();
		}

		// page de garde
		this.createPDFReportCover(writer, document, competition);

		// pied de page pour la page de garde
		pDetailsFooterCover = new Paragraph("Page composée le "
				+ ServiceRessources.getInstance().getSimpleSlashedDate()

				+ " par " + "UFO-Gym" + "  - "

				+ "1.8" 
				
				+ " - © " + strDate, PDFFontes.HEADERFOOTER);

		footerCover = new HeaderFooter(pDetailsFooterCover, false);
		footerCover.setAlignment(Element.ALIGN_RIGHT);
		document.setFooter(footerCover);

		// Registered after the cover page is drawn, so the cover's end is not counted; the counter
		// only moves with pages that end from here on.
		writer.setPageEvent(pageNumberEvent);

		// parcours des catégories
		List<IModelCategorie> categories = competition.getCategories();
		for (IModelCategorie categorie : categories) {

			final String chapterText = categorie.getSexe() + " "
					+ categorie.getNiveau() + " " + categorie.getAnnees()
					+ " . " + categorie.getAppartenance() + " "
					+

					((categorie.getFinalite() == null || categorie.getFinalite()
							.name().equalsIgnoreCase("null")
							|| categorie.getFinalite().name()
									.equalsIgnoreCase(EModelFinalite.A.name()) ? ""
							: "(" + categorie.getFinalite() + ")"))
					+

					" (individuels)";

			// en-tête de page de la catégorie
			pDetailsHeader = new Paragraph(chapterText,
					PDFFontes.HEADERFOOTER);

			header = new HeaderFooter(pDetailsHeader, false);
			header.setAlignment(Element.ALIGN_RIGHT);
			document.setHeader(header);

			// The page number is read once per category while the footer is built, so every page
			// of that category carries the same number, the one current when the chapter started.
			pDetailsFooter = new Paragraph("Page "
					+ pageNumberEvent.getCurrentPageNumber()
					+ " composée le "
					+ ServiceRessources.getInstance().getSimpleSlashedDate()

					+ " par " + "UFO-Gym" + "  - "

					+ "1.8" 
					+ " - © A.MARTIN - B.DURAND - C.PETIT", 
					PDFFontes.HEADERFOOTER);

			footer = new HeaderFooter(pDetailsFooter, false);
			footer.setAlignment(Element.ALIGN_CENTER);
			document.setFooter(footer);

			pDetailsCategorie = new Paragraph(chapterText, PDFFontes.CHAPTER);
			final Chapter chapter = new Chapter(pDetailsCategorie,
					nChapterIndex++);

			// On ajoute les résultats du classement des équipes

			chapter.addSection(this.createPDFTableResultsForCategorieEquipes(
					chapter, categorie));

			// Forces a page break between the team table and the individual table, even though
			// both sections go into one chapter that is added later.
			document.newPage();

			// On ajoute les résultats du classement individuels
			chapter.addSection(this
					.createPDFTableResultsForCategorieIndividuels(chapter,
							categorie));

			// déclenche un saut de page
			document.newPage();

			// ajoute le chapitre au document global
			try {
				// A failure to add one chapter is only printed, and the loop goes on with the next
				// category.
				document.add(chapter);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}

		return document;
	}

	/**
	 * création de la premiere page d'un rapport PDF (page de garde)
	 * 
	 * @param writer
	 * @param document
	 * @param competition
	 * @return le document complété de la page de garde
	 * @throws RemoteException
	 */

	private Document createPDFReportCover(PdfWriter writer, Document document,
			IModelCompetition competition) throws RemoteException {

		// HEADER
		final Phrase titre = new Phrase("Résultats de la competition",
				PDFFontes.TITRE);

		// TRAITEMENT
		assert competition != null;
		final Phrase cDetailsCompetitionNom = new Phrase(competition.getNom(),
				PDFFontes.TITREDETAILS);
		final Phrase cDetailsCompetitionLieu = new Phrase(
				competition.getLieu(), PDFFontes.TITREDETAILS);
		final Phrase cDetailsCompetitionDate = new Phrase(
				competition.getDate(), PDFFontes.TITREDETAILS);

		try {
			assert document != null;
			final PdfContentByte cbContentByte = writer.getDirectContent();
			final float fWidth = cbContentByte.getPdfWriter().getPageSize()
					.width();
			final float fHeight = cbContentByte.getPdfWriter().getPageSize()
					.height();

			// The four lines are centred horizontally and stacked 20 points apart, from 20 above
			// to 40 below the vertical middle of the page.
			ColumnText.showTextAligned(cbContentByte, Element.ALIGN_CENTER,
					titre, fWidth / 2, fHeight / 2 + 20, 0,
					PdfWriter.RUN_DIRECTION_LTR, 0);

			ColumnText.showTextAligned(cbContentByte, Element.ALIGN_CENTER,
					cDetailsCompetitionNom, fWidth / 2, fHeight / 2 - 0, 0,
					PdfWriter.RUN_DIRECTION_LTR, 0);

			ColumnText.showTextAligned(cbContentByte, Element.ALIGN_CENTER,
					cDetailsCompetitionLieu, fWidth / 2, fHeight / 2 - 20, 0,
					PdfWriter.RUN_DIRECTION_LTR, 0);

			ColumnText.showTextAligned(cbContentByte, Element.ALIGN_CENTER,
					cDetailsCompetitionDate, fWidth / 2, fHeight / 2 - 40, 0,
					PdfWriter.RUN_DIRECTION_LTR, 0);

		} catch (Exception e) {
			// The error is logged only when trace level is enabled, so at normal levels a failure
			// while drawing the cover is silent and the method still moves to the next page.
			if (_logger.isTraceEnabled()) {
				_logger.error("erreur lors de la creation du document PDF " + e);
			}
		}

		// passe à la page suivante
		document.newPage();

		return document;
	}

}
