/*
 * Prints gymnastics match sheets through SWT printing. Each public entry point opens a Printer
 * from the given PrinterData, fills the shared static colours and fonts, starts one job, and calls
 * printFeuille for every chosen team and apparatus. printFeuille starts a page and calls printArea
 * twice, drawing the same sheet in two frames on that page. printArea converts centimetre
 * coordinates to device units and draws the competition header, category, apparatus, team, a
 * header row of score columns, one row per gymnast slot, and the team deduction and total boxes.
 * Any Throwable during a job is logged, not rethrown; the AWT print method only scales the
 * graphics and draws nothing.
 */
package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

public class ServiceImpression implements Printable {

	/**
	 * Lazily created by getInstance; the printing methods are static and do not use it.
	 */
	private static ServiceImpression instance = null;
	private static Logger _logger = Logger.getLogger(ServiceImpression.class);

	/**
	 * These colours and fonts are created once, for the Printer passed on the first call to
	 * initColorsAndFonts, and printArea reuses them in every later job.
	 */
	private static Color WHITE_COLOR = null;
	private static Color GREY_COLOR = null;
	private static Color BLACK_COLOR = null;
	private static Font VERDANA_BOLD_10 = null;
	private static Font VERDANA_BOLD_8 = null;
	private static Font VERDANA_NORMAL_8 = null;
	private static Font VERDANA_NORMAL_10 = null;

	/**
	 * Creates only the resources that are still null, so the repeated calls from each entry point
	 * leave existing ones in place; it must run before printArea, which reads these fields.
	 */
	private static void initColorsAndFonts(Printer printer) {
		if (WHITE_COLOR == null)
			WHITE_COLOR = new Color(printer, 255, 255, 255);
		if (BLACK_COLOR == null)
			BLACK_COLOR = new Color(printer, 0, 0, 0);
		if (GREY_COLOR == null)
			GREY_COLOR = new Color(printer, 210, 210, 210);
		if (VERDANA_BOLD_10 == null)
			VERDANA_BOLD_10 = new Font(printer, "Verdana", 10, SWT.BOLD);
		if (VERDANA_BOLD_8 == null)
			VERDANA_BOLD_8 = new Font(printer, "Verdana", 8, SWT.BOLD);
		if (VERDANA_NORMAL_8 == null)
			VERDANA_NORMAL_8 = new Font(printer, "Verdana", 8, SWT.NORMAL);
		if (VERDANA_NORMAL_10 == null)
			VERDANA_NORMAL_10 = new Font(printer, "Verdana", 10, SWT.NORMAL);
	}

	/**
	 * Builds the instance on the first call and logs that at info level.
	 */
	public static ServiceImpression getInstance() {
		if (instance == null) {
			if (_logger.isInfoEnabled())
				_logger.info("Instanciation du service ServiceImpression");
			instance = new ServiceImpression();
		}
		return instance;
	}

	/**
	 * Prints one apparatus: with equipe null, one page per non-null team of the category,
	 * otherwise a single page for the given team. No job is started when categorie or competition
	 * is null.
	 */
	public static void imprimeFeuillesMatchAgres(PrinterData pdata, String nomJob, IModelEquipe equipe, IModelCategorie categorie,
			IModelCompetition competition, IModelAgres agres) {

		Printer printer = new Printer(pdata);

		initColorsAndFonts(printer);

		try {
			if ((categorie != null) && (competition != null)) {
				if (printer.startJob(nomJob)) {
					// One GC serves every page of the job and is disposed after the last page.
					GC gc = new GC(printer);

					if (equipe == null) {
						List<IModelEquipe> equipes = categorie.getEquipes();
						for (IModelEquipe equipe_ : equipes) {
							if (equipe_ != null) {
								printFeuille(equipe_, categorie, competition, agres, printer, gc);
							}
						} // equipes
					} else {
						printFeuille(equipe, categorie, competition, agres, printer, gc);
					}
					gc.dispose();
				}
				printer.endJob();
			}
		} catch (Throwable e) {
			_logger.error("Erreur sur le spool d'impression", e);
		}

	}

