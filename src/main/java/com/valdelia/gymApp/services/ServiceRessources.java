package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.ImageClassLoader;
import com.valdelia.gymApp.system.data.svg.SVGRasterizer;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Composant technique offrant des services d'acces aux ressources de langage
 * (.properties), des images et autres couleurs fixes
 * 
 * Singleton utilisable en statique
 */
public class ServiceRessources {

	/**
	 * Singleton unique
	 */
	private static ServiceRessources instance = null;

	/**
	 * Logger
	 */
	private static org.apache.log4j.Logger _logger = org.apache.log4j.Logger.getLogger(ServiceRessources.class);

	/**
	 * Every Color and Image constant in this class is built from Display.getCurrent(), which
	 * returns null outside the SWT user-interface thread. The class must therefore first be loaded
	 * on that thread, after the Display exists.
	 */
	private static final String SERVICE_RESSOURCE_BUNDLE_NAME = "com.valdelia.gymApp.ressources.messages";

	public static final String SERVICE_COMMUNICATION_BUNDLE_NAME = "com.valdelia.gymApp.ressources.mail";

	public static final String SERVICE_DONNEES_BUNDLE_NAME = "com.valdelia.gymApp.ressources.annees_conf";

	private static ImageClassLoader loader = null;

	private static ResourceBundle RESOURCE_BUNDLE  = null;
	
	/**
	 * Chemin du logo
	 */
	public static final String ICONE_LOGO_VALDELIA = "/com/valdelia/gymApp/resources/logo_valdelia_01.png";

	public static final String IMAGE_ICONE_3232 = "/com/valdelia/gymApp/ressources/images/UFO_GYM_ICONE5_32-32.png";

	public static final String IMAGE_PHOTO_1 = "/com/valdelia/gymApp/ressources/images/sdesmots.png";

	public static final String IMAGE_PHOTO_2 = "/com/valdelia/gymApp/ressources/images/rlim.png";

	public static final String IMAGE_PHOTO_3 = "/com/valdelia/gymApp/ressources/images/rlim.png";

	/**
	 * Ouverture de fichier
	 */
	public static final String IMAGE_FICHIER_OUVERT = "/com/valdelia/gymApp/ressources/icones/topic.gif";

	/**
	 * Creation de fichier
	 */
	public static final String IMAGE_FICHIER_NOUVEAU = "/com/valdelia/gymApp/ressources/icones/normal_page.gif";

	/**
	 * Nom de l'image des agres section sol
	 */
	public static final String IMAGE_AGRES_SOL = "../conf/icones/UFO-Gym_agres_sol.svg";

	/**
	 * Nom de l'image des agres section arcons
	 */
	public static final String IMAGE_AGRES_ARCONS = "../conf/icones/UFO-Gym_agres_arcons.svg";

	/**
	 * Nom de l'image des agres section anneaux
	 */
	public static final String IMAGE_AGRES_ANNEAUX = "../conf/icones/UFO-Gym_agres_anneaux.svg";

	/**
	 * Nom de l'image des agres section paralleles
	 */
	public static final String IMAGE_AGRES_PARALLELES = "../conf/icones/UFO-Gym_agres_paralleles.svg";

	/**
	 * Nom de l'image des agres section fixe
	 */
	public static final String IMAGE_AGRES_FIXE = "../conf/icones/UFO-Gym_agres_fixe.svg";

	/**
	 * Nom de l'image des agres section saut
	 */
	public static final String IMAGE_AGRES_SAUT = "../conf/icones/UFO-Gym_agres_saut.svg";

	/**
	 * Nom de l'image des agres section asymetriques
	 */
	public static final String IMAGE_AGRES_ASSYMETRIQUES = "../conf/icones/UFO-Gym_agres_assymetriques.svg";

	/**
	 * Nom de l'image des agres section poutre
	 */
	public static final String IMAGE_AGRES_POUTRE = "../conf/icones/UFO-Gym_agres_poutre.svg";

	/**
	 * Nom de l'image du chargeur de sponsors
	 */
	public static final String IMAGE_SPONSOR_1 = "/com/valdelia/gymApp/ressources/sponsors/logo_gymnova_50.jpg";

	/**
	 * Nom de l'image du chargeur de sponsors
	 */
	public static final String IMAGE_SPONSOR_2 = "/com/valdelia/gymApp/ressources/sponsors/logo_agiva_50.jpg";

