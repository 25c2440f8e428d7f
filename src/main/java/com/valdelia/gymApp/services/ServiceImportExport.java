package com.valdelia.gymApp.services;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelNote;
import com.valdelia.gymApp.system.data.model.api.IModelObject;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class ServiceImportExport
{

	//Constantes
	public static final String US_ASCII = "US-ASCII";		//$NON-NLS-1$
	public static final String ISO_8859_1 = "ISO-8859-1";	//$NON-NLS-1$
	public static final String UTF_8 = "UTF-8";				//$NON-NLS-1$
	public static final String UTF_16BE = "UTF-16BE";		//$NON-NLS-1$ On force l'encodage en big endian
	public static final String UTF_16_LE = "UTF-16LE";		//$NON-NLS-1$ On force l'encodage en little endian
	public static final String UTF_16 = "UTF-16";			//$NON-NLS-1$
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
	private static Logger _logger = Logger.getLogger(ServiceImportExport.class);
	public static boolean saved = false;

	//Gestion des tags XML
	public static final String XML_SET_PROPERTY_TAG = "set-property";	//$NON-NLS-1$
	public static final String XML_NAME_TAG = "name";					//$NON-NLS-1$
	public static final String XML_TYPE_TAG = "type";					//$NON-NLS-1$
	public static final String XML_VALUE_TAG = "value";					//$NON-NLS-1$
	public static final String XML_CLASS_TAG = "class";					//$NON-NLS-1$
	public static final String XML_CLASS_TYPE_TAG = "class-type";		//$NON-NLS-1$


	//caract?res sp?ciaux remplac?s dans le parser xml
	private static char[] specialCharacters = { '&', '<', '>', '\'', '$', '%', '^', '~', '?', '`' };

	//Mise en page PDF
	private static final float IMAGE_SIZE = 60.0F;
	private static final float CELL_PADDING = 1.0F;
	private static final float LARGEUR_INDEX = 0.05F;
	private static final float LARGEUR_NOM = 0.35F;
	private static final float LARGEUR_EQUIPE = 0.35F;
	private static final float LARGEUR_ANNEE = 0.1F;
	private static final float LARGEUR_CLUB = 0.35F;

	//Polices utilisees dans les exports PDF (style : 0 normal, 1 gras, 3 gras italique)
	private static final class PDFFontes
	{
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
	 * The note column is narrower when agres icons are enabled. The flag is read once, at class
	 * initialisation.
	 */
	private static final float LARGEUR_NOTE = ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED ? 0.08F : 0.1F;
	private static final float LARGEUR_TOTAL = 0.15F;
	/**
	 * Each array holds one width per PDF column: index, name, team, year, one LARGEUR_NOTE per
	 * agres, then total. The equipe variants have no year column, and the GAF tables have four
	 * agres columns instead of six.
	 */
	private static final float[] GAM_WIDTHS = { 0.05F, 0.35F, 0.35F, 0.1F, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, 0.15F };
	private static final float[] GAM_EQUIPES_WIDTHS = { 0.05F, 0.35F, 0.35F, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, 0.15F };
	private static final float[] GAF_WIDTHS = { 0.05F, 0.35F, 0.35F, 0.1F, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE, 0.15F };
	private static final float[] GAF_EQUIPES_WIDTHS = { 0.05F, 0.35F, 0.35F, LARGEUR_NOTE,
			LARGEUR_NOTE, LARGEUR_NOTE, LARGEUR_NOTE, 0.15F };



	/**
	 * R?cup?re l'instance du service
	 */
	public static ServiceImportExport getInstance()
	{
		// The check and the assignment are not synchronized, so concurrent first calls can each
		// create an instance.
		if (instance == null)
		{
			if (_logger.isInfoEnabled())
				_logger.info("Instanciation du service ServiceImportExport");
			instance = new ServiceImportExport();
		}

		return instance;
	}


	/**
	 * Genere une chaine XML ? partir de l'objet pass? en parametre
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
		String spacerlever = SPACER;
		// The indentation is one SPACER more than level, so level 0 is already indented by three
		// spaces under the root tag.
		for (int i = 0; i < level; i++)
			spacerlever += SPACER;

		//si l'objet n'est pas nul
		//Un des objets peut etre une liste. On ne l'exporte pas immediatement mais on le garde pour l'exporter en une fois
		//a la fin de l'objet o. De la sorte les objets contenus dans la liste seront inclus a la fin de l'element o
		if (!(o == null || o instanceof List))
		{
			// Lists found among the fields are collected here and exported only after every field
			// of o, so their elements appear at the end of o's element, each one level deeper.
			List<List> objectList = null;

			//Pour les elements o
			Class<? extends Object> classe = o.getClass();
			Field[] attributs = classe.getDeclaredFields();
			Object subobject = null;
			String nom = null, type = null, valeur = null;
			//recup le nom de la méthode d'acceléeration
			String nomMethode = null;

			// The model UID is set to the object's hash code before export, so references written
			// elsewhere in the same pass, such as note-agres or the agres tag of a note, reuse
			// this value.
			if (o instanceof IModelObject)
				((IModelObject) o).setModelUID(o.hashCode());

			//o peut etre un double pour les declassees
			if (o instanceof Double)
				s = spacerlever + "<" + classe.getSimpleName() + ">" + (((Double) o).doubleValue()) + "</" + classe.getSimpleName() + ">\n";
			else
			{
				//initialise la chaine xml
				s = spacerlever + "<" + classe.getSimpleName() + ">\n";
				//instancie la liste des listes
				objectList = new ArrayList<List>();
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
						type = attribut.getType().getSimpleName();
						nomMethode = nom;
						//Si le nom du champ n'est pas exclu
						if (nomMethode != null && !nomMethode.equalsIgnoreCase("serialversionuid") && !nomMethode.equalsIgnoreCase("changesupport"))
						{
							// Only the fields individuel and declassee are read through an "is"
							// accessor; every other field uses "get". For example, nom "club"
							// gives getClub. A field whose accessor is missing is only logged,
							// then skipped.
							if (nom.equalsIgnoreCase("individuel") || nom.equalsIgnoreCase("declassee"))
								nomMethode = "is" + (nomMethode.charAt(0) + "").toUpperCase() + nomMethode.substring(1);
							else
								nomMethode = "get" + (nomMethode.charAt(0) + "").toUpperCase() + nomMethode.substring(1);

							Method methode = null;
							try
							{
								//Recuperer la methode d'acceleeration qui n'a pas de parametres
								methode = classe.getDeclaredMethod(nomMethode);
								try
								{
									//executer la generation de XML
									subobject = methode.invoke(o);

									// The branch is chosen from the simple name of the declared
									// field type, not from the runtime value, so any type whose
									// name contains "list" takes this path and is cast to List.
									if (type.toLowerCase().contains("list"))
									{
										//Si on a vraiment defini une liste
										if (subobject != null)
										{
											List liste = (List) subobject;
											//et la liste n'est pas vide
											if (liste.size() > 0 && liste.get(0) != null)
											{
												// Only a ModelNote's deductions list is written in
												// place inside its own named tag; every other
												// non-empty list is queued in objectList and written
												// after all scalar fields.
												if (classe.getSimpleName().equalsIgnoreCase("ModelNote") && nom.equalsIgnoreCase("deductions"))
												{
													s += spacerlever + "<" + nom + ">\n";

													for (Object object2 : liste)
													{
														s += exportObjectsToXML(object2, level + 1);
													}
													s += spacerlever + "</" + nom + ">\n";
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
														// Each entry of the team's note table becomes one
														// empty note-agres element carrying the agres model
														// UID and the Double score. Keys that are null or
														// not IModelAgres are skipped.
														s += spacerlever + "   " + "<note-agres agres=\"" + agres.getModelUID() + "\" note=\"" + notes.get(agres) + "\"/>\n";
													}
												}
											}
										}
									}
									else if (type.toLowerCase().endsWith("modelannees"))
									{
										//si on a vraiment defini une anne
										//(car pas de model UID associ?)
										if (subobject != null)
										{
											s += spacerlever + "   " + "<!-- objet de type " + type + "-->\n";
											//l'exporter a la suite
											s += exportObjectsToXML(subobject, level + 1);
										}
									}
									else if (type.toLowerCase().startsWith("imodelagres"))
									{
										// Inside a note, the agres is written only as its model
										// UID, or the text null when absent, not as a nested
										// object. In any other owner it is exported in full.
										if (o instanceof IModelNote)
										{
											if (subobject != null)
												s += spacerlever + "   " + "<" + nom + ">" + ((IModelObject) subobject).getModelUID() + "</" + nom + ">\n";
											else
												s += spacerlever + "   " + "<" + nom + ">" + null + "</" + nom + ">\n";
										}
										else
										{
											if (subobject != null)
											{
												// The spacer and the comment are written on the same
												// line as the opening tag, and the closing tag
												// follows the nested export directly.
												s += spacerlever + "   " + "<" + nom + ">";
												s += spacerlever + "   " + "<!-- objet de type " + type + "-->\n";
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
										s += spacerlever + "   " + "<" + nom + ">" + valeur + "</" + nom + ">\n";
									}
								}
								catch (InvocationTargetException e)
								{
									_logger.error("Erreur de d'invocation de l'objet lors de la génération de sortie " + e);
								}
							}
							catch (SecurityException e)
							{
								_logger.error("Erreur de sécurité lors de la génération de sortie " + e);
							}
							catch (NoSuchMethodException e)
							{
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
						_logger.error("Erreur d'accès illegal à la donnée lors de la génération de sortie " + e);
					}
				}

				//Traitement de la liste des listes
				String typeListe = null;
				for (Object object : objectList)
				{
					if (object instanceof List)
					{
						List liste = (List) object;
						// The comment is taken from the class of the first element only;
						// mixed-type lists are still exported element by element.
						if (liste != null && liste.size() > 0 && liste.get(0) != null)
						{
							//ajoute un commentaire precisant ce qui suit aux fichiers XML
							typeListe = liste.get(0).getClass().getSimpleName();
							s += spacerlever + "   " + "<!-- liste des " + typeListe + "-->\n";
						}
						//Chaque element de la liste est exporte a la suite
						for (Object object2 : liste)
						{
							s += exportObjectsToXML(object2, level + 1);
						}
					}
				}
				//Ferme l'objet o
				s += spacerlever + "</" + classe.getSimpleName() + ">\n";
			}
		}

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
		// Exports the competition from the root data of ServicesDonnees; other objects go through
		// the private overloads.
		exportToXML(fichier, ServicesDonnees.getInstance().getRootData().getCompetition(), encodage);
	}

	private void exportToXML(String fichier, Object objet, String encodage)
	{
		FileOutputStream out;
		try
		{
			// Opening the stream creates or truncates the file before any XML is produced. A path
			// that cannot be opened is only logged, and nothing is written.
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
		try
		{
			if (_logger.isInfoEnabled())
				_logger.info("  Generation fichier etendu");
			//Leve une erreur que l'on log
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, encodage));
			bw.write(content);
			bw.flush();
			// Closing the writer also closes the FileOutputStream passed in, so the caller cannot
			// reuse it.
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

		// The encoding declared in the header must match the one later given to writeFile, or
		// readers will decode the bytes with the wrong charset.
		s += "<?xml version=\"1.0\" encoding=\"" + encodage + "\"?>\n";

		//Note sur le xml
		s += "<" + "UFO-Gym" + ">\n"; //$NON-NLS-1$
		ligne1 = "NE PAS EDITER CE FICHIER EN DEHORS DE UFO-Gym (1.8)";
		ligne2 = "SOUS PEINE DE PERDRE LES DONNEES.";
		// ligne2 is padded with spaces to the length of ligne1 so the two comment lines end at the
		// same column.
		int ecart = ligne1.length() - ligne2.length();
		for (int i = 0; i < ecart; i++)
			ligne2 += " ";
		s += SPACER + "<!-- " + ligne1 + " -->\n";
		s += SPACER + "<!-- " + ligne2 + " -->\n";

		// Any exception from the recursive export is only logged. The root element is still
		// closed, so the file may be well formed but missing data.
		try
		{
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
		try
		{
			// Read and parse failures are only logged, so the caller gets no sign that the import
			// failed.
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
}
