package com.valdelia.gymApp.services;

import com.valdelia.gymApp.hmi.composite.GymAppStatusBar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 *  Service de gestion et de stockage des informations de configuration 
 *  au démarrage du programme 
 */
public class ServiceConfiguration {
	
	/** 
	 *  Affichage des traces de lancement en mode debug
	 */	
	public enum ETRACEMODE { TRACES_DEFAUT, TRACES_CONFIGUREES, TRACES_DESACTIVEES };
	/**
	 * Selects how log4j is set up at start; with TRACES_CONFIGUREES the settings come from
	 * TRACES_CONFIGURATION_FILE.
	 */
	public final static ETRACEMODE TRACE_MODE = ETRACEMODE.TRACES_CONFIGUREES;
	/** Emplacement de la conf des traces */
	public final static String TRACES_CONFIGURATION_FILE = "../conf/log4j.properties";
	
	
	/** Emplacement du fichier de documentation */
	public final static String HELP_DOCUMENTATION_FILE = "../doc/ufo-gym.chm";
	
	
	/** Nom de l'application pour le tag de version */
	public final static String APPLICATION_TAG_NAME = "UFO-Gym";
	/** Version de l'application pour le tag de version */	
	public final static String APPLICATION_TAG_VERSION = "1.8";
	
	
	/** Version de la JVM */
	public static String CONFIG_JVM_VERSION = null;
	/** Architecture informatique */
	public static String CONFIG_ARCHITECTURE = null;	
	/** Système d'exploitation */
	public static String CONFIG_SYSTEME_EXPLOITATION = null;
	/** Version du système d'exploitation */
	public static String CONFIG_OS_VERSION = null;
	/** Patchs du système d'exploitation */
	public static String CONFIG_OS_PATCHES = null;	
	/** Utilisateur */
	public static String CONFIG_USER = null;
	/** Nom du fichier actuellement chargé */
	public static String CURRENT_OPENED_FILE = "";
	/**
	 * Like the other path fields, empty string means no file has been saved yet; these are shared
	 * static state read and written by the whole application.
	 */
	public static String CURRENT_SAVED_FILE = "";

	/**
	 * Default charset for file reading and writing; can be overridden by
	 * "configuration.DEFAULT_ENCODING".
	 */
	public static String DEFAULT_ENCODING = "ISO-8859-1";
	
	public static String CURRENT_EXPORTED_FILE = "";
    
    /** Répertoire d'ouverture par défaut */
    public static String CURRENT_OPEN_DIRECTORY = "";

    /** Répertoire de sauvegarde par défaut */
    public static String CURRENT_SAVE_DIRECTORY = "";
    
    /** Répertoire d'import par défaut */
    public static String CURRENT_IMPORT_DIRECTORY = "";
    
    /** Répertoire d'export par défaut */
    public static String CURRENT_EXPORT_DIRECTORY = "";	 
    
    /** Répertoire d'export html par défaut */
    public static String CURRENT_HTML_EXPORT_DIRECTORY = "";
	
	
	
	/**
	 *  Logger pour la gestion des traces
	 */
    private static Logger _logger = Logger.getLogger(ServiceConfiguration.class);    
	
	/**  Instance de stockage pour le Singleton */
	private static ServiceConfiguration instance = null;  
	
	/** Notice sommaire */
	public final static String APPLICATION_LICENCE = "Ce programme est un logiciel libre; vous pouvez l'utiliser et le redistribuer librement."; 
	
	/** Greetings  */
	public final static String APPLICATION_GREETINGS = "Merci \u00e0 Mr Paul MARTIN pour GYM WIN\u00a9 (1987-2004), que ce programme tente de remplacer.";
	

	/** Année arbitraire qui ouvre la fenêtre des épreuves  */
	public static Integer DEFAULT_BIRTH_YEAR = 1990;
	/** Année minimale pour calculer les gymnastes    */
	public static Integer DEFAULT_MINIMUM_BIRTH_YEAR = 1900;
	/** Année maximale pour calculer les gymnastes    */
	public static Integer DEFAULT_MAXIMUM_BIRTH_YEAR = Integer.MAX_VALUE;
	/** Nombre de juges supports		                    */
	public static Integer DEFAULT_MAXIMUM_JUDGES_NUMBER = 5;
	

