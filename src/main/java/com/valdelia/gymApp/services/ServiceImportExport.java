/*
 * Moves competition data between the in-memory model and disk: a reflective XML writer and a
 * Commons Digester reader, HTML results pages with their CSS and PNG icons, HTML and CSV gymnast
 * listings, an iText PDF report, and zip or jar packing and unpacking. Exports start from the
 * competition held in the ServicesDonnees root data, and a successful XML import replaces that
 * competition after relinking apparatus references by UID. The XML writer sets each model object's
 * modelUID to its hashCode, and the reader matches those numbers, so both sides must agree on
 * element names, which are the model classes' simple names. HTML pages refer to style.css and
 * ./images, so generateHTMLStruct must run before any results page is written. Several renderers
 * switch ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED off when an icon cannot be loaded,
 * so later tables and pages in the same run fall back to text headers.
 */
package com.valdelia.gymApp.services;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.valdelia.gymApp.system.data.comparator.EquipesComparator;
import com.valdelia.gymApp.system.data.comparator.GymnasteNameComparator;
import com.valdelia.gymApp.system.data.comparator.GymnastesComparator;
import com.valdelia.gymApp.system.data.importexport.AddDeclasseeToEquipeRule;
import com.valdelia.gymApp.system.data.importexport.AddDeductionToEquipeRule;
import com.valdelia.gymApp.system.data.importexport.AddDeductionToNoteRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelAgresRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelAppartenanceRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelFinaliteRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelNiveauRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelSexeRule;
import com.valdelia.gymApp.system.data.importexport.AddModelAgresRuleToNote;
import com.valdelia.gymApp.system.data.importexport.AddModelNoteRuleToEquipe;
import com.valdelia.gymApp.system.data.importexport.CreateModelAnneesAndAddToListRule;
import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.ModelAnnees;
import com.valdelia.gymApp.system.data.model.ModelCategorie;
import com.valdelia.gymApp.system.data.model.ModelCompetition;
import com.valdelia.gymApp.system.data.model.ModelEquipe;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.ModelNote;
import com.valdelia.gymApp.system.data.model.RootModelObjectBean;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAnnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;
import com.valdelia.gymApp.system.data.model.api.IModelObject;
import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Classe assurant les imports et exports de données.
 */
public class ServiceImportExport
{

	//Constantes
	public static final String US_ASCII = "US-ASCII";		//$NON-NLS-1$
	/**
	 * These charset names are passed straight to OutputStreamWriter, InputStreamReader,
	 * PrintWriter and String.getBytes, so each must be a name the JVM knows; an unknown name
	 * raises UnsupportedEncodingException, which is an IOException and lands in the callers'
	 * IOException handlers.
	 */
	public static final String ISO_8859_1 = "ISO-8859-1";	//$NON-NLS-1$
	public static final String UTF_8 = "UTF-8";				//$NON-NLS-1$
	public static final String UTF_16BE = "UTF-16BE";		//$NON-NLS-1$ On force l'encodage en big endian
	public static final String UTF_16_LE = "UTF-16LE";		//$NON-NLS-1$ On force l'encodage en little endian
	public static final String UTF_16 = "UTF-16";			//$NON-NLS-1$
	/**
	 * One unit of XML indentation. exportObjectsToXML gives nesting level n a prefix of n + 1
	 * units, so level 0 gets 3 spaces and level 2 gets 9.
	 */
	private static final String SPACER = "   ";

	//Extension des fichiers
	public static final String IMPORT_EXPORT_FILTER = "*.xml; *.csv";	//$NON-NLS-1$
	public static final String IMPORT_EXPORT_ZIP_FILTER = "*.zip";		//$NON-NLS-1$
	public static final String IMPORT_CSV_FILTER = "*.csv *.txt";		//$NON-NLS-1$
	public static final String HTML_EXPORT_FILTER = "*.htm; *.html";	//$NON-NLS-1$
	public static final String CSV_EXPORT_FILTER = "*.csv";				//$NON-NLS-1$
	public static final String PDF_EXPORT_FILTER = "*.pdf";				//$NON-NLS-1$

	//Image PNG
	private static final String PNG_PICTURE_EXTENSION = ".png"; //$NON-NLS-1$

	//Attributs
	private static ServiceImportExport instance = null;
	/**
	 * Most info messages below sit behind isInfoEnabled so that the string concatenation is
	 * skipped when that level is off.
	 */
	private static Logger _logger = Logger.getLogger(ServiceImportExport.class);
	public static boolean saved = false;

	//Gestion des tags XML
	public static final String XML_SET_PROPERTY_TAG = "set-property";	//$NON-NLS-1$
	public static final String XML_NAME_TAG = "name";					//$NON-NLS-1$
	public static final String XML_TYPE_TAG = "type";					//$NON-NLS-1$
	public static final String XML_VALUE_TAG = "value";					//$NON-NLS-1$
	public static final String XML_CLASS_TAG = "class";					//$NON-NLS-1$
	public static final String XML_CLASS_TYPE_TAG = "class-type";		//$NON-NLS-1$


	//caractères spéciaux remplacés dans le parser xml
	private static char[] specialCharacters = { '&', '<', '>', '\'', '$', '%', '^', '~', '?', '`' };

	//Mise en page PDF
	private static final float IMAGE_SIZE = 60.0F;
	/**
	 * Padding in points around an icon inside a PDF header cell. Scaling the image to fit the cell
	 * keeps it inside that padding.
	 */
	private static final float CELL_PADDING = 1.0F;
	/**
	 * The widths are relative weights, not fractions that must add up to 1, because PdfPTable
	 * divides the table width in proportion to them. GAM_WIDTHS adds up to 0.05 + 0.35 + 0.35 +
	 * 0.1 + 6 × 0.1 + 0.15 = 1.6 without icons, so the index column gets 0.05 / 1.6, about 3
	 * percent of the width.
	 */
	private static final float LARGEUR_INDEX = 0.05F;
	private static final float LARGEUR_NOM = 0.35F;
	private static final float LARGEUR_EQUIPE = 0.35F;
	private static final float LARGEUR_ANNEE = 0.1F;
	private static final float LARGEUR_CLUB = 0.35F;

	//Polices utilisees dans les exports PDF (style : 0 normal, 1 gras, 3 gras italique)
	private static final class PDFFontes
	{
		/**
		 * Built once when the nested class is first used and shared by every PDF export. The
		 * fields are public, static and not final, so a change made anywhere affects every later
		 * report.
		 */
		public static Font TITRE = FontFactory.getFont("Arial", 16.0F, 1, new Color(0, 0, 0));
		public static Font TITREDETAILS = FontFactory.getFont("Arial", 14.0F, 3, new Color(0, 0, 0));
		public static Font CHAPTER = FontFactory.getFont("Arial", 14.0F, 1, new Color(0, 0, 128));
		public static Font SECTION = FontFactory.getFont("Arial", 12.0F, 3, new Color(0, 0, 0));
		public static Font TEXTE = FontFactory.getFont("Verdana", 8.0F, 0, new Color(128, 128, 128));
		public static Font HEADERFOOTER = FontFactory.getFont("Helvetica", 7.0F, 0, new Color(135, 135, 135));
		public static Font RESULTSHEADER = FontFactory.getFont("Arial", 9.0F, 1, new Color(0, 0, 0));
		public static Font RESULTS = FontFactory.getFont("Courier", 9.0F, 0, new Color(0, 0, 0));
		public static Font NOTE = FontFactory.getFont("Courier", 7.0F, 0, new Color(0, 0, 0));
	}

	/**
	 * Read only once, at class initialisation. If the icon option is switched off later in the
	 * run, for instance after an icon fails to load, the note columns keep the width chosen at
	 * start-up.
	 */
	private static final float LARGEUR_NOTE = ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED ? 0.08F : 0.1F;
	private static final float LARGEUR_TOTAL = 0.15F;
	/**
	 * Each array holds one width per PDF column: index, name, team, year, one LARGEUR_NOTE per
	 * agres, then total. The equipe variants have team and club in place of name and team and no
	 * year column, and the GAF tables have four agres columns instead of six.
	 */
	private static final float[] GAM_WIDTHS = { LARGEUR_INDEX, LARGEUR_NOM, LARGEUR_EQUIPE, LARGEUR_ANNEE, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_TOTAL };
	/**
	 * Ten weights, one for each cell that generatePDFTableForMasculins adds per row: index, team,
	 * club, six apparatus notes and total. A column added here needs one more addCell in every row
	 * of that method.
	 */
	private static final float[] GAM_EQUIPES_WIDTHS = { LARGEUR_INDEX, LARGEUR_EQUIPE, LARGEUR_CLUB, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_TOTAL };
	/**
	 * Nine weights for the women's individual table: index, name, team, year, four apparatus notes
	 * and total, matching the nine cells per row in createPDFTableResultsForCategorieIndividuels.
	 */
	private static final float[] GAF_WIDTHS = { LARGEUR_INDEX, LARGEUR_NOM, LARGEUR_EQUIPE, LARGEUR_ANNEE, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_TOTAL };
	/**
	 * Eight weights, matching the eight cells per row in generatePDFTableForFeminins: index, team,
	 * club, four apparatus notes and total.
	 */
	private static final float[] GAF_EQUIPES_WIDTHS = { LARGEUR_INDEX, LARGEUR_EQUIPE, LARGEUR_CLUB, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_TOTAL };



	/**
	 * Récupère l'instance du service
	 */
	public static ServiceImportExport getInstance()
	{
		// The instance is created on the first call and returned on every later call. The check
		// and the assignment are not synchronized, so the one-instance rule holds when the first
		// call comes from a single thread.
		if (instance == null)
		{
			if (_logger.isInfoEnabled())
				_logger.info("Instanciation du service ServiceImportExport");
			instance = new ServiceImportExport();
		}

		return instance;
	}


	/**
	 * Genere une chaine XML à partir de l'objet passé en parametre
	 * 
	 * @param o
	 * @return
	 * @throws RemoteException 
	 */
	private String exportObjectsToXML(Object o, int level) throws RemoteException
	{
		//La chaine contenant le xml de sortie
		String s = null;
		//Calcul de l'indentation du resultat
		String indentation = SPACER;
		// The prefix holds level + 1 spacers. For example, level 1 loops once, so the prefix is 3
		// + 3 = 6 spaces.
		for (int i = 0; i < level; i++)
			indentation += SPACER;

		//si l'objet n'est pas nul
		//Un des objets peut etre une liste. On ne l'exporte pas immediatement mais on le garde pour l'exporter en une fois
		//a la fin de l'objet o. De la sorte les objets contenus dans la liste seront inclus a la fin de l'element o
		if (!(o == null || o instanceof List))
		{
			// List-typed fields are collected here rather than written straight away, so that
			// every scalar field of the object comes first and the child elements follow just
			// before the closing tag.
			List<List> objectList = null;

			//Pour les elements o
			Class<? extends Object> classe = o.getClass();
			// getDeclaredFields returns only the fields that the object's own class declares, so
			// inherited fields are never exported. The reflection API does not promise any order,
			// so the order of the child elements follows whatever order it returns.
			Field[] attributs = classe.getDeclaredFields();
			Object subobject = null;
			String nom = null, type = null, valeur = null;
			//recup le nom de la méthode d'acceléeration
			String nomMethode = null;

			// Exporting changes the model: each model object's UID is overwritten with its
			// hashCode before it is written. The note-agres attributes and a note's agres element
			// carry these numbers, and linkElementsByUIDAndRemoveCorkObjects matches on them when
			// the file is read back.
			if (o instanceof IModelObject)
				((IModelObject) o).setModelUID(o.hashCode());

			//o peut etre un double pour les declassees
			if (o instanceof Double)
				s = indentation + "<" + classe.getSimpleName() + ">" + (((Double) o).doubleValue()) + "</" + classe.getSimpleName() + ">\n";
			else
			{
				//initialise la chaine xml
				s = indentation + "<" + classe.getSimpleName() + ">\n";
				//instancie la liste des listes
				objectList = new ArrayList<List>();
				// Every variable is reset at the start of each field so that a value from the
				// previous field cannot leak into this one when a lookup or call fails part-way.
				for (Field attribut : attributs)
				{
					//Pour chaque attribut de l'objet o
					nom = null;
					type = null;
					subobject = null;
					valeur = null;
					nomMethode = null;
					try
					{
						//recupere le nom des parametres et le nom de la methode qui les accelere
						nom = attribut.getName();
						// The simple type name alone chooses the branch below. For example,
						// ArrayList and List go to the list branch, Hashtable to the note table,
						// ModelAnnees or IModelAnnees to the nested year object, and IModelAgres
						// to the apparatus reference.
						type = attribut.getType().getSimpleName();
						nomMethode = nom;
						//Si le nom du champ n'est pas exclu
						if (nomMethode != null && !nomMethode.equalsIgnoreCase("serialversionuid") && !nomMethode.equalsIgnoreCase("changesupport"))
						{
							// The getter name comes from the field name with its first letter in
							// upper case. For example, nom gives getNom, and the two boolean
							// fields individuel and declassee give isIndividuel and isDeclassee.
							// The fields serialVersionUID and changeSupport are skipped, whatever
							// their case.
							if (nom.equalsIgnoreCase("individuel") || nom.equalsIgnoreCase("declassee"))
								nomMethode = "is" + (nomMethode.charAt(0) + "").toUpperCase() + nomMethode.substring(1);
							else
								nomMethode = "get" + (nomMethode.charAt(0) + "").toUpperCase() + nomMethode.substring(1);

							// getDeclaredMethod looks only at the object's own class and only at
							// methods without parameters, so a getter inherited from a superclass
							// is not found.
							Method methode = null;
							try
							{
								//Recuperer la methode d'acceleeration qui n'a pas de parametres
								methode = classe.getDeclaredMethod(nomMethode);
								try
								{
									//executer la generation de XML
									subobject = methode.invoke(o);

									// The match ignores case and checks for "list" anywhere in the
									// type name. A null list, an empty list or a list whose first
									// element is null writes nothing, not even an empty element.
									if (type.toLowerCase().contains("list"))
									{
										//Si on a vraiment defini une liste
										if (subobject != null)
										{
											List liste = (List) subobject;
											//et la liste n'est pas vide
											if (liste.size() > 0 && liste.get(0) != null)
											{
												// The deductions of a note are written at once,
												// inside a deductions element, each value as a
												// Double element such as <Double>0.5</Double>. The
												// reader expects exactly the path deductions/Double
												// under the note. Every other list goes on to the
												// deferred list.
												if (classe.getSimpleName().equalsIgnoreCase("ModelNote") && nom.equalsIgnoreCase("deductions"))
												{
													s += indentation + "<" + nom + ">\n";

													for (Object object2 : liste)
													{
														s += exportObjectsToXML(object2, level + 1);
													}
													s += indentation + "</" + nom + ">\n";
												}
												else
													//Il faut ajouter la liste a la liste des listes pour etre traitee ensuite
													objectList.add(liste);
											}
										}
									}
									else if (type.toLowerCase().startsWith("hashtable"))
									{
										//transforme la table stockant les notes pour un objet equipe
										if (o instanceof IModelEquipe)
										{
											// Whatever Hashtable field matched, the table is read
											// through getHashTabNote, and only for teams. Each
											// entry becomes, for example, <note-agres
											// agres="12345" note="13.5"/>. Hashtable iteration
											// order is unspecified, so the order of these lines
											// can change between exports of the same data.
											IModelEquipe equipe = (IModelEquipe) o;
											Hashtable<IModelAgres, Double> notes = null;
											notes = equipe.getHashTabNote();

											if (notes != null)
											{	//recupere l'ensemble des couples qu'elle contient
												Set cles = notes.keySet();
												//etore et transforme chacun d'eux en chaine XML
												for (Object oagres : cles)
												{
													if (oagres != null && oagres instanceof IModelAgres)
													{
														IModelAgres agres = (IModelAgres) oagres;
														s += indentation + "   " + "<note-agres agres=\"" + agres.getModelUID() + "\" note=\"" + notes.get(agres) + "\"/>\n";
													}
												}
											}
										}
									}
									else if (type.toLowerCase().endsWith("modelannees"))
									{
										//si on a vraiment defini une anne
										//(car pas de model UID associé)
										if (subobject != null)
										{
											// The year range is written in full as a nested
											// element, after an XML comment that names its type.
											// The reader creates a ModelAnnees for it and attaches
											// it with setAnnees.
											s += indentation + "   " + "<!-- objet de type " + type + "-->\n";
											//l'exporter a la suite
											s += exportObjectsToXML(subobject, level + 1);
										}
									}
									else if (type.toLowerCase().startsWith("imodelagres"))
									{
										// A note refers to its apparatus by UID only, since the
										// apparatus itself is written in full under its category.
										// A note with no apparatus writes the text null. Outside a
										// note, a non-null apparatus is written in full inside an
										// element that carries the field's name.
										if (o instanceof IModelNote)
										{
											if (subobject != null)
												s += indentation + "   " + "<" + nom + ">" + ((IModelObject) subobject).getModelUID() + "</" + nom + ">\n";
											else
												s += indentation + "   " + "<" + nom + ">" + null + "</" + nom + ">\n";
										}
										else
										{
											if (subobject != null)
											{
												s += indentation + "   " + "<" + nom + ">";
												s += indentation + "   " + "<!-- objet de type " + type + "-->\n";
												s += exportObjectsToXML(subobject, level + 1);
												s += "</" + nom + ">\n";
											}
										}
									}
									else
									{
										//le resultat de la fonction est ajoute au xml a condition qu'il existe
										//s'assure que les caracteres speciaux sont remplaces
										if (subobject != null)
											valeur = ensureSanitizedText(subobject.toString());
										else
											valeur = "null";

										//on l'ajoute entre deux balises portant son nom
										s += indentation + "   " + "<" + nom + ">" + valeur + "</" + nom + ">\n";
									}
								}
								catch (InvocationTargetException e)
								{
									// A getter that throws is logged and its field is left out,
									// and the export goes on with the next field.
									_logger.error("Erreur de d'invocation de l'objet lors de la génération de sortie " + e);
								}
							}
							catch (SecurityException e)
							{
								_logger.error("Erreur de sécurité lors de la génération de sortie " + e);
							}
							catch (NoSuchMethodException e)
							{
								// A field that has no matching getter in its own class is logged
								// here and left out of the XML, and the other fields are still
								// written.
								_logger.error("Erreur pas de méthode correspondate lors de la génération de sortie " + e);
							}
						}
					}
					catch (IllegalArgumentException e)
					{

						_logger.error("Erreur d'argument illegal lors de la génération de sortie " + e);
					}
					catch (IllegalAccessException e)
					{
						// Raised when the getter is not accessible, for example a private getter.
						// The field is left out and the loop goes on.
						_logger.error("Erreur d'accès illegal à la donnée lors de la génération de sortie " + e);
					}
				}

				//Traitement de la liste des listes
				String typeListe = null;
				// Each deferred list is written after the scalar fields, one nested element per
				// item at level + 1. Only lists are put into objectList, so every item passes the
				// type check.
				for (Object object : objectList)
				{
					if (object instanceof List)
					{
						List liste = (List) object;
						if (liste != null && liste.size() > 0 && liste.get(0) != null)
						{
							//ajoute un commentaire precisant ce qui suit aux fichiers XML
							typeListe = liste.get(0).getClass().getSimpleName();
							// The comment takes its type name from the first element only. A list
							// that mixes types is still labelled with the first element's class.
							s += indentation + "   " + "<!-- liste des " + typeListe + "-->\n";
						}
						//Chaque element de la liste est exporte a la suite
						for (Object object2 : liste)
						{
							s += exportObjectsToXML(object2, level + 1);
						}
					}
				}
				//Ferme l'objet o
				s += indentation + "</" + classe.getSimpleName() + ">\n";
			}
		}

		// Null is returned when o is null or is itself a List. Callers that append the result with
		// + then get the four characters null in their text.
		return s;
	}



