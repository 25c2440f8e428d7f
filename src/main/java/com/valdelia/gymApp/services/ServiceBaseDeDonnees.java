package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.ModelCategorie;
import com.valdelia.gymApp.system.data.model.ModelCompetition;
import com.valdelia.gymApp.system.data.model.ModelEquipe;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.ModelNote;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelObjectDataBase;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelPersonne;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelTenue;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;
import org.hibernate.tool.hbm2ddl.SchemaExport;

/**
 * Cette classe gere la connexion a la base de donnees.
 * 
 * Elle prend en charge le chargement du pilote JDBC, l'ouverture d'une connexion
 * et la fermeture de connexion.
 * 
 */
public class ServiceBaseDeDonnees {

	/**
	 * Les modules qui souhaitent appeler le service doivent utiliser la methode :
	 * 
	 * ServiceBaseDeDonnees.getInstance().FONCTION()
	 * 
	 */
	private static ServiceBaseDeDonnees instance = null;
	
	/**
	 * Interface de log4j.
	 */
	private static Logger _logger = Logger.getLogger(ServiceBaseDeDonnees.class);
	
	/**
	 * La methode <code>getInstance</code> permet d'acceder au conteneur d'objet.
	 * Cette methode est statique car elle doit etre independante de tout objet appelant.
	 * 
	 * @return le conteneur d'objet
	 */
	public static ServiceBaseDeDonnees getInstance() {
		// Lazy singleton without synchronization; when OPTION_DATABASE_ENABLED is false no
		// instance is created and callers receive null.
		if(instance == null) {
			if (ServiceConfiguration.OPTION_DATABASE_ENABLED) {
				if (_logger.isInfoEnabled()) {
					_logger.info("Instanciation du service ServiceBaseDeDonnees");
				}
				instance = new ServiceBaseDeDonnees();
			}
		}
		return instance;
	}
	
	
    /**
     * Le nom de la ressource qui contient les differentes cles.
     */
    private static final String BUNDLE_NAME = "com.valdelia.gymApp.ressources.database";
    
