package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.rmi.RemoteException;
import java.util.List;
import org.apache.log4j.Logger;

public class ServiceImportExport {

	/**
	 * Shared by all instances, because it is static.
	 */
	private static Logger _logger = Logger.getLogger(ServiceImportExport.class);

	/**
	 * Exportation en HTML de la competition pour les equipes et/ou les
	 * individuels
	 * 
	 * @param folder
	 * @param equipes
	 * @param individuels
	 */
	public void exportToHTML(final String folder, final boolean equipes,
			final boolean individuels) throws RemoteException {
		//
		// Generation du repertoire, du fichier de style CSS et des images
		String CSSFilename = generateHTMLStruct(folder);

		//
		// Lancement de la generation des fichiers HTML
		generateHTMLfile(folder, CSSFilename, ServicesDonnees.getInstance()
				.getRootData().getCompetition(), equipes, individuels);
	}

	/**
	 * Synchronized so that two exports to the same folder do not write style.css or the images at
	 * the same time. Only this structure step is serialized; the HTML page generation that follows
	 * runs outside the lock.
	 */
	private synchronized String generateHTMLStruct(final String folder) {
		// The returned name is relative, so the HTML pages must be written in the same folder as
		// the stylesheet for their link to resolve.
		String CSSFilename = "style.css";
		//
		// Creation du repertoire si inexistant
		File repertoire = new File(folder);
		// mkdir creates only the last path element and its result is ignored; if a parent folder
		// is missing, the CSS write below fails and is only logged.
		if (!repertoire.exists()) {
			repertoire.mkdir(); // creation du repertoire
		}
		//
		// Creation du style CSS
		generateCSSfile(folder + "\\" + CSSFilename);
		//
		// Creation du repertoire d'images
		if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED)
			try {
				// Icons are rendered at 40 by 40 units. Any Throwable from the rendering,
				// including errors from the image library, switches the icon option off for the
				// rest of the run, so later exports skip the images folder entirely.
				generatePicturefiles(folder, 40, 40);
			} catch (Throwable th) {
				// en cas d'echec, on désactive la fonction
				ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = false;
			}