	/** Utilisation des outils avancés?              */
	public static boolean OPTION_UTILITIES_ENABLED = false;
	/** Ajout des mnemoniques sur l'ajout et la suppression de ligne   */
	public final static boolean OPTION_ADD_DELETE_MNEMONICS = false;
	/** Sauvegarde auomatique 		          */
	public static boolean OPTION_AUTO_SAVE_ENABLED = false; 
	/** Fenêtre de notes sous l'ancien format ?     */ 
	public final static boolean OPTION_OLD_NOTES_TAB_COMPOSITE = false;
	/** Activer l'administration?        */
	public static boolean OPTION_ADMINISTRATION_ENABLED = false; 
	/** Activer la notification dans le tralay?        */
	public static boolean OPTION_SYSTEM_TRAY_ENABLED = false; 
	/** Activer le contrôle de l'année de naissance?        */
	public static boolean OPTION_CHECK_YEARS = true;
	/** Activer le contrôle des notes inférieures aux agres?        */
	public static boolean OPTION_CHECK_AGRES_ASSERTION = false;
	/** Activer la possibilité de vérifier les notes concommittant à la saisie?        */
	public final static boolean OPTION_CHECK_DEDUCTIONS_ONFLY_ENABLED = true;
	/** Activer l'utilisation des boutons + et - dans les spinners            */
	public final static boolean OPTION_NOSPINNEREDITORS_ENABLED = true;
	/** Activer le contrôle des notes        */
	public final static boolean OPTION_CHECKS_ENABLED = false;
	/** Utiliser une base de données?      */
	public static boolean OPTION_DATABASE_ENABLED = false;
	
	/** Utiliser les logos des sponsors en haut        */
	public static boolean OPTION_SPONSORS_HEADER_ENABLED = false;	
	
	/** Utiliser les logos du footer        */
	public static boolean OPTION_SPONSORS_FOOTER_ENABLED = true;	

	/** Utiliser les icones pour les AGRES?        */
		public static boolean OPTION_ICONES_FOR_AGRES_ENABLED = true;	
	
	/** Marge autorisée pour les contrôles du potentiel */
	public final static int YEAR_FIXED_ALLOWED_MARGIN = 10; 
	
	/** Couleurs (SWT) pour l'affichage des notes   	*/
	public final static int COLOR_OUT_OF_CATEGORY = SWT.COLOR_RED;
	/**
	 * These colour constants are passed as SWT system colour ids; the values must stay valid
	 * SWT.COLOR_* ids.
	 */
	public final static int COLOR_MISTAKE_POSSIBILITY = SWT.COLOR_DARK_RED;
	public final static int COLOR_NOTES_MISTAKE_POSSIBILITY = SWT.COLOR_RED;	
	public final static int COLOR_DEFAULT_FONT = SWT.COLOR_BLACK;
	public final static int COLOR_DEFAULT_BACKGROUND = SWT.COLOR_WHITE;
	/** Red (HTML)      	*/
	public final static String COLOR_HTML_RED = "0xff0000"; 	
	
	/** Stockage de la barre de statut */
	private Composite statusBar = null;  

	
	/**
	 *  Méthode Instance
	 */
    public static ServiceConfiguration getInstance() {
    	// Lazy creation with no synchronisation; the first caller also fills the JVM and OS
    	// fields, so they stay null until getInstance has run once.
    	if (instance == null) {
        	  if (_logger.isInfoEnabled())
                    _logger.info("Instanciation du service ServiceConfiguration");
        	instance = new ServiceConfiguration();    		
        	// Runs after construction so the system properties are recorded even when the
        	// configuration file was not found.
        	instance.echoVMStatus();
    	}    	
    	return instance;
    }

    
    /**
     * Chargement de la configuration au travers d'un fichier
     */
    public final static String SERVICE_CONFIGURATION_BUNDLE_NAME = "../conf/configuration.properties";

	/**
	 * Construction
	 */
	public ServiceConfiguration() {
		// Reading the file can fail; any exception is logged at info level and the object is still
		// built, leaving every option at its compiled default.
		super();
		try {
			initializeConfigurationFromProperties();
		} catch (Exception e) {
			   if (_logger.isInfoEnabled())
	                _logger.info("Errreur, ne trouve pas le fichier " + SERVICE_CONFIGURATION_BUNDLE_NAME);				
		}
	}
    