	/**
	 * Draws the same sheet in two frames, the top one at 0.2 cm and the bottom one at 14.3 cm,
	 * each 19.9 by 13.67 cm; if startPage returns false the page is skipped without notice.
	 */
	private static void printFeuille(IModelEquipe equipe, IModelCategorie categorie, IModelCompetition competition, IModelAgres agres,
			Printer printer, GC gc) throws RemoteException {
		/** deux feuilles de match par page */
		if (printer.startPage()) {
			// printArea sets its own colours from the shared fields later, so these only set the
			// starting state of the page.
			gc.setForeground(new Color(printer, 0, 0, 0));
			gc.setBackground(new Color(printer, 255, 255, 255));
			gc.setLineWidth(1);

			printArea(gc, printer, 0.5, 0.2, 19.9, 13.67, equipe, categorie, competition, agres);
			printArea(gc, printer, 0.5, 14.3, 19.9, 13.67, equipe, categorie, competition, agres);
			printer.endPage();
		}

	}

	/**
	 * Prints every apparatus of the category. A given team gets one page per apparatus; with
	 * equipe null, each non-null team gets one page per apparatus, with teams in the outer loop,
	 * so 3 teams and 4 apparatus give 12 pages.
	 */
	public static void imprimeFeuillesMatch(PrinterData pdata, String nomJob, IModelEquipe equipe, IModelCategorie categorie,
			IModelCompetition competition) {
		Printer printer = new Printer(pdata);

		initColorsAndFonts(printer);

		try {
			if ((categorie != null) && (competition != null)) {
				if (printer.startJob(nomJob)) {
					GC gc = new GC(printer);

					if (equipe != null) {
						/** boucler sur la liste des agres */
						for (IModelAgres agres : categorie.getAgres()) {
							printFeuille(equipe, categorie, competition, agres, printer, gc);
						} // agres
					} else {
						List<IModelEquipe> equipes = categorie.getEquipes();
						for (IModelEquipe equipe_ : equipes) {
							if (equipe_ != null) {
								/** boucler sur la liste des agres */
								for (IModelAgres agres : categorie.getAgres()) {
									printFeuille(equipe_, categorie, competition, agres, printer, gc);
								}
							}
						} // equipes
					}
					gc.dispose();
				}
				printer.endJob();
			}
		} catch (Throwable e) {
			_logger.error("Erreur sur le spool d'impression", e);
		}

	}

	/**
	 * Works like the previous overload but takes an explicit apparatus list, which must be
	 * non-empty. With categorie null it walks every category of the competition and prints an
	 * apparatus for a team only when that category's EModelAgres list contains the apparatus's
	 * EModelAgres value.
	 */
	public static void imprimeFeuillesMatch(PrinterData pdata, String nomJob, IModelEquipe equipe, IModelCategorie categorie,
			IModelCompetition competition, List<IModelAgres> listeAgres) {
		Printer printer = new Printer(pdata);

		initColorsAndFonts(printer);

		try {
			if ((competition != null) && (listeAgres != null) && (listeAgres.size() > 0)) {
				if (categorie != null) {
					if (printer.startJob(nomJob)) {
						GC gc = new GC(printer);

						if (equipe != null) {
							/** boucler sur la liste des agres */
							for (IModelAgres agres : listeAgres) {
								printFeuille(equipe, categorie, competition, agres, printer, gc);
							} // agres
						} else {
							List<IModelEquipe> equipes = categorie.getEquipes();
							for (IModelEquipe equipe_ : equipes) {
								if (equipe_ != null) {
									/** boucler sur la liste des agres */
									for (IModelAgres agres : listeAgres) {
										printFeuille(equipe_, categorie, competition, agres, printer, gc);
									}
								}
							} // equipes
						}
						gc.dispose();
					}
					printer.endJob();
				} else {
					if (printer.startJob(nomJob)) {
						GC gc = new GC(printer);
						for (IModelCategorie categorie_ : competition.getCategories()) {
							List<IModelEquipe> equipes = categorie_.getEquipes();
							List<EModelAgres> eModelAgresCate = categorie_.getEModelAgres();
							for (IModelEquipe equipe_ : equipes) {
								if (equipe_ != null) {
									/** boucler sur la liste des agres de la categorie */
									for (IModelAgres agres : listeAgres) {
										// Narrows the caller's list to the apparatus this category
										// uses, so a list that spans several categories prints
										// only the matching sheets.
										if (eModelAgresCate.contains(agres.getEModelAgres())) {
											printFeuille(equipe_, categorie_, competition, agres, printer, gc);
										}
									}
								}
							} // equipes
						}
						gc.dispose();
					}
					printer.endJob();
				}
			}
		} catch (Throwable e) {
			_logger.error("Erreur sur le spool d'impression lors de l'impression de feuilles de match pour une liste d'agres", e);
		}
	}