	/**
	 * Genere le XML a partir de la competition et le stocke dans un fichier de nom fichier
	 * 
	 * @param fichier
	 * @param encodage
	 */
	public void exportToXML(String fichier, String encodage)
	{
		// Exports the competition currently held in the shared root data, not an object passed in
		// by the caller.
		exportToXML(fichier, ServicesDonnees.getInstance().getRootData().getCompetition(), encodage);
	}

	private void exportToXML(String fichier, Object objet, String encodage)
	{
		FileOutputStream out;
		try
		{
			// Opening the stream creates or truncates the file. When the path cannot be opened,
			// the FileNotFoundException is only logged and nothing is written.
			out = new FileOutputStream(fichier);
			exportToXML(out, objet, encodage);
		}
		catch (FileNotFoundException e)
		{
			_logger.error("  Erreur de generation du fichier", e);
		}
	}



	/**
	 *	Genere le XML de l'objet et l'ecrit dans le flux
	 */
	private void exportToXML(FileOutputStream out, Object objet, String encodage)
	{
		// The whole document is built as one String in memory before any byte reaches the disk, so
		// memory use grows with the size of the competition.
		writeFile(out, exportToXMLString(objet, encodage), encodage);
	}


	/**
	 * Ecriture sur le disque
	 * @param out
	 * @param content
	 * @param encodage 
	 */
	public void writeFile(FileOutputStream out, String content, String encodage)
	{
		// Closing the BufferedWriter also closes the OutputStreamWriter and the stream passed in,
		// so the caller must not write to out afterwards.
		try
		{
			if (_logger.isInfoEnabled())
				_logger.info("  Generation fichier etendu");
			//Leve une erreur que l'on log
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, encodage));
			// The text is encoded with encodage, the same name that exportToXMLString put in the
			// XML declaration, so a reader that trusts the declaration decodes the bytes
			// correctly.
			bw.write(content);
			bw.flush();
			bw.close();
		}
		catch (IOException ex)
		{
			_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier " + ex);
		}
	}


	/**
	 * Genere la chaine xml correspondant a l'objet de facon recursive
	 * 
	 * @param o 
	 * 
	 * @return
	 */
	private String exportToXMLString(Object o, String encodage)
	{
		String s = new String();

		//chaine de commentaire
		String ligne1 = null, ligne2 = null;

		// The declaration repeats the encoding name the caller passes in. Writing the bytes with a
		// different charset would make the declaration wrong.
		s += "<?xml version=\"1.0\" encoding=\"" + encodage + "\"?>\n";

		//Note sur le xml
		s += "<" + "UFO-Gym" + ">\n"; //$NON-NLS-1$
		ligne1 = "NE PAS EDITER CE FICHIER EN DEHORS DE UFO-Gym (1.8)";
		ligne2 = "SOUS PEINE DE PERDRE LES DONNEES.";
		// Pads the shorter second line with spaces so that both comment lines end in the same
		// column. The first line has 51 characters and the second 33, so 18 spaces are added.
		int ecart = ligne1.length() - ligne2.length();
		for (int i = 0; i < ecart; i++)
			ligne2 += " ";
		s += SPACER + "<!-- " + ligne1 + " -->\n";
		s += SPACER + "<!-- " + ligne2 + " -->\n";

		try
		{
			// A failure anywhere in the tree is logged, and the closing root tag below is still
			// appended, so the caller always gets the root wrapper around whatever had been built.
			s += exportObjectsToXML(o, 0);
		}
		catch (Exception e)
		{
			_logger.error("  Erreur de generation du fichier", e);
		}

		s += "</" + "UFO-Gym" + ">\n"; //$NON-NLS-1$

		return s;
	}


	/**
	 * Charge un objet a partir d'un fichier xml avec l'encodage donne
	 */
	public void importFromXMLFile(String fichier, String encodage)
	{
		// The parsed competition is returned only inside the private call and is stored in the
		// root data as a side effect. I/O and parse errors are logged, and the root data then
		// keeps its previous competition.
		try
		{
			importFromXML(fichier, encodage);
		}
		catch (IOException e)
		{
			_logger.error("Erreur d'écriture d'entrée sortie lors de la lecture du fichier " + e);
		}
		catch (SAXException e)
		{
			_logger.error("Erreur de parsing du fichier d'entrée s" + e);
		}
	}

	/**
	 * Copies a text file line by line, passing each line through removeAccent. FileReader and
	 * FileWriter use the platform default charset, and each line ends with the platform's line
	 * separator, whatever the source used.
	 */
	protected void copyFichier(File src, File dest)
	{
		String ligneCourante = "";

		FileReader fr = null;
		FileWriter fw = null;
		BufferedWriter bw = null;
		BufferedReader rd = null;
		try
		{
			fr = new FileReader(src);
			rd = new BufferedReader(fr);

			fw = new FileWriter(dest);
			bw = new BufferedWriter(fw);

			// readLine strips the line terminator, so newLine below decides the line endings of
			// the copy.
			while ((ligneCourante = rd.readLine()) != null)
			{
				bw.write(removeAccent(ligneCourante));
				bw.newLine();
				// Flushing after each line means that the lines already copied are on disk even if
				// a later read fails.
				bw.flush();
			}
		}
		catch (IOException ex)
		{
			System.out.println("   ERREUR: erreur d'entree-sortie ou d'acces au fichier (" +
					src.getAbsolutePath() + ")");
		}
		finally
		{
			try
			{
				// Closing fw before bw drops whatever bw still buffers, but the flush after each
				// line in the loop has already pushed every line out.
				if (fw != null)
					fw.close();
				if (bw != null)
					bw.close();
				if (rd != null)
					rd.close();
				if (fr != null)
					fr.close();
			}
			catch (IOException ex)
			{
				System.out.println("   ERREUR: erreur d'entree-sortie ou d'acces au fichier (" +
						src.getAbsolutePath() + ")");
			}

			fr = null;
			fw = null;
			bw = null;
			rd = null;
		}
	}

	/**
	 * Copies raw bytes in 4096-byte chunks and closes both streams when done, so the caller gives
	 * up ownership of from. Read and write errors propagate to the caller, while errors raised
	 * while closing are ignored.
	 */
	public static void copy(InputStream from, String toFileName) throws IOException
	{
		File toFile = new File(toFileName);

		FileOutputStream to = null;
		try
		{
			to = new FileOutputStream(toFile);
			byte[] buffer = new byte[4096];
			int bytesRead;

			// read returns -1 only at the end of the stream, so a read that returns fewer bytes
			// does not stop the copy early.
			while ((bytesRead = from.read(buffer)) != -1)
				to.write(buffer, 0, bytesRead);
		}
		finally
		{
			if (from != null)
			{
				try
				{
					from.close();
				}
				catch (IOException e)
				{
				}
			}
			if (to != null)
			{
				try
				{
					to.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * The String, File and InputStream overloads only convert their argument and delegate, ending
	 * in importFromXMLInputStream.
	 */
	private RootModelObjectBean importFromXML(String fichier, String encodage) throws IOException, SAXException
	{
		File fFile = new File(fichier);
		return importFromXML(fFile, encodage);
	}

	private RootModelObjectBean importFromXML(File fichier, String encodage) throws IOException, SAXException
	{
		// The FileInputStream opened here is handed down the chain, and the parse reads it through
		// to the end.
		return importFromXML(new FileInputStream(fichier), encodage);
	}
	private RootModelObjectBean importFromXML(InputStream stream, String encodage)
			throws IOException, SAXException
	{
		return importFromXMLInputStream(stream, encodage);
	}

	private RootModelObjectBean importFromXMLInputStream(InputStream inputStream, String encodage)
			throws IOException, SAXException
	{

		// The root data is fetched first, but its competition is replaced only after the parse and
		// the linking succeed. A SAXException or IOException leaves the old competition in place.
		RootModelObjectBean racine = ServicesDonnees.getInstance().getRootData();

		// The element path of each object mirrors the exporter's nesting, built from the model
		// class simple names. Renaming a model class changes the element names it writes and stops
		// older files from matching these patterns.
		String competitionPathName = ("UFO-Gym/" +
				ModelCompetition.class.getSimpleName());
		String categoriePathName = competitionPathName + "/" +
				ModelCategorie.class.getSimpleName();
		String anneePathName = categoriePathName + "/" +
				ModelAnnees.class.getSimpleName();
		String agresPathName = categoriePathName + "/" +
				ModelAgres.class.getSimpleName();
		String equipePathName = categoriePathName + "/" +
				ModelEquipe.class.getSimpleName();
		String gymnastePathName = equipePathName + "/" +
				ModelGymnaste.class.getSimpleName();
		String notePathName = gymnastePathName + "/" +
				ModelNote.class.getSimpleName();

		Digester digester = new Digester();
		// No DTD or schema validation is done; the rules below accept whatever elements match
		// their patterns and ignore the rest.
		digester.setValidating(false);

		//pas d'entites externes dans les fichiers importes
		try
		{
			// With both external entity features off, the parser neither loads nor expands
			// external general or parameter entities named in an imported file.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			// A ParserConfigurationException from setFeature is wrapped in a SAXException, so
			// callers only have to handle the two declared exception types.
			throw new SAXException(e);
		}

		// The competition is the first object pushed, so digester.parse returns it as the root of
		// the built tree.
		digester.addObjectCreate(competitionPathName, ModelCompetition.class);

		// Each property setter copies the trimmed text of the child element into the bean property
		// of the same name on the object at the top of the stack.
		digester.addBeanPropertySetter(competitionPathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(competitionPathName + "/nom", "nom");
		digester.addBeanPropertySetter(competitionPathName + "/lieu", "lieu");
		digester.addBeanPropertySetter(competitionPathName + "/date", "date");

		digester.addObjectCreate(categoriePathName, ModelCategorie.class);

		digester.addBeanPropertySetter(categoriePathName + "/modelUID", "modelUID");

		// Enum-typed fields are set by dedicated rule classes rather than by the generic property
		// setter.
		digester.addRule(categoriePathName + "/niveau", new AddEModelNiveauRule());
		digester.addRule(categoriePathName + "/sexe", new AddEModelSexeRule());
		digester.addRule(categoriePathName + "/appartenance", new AddEModelAppartenanceRule());

		digester.addBeanPropertySetter(categoriePathName + "/nbNotes", "nbNotes");
		digester.addBeanPropertySetter(categoriePathName + "/nbGyms", "nbGyms");
		digester.addRule(categoriePathName + "/finalite", new AddEModelFinaliteRule());
		//annees
		digester.addBeanPropertySetter(categoriePathName + "/annees", "annees");

		// addSetNext fires when the category's closing tag is reached, so addCategorie receives
		// the category after all of its own fields and children have been set.
		digester.addSetNext(categoriePathName, "addCategorie");

		// A year range nested under a category gets its own object, which is filled from
		// anneeDebut, anneeFin and intitule and then passed to the category's setAnnees.
		digester.addObjectCreate(anneePathName, ModelAnnees.class);

		digester.addBeanPropertySetter(anneePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(anneePathName + "/intitule", "intitule");
		digester.addBeanPropertySetter(anneePathName + "/anneeDebut", "anneeDebut");
		digester.addBeanPropertySetter(anneePathName + "/anneeFin", "anneeFin");

		digester.addSetNext(anneePathName, "setAnnees");

		digester.addObjectCreate(agresPathName, ModelAgres.class);

		digester.addBeanPropertySetter(agresPathName + "/modelUID", "modelUID");
		// The apparatus name goes through its own rule, while the judge count and the UID are
		// plain properties.
		digester.addRule(agresPathName + "/nomAgres", new AddEModelAgresRule());
		digester.addBeanPropertySetter(agresPathName + "/nbJuges", "nbJuges");

		digester.addSetNext(agresPathName, "addAgres");

		digester.addObjectCreate(equipePathName, ModelEquipe.class);

		digester.addBeanPropertySetter(equipePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(equipePathName + "/nom", "nom");
		digester.addBeanPropertySetter(equipePathName + "/club", "club");
		digester.addBeanPropertySetter(equipePathName + "/individuel", "individuel");
		digester.addBeanPropertySetter(equipePathName + "/noteFinale", "noteFinale");

		// Team deductions, the declassee flag and each note-agres line are read by dedicated rule
		// classes. The apparatus keys they produce are later swapped for the category's apparatus
		// objects with the same UID.
		digester.addRule(equipePathName + "/deductionEquipe", new AddDeductionToEquipeRule());
		digester.addRule(equipePathName + "/declassee", new AddDeclasseeToEquipeRule());

		//note agres
		digester.addRule(equipePathName + "/note-agres", new AddModelNoteRuleToEquipe());

		// The team is added to its category when its closing tag is reached, after its gymnasts
		// and notes have been attached.
		digester.addSetNext(equipePathName, "addEquipe");

		digester.addObjectCreate(gymnastePathName, ModelGymnaste.class);

		digester.addBeanPropertySetter(gymnastePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(gymnastePathName + "/numeroLicence", "numeroLicence");
		digester.addBeanPropertySetter(gymnastePathName + "/nom", "nom");
		digester.addBeanPropertySetter(gymnastePathName + "/prenom", "prenom");
		digester.addBeanPropertySetter(gymnastePathName + "/annee", "annee");

		digester.addSetNext(gymnastePathName, "addGymnaste");

		digester.addObjectCreate(notePathName, ModelNote.class);

		digester.addBeanPropertySetter(notePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(notePathName + "/noteDepart", "noteDepart");
		digester.addBeanPropertySetter(notePathName + "/noteFinale", "noteFinale");

		// This matches the deductions element that exportObjectsToXML writes for a ModelNote, with
		// one Double child per deduction value.
		digester.addRule(notePathName + "/deductions/Double", new AddDeductionToNoteRule());

		//agres de la note
		digester.addRule(notePathName + "/agres", new AddModelAgresRuleToNote());

		// Each note is added to the enclosing gymnast, which the object-create rule for gymnastes
		// placed just below the note on the stack.
		digester.addSetNext(notePathName, "addNote");

		// Parsing from a Reader means that the caller's encodage decides how the bytes are
		// decoded; the encoding named in the XML declaration is not used.
		Reader reader = new InputStreamReader(inputStream, encodage);

		// A document whose root path matches none of the patterns creates no competition, so parse
		// returns null and the linking step below returns at once.
		IModelCompetition competition = (IModelCompetition) digester.parse(reader);

		//on link les differents elements par leurs UID et on enleve les bouchons vides
		linkElementsByUIDAndRemoveCorkObjects(competition);

		//on remplit notre racine de donnees
		racine.setCompetition(competition);

		// The same root data object is returned that ServicesDonnees holds, so callers see the new
		// competition through either reference.
		return racine;

	}

	public List<IModelAnnees> importAnneesFromXMLFile(String fichier, String encodage)
			throws FileNotFoundException, IOException, SAXException
	{
		// This format is separate from the competition export. The stream is read to the end by
		// the parse.
		return importAnneesFromXMLInputStream(new FileInputStream(new File(fichier)), encodage);
	}

	private List<IModelAnnees> importAnneesFromXMLInputStream(InputStream inputStream,
															  String encodage) throws IOException, SAXException
	{

		// The caller receives this list, filled by the custom rule; the object tree that parse
		// returns is not used.
		List<IModelAnnees> annees = new ArrayList<IModelAnnees>();

		// Year ranges sit directly under the root tag here, not under a competition and a
		// category.
		String anneePathName = ("UFO-Gym/" +
				ModelAnnees.class.getSimpleName());

		Digester digester = new Digester();
		digester.setValidating(false);

		//pas d'entites externes dans les fichiers importes
		try
		{
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}

		digester.addObjectCreate(anneePathName, ModelAnnees.class);

		// Digester runs the start actions of the rules on one pattern in the order they were
		// added, so the custom rule runs after the ModelAnnees object has been pushed.
		digester.addRule(anneePathName, new CreateModelAnneesAndAddToListRule(annees));

		digester.addBeanPropertySetter(anneePathName + "/intitule", "intitule");
		// In this format the start and end years come from debut and fin elements, which map to
		// the anneeDebut and anneeFin properties.
		digester.addBeanPropertySetter(anneePathName + "/debut", "anneeDebut");
		digester.addBeanPropertySetter(anneePathName + "/fin", "anneeFin");

		Reader reader = new InputStreamReader(inputStream, encodage);

		// A parse error propagates to the caller as SAXException or IOException, and no partial
		// list is returned.
		digester.parse(reader);
		return annees;

	}

	/**
	 * Replaces the apparatus objects referred to by team note tables and by gymnast notes with the
	 * apparatus objects held by the categories, matching by UID, and corrects each category's year
	 * range.
	 */
	private void linkElementsByUIDAndRemoveCorkObjects(IModelCompetition competition) throws RemoteException
	{

		//liste des references sur les agres de la competition
		List<IModelAgres> listeAgres = new ArrayList<IModelAgres>();

		//table hash des annees
		HashMap<String, IModelAnnees> htAnnees = ServicesDonnees.getInstance().getAnnees();

		// Without categories there is nothing to relink, and the competition is left as parsed.
		if (competition == null
				|| competition.getCategories() == null
				|| competition.getCategories().size() <= 0)
		{
			return;
		}

		// 1- On remplit notre liste d'agres et nos annees de reference avec des objets du reference

		//on parcourt les categories
		for (IModelCategorie categorie : competition.getCategories())
		{
			//on ajoute les agres
			for (IModelAgres agres : categorie.getAgres())
			{
				// One list gathers the apparatus of every category, so a UID is looked up across
				// the whole competition rather than inside its own category.
				listeAgres.add(agres);
			}

			//on cherche l'objet du repertoire et on l'applique si trouve
			IModelAnnees annee = htAnnees.get(categorie.getAnnees().getIntitule());

			// A year range whose label is found in the reference table takes that entry's start
			// and end years. Each category must carry a year range here, since its label is read
			// without a null check.
			if (annee != null)
			{
				categorie.getAnnees().setAnneeDebut(annee.getAnneeDebut());
				categorie.getAnnees().setAnneeFin(annee.getAnneeFin());
			}
			else
			{
				//si on n'a pas trouve, on s'assure que les annees de debut et de fin sont dans le bon ordre
				int anneeDebut = categorie.getAnnees().getAnneeDebut();
				int anneeFin = categorie.getAnnees().getAnneeFin();
				// An unknown label only gets its years put in order. For example, a start of 2012
				// and an end of 2010 become 2010 and 2012.
				if (anneeDebut > anneeFin)
				{
					categorie.getAnnees().setAnneeDebut(anneeFin);
					categorie.getAnnees().setAnneeFin(anneeDebut);
				}
			}
		}

		// on met a jour la hastable des equipes par rapport aux objets references dans la liste des agres
		for (IModelCategorie categorie : competition.getCategories())
		{
			//on parcourt les equipes
			for (IModelEquipe equipe : categorie.getEquipes())
			{
				// Each team gets a fresh table keyed by the category apparatus objects. Keys whose
				// UID matches no category apparatus are dropped, and every team must have a
				// non-null note table at this point.
				Hashtable<IModelAgres, Double> newHashTable = new Hashtable<IModelAgres, Double>();

				//si un agres parmi la liste de reference possede le meme UID, on cree une nouvelle table avec la bonne reference
				for (IModelAgres agres : listeAgres)
				{
					// For each reference apparatus, every key of the team is scanned, so the cost
					// is the number of apparatus times the number of keys for each team.
					Set<IModelAgres> agresnoteEquipe = equipe.getHashTabNote().keySet();

					for (IModelAgres agres2 : agresnoteEquipe)
					{
						if (agres2 != null && agres2.getModelUID() == agres.getModelUID())
						{
							Double note = equipe.getHashTabNote().get(agres2);
							newHashTable.put(agres, note);
						}
					}
				}

				//on met a jour la table
				equipe.setHashTabNote(newHashTable);
			}
		}

		//on met a jour toutes les notes par rapport a la liste des agres
		for (IModelAgres agres : listeAgres)
		{
			for (IModelCategorie categorie : competition.getCategories())
			{
				for (IModelEquipe equipe : categorie.getEquipes())
				{
					for (IModelGymnaste gymnaste : equipe.getGymnastes())
					{
						for (IModelNote note : gymnaste.getNotes())
						{

							//si un agres parmi la liste de reference possede le meme UID, on remplace la reference de l'agres de la note
							if (note.getAgres() != null && note.getAgres().getModelUID() == agres.getModelUID())
							{
								note.setAgres(agres);
							}
						}
					}
				}
			}
		}
	}

	public void importXMLFilesDirectory(File directory)
	{
	}

	/**
	 * Writes one team page and one individual page that rank all the given categories together.
	 * True is returned only when both writers return normally; an I/O error inside them is only
	 * logged and still gives true.
	 */
	public boolean mixCategoriesToHTML(String folder, List<IModelCategorie> categories)
	{
		boolean succes = false;

		// Any exception, including the one thrown when the categories do not all share one sex,
		// ends here and gives false.
		try
		{
			//recuperation de la competition
			IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();

			//generation de la structure HTML et recuperation du fichier CSS
			String CSSFilename = generateHTMLStruct(folder);

			mixCategoriesHTMLForEquipes(folder, CSSFilename, competition, categories);
			mixCategoriesHTMLForIndividuels(folder, CSSFilename, competition, categories);

			succes = true;
		}
		catch (Exception e)
		{
			succes = false;
		}

		return succes;
	}


	
    /** Listing des categories et de leur equipes en mixant les categories */
    @SuppressWarnings 
    ( 
    	{
    		"unchecked" 
    	}
    )    
  private void mixCategoriesHTMLForEquipes(String pathname, String CSSFilename, IModelCompetition competition,List<IModelCategorie> categories) throws Exception
  {
    // Listing des equipes pour une categorie
    TreeSet<IModelEquipe> listingEquipes           = new TreeSet <IModelEquipe>(new EquipesComparator());
    /** Le listing des equipes a part */
    TreeSet<IModelEquipe> listingEquipesDeclassees = new TreeSet <IModelEquipe>(new EquipesComparator());
    
    /** Nom du fichier a generer */
    String filenameWithoutExtension = "";

    // Descriptif des categories (cf. entete)
    String categoriesTitles = "<table width=\"90%\" border=\"0\" align=\"center\"><td><tr><ul>";
    
    /** Le sexe de la derniere categorie */
    EModelSexe modelSexe = null;
    
    // On force a ne traiter ici que des categories du meme sexe
    // La table d'association des categories (short description) a chaque equipe
    Map<IModelEquipe, String> mapEquipeCategories = new HashMap <IModelEquipe, String>();
    
    // Descriptif des categories
    for(IModelCategorie categorie:categories)
    {
      // Verification que toutes les categories sont du meme sexe
      if ( modelSexe != null )
      {
        // Every category must have the sex of the one before it. The first mismatch throws before
        // any HTML file is opened, so nothing is written.
        if (!modelSexe.equals(categorie.getSexe()))
        {
          throw new Exception("");
        }
      }
      
      // After the loop this holds the shared sex, which decides between the six men's and the four
      // women's apparatus columns.
      modelSexe = categorie.getSexe();

      // The short description of each category fills the Categorie column of the teams that belong
      // to it.
      String cateShortDesc = categorie.getShortDescription();
      List<IModelEquipe> equipes = categorie.getEquipes(); 
      // Team order comes from EquipesComparator, so ranks across the mixed categories follow that
      // comparator alone. Two teams that it judges equal are kept only once by the TreeSet.
      for (IModelEquipe equipe : equipes) 
      {
        if (!equipe.isDeclassee()) // Listing des equipes
        {
          // Teams that are not declassed fill the main ranking; declassed teams go to the second
          // table written after it.
          listingEquipes.add(equipe);
        }
        else // Listing des equipes a part
        {
          listingEquipesDeclassees.add(equipe);
        }

        // Ajout dans la table d'association des equipes (key) aux categories (short description)
        mapEquipeCategories.put(equipe, cateShortDesc);
      }
      
      // Format du filename
      filenameWithoutExtension += ((categorie.getSexe() == EModelSexe.MASCULIN)?"GAM":"GAF") + "_" + categorie.getNiveau() + "_" +  categorie.getAnnees() + "_" + categorie.getAppartenance() + "_" + categorie.getFinalite() + "-";
      
      /** Construction du titre */
      categoriesTitles += "<li>" + categorie.getSexe() + " " + categorie.getNiveau() + " " +  categorie.getAnnees() + " . " + categorie.getAppartenance() + " "+ (((categorie.getFinalite() != null) && (!categorie.getFinalite().name().equalsIgnoreCase("null")) && (!categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name())))?"("+categorie.getFinalite()+")":"") + "</li>";
    }
    
    // The page header lists each category, adding the finalite in parentheses unless it is null,
    // is named null, or is A.
    categoriesTitles += "</ul></tr></td></table>";

    // Balise HTML pour les colonnes de resultats dans le tableau sans les sous colonnes de notes de jugement
    String strBaliseCenterDebut  = "<div align=\"center\">";
    String strBaliseCenterFin    = "</div>";
    // Balise HTML pour la colonnes de resultats dans le tableau
    String strBaliseResultats = "font";
    // Balise HTML pour la colonne equipe dans le tableau
    String strBaliseEquipe = "span";

    // Format du nom du fichier HTML (Garcon --> GAM / Fille --> GAF)
    String filename =  pathname + File.separator + filenameWithoutExtension + "Equipes_" + ".htm";

    try
    {
    	if ( _logger.isInfoEnabled() )
    	{
      	// The target name is built by concatenation. The folder is joined with File.separator, and
      	// each category adds its own block ending with "-". For example, one masculine category
      	// with niveau N, annees Y, appartenance P and finalite F gives "GAM_N_Y_P_F-Equipes_.htm".
      	_logger.info("  Generation fichier HTML" + " (" + filename + ")");
    	}
        
      // The writer creates or truncates the file and encodes it as ISO-8859-1. A path that cannot
      // be opened throws FileNotFoundException, which the catch at the end of the method logs.
      PrintWriter pw = new PrintWriter(filename, ISO_8859_1);

      // Debut de page
      pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
      pw.println("<html>\n");
      pw.println("<head>\n");

      // Nom de l'onglet
      pw.println("<title>Résultats Competition - " + competition.getNom() + " - " + competition.getLieu() + " - " + competition.getDate() +"</title>\n");
      // The declared charset matches the writer's ISO-8859-1 encoding, so accented labels show
      // correctly in a browser.
      pw.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
      // Fichier CSS utilise
      pw.println("<link href=" + CSSFilename + " rel=\"stylesheet\" type=\"text/css\">\n");

      pw.println("</head>\n");

      pw.println("\n");

      pw.println("<body class=\"page\">\n");

      ////////////////////////////////////////////////////////////
      // - Contenu de la page
      // - ENTETE
      ////////////////////////////////////////////////////////////

      // Option d'ajout des icones de sponsor dans le header (selon ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED)
      if (ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED==true)
      {
        // With the sponsor header option on, the header becomes a three-column table with the
        // logos in the outer columns and the text in the middle. The logo paths are relative to
        // the page and rely on generatePicturefiles having copied the images.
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
        pw.println("<p class=\"enteteCompetition\">"+competition.getNom()+"</p>\n");        
        pw.println("<p class=\"enteteCompetition\">"+competition.getLieu()+", "+competition.getDate()+"</p>\n");
        pw.println("<p class=\"enteteCategorie\">"+categoriesTitles+"</p>\n");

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
      } 
      else // Sans option d'ajout des icones de sponsor dans le header (selon ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED)
      {
        // Entete centree
        pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>\n");
        pw.println("<p class=\"enteteCompetition\">"+competition.getNom()+"</p>\n");        
        pw.println("<p class=\"enteteCompetition\">"+competition.getLieu()+", "+competition.getDate()+"</p>\n");
        pw.println("<p class=\"enteteCategorie\">"+categoriesTitles+"</p>\n");
      }

      // Without the sponsor header, the same four lines of text are written as plain centred
      // paragraphs.
      pw.println("<hr noshade>\n");

      ////////////////////////////////////////////////////////////
      // SYNTHESE DES RESULTATS
      ////////////////////////////////////////////////////////////
      pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");

      // Only this sex chooses the column set; an empty category list leaves it null and falls
      // through to the women's layout.
      if (modelSexe == EModelSexe.MASCULIN)
      {
        Iterator it = null;
        ModelEquipe equipe = null;   

        String notesol         = null;          
        String notearcons      = null;
        String noteanneaux     = null;
        String notesaut        = null;
        String notebarres      = null;
        String notefixe        = null;
        String notefinaleDeductions  = null;

        String club = null;
        String strDedEquipe = null;
        Double dedEquipe = null;
        // Double.MIN_VALUE is the smallest positive double, used as the previous score before the
        // first row, so the first team always shows rank 1 unless its score is exactly that value.
        double notefinale = Double.MIN_VALUE;
        double notefinaleTemp = Double.MIN_VALUE;
        String index = null;

        // The rank counter grows by one per written row, and the rank is printed only when the
        // score differs from the row above. For example, scores 50.0, 48.5, 48.5, 45.0 show 1, 2,
        // blank, 4.
        int i = 1;

        String image_agres = null;
        
        //
        // Resultats
        //
        pw.println("  <tr> ");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Categorie</span></div></td>\n");

        // Option d'ajout des icones d'agre dans le header du tableau d'affichage
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED == true)
        {
          // SOL
          image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          // The PNG name is the SVG file name with its extension changed, for example
          // ../conf/icones/X_sol.svg becomes X_sol.png. replaceAll takes a regular expression in
          // which the dot matches any character, and here it only meets the extension.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Arcons
          image_agres = "../conf/icones/UFO-Gym_agres_arcons.svg".substring("../conf/icones/UFO-Gym_agres_arcons.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Anneaux
          image_agres = "../conf/icones/UFO-Gym_agres_anneaux.svg".substring("../conf/icones/UFO-Gym_agres_anneaux.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Saut
          image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Barres Paralléles
          image_agres = "../conf/icones/UFO-Gym_agres_paralleles.svg".substring("../conf/icones/UFO-Gym_agres_paralleles.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Fixe
          image_agres = "../conf/icones/UFO-Gym_agres_fixe.svg".substring("../conf/icones/UFO-Gym_agres_fixe.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        else // Pas d'icones d'agres
        {
          // Without icons, each apparatus header is its text name. The empty font elements keep
          // the same markup as the icon version, where the judge count would go.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Arçons</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Anneaux</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Parall.</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Fixe</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>\n");
        pw.println("  </tr>\n");

        // Listing des equipes
        it = listingEquipes.iterator();
        // Teams come out in comparator order, which is also the ranking order on the page.
        while (it.hasNext())
        {
          equipe = (ModelEquipe) it.next();

          // Teams flagged individuel are skipped completely, so they neither get a row nor use up
          // a rank number.
          if ( equipe.isIndividuel() == false )
          {
            notesol         = "";          
            notearcons      = "";
            noteanneaux     = "";
            notesaut        = "";
            notebarres      = "";
            notefixe        = "";

            club = " ";
            index = " ";
            
            notefinale = Double.MIN_VALUE;

            // Each apparatus note is looked up by the enum constant's name. A missing note leaves
            // its cell empty.
            if (equipe.getHashTabNote() != null)
            {
              // SOL
              if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
              {
                notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
              }

              // Arcons
              if ( equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null )
              {
                notearcons = ""+equipe.getNoteForAgres(EModelAgres.ARCONS.name());
              }
              
              // Anneaux
              if ( equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null )
              {
                noteanneaux = ""+equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
              }

              // Saut
              if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
              {
                notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
              }

              // Barres Paralléles
              if ( equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null )
              {
                notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
              }
              
              // Fixe
              if ( equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null )
              {
                notefixe = ""+equipe.getNoteForAgres(EModelAgres.FIXE.name());
              }
            }

            // Club
            if ( equipe.getClub() != null )
            {
              // A team without a club shows a single space, which keeps the cell from collapsing.
              club = equipe.getClub();
            }
            
            // The total cell shows the score after the team deduction, but ties are detected on
            // getNoteFinale, before the deduction. Two teams with the same raw score share a rank
            // even when their deductions differ.
            notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
            dedEquipe = equipe.getDeductionEquipe();
            strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
            notefinale = equipe.getNoteFinale();
            // A tie with the previous row leaves the rank blank, while i still advances.
            if (notefinale != notefinaleTemp)
            {
              index = ""+i;
            }

            pw.println("  <tr> ");
            // Numero equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
            // Nom equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + equipe.getNom() + "</" + strBaliseEquipe + "></td>\n");
            // Club
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");

            // Categorie
            pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

            // Sol
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Arcons
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notearcons + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
            
            // Anneaux
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + noteanneaux + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Saut
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Barres Paralléles
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Fixe
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefixe + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Note finale
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
            
            pw.println("  </tr>\n");

            // The raw score is remembered for the tie test of the next row, which may be in the
            // declassed table.
            notefinaleTemp = notefinale;
            i++;
          }
        }

        // Listing des equipes declassees
        if (listingEquipesDeclassees.size() > 0)
        {
          // Declassed teams are listed below a five-column label row. Their ranks go on from the
          // last number of the main table instead of starting again at 1.
          pw.println("  <tr> ");
          pw.println("    <td colspan = '5' class=\"enteteTableau\">Equipes déclassées</td>");
          pw.println("  </tr>\n");

          // Listing des equipes
          it = listingEquipesDeclassees.iterator();
          while (it.hasNext())
          {
            equipe = (ModelEquipe) it.next();

            // The declassed rows repeat the main-table logic, individuel teams excluded.
            if ( equipe.isIndividuel() == false )
            {
              notesol         = "";          
              notearcons      = "";
              noteanneaux     = "";
              notesaut        = "";
              notebarres      = "";
              notefixe        = "";

              club = " ";
              index = " ";
              
              notefinale = Double.MIN_VALUE;

              if (equipe.getHashTabNote() != null)
              {
                // SOL
                if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
                {
                  notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
                }

                // Arcons
                if ( equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null )
                {
                  notearcons = ""+equipe.getNoteForAgres(EModelAgres.ARCONS.name());
                }
                
                // Anneaux
                if ( equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null )
                {
                  noteanneaux = ""+equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
                }

                // Saut
                if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
                {
                  notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
                }

                // Barres Paralléles
                if ( equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null )
                {
                  notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
                }
                
                // Fixe
                if ( equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null )
                {
                  notefixe = ""+equipe.getNoteForAgres(EModelAgres.FIXE.name());
                }
              }

              // Club
              if ( equipe.getClub() != null )
              {
                club = equipe.getClub();
              }
              
              notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
              dedEquipe = equipe.getDeductionEquipe();
              strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
              notefinale = equipe.getNoteFinale();
              if (notefinale != notefinaleTemp)
              {
                index = ""+i;
              }

              pw.println("  <tr> ");
              // Numero equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
              // Nom equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + equipe.getNom() + "</" + strBaliseEquipe + "></td>\n");
              // Club
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");
              
              // Categorie
              pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

              // Sol
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Arcons
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notearcons + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
              
              // Anneaux
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + noteanneaux + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Saut
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Barres Paralléles
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Fixe
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefixe + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Note finale
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
              
              pw.println("  </tr>\n");

              notefinaleTemp = notefinale;
              i++;
            }
          }
        }
      }
      else
      {
        // The women's layout has four apparatus columns, in the order vault, bars, beam, floor.
        Iterator it = null;
        ModelEquipe equipe = null;   
        
        String nomEquipe       = null;

        String notesaut        = null;
        String notebarres      = null;
        String notepoutre      = null;
        String notesol         = null;
        String notefinaleDeductions  = null;

        String club = null;            
        String strNoteFinale = null;                  
        String strDedEquipe = null;                      
        Double dedEquipe = null;
        double notefinale = Double.MIN_VALUE;
        double notefinaleTemp = Double.MIN_VALUE;
        String index = null;

        int i = 1;
        
        String image_agres = null;

        //
        // Resultats
        //
        pw.println("  <tr>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Categorie</span></div></td>\n");

        // Option d'ajout des icones d'agre dans le header du tableau d'affichage
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED == true)
        {
          // SAUT
          image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // BARRES
          image_agres = "../conf/icones/UFO-Gym_agres_assymetriques.svg".substring("../conf/icones/UFO-Gym_agres_assymetriques.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // POUTRE
          image_agres = "../conf/icones/UFO-Gym_agres_poutre.svg".substring("../conf/icones/UFO-Gym_agres_poutre.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // SOL
          image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        else // Pas d'icones d'agres
        {
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Barres</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Poutre</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>\n");
        pw.println("  </tr>\n");

        // Listing des equipes
        it = listingEquipes.iterator();
        while (it.hasNext())
        {
          equipe = (ModelEquipe) it.next();
          
          if ( equipe.isIndividuel() == false )
          {
            notesaut        = "";
            notebarres      = "";
            notepoutre      = "";
            notesol         = "";

            // The club starts empty here rather than as a single space; the null guards below turn
            // a null from getNom or getClub into a single space.
            club = "";
            index = "";  
            notefinale = Double.MIN_VALUE;

            // Nom equipe
            nomEquipe = equipe.getNom();

            // Saut
            if (equipe.getHashTabNote() != null)
            {
              if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
              {
                notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
              }
            }

            // Barre
            if (equipe.getHashTabNote() != null)
            {
              if ( equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null )
              {
                notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name());
              }
            }

            // Poutre
            if (equipe.getHashTabNote() != null)
            {
              if ( equipe.getNoteForAgres(EModelAgres.POUTRE.name()) != null )
              {
                notepoutre = ""+equipe.getNoteForAgres(EModelAgres.POUTRE.name());
              }
            }

            // Sol
            if (equipe.getHashTabNote() != null)
            {
              if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
              {
                notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
              }
            }

            // Club
            if ( equipe.getClub() != null )
            {
              club = equipe.getClub();
            }
            
            notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
            dedEquipe = equipe.getDeductionEquipe();
            strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
            
            notefinale = equipe.getNoteFinale();
            strNoteFinale = Double.toString(notefinale);

            // The same tie rule as the men's table: the rank shows only when the raw score
            // changes.
            if (notefinale != notefinaleTemp)
            {
              index = Integer.toString(i);
            }

            // Traitement des chaines potentiellement nulles
            index = (index != null)?index:" ";
            // These guards replace any null with a single space before the row is written, so no
            // cell prints the text null.
            nomEquipe = (nomEquipe != null)?nomEquipe:" ";
            club = (club != null)?club:" ";
            notesaut = (notesaut != null)?notesaut:" ";
            notebarres = (notebarres != null)?notebarres:" ";
            notepoutre = (notepoutre != null)?notepoutre:" ";
            notesol = (notesol != null)?notesol:" ";
            strNoteFinale = (strNoteFinale != null)?strNoteFinale:" ";
            
            pw.println("  <tr> ");
            // Numero equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
            // Nom equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + nomEquipe + "</" + strBaliseEquipe + "></td>\n");
            // Club
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");
            // Categorie
            pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

            // Saut
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Barres
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Poutre
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notepoutre + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Sol
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Note finale
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
            
            pw.println("  </tr>\n");

            notefinaleTemp = notefinale;
            i++;
          }
        }

        // Listing des equipes declassees
        if (listingEquipesDeclassees.size() > 0)
        {
          pw.println("  <tr> ");
          // The declassed label row spans five columns while the women's table has eight, so the
          // rest of that row stays empty.
          pw.println("    <td colspan = '5' class=\"enteteTableau\">Equipes déclassées</td>");
          pw.println("  </tr>\n");

          // Listing des equipes declassees
          it = listingEquipesDeclassees.iterator();
          while (it.hasNext())
          {
            equipe = (ModelEquipe) it.next();
            
            if ( equipe.isIndividuel() == false )
            {
              notesaut        = "";
              notebarres      = "";
              notepoutre      = "";
              notesol         = "";

              club = "";
              index = "";  
              notefinale = Double.MIN_VALUE;

              // Nom equipe
              nomEquipe = equipe.getNom();

              // Saut
              if (equipe.getHashTabNote() != null)
              {
                if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
                {
                  notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
                }
              }

              // Barre
              if (equipe.getHashTabNote() != null)
              {
                if ( equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null )
                {
                  notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name());
                }
              }

              // Poutre
              if (equipe.getHashTabNote() != null)
              {
                if ( equipe.getNoteForAgres(EModelAgres.POUTRE.name()) != null )
                {
                  notepoutre = ""+equipe.getNoteForAgres(EModelAgres.POUTRE.name());
                }
              }

              // Sol
              if (equipe.getHashTabNote() != null)
              {
                if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
                {
                  notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
                }
              }

              // Club
              if ( equipe.getClub() != null )
              {
                club = equipe.getClub();
              }
              
              notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
              dedEquipe = equipe.getDeductionEquipe();
              strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
              
              notefinale = equipe.getNoteFinale();
              strNoteFinale = Double.toString(notefinale);

              if (notefinale != notefinaleTemp)
              {
                index = Integer.toString(i);
              }

              // Traitement des chaines potentiellement nulles
              index = (index != null)?index:" ";
              nomEquipe = (nomEquipe != null)?nomEquipe:" ";
              club = (club != null)?club:" ";
              notesaut = (notesaut != null)?notesaut:" ";
              notebarres = (notebarres != null)?notebarres:" ";
              notepoutre = (notepoutre != null)?notepoutre:" ";
              notesol = (notesol != null)?notesol:" ";
              strNoteFinale = (strNoteFinale != null)?strNoteFinale:" ";
              
              pw.println("  <tr> ");
              // Numero equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
              // Nom equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + nomEquipe + "</" + strBaliseEquipe + "></td>\n");
              // Club
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");
              // Categorie
              pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

              // Saut
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Barres
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Poutre
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notepoutre + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Sol
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Note finale
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
              
              pw.println("  </tr>\n");

              notefinaleTemp = notefinale;
              i++;
            }
          }
        }
      }

      // The results table closes before the footer, which holds the composition date from
      // ServiceRessources.
      pw.println("</table>");

      // Fin de la table
      pw.println("<hr noshade>");
      // Note
      pw.println("<p align=\"center\" class=\"applicationNotes\">Page composée le " + ServiceRessources.getInstance().getSimpleSlashedDate() + " par <b>" + "UFO-Gym" + "</b>");
      pw.println("  - 1.8 - © <b>A.MARTIN</b> - <b>B.DURAND</b> - <b>C.PETIT</b></p>");

      // Si l'option d'affichage des sponsors est activee...      
      if (ServiceConfiguration.OPTION_SPONSORS_FOOTER_ENABLED == true)
      {
        // The footer logo row depends on its own option, so a page may carry logos at the top, at
        // the bottom, both or neither.
        pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");        
        pw.println("  <tr>\n");
          pw.println("    <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
          pw.println("    <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
          pw.println("    <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
        pw.println("  </tr>\n");
        pw.println("</table>\n");
      }      

      // Fin de page
      pw.println("</body>");
      pw.println("</html>");

      // PrintWriter never throws on println and only records errors, so a disk that fills up while
      // writing goes unreported here.
      pw.flush();
      pw.close();
    }
    catch(IOException ex)
    {
    	// Only a failure to open the file, or an unknown charset, reaches this handler.
    	_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier HTML " + ex); 
    }
  }

	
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
		// This page ranks gymnasts across the mixed categories. Unlike the team page, it takes
		// every team, declassed ones included.
		TreeSet<IModelGymnaste> listingGymnastes = null;
		// The team set is filled but the page rows come only from the gymnast set.
		listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
		listingGymnastes = new TreeSet<IModelGymnaste>(new GymnastesComparator());

		// Préparation d'infos
		String filenameWithoutExtension = "";
		String categoriesTitles = "<table width=\"90%\" border=\"0\" align=\"center\"><td><tr><ul>";
		EModelSexe modelSexe = null;
		Map<IModelGymnaste, String> mapGymCategories = new HashMap<IModelGymnaste, String>();

		// Préparation du nom du fichier et ajout des catégories
		for (IModelCategorie categorie : categories) {

			// Mixage autorisé uniquement si chaque categorie a le même sexe
			if (modelSexe == null || modelSexe.equals(categorie.getSexe()) == true) {
				// OK
				modelSexe = categorie.getSexe();
			} else {
				// Unlike the team page, this check throws with a message. The team page has
				// already been written by then, but the check in the team method fails first for
				// the same input, so in practice neither page is written.
				throw new Exception("Erreur de mixage de catégories");
			}

			String cateShortDesc = categorie.getShortDescription();
			List<IModelEquipe> equipes = categorie.getEquipes();
			// Every gymnast of every team is added, including gymnasts of teams flagged
			// individuel, which are then marked with an asterisk.
			for (IModelEquipe equipe : equipes) {
				listingEquipes.add(equipe);
				for (IModelGymnaste gymnaste : equipe.getGymnastes()) {
					// The HashMap uses the gymnast's own equals and hashCode, so the Categorie
					// column needs the same objects that fill the TreeSet.
					listingGymnastes.add(gymnaste);
					// Recuperation du moment du mixage à quelle catégorie appartient un gymnaste
					mapGymCategories.put(gymnaste, cateShortDesc);
				}
			}

			// Each category adds its own segment ending with a dash. For example, one women's
			// category with niveau N, annees Y, appartenance P and finalite F gives
			// GAF_N_Y_P_F-_Individuels_.htm.
			filenameWithoutExtension = filenameWithoutExtension + ((categorie.getSexe() == EModelSexe.MASCULIN) ? "GAM" : "GAF") + "_" + categorie.getNiveau() + "_" + categorie.getAnnees() + "_" + categorie.getAppartenance() + "_" + categorie.getFinalite() + "-";
			categoriesTitles = categoriesTitles + "<li>" + categorie.getSexe() + " " + categorie.getNiveau() + " " + categorie.getAnnees() + " . " + categorie.getAppartenance() + " "
					+ ((categorie.getFinalite() == null) || (categorie.getFinalite().name().equalsIgnoreCase("null")) || (categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name())) ? "" : "("
							+ categorie.getFinalite() + ")") + "</li>";
		}
		categoriesTitles = categoriesTitles + "</ul></tr></td></table>";

		String strBaliseCenterDebut = "<div align=\"center\">";
		String strBaliseCenterFin = "</div>";
		String strBaliseResultats = "font"; // Font
		String strBaliseGymnaste = "span"; // Span

		// The folder and the file name are joined with the platform's File.separator.
		String filename = pathname + File.separator + filenameWithoutExtension + "_Individuels_" + ".htm";
		try {
			_logger.info("  Generation fichier HTML (" + filename + ")");
			PrintWriter pw = new PrintWriter(filename, ISO_8859_1);
			pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			pw.println("<html>");
			pw.println("<head>");
			pw.println("<title>Résultats Competition - " + competition.getNom() + " - " + competition.getLieu() + " - " + competition.getDate() + "</title>");
			// The writer above emits ISO-8859-1, the charset declared here, so accented labels like
			// "Arçons" display right.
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

			// The results table starts after the header and its horizontal rule, and is closed
			// again before the footer.
			pw.println("<table width=\"90%\" border=\"0\" align=\"center\">");

			// GAM
			if (modelSexe == EModelSexe.MASCULIN) {
				// The men's branch is taken only when the shared sex is masculine; any other
				// value, null included, uses the four women's apparatus.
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

				// Ranks run across all gymnasts of the mixed categories in GymnastesComparator
				// order, with the same tie rule as the team pages.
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
					notefinale = Double.MIN_VALUE;

					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();
					// The year is always converted from an int, so this string is never null.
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
					// The team is found through ServicesDonnees rather than from the loop above,
					// since the gymnast set no longer records which team supplied each gymnast.
					// When the lookup returns null, the cell stays empty.
					modelequipe = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste);
					if (modelequipe != null) {
						equipe = modelequipe.getNom();
					}

					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					// Ties are judged on the gymnast's total; a tie leaves the rank cell blank.
					if (notefinale != notefinaleTemp) {
						index = i + "";
					}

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
					// An asterisk after the name marks a gymnast whose isIndividuel flag is set.
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + nomGymnaste + " " + prenomGymnaste + (gymnaste.isIndividuel() ? " *" : "") + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + equipe + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + anneeGymnaste + "</" + strBaliseGymnaste + "></td>");
					// A gymnast missing from the map prints null here; every gymnast added above
					// is also put in the map.
					pw.println("    <td><" + strBaliseGymnaste + " class=\"applicationCateForMixCate\">" + mapGymCategories.get(gymnaste) + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notearcons + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + noteanneaux + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefixe + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + strNoteFinale + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");

					pw.println("  </tr>");
					// The previous score is updated for every row, so a run of three equal scores
					// shows one rank followed by two blanks.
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
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED == true) {
					// ICONES

					image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring(("../conf/icones/UFO-Gym_agres_saut.svg").lastIndexOf("/") + 1).replaceAll(".svg", ".png");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\">"
							+ "</font><font class=\"enteteTableauJugesParentese\">" + "" + "</font></div></td>\n");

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

				// The women's rows mirror the men's, with vault, bars, beam and floor.
				it = listingGymnastes.iterator();
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					modelequipe = null;
					notesaut = "";
					notebarres = "";
					notepoutre = "";
					notesol = "";
					equipe = "";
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
					modelequipe = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste);
					if (modelequipe != null) {
						equipe = modelequipe.getNom();
					}
					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					anneeGymnaste = gymnaste.getAnnee() + "";
					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();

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

			// The table and the page are closed in the same way as in the team page, with the same
			// optional footer logos.
			pw.println("</table>");
			pw.println("<hr noshade>");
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

			pw.flush();
			pw.close();
		} catch (IOException ex) {
			_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier HTML " + ex);
		}

		// FIN FIN GENERATION INDIVIDUELS ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	}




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
	 * Creates the export folder if needed, writes style.css into it, and renders the apparatus
	 * icons when that option is on. The returned name is relative, and pages link it from the same
	 * folder. The method is synchronized on the service instance, so two exports cannot interleave
	 * these steps.
	 */
	private synchronized String generateHTMLStruct(final String folder) {
		String CSSFilename = "style.css";
		//
		// Creation du repertoire si inexistant
		File repertoire = new File(folder);
		if (!repertoire.exists()) {
			// mkdir creates only the last folder of the path. When a parent is missing it returns
			// false, and the writes that follow fail with I/O errors.
			repertoire.mkdir(); // creation du repertoire
		}
		//
		// Creation du style CSS
		generateCSSfile(folder + File.separator + CSSFilename);
		//
		// Creation du repertoire d'images
		if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED)
			try {
				// Icons are rendered at 40 by 40 for the HTML pages, smaller than the 60 used in
				// the PDF tables.
				generatePicturefiles(folder, 40, 40);
			} catch (Throwable th) {
				// en cas d'echec, on désactive la fonction
				ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = false;
			}

		// The CSS file is overwritten at each export, while the images folder keeps any files from
		// earlier exports.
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

	private void generatePicturefiles(final String directory,
			final float largeur, final float hauteur) {
		//
		// /////////////////////////////////////
		// Generation des repertoires d'images
		//
		String image_agres = null;
		// Renders each apparatus SVG into a PNG under directory/images and copies the three
		// sponsor logos from the classpath next to them.
		if (_logger.isInfoEnabled())
			_logger.info("  Generation des images");
		//
		// cr\u00E9ation du r\u00E9pertoire
		File repertoire = new File(directory + File.separator + "images");
		// Images go in a sub-folder named "images" under the export folder, joined with the
		// platform's File.separator.
		if (!repertoire.exists()) {
			// The images folder is created inside the export folder. Its parent must already
			// exist, which generateHTMLStruct takes care of.
			repertoire.mkdir(); // creation du repertoire
		}
		//
		// on genere les images PNG des agres
		//
		// Anneaux
		image_agres = "../conf/icones/UFO-Gym_agres_anneaux.svg"
				.substring("../conf/icones/UFO-Gym_agres_anneaux.svg".lastIndexOf("/") + 1);
		// The PNG name is the SVG base name with its extension changed; the pages build the same
		// name, so both spots must change together.
		image_agres = image_agres.replaceAll(".svg", ".png");
		// Each SVG is rendered at the given width and height, and its output path is built from
		// the absolute path of the images folder.
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_anneaux.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Arcons
		image_agres = "../conf/icones/UFO-Gym_agres_arcons.svg"
				.substring("../conf/icones/UFO-Gym_agres_arcons.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_arcons.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Assymetriques
		image_agres = "../conf/icones/UFO-Gym_agres_assymetriques.svg"
				.substring("../conf/icones/UFO-Gym_agres_assymetriques.svg"
						.lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_assymetriques.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Fixe
		image_agres = "../conf/icones/UFO-Gym_agres_fixe.svg"
				.substring("../conf/icones/UFO-Gym_agres_fixe.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_fixe.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Paralleles
		image_agres = "../conf/icones/UFO-Gym_agres_paralleles.svg"
				.substring("../conf/icones/UFO-Gym_agres_paralleles.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_paralleles.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Poutre
		image_agres = "../conf/icones/UFO-Gym_agres_poutre.svg"
				.substring("../conf/icones/UFO-Gym_agres_poutre.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_poutre.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Saut
		image_agres = "../conf/icones/UFO-Gym_agres_saut.svg"
				.substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_saut.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Sol
		image_agres = "../conf/icones/UFO-Gym_agres_sol.svg"
				.substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1);
		image_agres = image_agres.replaceAll(".svg", ".png");
		ServiceRessources.createPNGImage("../conf/icones/UFO-Gym_agres_sol.svg",
				repertoire.getAbsolutePath() + File.separator + image_agres, largeur,
				hauteur);
		//
		// Copie des images \u00E0 illustration des sponsors
		try {
			// The logos come from the classpath. A missing resource makes getResourceAsStream
			// return null, the copy then fails, the error is logged once, and the logos after the
			// failing one are not copied.
			copy(ServiceRessources.class
					.getResourceAsStream("/com/valdelia/gymApp/ressources/sponsors/"
							+ "logo_gymnova_50.jpg"), directory + File.separator
					+ "images" + File.separator + "logo_gymnova_50.jpg");
			copy(ServiceRessources.class
					.getResourceAsStream("/com/valdelia/gymApp/ressources/sponsors/"
							+ "logo_agiva_50.jpg"), directory + File.separator
					+ "images" + File.separator + "logo_agiva_50.jpg");
			copy(ServiceRessources.class
					.getResourceAsStream("/com/valdelia/gymApp/ressources/sponsors/"
							+ "logo_nouansport_50.jpg"), directory + File.separator
					+ "images" + File.separator + "logo_nouansport_50.jpg");
		} catch (Exception e) {
			_logger.error("Erreur de creation des images des sponsors");
		}
	}

	/**
	 * Generation des fichiers de style CSS.
	 * 
	 * @param filename
	 */
	private void generateCSSfile(final String filename) {
		// Writes the stylesheet that every HTML page links to. The class names defined here must
		// match the class attributes used in the pages, such as corpsTableau, enteteTableau and
		// applicationCateForMixCate.
		try {
			if (_logger.isInfoEnabled())
				_logger.info("  Generation fichier CSS (" + filename + ")");
			// The writer uses the platform default charset. The stylesheet content is plain ASCII,
			// so the charset does not change it.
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
			// The table header and the table body both use 16px monospace, so the columns of notes
			// line up under their headers.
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
			bw.write("\t\t    \t}\n");
			// Juges de tableau
			bw.write("\t\t    \t.enteteTableauJuges {\n");
			bw.write("\t\t    \t\tfont-family: \"Verdana\";\n");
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

			// A write error leaves a partial stylesheet on disk and is only logged; the HTML pages
			// are still written afterwards.
			bw.flush();
			bw.close();
		} catch (IOException ex) {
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
		// Writes one or two pages per category, as the flags ask. With both flags false, nothing
		// is written.
		for (IModelCategorie categorie : categories) {
			//
			// On genere la page HTML pour les equipes si demande
			if (equipes) {
				// The team page and the individual page of a category are independent; a failure
				// in one is logged inside it and does not stop the other.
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
			// The same two flags as in generateHTMLfile, applied to a single category.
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
		// Writes one ranking page for the teams of a single category, with declassed teams listed
		// in a second block under the main ranking.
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
		
		// Teams that EquipesComparator judges equal collapse into a single entry of the TreeSet.
		listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
		
		// liste equipes déclassées
		listingEquipesDeclassees = new TreeSet<IModelEquipe>(new EquipesComparator());
		// The split uses isDeclassee only; teams flagged individuel are filtered later, while rows
		// are written.
		for (IModelEquipe equipe : equipes) {
			
			// équipes non déclassèes
			if(!equipe.isDeclassee())
				listingEquipes.add(equipe);
			// equipe déclassées
			else
				listingEquipesDeclassees.add(equipe);
			
		}
		
		// Nom du fichier
		filename = pathname + File.separator + 
						  ((categorie.getSexe() == EModelSexe.MASCULIN) ? "GAM" : "GAF") + "_" +
						  categorie.getNiveau() + "_" +
						  categorie.getAnnees() + "_" +
						  categorie.getAppartenance() + "_" +
						  categorie.getFinalite() +
						  "_Equipes_" +
						  ".htm";
		
		// The file name is built from the category fields, so two categories with the same sex,
		// niveau, annees, appartenance and finalite write to the same file, and the later one
		// wins.
		try {
			
			// Start
			if (_logger.isInfoEnabled())
				_logger.info("  Generation fichier HTML ("+filename+")");
			// The writer creates the file or truncates an existing one, so generating again
			// overwrites the previous page for this category. Failure to open it throws an
			// IOException, which is caught at the end of the method.
			pw = new PrintWriter(filename, ISO_8859_1);
			
			// Contenu
			pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
			pw.println("<html>\n");
			pw.println("<head>\n");
			// The unicode escape is the accented é, written in ISO-8859-1 as the meta tag
			// declares.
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
				// The finalite is shown in parentheses only when it is set and is neither named
				// null nor A.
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
				pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getNom() + "</p>\n");
				pw.println("<p class=\"enteteCompetition\">" + competition.getLieu() + ", " + competition.getDate() + "</p>\n");
				pw.println("<p class=\"enteteCategorie\">" + categorie.getSexe() + " " + categorie.getNiveau() + " " + categorie.getAnnees() + " . "+ categorie.getAppartenance() + " " + ((categorie.getFinalite()!=null && !categorie.getFinalite().name().equalsIgnoreCase("null") && ! categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name())) ? "(" + categorie.getFinalite() + ")" : "") +"</p>\n");
			}
			pw.println("<hr noshade>\n");
			// The results table holds a header row, the ranked teams and then, if any, the
			// declassed block.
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
			double notefinale = Double.MIN_VALUE;
			String notefinaleDeductions = null;
			double notefinaleTemp = Double.MIN_VALUE;
			String index = null;
			int i = 1;
			String image_agres = null;
			
			// en-tete colonnes
			if (categorie.getSexe() == EModelSexe.MASCULIN) {
				// The men's header has an empty rank cell, team, club, six apparatus and total,
				// ten cells in all.
				pw.println("  <tr> ");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>\n");
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg";
					image_agres = image_agres.substring(image_agres.lastIndexOf("/")+1);
					image_agres = image_agres.replaceAll(".svg", ".png");
					// Each apparatus header shows the judge count in parentheses. getNbJuges is
					// called on whatever getAgres returns, so every apparatus of the sex must be
					// present in the category.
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
				// Rows follow comparator order, and the rank counter starts at 1 for this
				// category.
				while ( it.hasNext() ) {
					equipe = (IModelEquipe)(it.next());
					// Teams flagged individuel do not appear in the team ranking and take no rank
					// number.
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
						// Each note needs both a non-null note table and a note for that
						// apparatus; otherwise its cell stays empty.
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null) notearcons = ""+ equipe.getNoteForAgres(EModelAgres.ARCONS.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null) noteanneaux = "" + equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null) notesaut = "" + equipe.getNoteForAgres(EModelAgres.SAUT.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null) notebarres = "" + equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
						if (equipe.getHashTabNote() !=null && equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null) notefixe = ""+ equipe.getNoteForAgres(EModelAgres.FIXE.name());
						// A team without a club keeps the single-space default.
						if (equipe.getClub() != null) club = equipe.getClub();
						// The deduction is a Double object, so null means no deduction at all,
						// while zero is a recorded deduction of nothing.
						dedEquipe = equipe.getDeductionEquipe();
						strDedEquipe = (dedEquipe!=null)?""+dedEquipe:" ";
						// note finale
						notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());

						// The raw score, before the deduction, drives the tie test; the displayed
						// total is after the deduction.
						notefinale = equipe.getNoteFinale();
						// As on the other pages, a tie leaves the rank cell blank while i still
						// advances.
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
						// The title attribute shows the arithmetic on hover. For example, a raw
						// 52.8 with a 0.5 deduction shows 52.3 (0.5) with the title 52.8 - 0.5 =
						// 52.3. With no deduction, the title reads 52.8 -   = 52.8.
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\" title=\"" + notefinale +" - "+strDedEquipe+" = "+notefinaleDeductions+"\">" + notefinaleDeductions +  ((dedEquipe != null && dedEquipe.doubleValue()>0)?(" ("+strDedEquipe+")"):"") + "</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("  </tr>\n");

						notefinaleTemp = notefinale;
						i++;
					}						
				}

				// Declassed teams keep the running rank counter and the last score of the main
				// table.
				if (listingEquipesDeclassees.size()>0) {
					
					pw.println("  <tr> ");
					// The octal escape is an accented letter, written in ISO-8859-1 as declared in
					// the head of the page.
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
				// The women's branch reuses the locals declared above and adds the beam note and
				// the string forms of the totals.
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
				// Four apparatus columns here, each with its judge count, in the order vault,
				// bars, beam, floor.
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
						club = "";
						index = "";
						// All cells start empty for each row, so values from the previous team
						// cannot appear.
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
						// Both raw and post-deduction totals are kept as strings for the title and
						// the visible cell.
						strNoteFinale = Double.toString(notefinale);
						strNoteFinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
						// index (classement)
						if (notefinale!=notefinaleTemp)
							index = Integer.toString(i);
						// non nul
						index = (index!=null)?index:" ";
						// Null guards run after all values are read, turning any null into one
						// space.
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
						// The same title arithmetic as the men's rows, built from the string forms
						// of the totals.
						pw.println("    <td>" + strBaliseCenterDebut + "<"+strBaliseResultats+" class=\"corpsTableau\" title=\"" + strNoteFinale +" - "+strDedEquipe+" = "+strNoteFinaleDeductions+"\">" + strNoteFinaleDeductions + ((dedEquipe != null && dedEquipe.doubleValue()>0)?(" ("+strDedEquipe+")"):"") +"</"+strBaliseResultats+">" + strBaliseCenterFin + "</td>\n");
						pw.println("  </tr>\n");

						notefinaleTemp = notefinale;
						i++;
					}						
				}

				// Declassed women's teams follow the same layout, continuing the rank numbers.
				if (listingEquipesDeclassees.size()>0) {
					
					pw.println("  <tr> ");
					pw.println("    <td colspan = '5' class=\"enteteTableau\">Equipes d\351class\351es</td>");
					pw.println("  </tr>\n");
					// insertion equipes
					it = listingEquipesDeclassees.iterator();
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
			// The footer carries the composition date that ServiceRessources provides.
			pw.println("<p align=\"center\" class=\"applicationNotes\">Page compos\u00e9e le "+ServiceRessources.getInstance().getSimpleSlashedDate()+" par <b>UFO-Gym</b>\n");
			pw.println("  - 1.8 - \u00a9 <b>A.MARTIN</b> - <b>B.DUPONT</b> - <b>C.BERNARD</b></p>\n");
			
			// The footer logos depend on their own option, independently of the sponsor header.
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
			// The page is written even if a row failed half-way, because PrintWriter keeps going
			// after errors.
			pw.close();	
		
		} catch (IOException ex) {
			// Only the constructor of the PrintWriter can throw, so this handler means that the
			// file was never opened.
			_logger.error("Erreur d'\u00e9criture d'entr\u00e9e sortie lors de la g\u00e9n\u00e9ration du fichier HTML "+ex);
		}
	}


	/**
	 * generator of a HTML results page for the individual gymnasts of a category
	 *
	 * @throws RemoteException
	 */
	private void generateHTMLfileForIndividuelsFromCategorie(String pathname, String CSSFilename, IModelCompetition competition, IModelCategorie categorie) throws RemoteException {
		// Ranks all gymnasts of one category on one page. Gymnasts of declassed teams are
		// included, unlike the team page.
		TreeSet<IModelEquipe> listingEquipes = null;
		TreeSet<IModelGymnaste> listingGymnastes = null;
		List<IModelEquipe> equipes = categorie.getEquipes();

		// The team set is built alongside the gymnast set; the rows come from the gymnasts only.
		listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
		listingGymnastes = new TreeSet<IModelGymnaste>(new GymnastesComparator());

		// A gymnast who appears in two teams is added twice to the TreeSet, and the second add is
		// kept only if the comparator tells the two apart.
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
		// The file name is built from the category fields, joined to pathname with File.separator.
		// For a male category with niveau N1, annees 10-11, appartenance X and finalite A, it
		// gives pathname/GAM_N1_10-11_X_A_Individuels_.htm. Two categories with the same
		// five fields write to the same file, and the later one overwrites the earlier.
		filename = pathname + File.separator + ((categorie.getSexe() == EModelSexe.MASCULIN) ? "GAM" : "GAF") + "_" + categorie.getNiveau() + "_" + categorie.getAnnees() + "_" + categorie.getAppartenance() + "_" + categorie.getFinalite() + "_Individuels_" + ".htm";
		// The I/O steps sit in one try, so a failure to open the file skips the whole page.
		try {
			_logger.info("  Generation fichier HTML (" + filename + ")");
			// The writer truncates an existing file. Only an IOException from this constructor can
			// reach the catch below, because PrintWriter never throws on println
			// and only records errors internally. The close further down therefore always runs
			// once the file is open.
			PrintWriter pw = new PrintWriter(filename, ISO_8859_1);
			pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			pw.println("<html>");
			pw.println("<head>");
			pw.println("<title>R\u00e9sultats Competition - " + competition.getNom() + " - " + competition.getLieu() + " - " + competition.getDate() + "</title>");
			pw.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");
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
				// The same rule for the finalite as on the team page: shown in parentheses only
				// when set, not named null and not A.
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
				// The men's table has rank, gymnast, team, year, six apparatus and total.
				IModelEquipe equipeGymnaste = null;
				Iterator it = null;
				IModelGymnaste gymnaste = null;

				String nomGymnaste = null;
				String prenomGymnaste = null;
				String anneeGymnaste = null;
				String notesol = null, notearcons = null, noteanneaux = null, notesaut = null, notebarres = null, notefixe = null;
				String equipe = null;
				String strNoteFinale = null;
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
				// Icon headers still show the judge count under each image, so getAgres must
				// resolve every men's apparatus of the category.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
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
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Arçons</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ARCONS).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Anneaux</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.ANNEAUX).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Parall.</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
					pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Fixe</span><font class=\"enteteTableauJugesParentese\"> (</font><font class=\"enteteTableauJuges\">" + categorie.getAgres(EModelAgres.FIXE).getNbJuges() + "</font><font class=\"enteteTableauJugesParentese\">)</font></div></td>\n");
				}
				pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>");
				pw.println("  </tr>");
				// Rows follow GymnastesComparator order, which is also the ranking order.
				it = listingGymnastes.iterator();
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					equipeGymnaste = null;
					notesol = "";
					notearcons = "";
					noteanneaux = "";
					notesaut = "";
					notebarres = "";
					notefixe = "";
					equipe = "";
					index = " ";
					// Each row starts from blank values, so a gymnast without a note on an
					// apparatus gets an empty cell rather than the previous gymnast's note.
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
					// The assignment inside the condition keeps the lookup result for the team
					// name; a null result leaves the cell empty.
					if ((equipeGymnaste = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste)) != null) {
						equipe = equipeGymnaste.getNom();
					}
					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					// A tie with the previous gymnast's total leaves the rank blank.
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
					// The asterisk marks a gymnast flagged individuel, so readers can tell who
					// competes outside a team.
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

					notefinaleTemp = notefinale;
					i++;

				}

			} // fin if M
			else {
				/* FEMININ */
				IModelEquipe equipeGymnaste = null;
				// The women's table has rank, gymnast, team, year, four apparatus and total.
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
				// Icons or text, each header shows the judge count from the category's apparatus.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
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

				it = listingGymnastes.iterator();

				// The loop mirrors the men's rows, with four notes.
				while (it.hasNext()) {

					gymnaste = (IModelGymnaste) it.next();

					equipeGymnaste = null;
					// The per-gymnast note and team fields are cleared for each row. The rank is
					// reset to a blank and only set when the score changes.
					notesaut = "";
					notebarres = "";
					notepoutre = "";
					notesol = "";
					equipe = "";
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
					// stays empty.
					if ((equipeGymnaste = ServicesDonnees.getInstance().getEquipeForGymnaste(gymnaste)) != null) {
						equipe = equipeGymnaste.getNom();
					}

					notefinale = gymnaste.getNoteFinale();
					strNoteFinale = Double.toString(notefinale);
					anneeGymnaste = gymnaste.getAnnee() + "";
					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();

					// The tie rule compares the raw total with the previous row, exactly as in the
					// men's branch.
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
					// The name cell is family name, a space, first name, then an asterisk for
					// individuel gymnasts.
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + nomGymnaste + " " + prenomGymnaste + ((gymnaste.isIndividuel() ? " *" : "")) + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + equipe + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td><" + strBaliseGymnaste + " class=\"corpsTableau\">" + anneeGymnaste + "</" + strBaliseGymnaste + "></td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notepoutre + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + strNoteFinale + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>");
					pw.println("  </tr>");

					notefinaleTemp = notefinale;
					i++;

				}
			} // fin if/else

			// ===============================================================================
			pw.println("</table>");
			// ===============================================================================
			pw.println("<hr noshade>");
			pw.println("<p align=\"center\" class=\"applicationNotes\">Page compos\u00E9e le " + ServiceRessources.getInstance().getSimpleSlashedDate() + " par <b>" + "UFO-Gym" + "</b>");
			pw.println("  - 1.8 - \u00A9 <b>A.NOM</b> - <b>B.NOM</b> - <b>C.NOM</b></p>");
			// ===============================================================================
			if (ServiceConfiguration.OPTION_SPONSORS_FOOTER_ENABLED) {
				// The footer logos are added only when the footer option is on.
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

			pw.flush();
			// Closing the writer releases the file; errors recorded by PrintWriter are not
			// checked.
			pw.close();
		} catch (IOException ex) {
			_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier HTML " + ex);
		}
	}




	// /////////////////////////////////////////////////////////////////////
	// PDF PAGE NUMBER INSERT
	// /////////////////////////////////////////////////////////////////////
	private class PDFPageNumberEvent extends PdfPageEventHelper {
		/**
		 * Counts pages as iText finishes them: it starts at 1 and grows by one at every page end.
		 */
		private int currentPage = 1;

		/**
		 * iText calls this after each page is laid out, once per page, in page order.
		 */
		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			try {
				currentPage++;

			} catch (Exception e) {
				// onEndPage cannot throw checked exceptions, so any failure is wrapped in iText's
				// unchecked ExceptionConverter.
				throw new ExceptionConverter(e);
			}
		}

		/**
		 * The page count at the moment of the call, not the number of a page already written;
		 * the footers take their page numbers from iText instead.
		 */
		public int getCurrentPageNumber() {
			return currentPage;
		}
	}

	// ///////////////////////////////////////////////////////////
	// IMPORT A CSV FILE
	// ///////////////////////////////////////////////////////////
	public void importCSV(String fichier) {
		// A null path is logged and nothing is read.
		if (fichier == null) {
			_logger.error("chaine de caractère sur fichier nulle dans mbda_satory.c2.systeme.c2Loader.loadConfigurationFile(String conf.txt);");
			return;
		}

		// Reads a semicolon-separated file. Only the fields of the last line read remain in
		// champs, and those are printed to standard output.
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
			// The first line is split like every other line, and each later split replaces it.
			String[] champs = null;
			try {

				// 1ère lecture de la ligne
				line = br.readLine();

				// split de la ligne sur le caractere point-virgule
				champs = line.split(";");

				// lecture des lignes suivantes
				while ((line = br.readLine()) != null) {

					// split de la ligne sur le caractere point-virgule
					champs = line.split(";");

				}

				// Closing the BufferedReader also closes the FileReader under it.
				br.close();

				// Each field is printed on its own line, preceded by a space and a dash.
				for (int i = 0; i < champs.length; i++) { System.out.println
				(" -" + champs[i]); }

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

	/**
	 * Each listed character becomes a decimal numeric entity: "a<b" gives "a&#60;b". A null text
	 * throws a NullPointerException.
	 */
	public String ensureSanitizedText(String text) {
		// '&' comes first in the table, so the '&' of each entity added later, such as "&#60;" for
		// '<', is never escaped again.
		for (int k = 0; k < specialCharacters.length; k++) {
			// The indexOf test avoids building a new string when the character is absent. Each
			// replacement uses the character's code point, so '$' becomes &#36;.
			if (text.indexOf(specialCharacters[k]) >= 0)
				text = text.replace("" + specialCharacters[k], "&#"
						+ (int) specialCharacters[k] + ";");
		}
		// The characters are replaced in table order, so text that already contains an entity has
		// its '&' escaped again; sanitizing the same text twice double-escapes it.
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
		// Replaces lower-case accented letters with plain letters using replaceAll; the accented
		// letters are not regular-expression metacharacters, so each one matches only itself.
		// Upper-case accented letters and letters not listed, such as ù or â, pass through
		// unchanged, and a null text throws a NullPointerException.
		String finalText = null;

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

		// The text keeps its length, since each replacement is one letter for one letter.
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

		// The listing page links to the same stylesheet as the results pages, but needs no images.
		String CSSFilename = "style.css";

		// creation repertoire pour les fichiers HTML
		File repertoire = new File(folder);
		// mkdir creates only the last folder and returns false if it already exists, which is
		// harmless here.
		repertoire.mkdir();

		// creation du fichier CSS
		generateCSSfile(folder + File.separator + CSSFilename);

		// generation fichier HTML
		generateHTMLfileForListingGymnastes(folder, filename, CSSFilename,
				ServicesDonnees.getInstance().getRootData().getCompetition());
	}

	/**
	 * Lists every gymnast of the competition alphabetically with year, licence and club, numbered
	 * from 1 with no tie handling.
	 */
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
					// GymnasteNameComparator decides the order, and two gymnasts it judges equal
					// collapse into one row.
					listingGymnastes.add(gymnaste);
				}

			}
		}

		// The file goes directly into pathname, with the name given by the caller.
		String filename = pathname + File.separator + nomFichier;
		try {

			if (_logger.isInfoEnabled()) {
				_logger.info("  Generation fichier HTML (" + filename + ")");
			}

			// creation du fichier dans l'encodage que déclare la page (ISO-8859-1)
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filename), ISO_8859_1));

			// entete du fichier HTML
			bw.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
			// The writer encodes in ISO-8859-1, matching the charset that the meta tag below
			// declares, so headers such as Prénom display correctly.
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
			// Unlike the results pages, every row gets its own number.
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
				club = " ";
				index = "" + i;

				if (gymnaste.getNom() != null)
					nom = gymnaste.getNom();
				if (gymnaste.getPrenom() != null)
					prenom = gymnaste.getPrenom();
				// A licence number of zero is taken to mean no licence, and the cell stays empty.
				if (gymnaste.getNumeroLicence() != 0)
					licence = Integer.toString(gymnaste.getNumeroLicence());
				// The birth year is always printed, including zero when it is not set.
				annee = Integer.toString(gymnaste.getAnnee());

				equipe = ServicesDonnees.getInstance().getEquipeForGymnaste(
						gymnaste);

				// When the team lookup finds nothing, the club keeps its single-space default; a
				// team whose club is null makes the concatenation below write the text null.
				if ( equipe != null ) 
					club = equipe.getClub();

				bw.write("  <tr> ");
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

				// The counter advances on every row, so the last number equals the number of rows.
				i++;

			}// fin while

			// fin du fichier HTML suivi du pied de page
			bw.write("</table>\n");
			bw.write("<hr noshade>\n");
			bw.write("</body>\n");
			bw.write("</html>\n");

			bw.flush();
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
		// The CSV goes into folder, created here if its parent exists.
		repertoire.mkdir();

		// generation fichier CSV
		generateCSVfileForListingGymnastes(folder, filename,
				ServicesDonnees.getInstance().getRootData().getCompetition());
	}

	/**
	 * Builds the same alphabetical gymnast list as the HTML listing, written as
	 * semicolon-separated lines.
	 */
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
					// A gymnast present in several teams appears once when the name comparator
					// judges the copies equal.
					listingGymnastes.add(gymnaste);
				}
			}
		}

		// The file name is taken as given; no extension is added.
		String filename = pathname + File.separator + nomFichier;
		try {

			if (_logger.isInfoEnabled()) {
				_logger.info("  Generation fichier CSV (" + filename + ")");
			}

			// creation du fichier avec séparateur point-virgule
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filename)));

			// The writer uses the platform default charset, so the accented header text is encoded
			// differently depending on the machine that runs the export.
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

			// Fields are written without quotes, so a semicolon inside a name or club shifts the
			// following columns.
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
				// The first column is the row number, starting at 1.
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

				// Each record is index;name;first name;year;licence;club followed by a newline,
				// for example 3;DUBOIS;Anne;2008;;Club A when no licence is set.
				bw.write(index + ";" + nom + ";" + prenom + ";" + annee + ";"
						+ licence + ";" + club + "\n");

				i++;

			}// fin while

			// Closing the BufferedWriter flushes and closes the underlying file stream.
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
		// Chapter numbers start at 1 and grow by one per category.
		int nChapterIndex = 1;

		Paragraph pDetailsCategorie;
		Paragraph pDetailsHeader;
		Paragraph pDetailsFooter;
		Paragraph pDetailsFooterCover;
		HeaderFooter footerCover;
		HeaderFooter header;
		HeaderFooter footer;

		// The page counter is registered with the writer below and counts every page end from then
		// on.
		PDFPageNumberEvent pageNumberEvent = new PDFPageNumberEvent();

		String strDate = "";

		// date actuelle, ou date de la competition en cas d'erreur
		try {
			// The pattern prints the full weekday and month in the default locale, with literal
			// words around them. If formatting fails, the competition's own date text is used
			// instead.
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

		// The second argument false means this footer carries no page number.
		footerCover = new HeaderFooter(pDetailsFooterCover, false);
		footerCover.setAlignment(Element.ALIGN_RIGHT);
		document.setFooter(footerCover);

		// Page events start after the cover has been drawn, so the counter does not see the cover
		// until its page ends.
		writer.setPageEvent(pageNumberEvent);

		// parcours des catégories
		List<IModelCategorie> categories = competition.getCategories();
		// Each category becomes one chapter containing the team ranking and the individual
		// ranking.
		for (IModelCategorie categorie : categories) {

			// Every chapter title ends with (individuels), whatever the sections inside it
			// contain.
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

			// The header set here applies from the next page, and a later category's header
			// replaces it.
			header = new HeaderFooter(pDetailsHeader, false);
			header.setAlignment(Element.ALIGN_RIGHT);
			document.setHeader(header);

			// iText writes each page's own number between "Page " and the rest of the footer.
			pDetailsFooter = new Paragraph(" composée le "
					+ ServiceRessources.getInstance().getSimpleSlashedDate()

					+ " par " + "UFO-Gym" + "  - "

					+ "1.8" 
					+ " - © A.MARTIN - B.DURAND - C.PETIT", 
					PDFFontes.HEADERFOOTER);

			// The two-phrase constructor puts the page number between the phrases, so a page shows
			// "Page 3 composée le ..." when it is the third page.
			footer = new HeaderFooter(new Phrase("Page ", PDFFontes.HEADERFOOTER), new Phrase(pDetailsFooter));
			footer.setAlignment(Element.ALIGN_CENTER);
			document.setFooter(footer);

			// The chapter number is taken before the increment, so the first category is chapter
			// 1.
			pDetailsCategorie = new Paragraph(chapterText, PDFFontes.CHAPTER);
			final Chapter chapter = new Chapter(pDetailsCategorie,
					nChapterIndex++);

			// On ajoute les résultats du classement des équipes

			chapter.addSection(this.createPDFTableResultsForCategorieEquipes(
					chapter, categorie));

			// The chapter, with its sections, reaches the document only at document.add below; the
			// page breaks here fall between pages that already hold content.
			document.newPage();

			// On ajoute les résultats du classement individuels
			chapter.addSection(this
					.createPDFTableResultsForCategorieIndividuels(chapter,
							categorie));

			// déclenche un saut de page
			document.newPage();

			// ajoute le chapitre au document global
			try {
				// A failure to add one chapter is printed and the loop goes on with the next
				// category.
				document.add(chapter);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}

		// The same document object is returned; the caller closes it.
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
		// The assertion runs only when assertions are enabled; without them, a null competition
		// fails on the first getter.
		final Phrase cDetailsCompetitionNom = new Phrase(competition.getNom(),
				PDFFontes.TITREDETAILS);
		final Phrase cDetailsCompetitionLieu = new Phrase(
				competition.getLieu(), PDFFontes.TITREDETAILS);
		final Phrase cDetailsCompetitionDate = new Phrase(
				competition.getDate(), PDFFontes.TITREDETAILS);

		try {
			assert document != null;
			// The cover text is drawn on the page's direct content at absolute positions, not
			// through the document flow.
			final PdfContentByte cbContentByte = writer.getDirectContent();
			final float fWidth = cbContentByte.getPdfWriter().getPageSize()
					.getWidth();
			final float fHeight = cbContentByte.getPdfWriter().getPageSize()
					.getHeight();

			// The lines are centred on the page width, 20 points apart. On an A4 page of 595 by
			// 842 points, the title sits at x 297.5, y 441, and the date at y 381.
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
			// The failure is logged only when trace logging is on; otherwise a cover that could
			// not be drawn goes unreported.
			if (_logger.isTraceEnabled()) {
				_logger.error("erreur lors de la creation du document PDF " + e);
			}
		}

		// passe à la page suivante
		document.newPage();

		// The cover ends with a page break, so the first chapter starts on a new page.
		return document;
	}





	/**
	 * Creer un tableau pdf de resultats pour une categorie.
	 * 
	 * @param chapitre
	 * @param categorie
	 * @return Paragraph
	 */
	private Paragraph createPDFTableResultsForCategorieIndividuels(Chapter chapitre, IModelCategorie categorie) {
		// Builds the section with one row per gymnast of the category, ranked in
		// GymnastesComparator order.
		assert(categorie != null);

		// PDF icons are rendered at 60 by 60 and then scaled into their cells.
		final float image_largeur = IMAGE_SIZE;
		final float image_hauteur = IMAGE_SIZE;
		final String sectionText = "Résultats individuels";
		Paragraph p = null;
		try {
			TreeSet<IModelEquipe> listingEquipes = null;
			TreeSet<IModelGymnaste> listingGymnastes = null;
			List<IModelEquipe> equipes = categorie.getEquipes();
			listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
			// GymnastesComparator decides the ranking order, and gymnasts it judges equal are kept
			// once.
			listingGymnastes = new TreeSet<IModelGymnaste>(new GymnastesComparator());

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

			// The cells are declared once and re-assigned for the header row and then for each
			// gymnast row.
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
				// Eleven relative widths, one for each of the eleven cells added per row.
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
					// All six icons are loaded together; any failure, Error included, turns the
					// icon option off for the whole run, and the check below then falls back to
					// text headers.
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
				// The option is read again so that a failure just above gives text headers in this
				// same table.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					//ajouter les icones au tableau si besoin
					c5 = new PdfPCell(Image.getInstance(iconeSol, Color.white), true);
					c5.setPadding(CELL_PADDING);
					c6 = new PdfPCell(Image.getInstance(iconeArcons, Color.white), true);
					c6.setPadding(CELL_PADDING);
					c7 = new PdfPCell(Image.getInstance(iconeAnneaux, Color.white), true);
					c7.setPadding(CELL_PADDING);
					c8 = new PdfPCell(Image.getInstance(iconeSaut, Color.white), true);
					c8.setPadding(CELL_PADDING);
					c9 = new PdfPCell(Image.getInstance(iconeParalleles, Color.white), true);
					c9.setPadding(CELL_PADDING);
					c10 = new PdfPCell(Image.getInstance(iconeFixe, Color.white), true);
					c10.setPadding(CELL_PADDING);
				}
				else {
					//sinon ajouter juste du texte pour chaque agres
					c5 = new PdfPCell(new Phrase(new StringBuilder("Sol (").append(categorie
							.getAgres(EModelAgres.SOL).getNbJuges()).append(")")
							.toString(), PDFFontes.RESULTSHEADER));
					// Text headers carry the judge count, for example "Arçons (4)".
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


				// The total column header is always text, icons or not.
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
				// One row per gymnast, in the set's order.
				while (it.hasNext()) {
					gymnaste = (IModelGymnaste) it.next();
					equipeForGymnaste = null;
					//reset
					notesol = "";
					notearcons = "";
					noteanneaux = "";
					notesaut = "";
					notebarres = "";
					notefixe = "";
					equipe = "";
					index = " ";
					notefinale = Double.MIN_VALUE;

					nomGymnaste = gymnaste.getNom();
					prenomGymnaste = gymnaste.getPrenom();
					// The year is converted from an int and is never null.
					anneeGymnaste = Integer.toString(gymnaste.getAnnee());

					//note sol
					if (gymnaste.getNoteForAgres(EModelAgres.SOL.name()) != null) {
						// Each apparatus note is the note's final value, converted to text; a
						// missing note leaves the cell empty.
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
						// The team is found through ServicesDonnees, and a null result leaves the
						// team cell empty.
						equipe = equipeForGymnaste.getNom();
					}

					//note finale
					notefinale = gymnaste.getNoteFinale();

					// The total is kept as a double for the tie test and as text for the cell.
					strNoteFinale = Double.toString(notefinale);

					//les ex aequo n'ont pas de rang affiche
					if (notefinale != notefinaleTemp) {
						//index
						index = new StringBuilder().append(i).toString();
					}
					//formater la saisie rouleaux
					index = (index != null) ? index : " ";
					// The null guards turn a missing name part into one space, so the Phrase never
					// gets null text.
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
					// Ranks are right-aligned, names and team left-aligned, and notes centred.
					c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					// The name cell joins the family name, the first name and an asterisk for
					// gymnasts flagged individuel.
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
					// The counter advances on every row, tied or not.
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
				// Nine relative widths, matching the nine cells per women's row.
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
					// The four women's icons are loaded together, with the same fallback to text
					// headers on any failure.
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
				// The icon columns follow the order vault, bars, beam, floor, which the note cells
				// below keep.
				if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
					//ajouter les icones au tableau si besoin
					c5 = new PdfPCell(Image.getInstance(iconeSaut, Color.white), true);
					c5.setPadding(CELL_PADDING);
					c6 = new PdfPCell(Image.getInstance(iconeAssymetriques, Color.white), true);
					c6.setPadding(CELL_PADDING);
					c7 = new PdfPCell(Image.getInstance(iconePoutre, Color.white), true);
					c7.setPadding(CELL_PADDING);
					c8 = new PdfPCell(Image.getInstance(iconeSol, Color.white), true);
					c8.setPadding(CELL_PADDING);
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

				// The total header follows the four apparatus columns.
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
				// Each women's row repeats the men's steps with four notes.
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

					// In this branch the year is read after the notes; it still goes through the
					// null guards below.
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
					// Ranks are right-aligned and the name and team left-aligned, as in the men's
					// table.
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
					c5 = new PdfPCell(new Phrase(notesaut, PDFFontes.NOTE));
					c5.setHorizontalAlignment(Element.ALIGN_CENTER);
					c6 = new PdfPCell(new Phrase(notebarres, PDFFontes.NOTE));
					c6.setHorizontalAlignment(Element.ALIGN_CENTER);
					c7 = new PdfPCell(new Phrase(notepoutre, PDFFontes.NOTE));
					c7.setHorizontalAlignment(Element.ALIGN_CENTER);
					c8 = new PdfPCell(new Phrase(notesol, PDFFontes.NOTE));
					c8.setHorizontalAlignment(Element.ALIGN_CENTER);
					// The total is the gymnast's raw total, without any deduction column.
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
			// The finished table is added to the section paragraph, after its title text.
			p.add(table);
		}
		catch (Exception e) {
			// The error is logged, and the caller gets p as it stood, possibly null.
			_logger.error(new StringBuilder("erreur lors de la creation du document PDF ")
					.append(e).toString());
		}
		// On failure the paragraph built so far is returned, possibly without a table; addSection
		// then adds whatever it receives.
		return p;
	}




    
    /**
     * Crée un tableau contenant la liste des équipes classées par agrès
     * @param p le container du tableau
     * @param categorie la categorie correspondante aux équipes à lister
     * @return un paragraphe correspontant à la section
     */
    private Paragraph createPDFTableResultsForCategorieEquipes(Chapter p, IModelCategorie categorie)
    {
        // Builds the section with the team ranking of one category, followed by the declassed
        // teams when there are any.
        assert categorie != null;
        
        final float image_largeur       = IMAGE_SIZE;
        final float image_hauteur       = IMAGE_SIZE;
        String sectionText = "Résultats par équipes";
        Paragraph section = null;
        try
        {
            TreeSet<IModelEquipe> listingEquipes = null;
            TreeSet<IModelEquipe> listingEquipesDeclassees = null;
            // on extrait uniquement de la categorie les equipes
            List<IModelEquipe> equipes = categorie.getEquipes();
            {
                // Teams that EquipesComparator judges equal are kept once in each set.
                listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
                listingEquipesDeclassees = new TreeSet<IModelEquipe>(new EquipesComparator());
                for (IModelEquipe equipe : equipes)
                    if (! equipe.isDeclassee())
                        listingEquipes.add(equipe);
                    else
                        listingEquipesDeclassees.add(equipe);
            }
            // on creee la section et le talbeau
            section = new Paragraph(sectionText);
            // These local tables and cells are declared but the work is done by the generate
            // methods.
            PdfPTable table = null;
            PdfPCell c1, c2, c3, c4, c5, c6, c7, c8, c9, c11 = null;

            // pour les agres
            BufferedImage iconeSol = null;
            BufferedImage iconeArcons = null;
            BufferedImage iconeAnneaux = null;
            BufferedImage iconeSaut = null;
            BufferedImage iconeParalleles = null;
            BufferedImage iconeFixe = null;
            BufferedImage iconePoutre = null;
            BufferedImage iconeAssymetriques = null;

            // Null icons are passed in; each generate method loads its own icons into its
            // parameters, which the caller never sees, so the icons are loaded again for each
            // table.
            if (categorie.getSexe() == EModelSexe.MASCULIN)
            {
                // The men's team table has ten columns, each team's row built by
                // generatePDFTableForMasculins.
                PdfPTable tableMasculins = generatePDFTableForMasculins(
                        categorie, image_largeur, image_hauteur, listingEquipes,
                        iconeSol, iconeArcons, iconeAnneaux, iconeSaut,
                        iconeParalleles, iconeFixe);
                section.add(tableMasculins);
                {  // ajout des équipes déclassées
                    // Declassed teams go in a separate table whose ranks start again at 1, unlike
                    // the HTML pages, where numbering goes on.
                    if (listingEquipesDeclassees.size() > 0)
                    {
                        // A single-column table carrying a label row across the full width,
                        // between the two rankings.
                        PdfPTable t = new PdfPTable(new float[] {1.0f});
                        t.addCell(new PdfPCell(new Phrase("Equipes déclassees",PDFFontes.TEXTE)));
                        section.add(t);
                        section.add(generatePDFTableForMasculins(
                                categorie, image_largeur, image_hauteur, listingEquipesDeclassees,
                                iconeSol, iconeArcons, iconeAnneaux, iconeSaut,
                                iconeParalleles, iconeFixe));
                    }
                }
            } else {
                // The women's team table has eight columns.
                PdfPTable tableFeminins = generatePDFTableForFeminins(
                        categorie, image_largeur, image_hauteur, listingEquipes, iconeSol, iconeSaut, iconePoutre,
                        iconeAssymetriques);
                section.add(tableFeminins);
                {  // ajout des équipes déclassées
                    if (listingEquipesDeclassees.size() > 0)
                    {
                        PdfPTable t = new PdfPTable(new float[] {1.0f});
                        t.addCell(new PdfPCell(new Phrase("Equipes déclassees",PDFFontes.TEXTE)));
                        section.add(t);
                        section.add(generatePDFTableForFeminins(
                                categorie, image_largeur, image_hauteur, listingEquipesDeclassees, iconeSol, iconeSaut, iconePoutre,
                                iconeAssymetriques));
                    }
                }
            }
        } catch (Exception e){
            // Errors are logged, and the section built so far is still returned, possibly without
            // its table, or null if the failure came before the paragraph was created.
            _logger.error ("erreur lors de la creation du document PDF " + e);
        }
        // retour du paragraphe
        return section;
    }

    /**
     * Builds the women's team table: a header row, then one row per team not flagged individuel,
     * ranked in set order with ties left blank.
     */
    private PdfPTable generatePDFTableForFeminins(IModelCategorie categorie, float image_largeur, float image_hauteur, TreeSet<IModelEquipe> listingEquipes, BufferedImage iconeSol, BufferedImage iconeSaut, BufferedImage iconePoutre, BufferedImage iconeAssymetriques) throws BadElementException, IOException, RemoteException {
        // On construit un tableau à 8 cellules pour un resultat feminin (saut, symétriques, poutre à sol)
        // On recherche les différentes notes des feminines en fonctions des agres
        IModelEquipe equipe = null;
        Iterator it = null;
        String nomclub = null;
        String nomequipe = null;
        String notesaut = null;
        String notebarres = null;
        String notepoutre = null;
        String notesol = null;
        double notefinale = Double.MIN_VALUE;
        double notefinaleTemp = Double.MIN_VALUE;
        String index = null;
        String strNoteFinale   = null;
        String notefinaleDeductions = null;
        // En fonction du classement, on affiche l'index dans les resultats
        int i = 1;
        Double dedEquipe    = null;
        String strDedEquipe = null;

        // Eight relative widths, one for each cell added per row below.
        PdfPTable table = new PdfPTable(GAF_EQUIPES_WIDTHS);
        // cellules de l'en-tete
        PdfPCell c1 = new PdfPCell(new Phrase("",PDFFontes.RESULTSHEADER));
        c1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER); //index
        // Titre
        PdfPCell c2 = new PdfPCell(new Phrase("Equipe",PDFFontes.RESULTSHEADER));
        c2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        // Club
        PdfPCell c3 = new PdfPCell(new Phrase("Club",PDFFontes.RESULTSHEADER));
        c3.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

        // Préparations des images (si besoin)
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED)
        {
            // chergement des fichiers des icones
            try{
                // The four icons are loaded into the parameters; any failure turns the option off
                // for the rest of the run.
                iconeSol     = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_sol.svg",         image_largeur, image_hauteur);
                iconeAssymetriques  = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_assymetriques.svg",  image_largeur, image_hauteur);
                iconePoutre   = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_poutre.svg",        image_largeur, image_hauteur);
                iconeSaut       = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_saut.svg",            image_largeur, image_hauteur);
            } catch (Throwable t)
            {ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED  = false;}
        }
        // pas d'image, on utilise le texte du type d'agres
        PdfPCell c4 = null;
        PdfPCell c5 = null;
        PdfPCell c6 = null;
        PdfPCell c7 = null;
        // The option is read again so that a failure just above leads to text headers in this same
        // table.
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED )
        {
            c4 = new PdfPCell(Image.getInstance(iconeSaut, Color.WHITE),true);
            c4.setPadding(CELL_PADDING);
            c5 = new PdfPCell(Image.getInstance(iconeAssymetriques, Color.WHITE),true);
            c5.setPadding(CELL_PADDING);
            c6 = new PdfPCell(Image.getInstance(iconePoutre, Color.WHITE),true);
            c6.setPadding(CELL_PADDING);
            c7 = new PdfPCell(Image.getInstance(iconeSol, Color.WHITE),true);
            c7.setPadding(CELL_PADDING);
        } else {
            // Text headers show the apparatus name and the judge count from the category.
            c4 = new PdfPCell(new Phrase("Saut ("+categorie.getAgres(EModelAgres.SAUT).getNbJuges()+")",PDFFontes.RESULTSHEADER));
            c5 = new PdfPCell(new Phrase("Barres ("+categorie.getAgres(EModelAgres.BARRES_ASSYMETRIQUES).getNbJuges()+")",PDFFontes.RESULTSHEADER));
            c6 = new PdfPCell(new Phrase("Poutre ("+categorie.getAgres(EModelAgres.POUTRE).getNbJuges()+")",PDFFontes.RESULTSHEADER));
            c7 = new PdfPCell(new Phrase("Sol ("+categorie.getAgres(EModelAgres.SOL).getNbJuges()+")",PDFFontes.RESULTSHEADER));
        }

        // note finale
        PdfPCell c9 = new PdfPCell(new Phrase("Total",PDFFontes.RESULTSHEADER));
        c9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        // The header row must have exactly eight cells to fill one row of the table.
        table.addCell(c1);
        table.addCell(c2);
        table.addCell(c3);
        table.addCell(c4);
        table.addCell(c5);
        table.addCell(c6);
        table.addCell(c7);
        table.addCell(c9);
        // corps du tableau
        it = listingEquipes.iterator();
        // Rows follow the set's order, which is the ranking.
        while (it.hasNext()){
            equipe = (IModelEquipe) it.next();
            // Teams flagged individuel are left out and do not use up a rank.
            if (! equipe.isIndividuel())
            {
                notesaut = "";
                notebarres = "";
                notepoutre = "";
                notesol = "";
                index = " ";
                notefinale = Double.MIN_VALUE;
                // Deduction sur equipe
                dedEquipe = equipe.getDeductionEquipe();
                // The deduction text is a single space when there is no deduction object.
                strDedEquipe     = ( (dedEquipe   != null) ? dedEquipe.toString()          : " ");
                // The total shown is the score after the team deduction.
                notefinaleDeductions           = Double.toString(equipe.getNoteFinaleAvecDeduction());
                // Recherche des notes de chaque agres
                if (equipe.getNoteForAgres(EModelAgres.SAUT.name())!=null)
                    notesaut = equipe.getNoteForAgres(EModelAgres.SAUT.name()).toString();
                // Each note is the team's Double for that apparatus, converted with toString; a
                // missing note leaves the cell empty.
                if (equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name())!=null)
                    notebarres = equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()).toString();
                if (equipe.getNoteForAgres(EModelAgres.POUTRE.name())!=null)
                    notepoutre = equipe.getNoteForAgres(EModelAgres.POUTRE.name()).toString();
                if (equipe.getNoteForAgres(EModelAgres.SOL.name())!=null)
                    notesol = equipe.getNoteForAgres(EModelAgres.SOL.name()).toString();
                // affichage de deduction
                strDedEquipe     = ( (dedEquipe   != null) ? dedEquipe.toString()          : " ");
                // Name and club come straight from the team and go through the null guards below.
                nomequipe = equipe.getNom();
                nomclub   = equipe.getClub();
                notefinale = equipe.getNoteFinale();
                // The raw total drives the tie test, while the displayed total is after the
                // deduction.
                strNoteFinale   = Double.toString(notefinale);
                // en cas d'egalite avec l'equipe precedente, l'index n'est pas affiche
                if (notefinale != notefinaleTemp) index = ((Integer)i).toString();
                // si une de ces valeurs n'est pas initialisee, on ajoute un padding ou un pseudo jouer
                index = ( (index != null)   ? index  : " ");
                // Null guards turn a missing name or club into one space before the cells are
                // built.
                nomequipe = ( (nomequipe != null)   ? nomequipe : " ");
                nomclub = ( (nomclub!= null)   ? nomclub  : " ");
                notesol = ( (notesol != null)   ? notesol  : " ");
                notepoutre = ( (notepoutre != null)   ? notepoutre : " ");
                notesaut = ( (notesaut != null)   ? notesaut  : " ");
                notebarres = ( (notebarres != null)   ? notebarres : " ");
                strNoteFinale = ( (strNoteFinale != null)   ? strNoteFinale : " ");
                // affichage dans le document
                c1 = new PdfPCell(new Phrase(index,PDFFontes.RESULTS));
                c1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER); //index
                // Titre
                c2 = new PdfPCell(new Phrase(nomequipe,PDFFontes.RESULTS));
                c2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // Club
                c3 = new PdfPCell(new Phrase(nomclub,PDFFontes.RESULTS));
                c3.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // notes des agres
                c4 = new PdfPCell(new Phrase(notesaut,PDFFontes.NOTE));
                c4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                c5 = new PdfPCell(new Phrase(notebarres,PDFFontes.NOTE));
                c5.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                c6 = new PdfPCell(new Phrase(notepoutre,PDFFontes.NOTE));
                c6.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                c7 = new PdfPCell(new Phrase(notesol,PDFFontes.NOTE));
                c7.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // note finale et deduction équipe
                c9 = new PdfPCell(new Phrase(notefinaleDeductions+(((dedEquipe != null) && (dedEquipe.doubleValue() > 0)) ?" ("+strDedEquipe+")":"" ),PDFFontes.NOTE));
                // The total cell shows, for example, 52.3 (0.5) when a positive deduction of 0.5
                // applies, and 52.8 when there is none.
                c9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // ajout des cellules à la ligne
                table.addCell(c1);
                table.addCell(c2);
                table.addCell(c3);
                table.addCell(c4);
                table.addCell(c5);
                table.addCell(c6);
                table.addCell(c7);
                table.addCell(c9);
                // The raw score of this row becomes the reference for the next row's tie test.
                notefinaleTemp = notefinale;
                i++;
            }
        }
        // The table is returned unattached; the caller adds it to the section.
        return table;
    }


	/**
	 * Builds the men's team table: index, team, club, six apparatus notes and total, one row per
	 * team not flagged individuel.
	 */
	private PdfPTable generatePDFTableForMasculins(IModelCategorie categorie, float imageWidth, float imageHeight,
			TreeSet<IModelEquipe> listingEquipes, BufferedImage iconeSol,
			BufferedImage iconeArcons, BufferedImage iconeAnneaux,
			BufferedImage iconeSaut, BufferedImage iconeParalleles,
			BufferedImage iconeFixe) throws BadElementException, IOException, RemoteException {
		IModelEquipe equipe = null;
		Iterator<?> it = null;
		String nomclub = null, nomequipe = null,
				notesol = null, notearcons = null, noteanneaux = null, notesaut = null, notebarres = null, notefixe = null,
				notefinaleDeductions = null, strNoteFinale = null;
		double notefinale = Double.MIN_VALUE, notefinaleTemp = Double.MIN_VALUE;
		String index = null;
		int i = 1;
		PdfPCell indexCell, teamCell, clubCell, solCell, arconsCell, anneauxCell, sautCell, barresCell, fixeCell, totalCell;
		Double dedEquipe = null;
		String strDedEquipe = null; 
		
		
		// Ten relative widths, matching the ten cells per row.
		PdfPTable table = new PdfPTable(GAM_EQUIPES_WIDTHS);
		PdfPCell indexHeaderCell = new PdfPCell(new Phrase("", PDFFontes.RESULTSHEADER));
		indexHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		PdfPCell teamHeaderCell = new PdfPCell(new Phrase("Equipe", PDFFontes.RESULTSHEADER));
		teamHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		PdfPCell clubHeaderCell = new PdfPCell(new Phrase("Club", PDFFontes.RESULTSHEADER));
		clubHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		PdfPCell solHeaderCell, arconsHeaderCell, anneauxHeaderCell, sautHeaderCell, barresHeaderCell, fixeHeaderCell;
		PdfPCell totalHeaderCell;
		/*
		 * On tente de récupérer les images
		 */
		if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
			// The six icons are loaded into the parameters; any failure turns the option off for
			// later tables too.
			try {
				iconeSol = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_sol.svg", imageWidth, imageHeight);
				iconeArcons = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_arcons.svg", imageWidth, imageHeight);
				iconeAnneaux = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_anneaux.svg", imageWidth, imageHeight);
				iconeSaut = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_saut.svg", imageWidth, imageHeight);
				iconeParalleles = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_paralleles.svg", imageWidth, imageHeight);
				iconeFixe = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_fixe.svg", imageWidth, imageHeight);
			} catch (Throwable t) {
				ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = false;
			}
		}
		
		// The option is read again so that a load failure just above gives text headers in this
		// same table.
		if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
			solHeaderCell = new PdfPCell(Image.getInstance(iconeSol, Color.WHITE), true);
			solHeaderCell.setPadding(CELL_PADDING);
			arconsHeaderCell = new PdfPCell(Image.getInstance(iconeArcons, Color.WHITE), true);
			arconsHeaderCell.setPadding(CELL_PADDING);
			anneauxHeaderCell = new PdfPCell(Image.getInstance(iconeAnneaux, Color.WHITE), true);
			anneauxHeaderCell.setPadding(CELL_PADDING);
			sautHeaderCell = new PdfPCell(Image.getInstance(iconeSaut, Color.WHITE), true);
			sautHeaderCell.setPadding(CELL_PADDING);
			barresHeaderCell = new PdfPCell(Image.getInstance(iconeParalleles, Color.WHITE), true);
			barresHeaderCell.setPadding(CELL_PADDING);
			fixeHeaderCell = new PdfPCell(Image.getInstance(iconeFixe, Color.WHITE), true);
			fixeHeaderCell.setPadding(CELL_PADDING);
		} else {
			solHeaderCell = new PdfPCell(new Phrase("Sol (" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			arconsHeaderCell = new PdfPCell(new Phrase("Arçons (" + categorie.getAgres(EModelAgres.ARCONS).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			anneauxHeaderCell = new PdfPCell(new Phrase("Anneaux (" + categorie.getAgres(EModelAgres.ANNEAUX).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			sautHeaderCell = new PdfPCell(new Phrase("Saut (" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			barresHeaderCell = new PdfPCell(new Phrase("Parall. (" + categorie.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			fixeHeaderCell = new PdfPCell(new Phrase("Fixe (" + categorie.getAgres(EModelAgres.FIXE).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
		}
		solHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		arconsHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		anneauxHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		sautHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		barresHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		fixeHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		
		
		// The total header is always text.
		totalHeaderCell = new PdfPCell(new Phrase("Total", PDFFontes.RESULTSHEADER));
		totalHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		
		
		// On affiche l'en-tête du tableau
		table.addCell(indexHeaderCell);
		table.addCell(teamHeaderCell);
		table.addCell(clubHeaderCell);
		table.addCell(solHeaderCell);
		table.addCell(arconsHeaderCell);
		table.addCell(anneauxHeaderCell);
		table.addCell(sautHeaderCell);
		table.addCell(barresHeaderCell);
		table.addCell(fixeHeaderCell);
		table.addCell(totalHeaderCell);
		
		// pour chacune des équipes engagées
		for(it = listingEquipes.iterator();it.hasNext();) {
			// The cast relies on the set holding only teams.
			equipe = (IModelEquipe) it.next();
			// Teams flagged individuel produce no row and take no rank.
			if (!equipe.isIndividuel()) {
				
				nomclub = "";
				nomequipe = "";
				notesol = "";
				notearcons = "";
				noteanneaux = "";
				notesaut = "";
				notebarres = "";
				notefixe = "";
				index = " ";
				notefinale = Double.MIN_VALUE;
				

				// A null deduction gives a single space; only a positive value is shown next to
				// the total.
				dedEquipe = equipe.getDeductionEquipe();
				strDedEquipe = (dedEquipe != null?""+dedEquipe:" ");
				// The displayed total includes the team deduction.
				notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());

				
				// Only the floor note checks that the note table exists; the other notes call
				// getNoteForAgres directly.
				if (equipe.getHashTabNote() != null && equipe.getNoteForAgres(EModelAgres.SOL.name()) != null)
					notesol = "" + equipe.getNoteForAgres(EModelAgres.SOL.name());
				if (equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null)
					notearcons = "" + equipe.getNoteForAgres(EModelAgres.ARCONS.name());
				if (equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null)
					noteanneaux = "" + equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
				if (equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null)
					notesaut = "" + equipe.getNoteForAgres(EModelAgres.SAUT.name());
				if (equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null)
					notebarres = "" + equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
				if (equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null)
					notefixe = "" + equipe.getNoteForAgres(EModelAgres.FIXE.name());
				
				strDedEquipe = (dedEquipe != null?""+dedEquipe:" ");
					
				
				nomequipe = equipe.getNom();
				nomclub = equipe.getClub();
				notefinale = equipe.getNoteFinale();
				strNoteFinale = Double.toString(notefinale);
				// A tie with the previous team's raw score leaves the rank blank.
				if (notefinale != notefinaleTemp) {
					index = i+"";
				}
				
				// On gère les éventuelles valeurs nulles
				index = (index != null?index:" ");
				nomequipe = (nomequipe != null?nomequipe:" ");
				nomclub = (nomclub != null?nomclub:" ");
				notesol = (notesol != null?notesol:" ");
				notearcons = (notearcons != null?notearcons:" ");
				noteanneaux = (noteanneaux != null?noteanneaux:" ");
				notesaut = (notesaut != null?notesaut:" ");
				notebarres = (notebarres != null?notebarres:" ");
				notefixe = (notefixe != null?notefixe:" ");
				strNoteFinale = (strNoteFinale != null?strNoteFinale:" ");
				
				
				// All row cells are centred, unlike the individual tables, where names are
				// left-aligned.
				indexCell = new PdfPCell((new Phrase(index, PDFFontes.RESULTS)));
				indexCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				teamCell = new PdfPCell((new Phrase(nomequipe, PDFFontes.RESULTS)));
				teamCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				clubCell = new PdfPCell((new Phrase(nomclub, PDFFontes.RESULTS)));
				clubCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				solCell = new PdfPCell((new Phrase(notesol, PDFFontes.NOTE)));
				solCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				arconsCell = new PdfPCell((new Phrase(notearcons, PDFFontes.NOTE)));
				arconsCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				anneauxCell = new PdfPCell((new Phrase(noteanneaux, PDFFontes.NOTE)));
				anneauxCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				sautCell = new PdfPCell(new Phrase(notesaut, PDFFontes.NOTE));
				sautCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				barresCell = new PdfPCell((new Phrase(notebarres, PDFFontes.NOTE)));
				barresCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				fixeCell = new PdfPCell((new Phrase(notefixe, PDFFontes.NOTE)));
				fixeCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				// For example, a raw 52.8 with a 0.5 deduction gives 52.3 (0.5).
				totalCell = new PdfPCell((new Phrase(notefinaleDeductions +
						(dedEquipe != null && dedEquipe > 0?" ("+strDedEquipe+")":""), PDFFontes.NOTE)));
				totalCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				
				table.addCell(indexCell);
				table.addCell(teamCell);
				table.addCell(clubCell);
				table.addCell(solCell);
				table.addCell(arconsCell);
				table.addCell(anneauxCell);
				table.addCell(sautCell);
				table.addCell(barresCell);
				table.addCell(fixeCell);
				table.addCell(totalCell);
				

				// The counter advances on every row, so ranks after a tie skip numbers.
				notefinaleTemp = notefinale;
				i++;
			}
		}
		
		return table;
	}
	
	/**
	 * Imprime le rapport d'une compétition au format PDF.
	 */
	public void generatePDFCompetitionReport(String filename, IModelCompetition competition) {
		// The document starts with iText's default page size and margins until the settings below.
		Document document = new Document();

		PdfWriter writer;
		try {
			// Opening the output stream creates or truncates the file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			// The viewer opens with its outline panel shown, where the chapters appear as
			// bookmarks.
			writer.setViewerPreferences(PdfWriter.PageModeUseOutlines);
			document.open();
			// Set after open, the page size applies from the next page that starts.
			document.setPageSize(PageSize.A4);
			// The margins are in points: 20 left and right, 30 top and bottom.
			document.setMargins(20, 20, 30, 30);
			// A RemoteException from the report builder is an IOException, so the handler below
			// catches it too.
			createPDFReportForCompetition(writer, document, competition);

		} catch (DocumentException de) {
			// Errors are printed to standard error only; the caller gets no signal that the PDF is
			// incomplete.
			System.err.println(de.getMessage());
		} catch (IOException ioe) {
			System.err.println(ioe.getMessage());
		}
		
		// The document is closed after success and after a handled failure alike, which ends the
		// PDF.
		document.close();
	}
	
	/**
	 * Exporte l'arbre (donnée sous forme d'attribut root) dans un XML, ensuite zippé.
	 * @param dest 
	 * @param root 
	 * @param XMLfilename 
	 * @param encoding
	 * @return false si l'archive n'a pas pu être écrite
	 */
	public boolean exportAsZipFile(File dest, Object root, String encoding, String XMLfilename) {
		// Writes a zip with one entry that holds the XML of root, encoded with encoding and
		// declaring it.
		try {
			FileOutputStream fout = new FileOutputStream(dest);
			ZipOutputStream zout = new ZipOutputStream(fout);
			zout.setLevel(Deflater.DEFAULT_COMPRESSION);
			// The entry name is the caller's XML file name; importAsZipFile later reads the first
			// entry whatever its name.
			ZipEntry ze = new ZipEntry(XMLfilename);
			zout.putNextEntry(ze);
			// The same charset name goes into the XML declaration and into getBytes, so the entry
			// decodes as declared.
			zout.write(exportToXMLString(root, encoding).getBytes(encoding));
			zout.finish();
			zout.closeEntry();
			zout.close();
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure is printed and reported as false; a partial archive may remain on
			// disk.
			return false;
		}
		return true;
	}
	
	/**
	 * Importe un fichier zip contenant le fichier xml et le décompresse puis l'importe.
	 * @param f
	 * @param encodage
	 * @throws IOException
	 */
	public void importAsZipFile(File f, String encodage) throws IOException {
		// Reads only the first entry of the archive as competition XML and imports it into the
		// root data.
		FileInputStream in = new FileInputStream(f);
		ZipInputStream zin = new ZipInputStream(in);
		// getNextEntry positions the stream at the start of the first entry's data, so the parser
		// then reads that entry alone.
		zin.getNextEntry();
		// On importe le contenu de la première entrée de l'archive.
		try {
			// A parse error is printed and the method returns normally; an I/O error propagates to
			// the caller.
			importFromXML(zin, encodage);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Closing the zip stream also closes the file stream under it.
		zin.close();
		in.close();
	}	
	
	/**
	 * Compression d'un fichier dans une archive zip.
	 */
	protected void compressZipFile(File src, File dest) throws ZipException, IOException {
		// Création du fichier .zip
		FileOutputStream fout = new FileOutputStream(dest);
		
		// Création de l'objet Zip
		ZipOutputStream zout = new ZipOutputStream(fout);
		
		// The entry takes the file's bare name, without any folder.
		ZipEntry ze = new ZipEntry(src.getName());
		
		zout.putNextEntry(ze);
		
		FileInputStream in = new FileInputStream(src);
		int lu = -1;
		byte[] tab = new byte[4096];
		// The loop stops when read returns -1 at the end of the file; read does not return 0 with
		// a non-empty buffer here.
		do {
			lu = in.read(tab);
			if( lu > 0 ){
					zout.write(tab,0,lu);
			}
		}while(lu > 0);
		
		zout.finish();
		in.close();
		zout.closeEntry();
		zout.close();
		fout.close();
		in.close();
	}

	/**
	 * Writes the bytes of the first entry of src to dest, whatever that entry is named.
	 */
	protected void decompressZipFile(File src, File dest) throws IOException {
		// Création du fichier xml
		FileOutputStream fout = new FileOutputStream(dest);
		
		FileInputStream in = new FileInputStream(src);
		ZipInputStream zin = new ZipInputStream(in);
		// Only the first entry is read; any other entries are ignored.
		zin.getNextEntry();
		
		int lu = -1;
		byte[] tab = new byte[4096];
		// The loop ends when the end of the current entry is reached and read returns -1.
		do {
			lu = zin.read(tab);
			if( lu > 0 ){
					fout.write(tab,0,lu);
			}
		}while(lu > 0);

		fout.flush();
		zin.closeEntry();
		zin.close();
		fout.close();
		fout.close();
		in.close();
	}
	
	/**
	 * Packs a folder tree into a jar, with entry names relative to the root folder.
	 */
	private void createJarFile(File fileToCompress, File outputfile) {
		
		try {
			// The list holds files and folders, children before their folder.
			List<File> filesToCompress = listContent(fileToCompress, true);
			
			FileOutputStream fout = new FileOutputStream(outputfile);
			JarOutputStream zout = new JarOutputStream(fout);
			zout.setLevel(Deflater.DEFAULT_COMPRESSION);
			
			// File.toURI ends a directory's path with a slash, so cutting that prefix gives names
			// relative to the root.
			URI rootFolderURI = fileToCompress.toURI();
			String rootFolderName = rootFolderURI.getPath();
			
			JarEntry ze;
			for (File file : filesToCompress) {
				URI jarFileNameURI = file.toURI();
				String jarFileName = jarFileNameURI.getPath();
				
				// For example, root /tmp/export/ and file /tmp/export/images/a.png give the entry
				// name images/a.png, and a subfolder keeps its trailing slash, which marks it as a
				// folder in the archive.
				jarFileName = jarFileName.substring(rootFolderName.length(), jarFileName.length());
				ze = new JarEntry(jarFileName);
				zout.putNextEntry(ze);
				// Folder entries get no content.
				if (file.isDirectory())
					continue;
				else {
					FileInputStream fileIn = new FileInputStream(file);
					write(zout, fileIn);
					fileIn.close();
				}
			}

			// finish writes the archive directory before the streams are closed.
			zout.finish();
			zout.closeEntry();
			zout.close();
			fout.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The same packing as createJarFile but with plain zip entries, each entry closed after its
	 * content.
	 */
	private void createZipFile(File fileToCompress, File outputfile) {
		
		try {
			List<File> filesToCompress = listContent(fileToCompress, true);
			
			FileOutputStream fout = new FileOutputStream(outputfile);
			ZipOutputStream zout = new ZipOutputStream(fout);
			zout.setLevel(Deflater.DEFAULT_COMPRESSION);
			
			URI rootFolderURI = fileToCompress.toURI();
			String rootFolderName = rootFolderURI.getPath();
			
			ZipEntry ze;
			for (File file : filesToCompress) {
				URI zipFileNameURI = file.toURI();
				String zipFileName = zipFileNameURI.getPath();
				
				// Entry names are relative to the root folder; folder names keep their trailing
				// slash.
				zipFileName = zipFileName.substring(rootFolderName.length(), zipFileName.length());
				ze = new ZipEntry(zipFileName);
				zout.putNextEntry(ze);

				// Les répertoires n'ont pas de contenu à écrire
				if (!file.isDirectory()) {
					FileInputStream fileIn = new FileInputStream(file);
					
					write(zout, fileIn);

					fileIn.close();
				}
				// Closing each entry, folders included, completes it before the next one starts.
				zout.closeEntry();
			}

			zout.finish();
			zout.close();
			fout.close();

		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Copies input to output until read returns 0 or -1; neither stream is closed here, so callers
	 * close them.
	 */
	private byte[] write( OutputStream output, InputStream input)
			throws IOException {
		byte[] buffer = null;
		// 2 shifted left by 10 is 2048 bytes.
		buffer = new byte[ 2<<10 ];  // 2 KB buffer
		int nBytes;
		while ((nBytes = input.read(buffer)) > 0) {
			output.write(buffer, 0, nBytes);
		}
		// The buffer returned holds the last chunk read; the callers ignore it.
		return buffer;
	}



	/**
	 * Lists a tree depth-first, with each folder's contents before the folder itself when
	 * includeDirs is true. For example, root with a.txt and sub/b.txt gives a.txt, b.txt, sub,
	 * root, though the order among siblings is whatever listFiles returns.
	 */
	private List<File> listContent(File rootDir, boolean includeDirs)
	{
		List<File> listefichiers = new ArrayList<File>();

		// A plain file lists only itself.
		if (rootDir.isDirectory())
		{
			File[] fichiers = rootDir.listFiles();
			for (File file : fichiers)
			{
				List<File> subFiles = listContent(file, includeDirs);
				for (File file2 : subFiles)
				{
					listefichiers.add(file2);
				}
			}
			// Adding the folder after its contents puts parents last, which does not matter to the
			// packers since they create entries by name.
			if (includeDirs)
				listefichiers.add(rootDir);
		}
		else
		{
			listefichiers.add(rootDir);
		}

		return listefichiers;
	}

	/**
	 * Extracts each jar entry under destPath through writeFile, which checks that the entry stays
	 * inside destPath.
	 */
	private void extractJARContent(File src,
	                               String destPath) throws IOException
	{
		JarFile jarFile = new JarFile(src);
		InputStream inputStream = null;
		Enumeration<JarEntry> jarEntries = jarFile.entries();
		while (jarEntries.hasMoreElements())
		{
			JarEntry jarEntry = jarEntries.nextElement();
			try
			{
				// A failing entry is printed and the loop goes on with the next one.
				inputStream = jarFile.getInputStream(jarEntry);
				writeFile(destPath, jarEntry, inputStream);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Extracts a zip under destPath, creating folders first and then writing the files.
	 */
	private void extractZIPContent(File src,
	                               String destPath) throws IOException
	{

		InputStream inputStream = null;

		ZipFile zipFile = new ZipFile(src);

		Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();

		// Entries are sorted into folders and files so that the folders exist before any file is
		// written into them.
		List<ZipEntry> dirs = new ArrayList<ZipEntry>();
		List<ZipEntry> fichiers = new ArrayList<ZipEntry>();

		// Directories are created first so that file entries always have their parent
		while (zipEntries.hasMoreElements())
		{
			ZipEntry zipEntry = zipEntries.nextElement();
			if (zipEntry.isDirectory())
				dirs.add(zipEntry);
			else
				fichiers.add(zipEntry);
		}

		for (ZipEntry zipEntry : dirs)
		{
			try
			{
				// Each directory entry goes through resolveEntry first, so a name that
				// canonicalises outside destPath throws and is skipped; mkdirs also creates
				// parents that have no entry of their own.
				File dir = resolveEntry(destPath, zipEntry.getName());
				dir.mkdirs();
			} catch (IOException e)
			{
				e.printStackTrace();
			}

		}


		// Each file entry is written through writeFile, which checks the path and closes the entry
		// stream.
		for (ZipEntry zipEntry : fichiers)
		{

			try
			{
				// A failing entry, including one whose path leaves destPath, is printed and
				// skipped.
				inputStream = zipFile.getInputStream(zipEntry);
				writeFile(destPath,zipEntry,inputStream);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}


	/**
	 * Writes one archive entry under dest and returns the file created. Folder entries are only
	 * created; file entries get their bytes and both streams are closed.
	 */
	private File writeFile(String dest,
	                       ZipEntry file,
	                       InputStream inputStream) throws IOException
	{
		// The name is checked before anything is created, so an entry that points outside dest
		// throws before any write.
		File efile = resolveEntry(dest, file.getName());

		// Folder entries are recognised by their trailing slash.
		if (file.isDirectory())
		{
			efile.mkdirs();
			return efile;
		}
		else
		{
			// Parent folders do not always have an entry of their own in the archive.
			efile.getParentFile().mkdirs();
			// Creating the output stream truncates an existing file with the same name.
			OutputStream output = new BufferedOutputStream(new FileOutputStream(efile));
			try
			{
				write(output,inputStream);
			} finally
			{
				// Both streams are closed in finally, even when the copy fails half-way.
				if (inputStream != null)
					inputStream.close();
				if (output != null)
					output.close();
			}
		}
		return efile;
	}

	/**
	 * Resolves an entry name under dest and refuses any name whose canonical path leaves dest.
	 */
	private File resolveEntry(String dest,
	                          String name) throws IOException
	{
		// The canonical base resolves links and relative segments, so the comparison is made on
		// real paths.
		File base = new File(dest, "").getCanonicalFile();
		File target = new File(dest, name);
		// Path.startsWith compares whole name elements, so /out2/x does not count as inside /out.
		// For example, dest /out with name ../etc/x resolves to /etc/x and throws.
		if (!target.getCanonicalFile().toPath().startsWith(base.toPath()))
			throw new IOException("Entry is outside the target directory: " + name);
		// The non-canonical file is returned; it points to the same place that was checked.
		return target;
	}

	/**
	 * Deletes everything inside dir, depth-first, but keeps dir itself; only a path that is not a
	 * listable folder is deleted directly.
	 */
	private void deleteSsFichiers(File dir)
	{
		File[] ssFichiers = dir.listFiles();
		// listFiles returns null for a plain file, so a file goes to the else branch and is
		// deleted.
		if (ssFichiers != null && dir.isDirectory())
		{
			for (File file : ssFichiers)
			{
				deleteSsFichiers(file);
				file.delete();

			}
		}
		else
		{
			// An empty folder gives an empty array, not null, so it is kept by this branch.
			dir.delete();
		}
	}


	/**
	 * Adds one outline entry per paragraph, named paragraph 1, paragraph 2 and so on, pointing at
	 * the paragraph's vertical position.
	 */
	protected class Bookmarks extends PdfPageEventHelper
	{
		private int paragraphe = 0;

		public void onParagraph(PdfWriter writer,
		                        Document document,
		                        float position)
		{
			// The counter belongs to the instance, so each document that uses a new instance
			// starts again at 1.
			paragraphe++;
			PdfContentByte cb = writer.getDirectContent();
			// FITH shows the page at full width with the paragraph's position at the top of the
			// window.
			PdfDestination destination = new PdfDestination(PdfDestination.FITH, position);
			new PdfOutline(cb.getRootOutline(), destination, "paragraph " + paragraphe);
		}
	}


	/**
	 * Lists a folder in one of four ways selected by option: 1 reads the names only, 2 returns the
	 * .jar files, 3 the subfolders, and anything else every entry.
	 */
	public File[] listdirectory(String directory,
	                          final int option)
	{
		File dir = new File(directory);
		String[] children = null;
		File[] files = null;

		switch (option)
		{
			// Option 1 reads the names into children only, so files stays null and null is
			// returned.
			case 1:
				children = dir.list();
				if (children != null)
				{
					for (int i = 0; i < children.length; i++)
					{
					}
				}
				break;
			// The filter keeps names ending in .jar, case-sensitive, and each match is printed to
			// standard output.
			case 2:
				FilenameFilter filter = new FilenameFilter()
				{
					public boolean accept(File dir,
							String name)
					{
						return name.endsWith(".jar");
					}
				};
				files = dir.listFiles(filter);
				if (files != null)
				{
					for (int i = 0; i < files.length; i++)
					{
						System.out.println(files[i].getName());
					}
				}
				break;
			// Option 3 keeps folders only.
			case 3:
				FileFilter fileFilter = new FileFilter()
				{
					public boolean accept(File new_file)
					{
						return new_file.isDirectory();
					}
				};
				files = dir.listFiles(fileFilter);
				break;
			// Any other option returns every entry, or null when the folder cannot be listed.
			default:
				files = dir.listFiles();
				break;
		}
		return files;
	}


	/**
	 * Builds a save name from the competition's place, the current year and weekday, with an
	 * optional timestamp in front.
	 */
	public String getDefaultFilenameToSave(boolean timeStampPrefix) throws RemoteException
	{

		Date date = new Date();

		SimpleDateFormat sdfAnnee = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfJour = new SimpleDateFormat("EEEEEEEE");
		SimpleDateFormat sdfTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss");

		// Without a competition or a place, the name is competition followed by the four-digit
		// year.
		String defaultFilename = "competition" + sdfAnnee.format(date);

		// The root data and its competition are each checked for null before use.
		if (ServicesDonnees.getInstance().getRootData() != null)
		{
			IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();
			if (competition != null)
			{
				String lieu = competition.getLieu();
				if (lieu != null)
				{
					// Only spaces are replaced, so a place such as Grand Parc gives Grand_Parc
					// followed by the year, _PlateauA_ and the full weekday name in the default
					// locale.
					lieu = lieu.replace(' ', '_');
					defaultFilename = lieu + sdfAnnee.format(date) + "_" + "PlateauA_" + sdfJour.format(date);
				}
			}
		}

		// The prefix is fourteen digits, year to second, then an underscore before the rest of the
		// name.
		if (timeStampPrefix == true)
		{
			defaultFilename = sdfTimeStamp.format(date) + "_" + defaultFilename;
		}

		return defaultFilename;
	}

}