    /**
     * The path is relative to the working directory, so the file is found only when the program is
     * started from the expected folder. The input stream is never closed here.
     */
    private void initializeConfigurationFromProperties() throws FileNotFoundException, IOException {
    	PropertyResourceBundle configBundle =  new PropertyResourceBundle(new FileInputStream (SERVICE_CONFIGURATION_BUNDLE_NAME));
		// Each option keeps its current value as default, so a key missing from the file leaves
		// the option unchanged; options declared final cannot be set from the file.
		OPTION_UTILITIES_ENABLED       = getDefaultBooleanValue(configBundle, "configuration.OPTION_UTILITIES_ENABLED",       OPTION_UTILITIES_ENABLED);
		OPTION_DATABASE_ENABLED        = getDefaultBooleanValue(configBundle, "configuration.OPTION_DATABASE_ENABLED",        OPTION_DATABASE_ENABLED);
		OPTION_ICONES_FOR_AGRES_ENABLED= getDefaultBooleanValue(configBundle, "configuration.OPTION_ICONES_FOR_AGRES_ENABLED",OPTION_ICONES_FOR_AGRES_ENABLED);
		DEFAULT_ENCODING 			   = getDefaultStringValue (configBundle, "configuration.DEFAULT_ENCODING", 			   DEFAULT_ENCODING);
		OPTION_AUTO_SAVE_ENABLED       = getDefaultBooleanValue(configBundle, "configuration.OPTION_AUTO_SAVE_ENABLED",       OPTION_AUTO_SAVE_ENABLED);
		OPTION_CHECK_YEARS             = getDefaultBooleanValue(configBundle, "configuration.OPTION_CHECK_YEARS",             OPTION_CHECK_YEARS);
		OPTION_ADMINISTRATION_ENABLED  = getDefaultBooleanValue(configBundle, "configuration.OPTION_ADMINISTRATION_ENABLED",  OPTION_ADMINISTRATION_ENABLED);
		OPTION_CHECK_AGRES_ASSERTION   = getDefaultBooleanValue(configBundle, "configuration.OPTION_CHECK_AGRES_ASSERTION",   OPTION_CHECK_AGRES_ASSERTION);
		OPTION_SYSTEM_TRAY_ENABLED     = getDefaultBooleanValue(configBundle, "configuration.OPTION_SYSTEM_TRAY_ENABLED",     OPTION_SYSTEM_TRAY_ENABLED);
	}
	
	/**
	 * Reccueuil une chaine de caractères boolean 
	 */
	private boolean getDefaultBooleanValue(ResourceBundle rbundle, String key, boolean defaultValue) {
			try {
				// Boolean.valueOf gives true only for "true" in any case; any other text,
				// including "yes" or "1", gives false rather than the default.
				return Boolean.valueOf(rbundle.getString(key)).booleanValue();
			} catch (MissingResourceException e) {
				_logger.warn("Ressource " + key + " non trouv\u00e9e");
				return defaultValue;
			}
	}
	
	/**
	 * Reccueuil une chaine de caractère dans le resourceBundle 
	 */
		private String getDefaultStringValue(ResourceBundle rbundle, String key, String defaultValue) {
			try {
				return rbundle.getString(key);
			} catch (MissingResourceException e) {
				_logger.warn("Ressource " + key + " non trouv\u00e9e");
				return defaultValue;
			}
		}	


	/**
	 * System properties can be absent; a missing one leaves its field null, for example the patch
	 * level on systems that do not define it.
	 */
	private void echoVMStatus() {
		ServiceConfiguration.CONFIG_JVM_VERSION = System.getProperty("java.vm.version");
		ServiceConfiguration.CONFIG_ARCHITECTURE = System.getProperty("os.arch");
		ServiceConfiguration.CONFIG_SYSTEME_EXPLOITATION = System.getProperty("os.name");
		ServiceConfiguration.CONFIG_OS_VERSION = System.getProperty("os.version");
		ServiceConfiguration.CONFIG_OS_PATCHES = System.getProperty("sun.os.patch.level");
		ServiceConfiguration.CONFIG_USER  = System.getProperty("user.name");		
	}
	
	/**
	 * The status bar is created once; later calls return the first one and ignore their parent and
	 * style arguments.
	 */
	public Composite getStatusBar (Composite parent, int style ) {
		if (this.statusBar == null ) {
		    this.statusBar = new GymAppStatusBar(parent, style);  
		}
		return this.statusBar; 
	}
	
	/**
	 * Does nothing until getStatusBar has created the bar.
	 */
	private void setStatusMessage (String s) {
		if (this.statusBar != null && this.statusBar instanceof GymAppStatusBar)
			((GymAppStatusBar) this.statusBar).setMessage(s);
	}
	
	private void setStatusIcon(Image i) {
		if (this.statusBar != null && this.statusBar instanceof GymAppStatusBar)
			((GymAppStatusBar) this.statusBar).setIcon(i);				
	}
	
	/**
	 * Icon is set before text; both are ignored if the bar does not yet exist.
	 */
	public void setStatusMessage(Image i, String s) {
		setStatusIcon(i);
		setStatusMessage(s);
	}

}