	/**
	 * Dessine une feuille de match dans le cadre donne (coordonnees en cm).
	 */
	private static void printArea(GC gc, Printer printer, double x, double y, double largeur, double hauteur, IModelEquipe equipe,
			IModelCategorie categorie, IModelCompetition competition, IModelAgres agres) throws RemoteException {
		IModelGymnaste gymnaste = null;
		int largeurplacementTexte = 0;
		String s = null;

		// Falls back to 600 when the printer reports no horizontal DPI, and that one value scales
		// both axes. factor turns centimetres into device units: at 600 dpi, x=0.5 gives 117
		// units, and at 300 dpi factor is 117.5.
		double dpi = (printer.getDPI().x > 0) ? printer.getDPI().x : 600;
		double factor = 235.0 * (dpi / 600.0);

		String nom = null;
		String prenom = null;
		String licence = null;
		String annees = null;

		gc.setFont(VERDANA_BOLD_10);

		/** dessiner le cadre principal */
		gc.setLineWidth(1);
		// Outer border of the sheet; every later shape is offset from this frame's x and y.
		gc.drawRectangle(new Rectangle((int) (x * factor), (int) (y * factor), (int) (largeur * factor), (int) (hauteur * factor)));

		/** compétition */
		gc.setFont(VERDANA_NORMAL_10);
		gc.setForeground(ServiceImpression.GREY_COLOR);
		gc.setBackground(ServiceImpression.GREY_COLOR);
		// Grey band behind the competition line; the text background is also grey so the text
		// cells blend into the band.
		gc.fillRectangle(new Rectangle((int) ((x + 2.0) * factor), (int) ((y + 1.2) * factor), (int) (15.8 * factor), (int) (1.0 * factor)));
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.GREY_COLOR);
		s = competition.getNom() + " " + competition.getLieu() + " " + competition.getDate();
		// Centres the text by estimating its width as the average character width times its
		// length. With largeur 19.9 at factor 235 the frame is 4676 units wide; a 40-character
		// string at average width 50 estimates to 2000, so the text starts (4676-2000)/2 = 1338
		// units right of x. Math.abs also turns an estimate wider than the frame into a positive
		// offset.
		largeurplacementTexte = Math.abs((int) ((largeur * factor) - (gc.getFontMetrics().getAverageCharWidth() * s.length())));
		gc.drawText(s, (int) (x * factor + (largeurplacementTexte / 2)), (int) ((y + 1.5) * factor));