    /**
     * Loaded during class initialization, so a missing database bundle makes the class itself fail
     * to load rather than returning null keys.
     */
    private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    
    /**
     * @param key la cle recherchee
     * @return la valeur associee, ou null si la cle est absente
     */
    public static String getString(String key) {
        // A missing key is logged and turned into null, so the connection constants below may be
        // null and only fail when a connection is attempted.
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
        	_logger.warn("Ressource " + key + " non trouv\u00e9e");
            return null;
        }
    }
	
	// +++++++++++++++++++++++++++++++++++++++++++++
	// ++ Variables liees a la connexion JDBC
	// +++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * Objet connexion permettant de gerer la connexion vers la base de donnees.
	 */
    private Connection connexion = null;
    /**
     * Objet commande permettant d'effectuer des requetes vers la base de donnees.
     * Fonctionnement monothread.
     */
    private Statement commande = null;
    /**
     * Conteneur de nom du driver JDBC.
     */
  	public static String NOM_DRIVER_JDBC = getString("connection.NOM_DRIVER_JDBC");
	
  	/**
  	 * Conteneur du chemin d'acces a la base de donnees.
  	 */
  	public static String CHEMIN_BASE_DE_DONNEES = getString("connection.CHEMIN_BASE_DE_DONNEES");
  	
  	/**
  	 * Conteneur du nom d'utilisateur sur la base de donnees.
  	 */
  	public static String NOM_UTILISATEUR_BASE_DE_DONNEES = getString("connection.NOM_UTILISATEUR_BASE_DE_DONNEES");

  	/**
  	 * Conteneur du mot de passe de la base de donnees.
  	 */
  	public static String MOT_DE_PASSE_BASE_DE_DONNEES = getString("connection.MOT_DE_PASSE_BASE_DE_DONNEES");

  	/**
  	 * Conteneur du nom du compte d'administration du serveur de base de donnees.
  	 */
  	public static String NOM_ADMINISTRATEUR_BASE_DE_DONNEES = getString("connection.NOM_ADMINISTRATEUR_BASE_DE_DONNEES");

  	/**
  	 * Conteneur du mot de passe du compte d'administration du serveur de base de donnees.
  	 */
  	public static String MOT_DE_PASSE_ADMINISTRATEUR_BASE_DE_DONNEES = getString("connection.MOT_DE_PASSE_ADMINISTRATEUR_BASE_DE_DONNEES");
  	
  	/**
  	 * Nom de la Base de donnees.
  	 */
	public static final String BASE_DE_DONNEES = "UFO-Gym";
      
	/**
	 * Nom de la table des competitions.
	 */
	public static final String TABLE_COMPETITION = ModelCompetition.class.getSimpleName();
	/**
	 * Nom de la table des categories.
	 */
	public static final String TABLE_CATEGORIE = ModelCategorie.class.getSimpleName();
	/**
	 * Nom de la table des agres
	 */
	public static final String TABLE_AGRES = ModelAgres.class.getSimpleName();
	/**
	 * Nom de la table des equipes
	 */
	public static final String TABLE_EQUIPE = ModelEquipe.class.getSimpleName();
	/**
	 * Nom de la table des gymnastes
	 */
	public static final String TABLE_GYMNASTE = ModelGymnaste.class.getSimpleName();
	/**
	 * Nom de la table des notes
	 */
	public static final String TABLE_NOTE = ModelNote.class.getSimpleName();
	/**
	 * Nom de la table decrivant les commandes boutique
	 */
	public static final String TABLE_COMMANDE = ModelCommande.class.getSimpleName();
	/**
	 * Nom de la table decrivant les persones
	 */
	public static final String TABLE_PERSONNE = ModelPersonne.class.getSimpleName();
	/**
	 * Nom de la table decrivant les tenues boutique
	 */
	public static final String TABLE_TENUE = ModelTenue.class.getSimpleName();
	/**
	 * Nom de la table decrivant les shorts boutique
	 */
	public static final String TABLE_SHORT = ModelShort.class.getSimpleName();
	/**
	 * Nom de la table decrivant les leotards boutique
	 */
	public static final String TABLE_LEOTARD = ModelLeotard.class.getSimpleName();
	
	/**
	 * The classpath location is only a fallback; initSessionFactory first looks for
	 * ../conf/hibernate.cfg.xml relative to the working directory.
	 */
	private static String CONFIG_FILE = "hibernate.cfg.xml";
	private static String CONFIG_FILE_LOCATION = "/com/valdelia/gymApp/ressources/" + CONFIG_FILE;
	private static Configuration cfg = null;
	private static SessionFactory hibernateSessionFactory;
	private static SchemaExport schemaexport = null;

	 
	/**
	 * Constructeur par defaut.
	 */
	public ServiceBaseDeDonnees() {
		// The JDBC driver is loaded before the Hibernate factory is built; with the database
		// option off, neither happens and the object is inert.
		if (ServiceConfiguration.OPTION_DATABASE_ENABLED) {
			// -------------------------------------------
			// ------------ Activation des drivers
			// -------------------------------------------
			// Lancement de la methode
			chargementDriversJDBC();
			initSessionFactory();
		}
	  }

	  /**
	  * La methode <code>chargementDriversJDBC</code> permet de charger le driver JDBC.
	  */
	  protected void chargementDriversJDBC() {
		  // Loading failures are only reported, not rethrown, so a bad driver name surfaces later
		  // as a failed getConnection.
		  try {
			  // Tentative de chargement du pilote JDBC
		      Class.forName(NOM_DRIVER_JDBC).newInstance();
		  } catch (Exception e) {
			  if (_logger.isTraceEnabled()) {
				  _logger.error("Chargement du pilote impossible." + e);
		      } else {
		    	  System.err.println("Chargement du pilote impossible.");
		    	  System.err.println(e);
		      }
		  } //fin try
	  } //fin chargementDriversJDBC
	  
	  /**
	   * La methode <code>createTables</code> permet de creer les tables a partir de la 
	   * description hibernate.
	   */
	  public void createTables() {
		 // Uses the cfg of the current session factory, built here if needed (after a close, with
		 // the current connection fields).
		 getSessionFactoryInstance();
		 System.out.println("Creation des tables");
		 schemaexport = new SchemaExport(cfg); 
		 schemaexport.create(	
				 true, // Script is printed to the console
                 true // Script is exported to the database
		 );
	  }
	  
	  /**
	   * La methode <code>purgeTable</code> permet la suppression des
	   * donnees dans une table.
	   * 
	   * @param table le nom de la table
	   * @return le code achant indiquant si l'operation s'est bien deroule
	   */
	  public boolean purgeTable(String table) {
		  boolean b = false;
		  // INFO : la methode doit / peut etre different en fonction de la BDD
		  // Definition de la requete de suppression des element de la table
		  String requetePurgeTable = "TRUNCATE TABLE `" + table + "`; ";
		  // Success means a non-null ResultSet; requeteSimple gives null only when the statement
		  // fails.
		  b = (requeteSimple(true, requetePurgeTable) != null);
		  return b;
	  }
	  
	  /**
	   * La methode <code>deleteTable</code> permet la suppression d'une table.
	   * 
	   * @param table le nom de la table
	   * @return le code achant indiquant si l'operation s'est bien deroule
	   */
	  public boolean deleteTable(String table) {
		  boolean b = false;
		  // INFO : la methode doit / peut etre different en fonction de la BDD
		  // Definition de la requete de suppression de la table
		  String requeteSuppressionTable = "DROP TABLE IF EXISTS `" + table + "`;";
		  // Same success rule as purgeTable: false whenever requeteSimple returns null.
		  b = (requeteSimple(true, requeteSuppressionTable) != null);
		  return b;
	  }
	  
	  /**
	   * La methode <code>requeteSimple</code> permet d'effectuer une requete vers la base de donnee.
	   * 
	   * @param rootRequest indicateur d'autorisation pour la creation ou la supression de base de donnee
	   * @param requete la requete a deleguer
	   * @return le resultat de la requete
	   */
	  public ResultSet requeteSimple(boolean rootRequest, String requete) {

		  ResultSet rst = null;
		  try {
			  // True opens the regular account on the UFO-Gym database, reusing an open Statement;
			  // false always opens a new server-level connection, without a database name, with the
			  // administration account of database.properties.
			  if (rootRequest) {
				  if (commande == null) {
						// Ouverture de la base de donnees
						ouvertureConnexionBaseDeDonnee();
				  }
			  } else {
				  // Ouverture d'une connexion de type root
				  ouvertureConnexionRacineBaseDeDonnee(
					  NOM_ADMINISTRATEUR_BASE_DE_DONNEES,	// nom du compte root
					  MOT_DE_PASSE_ADMINISTRATEUR_BASE_DE_DONNEES);	// mot de passe de compte root
			  }
			  // Bloc exclusif
			  synchronized(commande) {
				  // Execution de la requete ; son resultat est copie pour rester lisible apres la
				  // fermeture, une requete sans resultat (TRUNCATE, DROP) rend une copie vide
				  CachedRowSet copie = RowSetProvider.newFactory().createCachedRowSet();
				  if (commande.execute(requete)) copie.populate(commande.getResultSet());
				  rst = copie;
			  }
		  } catch (SQLException e) {
			  if (_logger.isTraceEnabled()) {
				  _logger.error("SQLException : " + e);
		      }
		  } finally {
			  // The connection is closed after every call; the returned ResultSet is a disconnected
			  // copy, still readable.
			  try {
				  if (commande != null) {
					  // Fermeture de la connexion
					  fermetureConnexionBaseDeDonnee();
				  }
		      } catch (SQLException e) {
		    	  _logger.error(e);
		      }
		  }
		  //fin try
		  return rst;
	  }//fin requeteSimple
	  
	  /**
	   * La methode <code>requeteSelectMax</code> permet de recuperer l'index max d'une colone.
	   * 
	   * @param field le nom du champ
	   * @param table le nom de la table
	   * @return l'index maximum
	   */
	  public int requeteSelectMax(String field, String table) {
		 // Stays 0 when the table is empty, the query fails or the result cannot be read.
		 int max = 0;
		 ResultSet rst = null;
		 String requeteSelectMax = "SELECT MAX(`" +table+ "`.`" +field+ "`) FROM `" +table+ "`";
	     rst = requeteSimple(true, requeteSelectMax);
	     //-- Royal Flush !! On se protege de nullPointerException
	     assert rst != null;
	     try {
			if (rst != null && rst.last()) {
				// The column label must match the exact SELECT expression built above, so both
				// strings must change together.
				max = rst.getInt("MAX(`" +table+ "`.`" +field+ "`)");
			}
		} catch (SQLException e) {
			_logger.error(e);
		}
	     return max;
	  }
	  
	  /**
	   * La methode <code>ouvertureConnexionBaseDeDonnee</code> permet de se connecter a la base de donnees.
	   * 
	   * @throws SQLException exception possible lors de la connexion
	   */
	  public void ouvertureConnexionBaseDeDonnee() throws SQLException {
		  // The path and database name are concatenated directly, so CHEMIN_BASE_DE_DONNEES must
		  // end with the separator the JDBC URL expects.
		  connexion = DriverManager.getConnection(
			  CHEMIN_BASE_DE_DONNEES	+
			  BASE_DE_DONNEES,
			  NOM_UTILISATEUR_BASE_DE_DONNEES,
			  MOT_DE_PASSE_BASE_DE_DONNEES);
		  // Ouverture d'un objet Statement
		  commande = connexion.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	  }
	  
	  /**
	   * La methode <code>ouvertureConnexionRacineBaseDeDonnee</code> permet de se connecter a la base de donnees
	   * de maniere excessive (administration).
	   * 
	   * @param NomROOT le nom root de la base de donnees
	   * @param passwROOT le mot de passe root de la base de donnees
	   * @throws SQLException exception possible lors de la connexion
	   */
	  public void ouvertureConnexionRacineBaseDeDonnee(String NomROOT, String passwROOT) throws SQLException {
		  // No database name is appended here, so queries must qualify tables or operate at server
		  // level.
		  connexion = DriverManager.getConnection(
			  CHEMIN_BASE_DE_DONNEES,
			  NomROOT,
			  passwROOT);
		  // Ouverture d'un objet Statement
		  commande = connexion.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	  }
	  
	  /**
	   * La methode <code>fermetureConnexionBaseDeDonnee</code> permet de se deconnecter de la base de donnees
	   * en fermant les differents flux.
	   * 
	   * @throws SQLException exception possible lors de la deconnexion
	   */
	  public void fermetureConnexionBaseDeDonnee() throws SQLException {
		  // Fermeture
		  commande.close();
		  // Both fields are reset to null so the next requeteSimple with rootRequest true reopens
		  // a connection.
		  connexion.close();
		  
		  commande = null;
		  connexion = null;
	}
	  
	  /**
	   * La methode <code>afficherDrivers</code> permet de lister les driver MySql sur la 
	   * DriverManager.
	   */
	  protected static void afficherDrivers() {
		  Enumeration<Driver> drivers = DriverManager.getDrivers();
		  _logger.info("Liste des drivers MySQL charges");
		  while (drivers.hasMoreElements()) {
			  _logger.info(drivers.nextElement());
		  }
	  }
	 
	  /**
	   * La methode <code>getSessionFactoryInstance</code> permet de recuperer la session hibernate.
	   * 
	   * @return la session factory instance
	   */
	  public static SessionFactory getSessionFactoryInstance() {
		  // Builds the factory on first use even if the instance constructor never ran.
		  if (hibernateSessionFactory == null) initSessionFactory();
	      return hibernateSessionFactory;
	  }
	  
	  /**
	   * La methode <code>openSession</code> permet d'ouvrir une session.
	   * 
	   * @return la session
	   */
	  public Session openSession()
	  {
		  // Same as getCurrentSession; no new session is opened, and the factory is not
		  // initialised here, so this requires the constructor or getSessionFactoryInstance to
		  // have run first.
		  return hibernateSessionFactory.getCurrentSession();
	  }
	  
	  /**
	   * La methode <code>getCurrentSession</code> permet de recuperer la session courante depuis
	   * la session factory hibernate.
	   * 
	   * @return la session courante
	   */
	  public Session getCurrentSession()
	  {
		  return hibernateSessionFactory.getCurrentSession();
	  }
	  
	  /**
	   * La methode <code>initSessionFactory</code> permet de creer et d'initialiser la session
	   * factory hibernate.
	   */
	  private synchronized static void initSessionFactory(){
		  if (hibernateSessionFactory == null) {
			try {
				//--- On essaie de recuperer la configuration sur le DD dans le repertoire CONF/
				File config_file = new File("../conf/"+CONFIG_FILE);   
				// The external file wins over the packaged one when present, letting deployments
				// override settings without rebuilding.
				if (!config_file.exists()) cfg = new Configuration().configure(CONFIG_FILE_LOCATION);
				
				// Creates hibernate.cfg.xml configuration and sessionFactory
				else cfg = new Configuration().configure(config_file);
				
				// La connexion est celle des champs ci-dessus (database.properties ou fenetre de
				// parametres), a defaut celle du fichier
				if (NOM_DRIVER_JDBC != null) cfg.setProperty(Environment.DRIVER, NOM_DRIVER_JDBC);
				if (CHEMIN_BASE_DE_DONNEES != null) cfg.setProperty(Environment.URL, CHEMIN_BASE_DE_DONNEES + BASE_DE_DONNEES);
				if (NOM_UTILISATEUR_BASE_DE_DONNEES != null) cfg.setProperty(Environment.USER, NOM_UTILISATEUR_BASE_DE_DONNEES);
				if (MOT_DE_PASSE_BASE_DE_DONNEES != null) cfg.setProperty(Environment.PASS, MOT_DE_PASSE_BASE_DE_DONNEES);
				
				// Try to get a jndi session factory
				String sessionFactoryJndiName = cfg.getProperty("hibernate.session_factory_name");
	
				// When a JNDI name is configured, building the factory registers it and the
				// instance in use is the one looked up, not the return value.
				if (sessionFactoryJndiName != null) {
				// Make a sessionfactory (optional)
				cfg.buildSessionFactory();
	
				// Get it with JNDI
				_logger.debug("get a jndi session factory");
				hibernateSessionFactory = (SessionFactory)new InitialContext().lookup(sessionFactoryJndiName);
				}
				else {
					// Else get a classic session factory
					_logger.debug("classic factory");
					hibernateSessionFactory = cfg.buildSessionFactory();
				}
				
			} catch (Exception e) {
				System.err.println("%%%% Error Creating HibernateSessionFactory %%%%");
				e.printStackTrace();
				// Any failure, including the JNDI lookup, becomes a HibernateException and
				// hibernateSessionFactory stays null, so a later call retries.
				throw new HibernateException ("Could not initialize the Hibernate configuration");
			} // end catch
		}	// end if hibernateSessionFactory
	  }	// end initSessionFactory
	  
	  /**
	   * La methode <code>close</code> permet de fermer la base de donnees.
	   */
	  public static void close(){
		if(hibernateSessionFactory !=null)
			hibernateSessionFactory.close();
		// Resetting to null lets getSessionFactoryInstance rebuild the factory after a close.
		hibernateSessionFactory=null;
	  }

	  /**
	   * La methode <code>listModelObject</code> permet de recuperer une liste de model.
	   * 
	   * @param object un model
	   * @return la liste des objets de la meme classe que le model
	   */
	  @SuppressWarnings({ "unchecked" })
	  public static <T>  List listModelObject(T object) {
		 
		  List<T> liste = null;
		  // A null model gives null, not an empty list, so callers must tell apart "no argument"
		  // from "no rows".
		  if (object != null) {
			  liste = new ArrayList<T>();
			  Transaction tx = null;
			  // Sessionnement
			  Session s = getSessionFactoryInstance().getCurrentSession();
			  try {
				  tx = s.beginTransaction();
				  	// The HQL entity name is the simple class name of the sample, matching the
				  	// TABLE_ constants above.
				  	Query q = s.createQuery("select h from " +object.getClass().getSimpleName()+ " as h");
					if (q!=null) {
				        List resultats = q.list();
				        Iterator iter = resultats.iterator();
						while (iter.hasNext()){
							Object o =iter.next();
							// Keeps only results whose class is the sample's class or a superclass
							// of it; instances of subclasses of the sample's class are dropped.
							if (o.getClass().isAssignableFrom(object.getClass())) {
								T element = (T)o;
								liste.add(element);
								_logger.debug(element);
							}
						}
				    }	
				  // On HibernateException the partially filled list is still returned after
				  // rollback.
				  tx.commit();
			  }  catch (HibernateException e) {
			        e.printStackTrace();
			        if (tx != null && tx.isActive())
			            tx.rollback();
			  }
		  }	// end if
		  return liste;
	  }

	  /**
	   * La methode <code>deleteModelObject</code> permet de supprimer un objet dans la base de donnees.
	   * 
	   * @param modelObject un model
	   * @return vrai si l'objet a ete supprime
	   */
	  public static boolean deleteModelObject(ModelObjectDataBase modelObject) {
		  Transaction tx = null;
		  // Sessionnement
		  Session s = getSessionFactoryInstance().getCurrentSession();
		  try {
			  	tx = s.beginTransaction();

			  	// Suppression de l'objet
			  	s.delete(modelObject);
			  	// Commit the transaction
			  	tx.commit();
			  	return true;

		  }  catch (HibernateException e) {
		        e.printStackTrace();
		        if (tx != null && tx.isActive())
		            tx.rollback();
		        return false;
		  }
	  }

	  /**
	   * La methode <code>saveModelObject</code> permet d'enregistrer un objet dans la base de donnees.
	   * 
	   * @param modelObject un model
	   * @return vrai si l'objet a ete enregistre
	   */
	  public static boolean saveModelObject(ModelObjectDataBase modelObject) {
		  Transaction tx = null;
		  // Sessionnement
		  Session s = getSessionFactoryInstance().getCurrentSession();
		  // Errors are printed and rolled back; the result tells callers whether the save happened.
		  try {
			  	tx = s.beginTransaction();

			  	// Enregistrement de l'objet : un objet deja stocke (ID > 0) est mis a jour, pas copie
			  	if (modelObject.getID() > 0) s.update(modelObject);
			  	else s.save(modelObject);

			  	// Commit the transaction
			  	tx.commit();
			  	return true;

		  }  catch (HibernateException e) {
		        e.printStackTrace();
		        if (tx != null && tx.isActive())
		            tx.rollback();
		        return false;
		  }
	  }

}