	/**
	 * Nom de l'image du chargeur de sponsors
	 */
	public static final String IMAGE_SPONSOR_3 = "/com/valdelia/gymApp/ressources/sponsors/logo_nouansport_50.jpg";

	/**
	 * Couleur systeme des filles hors categories
	 * (SWT.COLOR_RED)
	 */
	public static final Color COLOR_AGE_OUT_OF_CATEGORY = Display.getCurrent()
			.getSystemColor(SWT.COLOR_RED);

	/**
	 * Couleur systeme signalant une erreur possible
	 * 
	 * (SWT.COLOR_DARK_RED)
	 */
	public static final Color COLOR_MISTAKE_POSSIBILITY = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_RED);

	/**
	 * Couleur systeme FOREGROUND par defaut
	 */
	public static final Color COLOR_DEFAULT_FONT_COLOR = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);

	/**
	 * Couleur systeme de BACKGROUND par defaut
	 */
	public static final Color COLOR_DEFAULT_BACKGROUND_COLOR = Display.getCurrent().getSystemColor(
			SWT.COLOR_WHITE);

	/**
	 * Couleur de texte standard d'une liste selectionnee
	 */
	public static final Color COLOR_LIST_SELECTION_TEXT = Display.getCurrent().getSystemColor(
			SWT.COLOR_LIST_SELECTION_TEXT);

	/**
	 * Couleur systeme de l'arriere plan d'une liste selectionnee
	 */
	public static final Color COLOR_LIST_SELECTION = Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION);

	/**
	 * Couleur systeme de background des tables par defaut
	 */
	public static final Color COLOR_TABLE_DEFAULT_BACKGROUND = Display.getCurrent().getSystemColor(
			SWT.COLOR_WHITE);

	/**
	 * Couleur systeme de foreground des tables par defaut
	 */
	public static final Color COLOR_TABLE_DEFAULT_FOREGROUND = Display.getCurrent().getSystemColor(
			SWT.COLOR_BLACK);

	/**
	 * Couleur systeme de background des cellules editables d'une table
	 */
	public static final Color COLOR_TABLE_EDITABLE_CELL_BACKGROUND = Display.getCurrent().getSystemColor(
			SWT.COLOR_WHITE);

	/**
	 * Couleur systeme de background des cellules non editables d'une table
	 */
	public static final Color COLOR_TABLE_UNEDITABLE_CELL_BACKGROUND = Display.getCurrent().getSystemColor(
			SWT.COLOR_WIDGET_LIGHT_SHADOW);

	/**
	 * Pixel size used to rasterize the apparatus SVG icons. The values are floats because the SVG
	 * rasterizer takes float dimensions.
	 */
	private static float ICONES_AGRES_LARGEUR = 20;

	private static float ICONES_AGRES_HAUTEUR = 20;

	/**
	 * Icone de l'application
	 */
	public static final Image ICONE_APPLICATION_ICON = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream(IMAGE_ICONE_3232));

	/**
	 * Icone Fichier nouveau
	 */
	public static final Image ICONE_FICHIER_NOUVEAU = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream(IMAGE_FICHIER_NOUVEAU));

	/**
	 * Icone Fichier ouvrir
	 */
	public static final Image ICONE_FICHIER_OUVRIR = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/fldr_obj.gif"));

	/**
	 * Icone Fichier sauvegarder
	 */
	public static final Image ICONE_FICHIER_SAUVER = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/save.gif"));

	/**
	 * Icone d'export HTML
	 */
	public static final Image ICONE_EXPORT_HTML = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/data_set.gif"));

	/**
	 * Icone de fusion des donnees
	 */
	public static final Image ICONE_EXPORT_MIXER = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/filter.gif"));

	/**
	 * Icone d'export PDF
	 */
	public static final Image ICONE_EXPORT_PDF = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/pdf.gif"));

	/**
	 * Icone REVALIDATION
	 */
	public static final Image ICONE_REVALIDER = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/default.gif"));

	/**
	 * Icone QUITTER
	 */
	public static final Image ICONE_QUITTER = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/cmd_Delete.gif"));

	/**
	 * Icone compacter un fichier
	 */
	public static final Image ICONE_FICHIER_ZIP = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/zip.gif"));

	/**
	 * Icone de liste des clubs
	 */
	public static final Image ICONE_LISTING_GYMS = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/details.gif"));

	/**
	 * Icone d'aide
	 */
	public static final Image ICONE_FICHIER_AIDE = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/help.gif"));

	/**
	 * Icone email
	 */
	public static final Image ICONE_EMAIL = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/event_message.gif"));

	/**
	 * Icone figure compétition (uml)
	 */
	public static final Image ICONE_FIGURE_COMPETITION = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/uml/class_obj.gif"));

	/**
	 * Icone figure Details categorie (uml)
	 */
	public static final Image ICONE_DETAILS_CATEGORIE = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/uml/methpub_obj.gif"));

	/**
	 * Icone figure categorie (uml)
	 */
	public static final Image ICONE_FIGURE_CATEGORIE = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/uml/field_private_obj.gif"));

	/**
	 * Icone figure erreur (uml)
	 */
	public static final Image ICONE_FIGURE_ERREUR = new Image(Display.getCurrent(), ServiceRessources.class
			.getResourceAsStream("/com/valdelia/gymApp/ressources/icones/cmd_Delete.gif"));

	/**
	 * Icone du sponsor
	 */
	public static Image ICONE_SPONSOR_1 = null;

	/**
	 * Icone du sponsor
	 */
	public static Image ICONE_SPONSOR_2 = null;

	/**
	 * Icone du sponsor
	 */
	public static Image ICONE_SPONSOR_3 = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_FIXE = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_ASSYMETRIQUES = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_ANNEAUX = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_ARCONS = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_SOL = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_SAUT = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_PARALLELES = null;

	/**
	 * Icone de l'agres
	 */
	public static Image ICONE_AGRES_POUTRE = null;

	/**
	 * Annee systeme courante
	 */
	public static Integer DEFAULT_CURRENT_BIRTH_YEAR = getAnneeSystemInteger();

	/**
	 * Constructeur
	 * 
	 */
	public ServiceRessources() {

		super();
		// initialize() fills static fields, so the first getInstance() call sets them for every
		// caller. That first call already happens during class loading: DEFAULT_CURRENT_BIRTH_YEAR
		// calls getAnneeSystemInteger(), which calls getInstance(). This works only because the
		// field is declared after loader, RESOURCE_BUNDLE and the sponsor and apparatus icon
		// fields. If it moved above them, their "= null" initializers would run afterwards and
		// wipe out what initialize() stored.
		initialize();

	}

	/**
	 * Initilialisation
	 */
	protected void initialize() {
		loader = new ImageClassLoader();
		// getBundle throws MissingResourceException when the messages bundle cannot be found. That
		// aborts the constructor before any icon is loaded.
		RESOURCE_BUNDLE = ResourceBundle.getBundle(SERVICE_RESSOURCE_BUNDLE_NAME);
		/**
		 * Icones des agres
		 */
		// initialisation des icones
		try {
			// Each apparatus icon sits in its own try block, so one failing file does not keep the
			// remaining icons from loading. Icons are 20x20 pixels.
			ICONE_AGRES_FIXE = getImageFromSVG(IMAGE_AGRES_FIXE, ICONES_AGRES_LARGEUR, ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}
		try {
			ICONE_AGRES_ASSYMETRIQUES = getImageFromSVG(IMAGE_AGRES_ASSYMETRIQUES, ICONES_AGRES_LARGEUR,
					ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}
		try {
			ICONE_AGRES_ANNEAUX = getImageFromSVG(IMAGE_AGRES_ANNEAUX, ICONES_AGRES_LARGEUR, ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}
		try {
			ICONE_AGRES_ARCONS = getImageFromSVG(IMAGE_AGRES_ARCONS, ICONES_AGRES_LARGEUR, ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}
		try {
			ICONE_AGRES_SOL = getImageFromSVG(IMAGE_AGRES_SOL, ICONES_AGRES_LARGEUR, ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}
		try {
			ICONE_AGRES_SAUT = getImageFromSVG(IMAGE_AGRES_SAUT, ICONES_AGRES_LARGEUR, ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}
		try {
			ICONE_AGRES_PARALLELES = getImageFromSVG(IMAGE_AGRES_PARALLELES, ICONES_AGRES_LARGEUR,
					ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}
		try {
			ICONE_AGRES_POUTRE = getImageFromSVG(IMAGE_AGRES_POUTRE, ICONES_AGRES_LARGEUR, ICONES_AGRES_HAUTEUR);
		}
		catch (Exception e) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Errreur durant le chargement des images des agres");
			}
		}

		/**
		 * Icones des sponsors
		 */
		ICONE_SPONSOR_1 = new Image(Display.getCurrent(), this.getClass().getResourceAsStream(IMAGE_SPONSOR_1));
		// The sponsor images are loaded without a try block. A failure here propagates out of the
		// constructor and no instance is stored.
		ICONE_SPONSOR_2 = new Image(Display.getCurrent(), this.getClass().getResourceAsStream(IMAGE_SPONSOR_2));
		ICONE_SPONSOR_3 = new Image(Display.getCurrent(), this.getClass().getResourceAsStream(IMAGE_SPONSOR_3));

	}

	/**
	 * Accesseur au singleton
	 * 
	 * @return l'instance du service ressources
	 */
	public static ServiceRessources getInstance() {
		// The instance is created lazily on the first call. Creating it loads the bundle and every
		// SVG and sponsor image, so this first call is the expensive one.
		if (instance == null) {
			if (_logger.isInfoEnabled()) {
				_logger.info("Instanciation du service ServiceRessources");
			}
			instance = new ServiceRessources();
		}
		return instance;
	}

	/**
	 * Retourne la chaine d'une ressource du master bundle.properties en français.
	 * <p>
	 * 
	 * @param key
	 *            cle de la ressource (nom de la ressource, exactement)
	 * @return chaine trouvee , null si non trouvee.
	 * 
	 */
	public String getString(String key) {
		return getString(RESOURCE_BUNDLE, key);
	}

	/**
	 * Retourne la chaine d'une ressource dans la langue du locale du bundle passe..
	 * <p>
	 * 
	 * @param rbundle
	 *            le bundle de ressources a interroger
	 * @param key
	 *            cle de la ressource (nom de la ressource, exactement)
	 * 
	 * @return chaine trouvee , null si non trouvee.
	 * 
	 */
	public String getString(ResourceBundle rbundle, String key) {
		try {
			// A missing key is logged as a warning and returns null instead of throwing. Callers
			// must handle a null result.
			return rbundle.getString(key);
		}
		catch (MissingResourceException e) {
			_logger.warn("Ressource " + key + " non trouvée");
			return null;
		}
	}

	/**
	 * Retour une image d elappli.
	 * <p>
	 * 
	 * @param image
	 *            image a retourner
	 * @return image stockee dans les ressources
	 */
	public static Image getImage(String image) {
		InputStream stream = null;
		Image result = null;
		Display display = Display.getDefault();
		try {
			stream = ServiceRessources.class.getResourceAsStream(image);
		}
		catch (Exception e) {
		}
		// When there is no display, or the image is not found, the method returns null.
		if (display != null && stream != null) {
			result = new Image(display, stream);
		}
		return result;
	}

	/**
	 * Convertit une image AWT en image SWT, transparence comprise
	 * <p>
	 * 
	 * @param img
	 *            image à convertir
	 * @return image SWT
	 * @throws TranscoderException
	 */
	private static Image writeSWTImage(BufferedImage img) throws TranscoderException {

		// getRGB returns packed 0xAARRGGBB ints. These masks take the red, green and blue bytes
		// into the 24-bit direct palette and ignore the alpha byte, which is copied separately
		// below.
		PaletteData palette = new PaletteData(0xFF0000, 0x00FF00, 0x0000FF);
		ImageData swtImageData = new ImageData(img.getWidth(), img.getHeight(), 24, palette);
		// For the 20-pixel icons this gives ((20*3)+3)*4/4 = 63. getRGB is asked for a single row
		// starting at offset 0, so only the first 20 entries of buff are filled and read.
		int scansize = (((img.getWidth() * 3) + 3) * 4) / 4;

		java.awt.image.WritableRaster alphaRaster = img.getAlphaRaster();
		for (int y = 0; y < img.getHeight(); y++) {
			int[] buff = img.getRGB(0, y, img.getWidth(), 1, null, 0, scansize);
			swtImageData.setPixels(0, y, img.getWidth(), buff, 0);
			// Images without an alpha channel skip this block and stay fully opaque.
			if (alphaRaster != null) {
				// Reads one alpha sample per pixel, from 0 to 255. The byte cast keeps the same 8
				// bits, which is what SWT expects for alpha.
				int[] alpha = alphaRaster.getPixels(0, y, img.getWidth(), 1, (int[]) null);
				byte[] alphaBytes = new byte[img.getWidth()];
				for (int i = 0; i < img.getWidth(); i++) {
					alphaBytes[i] = (byte) alpha[i];
				}
				swtImageData.setAlphas(0, y, img.getWidth(), alphaBytes, 0);
			}
		}
		return new Image(Display.getDefault(), swtImageData);
	}

	/**
	 * Extraction d'une image SVG à la volée
	 * <p>
	 * 
	 * @param SVGimage
	 *            image SVG à proceder
	 * @param largeur
	 *            largeur de l'image à produire
	 * @param hauteur
	 *            hauteur de l'image à produire
	 * @return image SVG
	 * @throws TranscoderException
	 * @throws URISyntaxException
	 * @throws MalformedURLException
	 */
	public static BufferedImage getImageFromSVGFile(String SVGimage, float largeur, float hauteur)
			throws TranscoderException, MalformedURLException, URISyntaxException {
		BufferedImage img = null;
		// loader is assigned only in initialize(), so this method works only after the singleton
		// has been created.
		SVGRasterizer rasterizer = new SVGRasterizer(loader.getImageAsStream(SVGimage));

		rasterizer.setImageWidth(largeur);
		rasterizer.setImageHeight(hauteur);
		// Transparent areas of the SVG are flattened onto white before the conversion to SWT.
		rasterizer.setBackgroundColor(java.awt.Color.white);

		img = rasterizer.createBufferedImage();
		return img;
	}

	/**
	 * Transcode une image SVG en fichier PNG
	 * 
	 * @param image
	 *            image SVG source
	 * @param filename
	 *            fichier PNG à produire
	 * @param largeur
	 *            largeur de l'image à produire
	 * @param hauteur
	 *            hauteur de l'image à produire
	 */
	public static void createPNGImage(String image, String filename, float largeur, float hauteur) {
		OutputStream outputStream = null;
		try {
			try {
				outputStream = new FileOutputStream(filename);

				// create the transcoder input
				TranscoderInput input = new TranscoderInput(loader.getImageAsStream(image));

				// create the transcoder output
				TranscoderOutput output = new TranscoderOutput(outputStream);

				// create the transcoder
				PNGTranscoder transcoder = new PNGTranscoder();

				// hints
				transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH, new Float(largeur));
				transcoder.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, new Float(hauteur));

				// The PNG is written to outputStream here using the width and height hints. Any
				// exception is swallowed, and the warning is logged only when trace is enabled.
				transcoder.transcode(input, output);
				transcoder.createImage((int) largeur, (int) hauteur);
			}
			catch (Exception e) {
				if (_logger.isTraceEnabled()) {
					_logger.warn("Ressource Erreur de transcodage PNG");
				}
			}
		}
		finally {
			if (outputStream != null) {
				try {

					// Flushing and closing happen in finally so the file handle is released even
					// after a failed transcode. Close errors are swallowed too.
					outputStream.flush();
					outputStream.close();

				}
				catch (Exception e) {
					if (_logger.isTraceEnabled()) {
						_logger.warn("Ressource Erreur de transcodage PNG");
					}
				}
			}
		}
	}

	/**
	 * Extraction d'une image SVG à la volée
	 * <p>
	 * 
	 * @param SVGimage
	 *            image SVG à proceder
	 * @param largeur
	 *            largeur de l'image à produire
	 * @param hauteur
	 *            hauteur de l'image à produire
	 * @return image SWT, ou image vide si la conversion echoue
	 */
	public static Image getImageFromSVG(String SVGimage, float largeur, float hauteur) {
		Image image = null;
		try {
			image = writeSWTImage(getImageFromSVGFile(SVGimage, largeur, hauteur));
		}
		catch (Exception e) {
			if (_logger.isTraceEnabled()) {
				_logger.error("Conversion impossible du SVG en image SWT " + e);
			}
			// On any failure a blank image of the requested size is returned instead of null.
			// Callers always get an Image they can display; only the trace-level log shows the
			// error.
			image = new Image(Display.getDefault(), (int) largeur, (int) hauteur);
		}
		return image;
	}

	/**
	 * Retourne l 'URL du fichier passe.
	 * 
	 * @param filename
	 *            nom du fichier à retourner
	 * @return URL du fichier
	 */
	public URL getFileURL(String filename) {
		// loader is assigned in initialize(), so this method needs the singleton to have been
		// created first.
		return loader.getResource(filename);
	}

	/**
	 * retourne la date du jour.
	 * 
	 * @return string de la date du jour
	 */
	public String getDate() {
		java.util.Date d = new java.util.Date();
		java.text.DateFormat format = java.text.DateFormat.getDateInstance();
		return format.format(d);
	}

	/**
	 * retourne l annee du systeme
	 * 
	 * @return string de l'annee systeme
	 */
	public String getAnneeSystem() {
		String resultat = null;
		java.util.Date d = new java.util.Date();
		// "yyyy" yields a four-digit year such as "2025", which Integer.valueOf parses directly.
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy");
		resultat = format.format(d);
		return resultat;
	}

	/**
	 * retourne l annee du systeme
	 * 
	 * @return annee systeme en entier
	 */
	public static Integer getAnneeSystemInteger() {
		Integer annee = null;
		try {
			annee = Integer.valueOf(getInstance().getAnneeSystem());
		}
		catch (NumberFormatException e) {
			if (_logger.isTraceEnabled()) {
				_logger.error("Conversion impossible des années en entier");
			}
			// Fallback used if the formatted year is not numeric. The error is logged only when
			// trace is enabled.
			annee = ServiceConfiguration.DEFAULT_BIRTH_YEAR;
		}
		return annee;
	}

	/**
	 * retourne l annee academique du systeme
	 * 
	 * @return annee de depart de l'annee academique courante
	 */
	public Integer getAnneeAcademiqueInt() {
		// The academic year starts in August. From August to December the start year is the system
		// year; from January to July it is the year before. For example, March 2025 gives 2024 and
		// October 2025 gives 2025. If the month or year cannot be parsed,
		// ServiceConfiguration.DEFAULT_BIRTH_YEAR is returned.
		Integer annee = null;
		try {
			// recuperation du mois systeme
			int mois = Integer.valueOf(getMoisSystem());
			// récuperation de l'année système
			annee = getAnneeSystemInteger();
			/**
			 * Cas Années : entre aout et decembre : annee de départ = année système entre janvier et juillet : année de
			 * départ = année système - 1
			 * 
			 */
			if ((mois >= 8) && (mois <= 12)) {
				// rien à faire on garde l'année système
			}
			else if ((mois >= 1) && (mois <= 7)) {
				// on recule d'un an la valeur de l'année système
				annee = annee - 1;
			}

		}
		catch (NumberFormatException e) {
			if (_logger.isTraceEnabled()) {
				_logger.error("Erreur durant le calcul de l'année académique courante");
			}
			annee = ServiceConfiguration.DEFAULT_BIRTH_YEAR;
		}
		return annee;
	}

	/**
	 * retourne le mois du systeme
	 * 
	 * @return string du mois systeme de 01 à 12
	 */
	public String getMoisSystem() {
		String resultat = null;
		java.util.Date d = new java.util.Date();
		// "MM" is zero-padded, from "01" to "12". Integer.valueOf("03") gives 3, so the padding
		// does not affect the month comparisons.
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM");
		resultat = format.format(d);
		return resultat;

	}

	/**
	 * retourne la date du jour.
	 * 
	 * @return string de la date du jour
	 */
	public String getSimpleSlashedDate() {
		java.util.Date d = new java.util.Date();
		// Medium French format, independent of the default locale, unlike getDate(), which uses
		// the default locale.
		java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.FRENCH);
		return format.format(d);
	}

	/**
	 * Ajuste la taille des colonnes d'une table afin que la table occupe toujour maximum la place avec
	 * les colonnnes.
	 * 
	 * @param table
	 *            table à traiter
	 */
	public void adjustTableColumns(Table table) {
		// Création et initialisation des longueurs de la table cliente
		int largeurTable = table.getClientArea().width;

		TableColumn[] colonnes = table.getColumns();
		int largeurColonnes = 0;

		for (TableColumn column : colonnes) {
			largeurColonnes += column.getWidth();
		}

		// This avoids dividing by zero when there are no columns or all widths are 0. With no
		// columns the loop below does nothing.
		if (largeurColonnes == 0)
			largeurColonnes = 1;

		/**
		 * Ajustement des colonnes selon la largeur de la liste pour optimiser l'utilisation de l'espace de l'arbre
		 */
		double ratio = (double) largeurTable / (double) largeurColonnes;

		// Every column is scaled by the same ratio. For example, a client width of 600 with
		// columns of 100 and 200 gives a ratio of 2.0, so the widths become 200 and 400.
		// Truncating to int can leave the total a few pixels short.
		for (TableColumn column : colonnes) {
			column.setWidth((int) (ratio * column.getWidth()));
		}

	}
}