		// The same name is returned even when the stylesheet could not be written.
		return CSSFilename;
	}

	/**
	 * Exportation en HTML de la categorie pour les equipes et/ou les
	 * individuels
	 * 
	 * @param folder
	 * @param categorie
	 * @param equipes
	 * @param individuels
	 */
	public void exportToHTMLForCategorie(final String folder,
			final IModelCategorie categorie, final boolean equipes,
			final boolean individuels) throws RemoteException {
		//
		// Generation du repertoire, du fichier de style CSS et des images
		String CSSFilename = generateHTMLStruct(folder);

		//
		// Lancement de la generation des fichiers HTML
		generateHTMLfileForCategorie(folder, CSSFilename, ServicesDonnees
				.getInstance().getRootData().getCompetition(), categorie,
				equipes, individuels);
	}

	/**
	 * The width and height are passed through unchanged to every icon render. All eight apparatus
	 * icons are read from ../conf/icones, relative to the working directory, so this depends on
	 * where the application was started.
	 */
	private void generatePicturefiles(final String directory,
			final float largeur, final float hauteur) {
		//
		// /////////////////////////////////////
		// Generation des repertoires d'images
		//
		String image_agres = null;
		// The level check avoids building the log message when info logging is off.
		if (_logger.isInfoEnabled())
			_logger.info("  Generation des images");
		//
		// cr\u00E9ation du r\u00E9pertoire
		File repertoire = new File(directory + "\\" + "images");
		// Images go in a sub-folder named "images" under the export folder, joined with a
		// backslash, so the layout assumes Windows path separators.
		if (!repertoire.exists()) {
			repertoire.mkdir(); // creation du repertoire
		}
		//
		// on genere les images PNG des agres
		//
		// Anneaux
		image_agres = "../conf/icones/UFO-Gym_agres_anneaux.svg"
				.substring("../conf/icones/UFO-Gym_agres_anneaux.svg".lastIndexOf("/") + 1);
		// replaceAll takes a regex, so the dot matches any character; the names here contain
		// ".svg" only as their extension, so the result is the same file name ending in ".png",
		// e.g. "UFO-Gym_agres_anneaux.svg" becomes "UFO-Gym_agres_anneaux.png".
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_anneaux.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Arcons
		image_agres = "../conf/icones/UFO-Gym_agres_arcons.svg"
				.substring("../conf/icones/UFO-Gym_agres_arcons.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_arcons.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Assymetriques
		image_agres = "../conf/icones/UFO-Gym_agres_assymetriques.svg"
				.substring("../conf/icones/UFO-Gym_agres_assymetriques.svg"
						.lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_assymetriques.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Fixe
		image_agres = "../conf/icones/UFO-Gym_agres_fixe.svg"
				.substring("../conf/icones/UFO-Gym_agres_fixe.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_fixe.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Paralleles
		image_agres = "../conf/icones/UFO-Gym_agres_paralleles.svg"
				.substring("../conf/icones/UFO-Gym_agres_paralleles.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_paralleles.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Poutre
		image_agres = "../conf/icones/UFO-Gym_agres_poutre.svg"
				.substring("../conf/icones/UFO-Gym_agres_poutre.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_poutre.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Saut
		image_agres = "../conf/icones/UFO-Gym_agres_saut.svg"
				.substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_saut.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Sol
		image_agres = "../conf/icones/UFO-Gym_agres_sol.svg"
				.substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_sol.svg",
				repertoire.getAbsolutePath() + "\\" + image_agres, largeur,
				hauteur);
		//
		// Copie des images \u00E0 illustration des sponsors
		try {
			// Every logo is copied inside a single try block. The first logo that fails to copy
			// skips all the logos after it, and the PNG icons above are already written by then.
			copy(ServiceRessources.class
					.getResourceAsStream("/com/valdelia/gymApp/ressources/sponsors/"
							+ "logo_gymnova_50.jpg"), directory + "\\"
					+ "images\\logo_gymnova_50.jpg");
			copy(ServiceRessources.class
					.getResourceAsStream("/com/valdelia/gymApp/ressources/sponsors/"
							+ "logo_agiva_50.jpg"), directory + "\\"
					+ "images\\logo_agiva_50.jpg");
			copy(ServiceRessources.class
					.getResourceAsStream("/com/valdelia/gymApp/ressources/sponsors/"
							+ "logo_nouansport_50.jpg"), directory + "\\"
					+ "images\\logo_nouansport_50.jpg");
		} catch (Exception e) {
			// A failed logo copy is only logged. The export carries on, and the pages may then
			// point to images that were never written.
			_logger.error("Erreur de creation des images des sponsors");
		}
	}

	/**
	 * Generation des fichiers de style CSS.
	 * 
	 * @param filename
	 */
	private void generateCSSfile(final String filename) {
		try {
			if (_logger.isInfoEnabled())
				_logger.info("  Generation fichier CSS (" + filename + ")");
			// The writer uses the platform default encoding. The CSS written here is ASCII only,
			// so the encoding does not change the output.
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filename)));
			// Commentaires d'entete
			bw.write("    /* FICHIER DE STYLE UFO-Gym */\n");

			// Fond de page
			bw.write("\t\t      .page {\n");
			bw.write("\t\t    \t\tbackground-color: #FFFFCC;\n");
			bw.write("\t\t    \t}\n");

			// Pour l'ent\u00EAte des pages pour le nom de la comp\u00E9tition
			bw.write("\t\t    \t.enteteCN {\n");
			bw.write("\t\t    \t\tfont-family: \"Times New Roman\", Times, serif;\n");
			bw.write("\t\t    \t\ttext-align: center;\n");
			bw.write("\t\t    \t\tfont-style: normal;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-weight: bold;\n");
			bw.write("\t\t    \t/*\tfont-variant: small-caps;  */\n");
			bw.write("\t\t    \t/*\ttext-transform: uppercase; */\n");
			bw.write("\t\t    \t\tcolor: #000000;\n");
			bw.write("\t\t    \t/*\ttext-decoration: underline;*/\n");
			bw.write("\t\t    \t}\n");

			// Pour l'ent\u00EAte des pages pour la comp\u00E9tition
			bw.write("\t\t    \t.enteteCompetition {\n");
			bw.write("\t\t    \t\tfont-family: \"Times New Roman\", Times, serif;\n");
			bw.write("\t\t    \t\ttext-align: center;\n");
			bw.write("\t\t    \t\tfont-style: normal;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-weight: bold;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t\ttext-transform: none;\n");
			bw.write("\t\t    \t\tcolor: #FF0000;\n");
			bw.write("\t\t    \t\ttext-decoration: none;\n");
			bw.write("\t\t    \t}\n");

			// Pour l'ent\u00EAte des pages pour le nom de la cat\u00E9gorie
			bw.write("\t\t    \t.enteteCategorie {\n");
			bw.write("\t\t    \t\tfont-family: \"Times New Roman\", Times, serif;\n");
			bw.write("\t\t    \t\ttext-align: center;\n");
			bw.write("\t\t    \t\tfont-style: normal;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-weight: bold;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t\ttext-transform: none;\n");
			bw.write("\t\t    \t\tcolor: #0000FF;\n");
			bw.write("\t\t    \t/*\ttext-decoration: blink; */\n");
			bw.write("\t\t    \t}\n");

			// Entete de tableau
			bw.write("\t\t    \t.enteteTableau {\n");
			bw.write("\t\t    \t\tfont-family: \"Courier New\", Courier, mono;\n");
			bw.write("\t\t    \t\tfont-size: 16px;\n");
			bw.write("\t\t    \t\tfont-style: normal;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-weight: bold;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t/*\ttext-transform: uppercase;  */\n");
			bw.write("\t\t    \t\tcolor: #000000;\n");
			bw.write("\t\t    \t/*\ttext-decoration: underline; */\n");
			bw.write("\t\t    \t}\n");
			// This extra closing brace comes right after the .enteteTableau rule.
			bw.write("\t\t    \t}\n");
			// Juges de tableau
			bw.write("\t\t    \t.enteteTableauJuges {\n");
			bw.write("\t\t    \t\tfont-family: \"Verdana\";\n");
			// These font sizes have no unit, unlike the px sizes used in the other rules.
			bw.write("\t\t    \t\tfont-size: 9;\n");
			bw.write("\t\t    \t\tfont-style: italic;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t\tcolor: #000000;\n");
			bw.write("\t\t    \t}\n");
			// Juges de tableau
			bw.write("\t\t    \t.enteteTableauJugesParentese {\n");
			bw.write("\t\t    \t\tfont-family: \"Verdana\";\n");
			bw.write("\t\t    \t\tfont-size: 9;\n");
			bw.write("\t\t    \t\tfont-style: normal;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t\tcolor: #000000;\n");
			bw.write("\t\t    \t}\n");
			// Application de catégories pour mixité de catégories
			bw.write("\t\t    \t.applicationCateForMixCate {\n");
			bw.write("\t\t    \t\tfont-family: \"Verdana\";\n");
			bw.write("\t\t    \t\tfont-size: 9;\n");
			bw.write("\t\t    \t\tfont-style: italic;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t\tcolor: #000000;\n");
			bw.write("\t\t    \t}\n");
			bw.write("\t\t    \t\n");
			// Contenu de tableau
			bw.write("\t\t    \t.corpsTableau {\n");
			bw.write("\t\t    \t\tfont-family: \"Courier New\", Courier, mono;\n");
			bw.write("\t\t    \t\tfont-size: 16px;\n");
			bw.write("\t\t    \t\tfont-style: normal;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-weight: normal;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t/*\ttext-transform: uppercase;  */\n");
			bw.write("\t\t    \t\tcolor: #000000;\n");
			bw.write("\t\t    \t/*\ttext-decoration: underline; */\n");
			bw.write("\t\t    \t}\n");
			bw.write("\t\t    \t\n");
			// Notes associ\u00E9es
			bw.write("\t\t    \t.applicationNotes {\n");
			bw.write("\t\t    \t\tfont-family: \"Courier New\", Courier, mono;\n");
			bw.write("\t\t    \t\tfont-size: 12px;\n");
			bw.write("\t\t    \t\tfont-style: normal;\n");
			bw.write("\t\t    \t\tline-height: normal;\n");
			bw.write("\t\t    \t\tfont-weight: normal;\n");
			bw.write("\t\t    \t\tfont-variant: normal;\n");
			bw.write("\t\t    \t/*\ttext-transform: uppercase;  */\n");
			bw.write("\t\t    \t\tcolor: #000000;\n");
			bw.write("\t\t    \t/*\ttext-decoration: underline; */\n");
			bw.write("\t\t    \t}\n");

			// If a write throws, the exception skips flush and close, so the stream stays open and
			// the file may be left partly written. The failure is only logged and the export goes
			// on.
			bw.flush();
			bw.close();
		} catch (IOException ex) {
			// The exception is appended to the message as text instead of being passed as a
			// throwable, so its stack trace is not logged.
			_logger
					.error("Erreur d'\u00E9criture d'entr\u00E9e sortie lors de la g\u00E9n\u00E9ration du fichier CSS "
							+ ex);
		}
	}

	/**
	 * Generation des fichiers HTML.
	 * 
	 * @param pathname
	 * @param CSSFilename
	 * @param competition
	 * @param equipes
	 * @param individuels
	 */
	private void generateHTMLfile(final String pathname,
			final String CSSFilename, final IModelCompetition competition,
			final boolean equipes, final boolean individuels)
			throws RemoteException {
		//
		// Pour chaque categorie
		List<IModelCategorie> categories = competition.getCategories();
		// Pages are generated category by category in list order. An empty category list produces
		// no HTML pages, though the stylesheet and images are still written.
		for (IModelCategorie categorie : categories) {
			//
			// On genere la page HTML pour les equipes si demande
			if (equipes) {
				// When both flags are true, the team page for a category is generated before its
				// individual page. When both flags are false, nothing is generated for the
				// category.
				generateHTMLfileForEquipesFromCategorie(pathname, CSSFilename,
						competition, categorie); // Creation page
			}
			//
			// On genere la page HTML pour les individuels si demande
			if (individuels) {
				generateHTMLfileForIndividuelsFromCategorie(pathname,
						CSSFilename, competition, categorie); // Creation page
			}
		}
	}

	/**
	 * Generation des fichiers HTML (exportation par categories).
	 * 
	 * @param pathname
	 * @param CSSFilename
	 * @param competition
	 * @param categorie
	 * @param equipes
	 * @param individuels
	 */
	private void generateHTMLfileForCategorie(final String pathname,
			final String CSSFilename, final IModelCompetition competition,
			final IModelCategorie categorie, final boolean equipes,
			final boolean individuels) throws RemoteException {
		//
		// On genere la page HTML pour les equipes si demande
		if (equipes) {
			// Same per-category generation as in the full export, applied to one category. The
			// category is not checked against the competition's category list.
			generateHTMLfileForEquipesFromCategorie(pathname, CSSFilename,
					competition, categorie); // Creation page
		}
		//
		// On genere la page HTML pour les individuels si demande
		if (individuels) {
			generateHTMLfileForIndividuelsFromCategorie(pathname, CSSFilename,
					competition, categorie); // Creation page
		}
	}
}