		/** catégorie */
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.GREY_COLOR);
		// Joins the enum names and the year-range label into one line, centred the same way as the
		// competition line.
		s = categorie.getSexe().name() + " " + categorie.getNiveau().name() + " " + categorie.getAnnees().getIntitule() + " "
				+ categorie.getAppartenance().name();
		largeurplacementTexte = Math.abs((int) (largeur * factor) - (gc.getFontMetrics().getAverageCharWidth() * s.length()));
		gc.drawText(s, (int) (x * factor + (largeurplacementTexte / 2)), (int) ((y + 2.8) * factor));

		/** agres */
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.GREY_COLOR);
		s = "" + agres.getNomAgres();
		largeurplacementTexte = Math.abs((int) (largeur * factor) - (gc.getFontMetrics().getAverageCharWidth() * s.length()));
		// The apparatus name is left-aligned at a fixed 11 cm across the frame.
		gc.drawText(s, (int) ((x + 11.0) * factor), (int) ((y + 4.0) * factor));

		/** nom de l'équipe */
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.WHITE_COLOR);
		// Concatenating with an empty string prints "null" instead of failing when the value is
		// null.
		s = "" + equipe.getNom();
		largeurplacementTexte = Math.abs((int) (largeur * factor) - (gc.getFontMetrics().getAverageCharWidth() * s.length()));
		gc.drawText(s, (int) ((x + 5.0) * factor), (int) ((y + 3.6) * factor));

		/** nom du club */
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.WHITE_COLOR);
		s = "" + equipe.getClub();
		largeurplacementTexte = Math.abs((int) (largeur * factor) - (gc.getFontMetrics().getAverageCharWidth() * s.length()));
		gc.drawText(s, (int) ((x + 5.0) * factor), (int) ((y + 4.5) * factor));

		/** entête de la partie droite de l'affichage */
		double hh = 1.0;
		// The header row starts 5.0 cm below the frame top. Its seven boxes are 1.5 cm wide from
		// 8.0 cm, so they end at 18.5 cm inside the 19.9 cm frame, and the gymnast rows reuse the
		// same x positions.
		double yh = (y + 5.0);
		
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.WHITE_COLOR);
		gc.setFont(VERDANA_BOLD_8);
		gc.drawRectangle(new Rectangle((int) ((x + 8.0) * factor), (int) (yh * factor), (int) (1.5 * factor), (int) (hh * factor)));
		gc.drawText("Note de", (int) ((x + 8.2) * factor), (int) ((y + 5.2) * factor));
		gc.drawText("départ", (int) ((x + 8.2) * factor), (int) ((y + 5.6) * factor));
		
		gc.drawRectangle(new Rectangle((int) ((x + 9.5) * factor), (int) (yh * factor), (int) (1.5 * factor), (int) (hh * factor)));
		gc.drawText("ded.", (int) ((x + 9.8) * factor), (int) ((y + 5.2) * factor));
		gc.drawText("J1", (int) ((x + 9.8) * factor), (int) ((y + 5.6) * factor));
		
		gc.drawRectangle(new Rectangle((int) ((x + 11.0) * factor), (int) (yh * factor), (int) (1.5 * factor), (int) (hh * factor)));
		gc.drawText("ded.", (int) ((x + 11.5) * factor), (int) ((y + 5.2) * factor));
		gc.drawText("J2", (int) ((x + 11.5) * factor), (int) ((y + 5.6) * factor));
		
		gc.drawRectangle(new Rectangle((int) ((x + 12.5) * factor), (int) (yh * factor), (int) (1.5 * factor), (int) (hh * factor)));
		gc.drawText("ded.", (int) ((x + 12.8) * factor), (int) ((y + 5.2) * factor));
		gc.drawText("J3", (int) ((x + 12.8) * factor), (int) ((y + 5.6) * factor));
		
		gc.drawRectangle(new Rectangle((int) ((x + 14.0) * factor), (int) (yh * factor), (int) (1.5 * factor), (int) (hh * factor)));
		gc.drawText("ded.", (int) ((x + 14.2) * factor), (int) ((y + 5.2) * factor));
		gc.drawText("J4", (int) ((x + 14.2) * factor), (int) ((y + 5.6) * factor));
		
		gc.drawRectangle(new Rectangle((int) ((x + 15.5) * factor), (int) (yh * factor), (int) (1.5 * factor), (int) (hh * factor)));
		gc.drawText("ded.", (int) ((x + 15.8) * factor), (int) ((y + 5.2) * factor));
		gc.drawText("J5", (int) ((x + 15.8) * factor), (int) ((y + 5.6) * factor));
		
		gc.drawRectangle(new Rectangle((int) ((x + 17.0) * factor), (int) (yh * factor), (int) (1.5 * factor), (int) (hh * factor)));
		
		gc.drawText("Note", (int) ((x + 17.2) * factor), (int) ((y + 5.2) * factor));
		gc.drawText("finale", (int) ((x + 17.2) * factor), (int) ((y + 5.6) * factor));

		/** une ligne par gymnaste */
		double l = 0.5;
		double h = 0.8;
		gc.setLineWidth(1);
		// The row count comes from the category, not the team's size: missing gymnasts leave blank
		// rows, and team members past that count are not printed. With getNbGyms 6, the last row
		// spans 10.0 to 10.8 cm, above the team deduction box at 11.7 cm.
		for (int i = 0; i < categorie.getNbGyms(); i++) {
			// Reset on each pass so that a blank slot does not show the previous gymnast's data.
			nom = "";
			prenom = "";
			licence = "";
			annees = "";
			gymnaste = null;
			// A slot is filled only when its index falls within the team's gymnast list.
			if (i < equipe.getGymnastes().size()) {
				gymnaste = equipe.getGymnastes().get(i);
			}
			if (gymnaste != null) {
				// toUpperCase needs a non-null name; the other fields go through concatenation and
				// show "null" when absent.
				nom = "" + gymnaste.getNom().toUpperCase();
				prenom = "" + gymnaste.getPrenom();
				licence = "" + gymnaste.getNumeroLicence();
				annees = "" + gymnaste.getAnnee();
			}

			gc.setFont(VERDANA_BOLD_10);
			gc.drawRectangle(new Rectangle((int) ((x + 0.5) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (l * factor),
					(int) (h * factor)));
			gc.drawText("" + (i + 1), (int) ((x + 0.6) * factor), (int) ((y + 6.2 + (h * i)) * factor));
			gc.setFont(VERDANA_NORMAL_10);
			gc.drawRectangle(new Rectangle((int) ((x + 1.0) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (4.2 * factor),
					(int) (h * factor)));
			gc.drawText(nom + " " + prenom, (int) ((x + 1.2) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			/** licence */
			gc.drawRectangle(new Rectangle((int) ((x + 5.2) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (2.0 * factor),
					(int) (h * factor)));
			gc.drawText(licence, (int) ((x + 5.3) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			/** années */
			gc.setFont(VERDANA_NORMAL_8);
			gc.drawRectangle(new Rectangle((int) ((x + 7.2) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (0.8 * factor),
					(int) (h * factor)));
			gc.drawText(annees, (int) ((x + 7.25) * factor), (int) ((y + 6.2 + (h * i)) * factor));
			gc.setFont(VERDANA_NORMAL_10);
			gc.drawRectangle(new Rectangle((int) ((x + 8.0) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (1.5 * factor),
					(int) (h * factor)));
			// The score cells are drawn empty apart from a single space.
			gc.drawText(" ", (int) ((x + 8.1) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			gc.drawRectangle(new Rectangle((int) ((x + 9.5) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (1.5 * factor),
					(int) (h * factor)));
			gc.drawText(" ", (int) ((x + 9.6) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			gc.drawRectangle(new Rectangle((int) ((x + 11.0) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (1.5 * factor),
					(int) (h * factor)));
			gc.drawText(" ", (int) ((x + 11.2) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			gc.drawRectangle(new Rectangle((int) ((x + 12.5) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (1.5 * factor),
					(int) (h * factor)));
			gc.drawText(" ", (int) ((x + 12.6) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			gc.drawRectangle(new Rectangle((int) ((x + 14.0) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (1.5 * factor),
					(int) (h * factor)));
			gc.drawText(" ", (int) ((x + 14.1) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			gc.drawRectangle(new Rectangle((int) ((x + 15.5) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (1.5 * factor),
					(int) (h * factor)));
			gc.drawText(" ", (int) ((x + 15.6) * factor), (int) ((y + 6.2 + (h * i)) * factor));

			gc.drawRectangle(new Rectangle((int) ((x + 17.0) * factor), (int) ((y + 6.0 + (h * i)) * factor), (int) (1.5 * factor),
					(int) (h * factor)));
			gc.drawText(" ", (int) ((x + 17.1) * factor), (int) ((y + 6.2 + (h * i)) * factor));
		}

		/** ded équipe */
		gc.setFont(VERDANA_BOLD_10);
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.GREY_COLOR);
		s = "DED. EQUIPE";
		// The team deduction and total labels sit at 11.5 cm, with 3 cm boxes at 15.5 cm that end
		// at 18.5 cm, in line with the score columns.
		gc.drawText(s, (int) ((x + 11.5) * factor), (int) ((y + 11.9) * factor));
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.WHITE_COLOR);
		gc.setLineWidth(1);
		gc.drawRectangle(new Rectangle((int) ((x + 15.5) * factor), (int) ((y + 11.7) * factor), (int) (3.0 * factor),
				(int) (0.8 * factor)));
		gc.drawText(" ", (int) ((x + 15.6) * factor), (int) ((y + 11.9) * factor));

		/** total équipe */
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.GREY_COLOR);
		s = "TOTAL EQUIPE";
		gc.drawText(s, (int) ((x + 11.5) * factor), (int) ((y + 12.7) * factor));
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.WHITE_COLOR);
		gc.setLineWidth(1);
		gc.drawRectangle(new Rectangle((int) ((x + 15.5) * factor), (int) ((y + 12.5) * factor), (int) (3.0 * factor),
				(int) (0.8 * factor)));
		gc.drawText(" ", (int) ((x + 15.6) * factor), (int) ((y + 12.7) * factor));

		// Leaves the GC black on white for the next frame or page.
		gc.setForeground(ServiceImpression.BLACK_COLOR);
		gc.setBackground(ServiceImpression.WHITE_COLOR);
	}

	/**
	 * AWT Printable hook. For page 0 it moves the origin to the imageable area and scales by the
	 * smaller of the imageable width and height, then reports PAGE_EXISTS without drawing
	 * anything. Any other index, or an exception such as a failed Graphics2D cast, returns
	 * NO_SUCH_PAGE.
	 */
	@Deprecated
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {

		if (pageIndex == 0) {
			try {
				Graphics2D g2d = (Graphics2D) g;
				g2d.translate(pf.getImageableX(), pf.getImageableY());
				double wScale = pf.getImageableWidth();
				double hScale = pf.getImageableHeight();
				double scale = Math.min(hScale, wScale);
				g2d.scale(scale, scale);
				return Printable.PAGE_EXISTS;
			} catch (Exception ex) {
				return Printable.NO_SUCH_PAGE;
			}
		} else { // the page does not exist
			return Printable.NO_SUCH_PAGE;
		}
	}

}
