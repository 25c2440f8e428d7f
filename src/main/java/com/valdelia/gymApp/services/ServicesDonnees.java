package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.model.RootModelObjectBean;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAnnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Service d'accès aux données : racine du modèle, tranches d'années et recherches dans la
 * compétition courante
 */
public class ServicesDonnees
{
	/** Fichier des tranches d'années livré avec le programme */
	private static final String ANNEES_FILE = "../conf/annees.xml";

	/** Intitulés des tranches d'années */
	public static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(ServiceRessources.SERVICE_DONNEES_BUNDLE_NAME);

	private static Logger _logger = Logger.getLogger(ServicesDonnees.class);

	/** Instance de stockage pour le Singleton */
	private static ServicesDonnees instance = null;

	/** Racine des données */
	private RootModelObjectBean rootData = new RootModelObjectBean();

	/** Tranches d'années par intitulé */
	private HashMap<String, IModelAnnees> annees = new HashMap<String, IModelAnnees>();

	/**
	 * Récupère l'instance du service
	 */
	public static ServicesDonnees getInstance()
	{
		// The years are loaded once, on the first call.
		if (instance == null)
		{
			if (_logger.isInfoEnabled())
				_logger.info("Instanciation du service ServicesDonnees");
			instance = new ServicesDonnees();
			// Loaded after the assignment, so a file that cannot be read still leaves an instance,
			// with fewer or no years.
			instance.chargerAnnees();
		}
		return instance;
	}

	/**
	 * Charge les tranches d'années depuis le fichier livré avec le programme
	 */
	private void chargerAnnees()
	{
		try
		{
			// The relative path is resolved against the working directory. When two years share an
			// intitulé, the last one read is kept.
			for (IModelAnnees annee : ServiceImportExport.getInstance().importAnneesFromXMLFile(ANNEES_FILE,
					ServiceConfiguration.DEFAULT_ENCODING))
				annees.put(annee.getIntitule(), annee);
		}
		catch (Exception e)
		{
			// Any failure, a missing file included, is only logged; the years read before it stay
			// in the map.
			_logger.error("Erreur de lecture des tranches d'ann\u00e9es " + ANNEES_FILE + " " + e);
		}
	}

	public RootModelObjectBean getRootData()
	{
		return rootData;
	}

	public HashMap<String, IModelAnnees> getAnnees()
	{
		return annees;
	}

	/**
	 * Catégorie de la compétition courante qui contient l'équipe, null si aucune
	 */
	public IModelCategorie getCategorieForEquipe(IModelEquipe equipe) throws RemoteException
	{
		IModelCompetition competition = rootData.getCompetition();
		// Null without a competition. The first category holding the team is returned, as tested
		// by contains.
		if (competition != null)
			for (IModelCategorie categorie : competition.getCategories())
				if (categorie.getEquipes().contains(equipe))
					return categorie;
		return null;
	}

	/**
	 * Equipe de la compétition courante qui contient le gymnaste, null si aucune
	 */
	public IModelEquipe getEquipeForGymnaste(IModelGymnaste gymnaste) throws RemoteException
	{
		IModelCompetition competition = rootData.getCompetition();
		if (competition != null)
			for (IModelCategorie categorie : competition.getCategories())
				for (IModelEquipe equipe : categorie.getEquipes())
					if (equipe.getGymnastes().contains(gymnaste))
						return equipe;
		return null;
	}

	/**
	 * Catégorie de l'équipe du gymnaste, null si aucune
	 */
	public IModelCategorie getCategorieForGymnaste(IModelGymnaste gymnaste) throws RemoteException
	{
		IModelEquipe equipe = getEquipeForGymnaste(gymnaste);
		return equipe == null ? null : getCategorieForEquipe(equipe);
	}

	/**
	 * Valeur d'une note saisie (virgule ou point), null si le texte n'est pas un nombre
	 */
	public Double getNoteValue(String text)
	{
		try
		{
			// " 12,5 " gives 12.5; the text must not be null, since trim is called on it directly.
			return Double.valueOf(text.trim().replace(',', '.'));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Valeur entière saisie, null si le texte n'est pas un entier
	 */
	public Integer getIntegerValue(String text)
	{
		try
		{
			// " 2007 " gives 2007, while "2007.0" gives null.
			return Integer.valueOf(text.trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Texte décrivant la note du gymnaste sur l'agrès : départ, déductions et note finale
	 */
	public String printGymnasteNotes(IModelAgres agres, IModelGymnaste gymnaste) throws RemoteException
	{
		// The agrès appears here through its toString.
		String s = gymnaste.getNom() + " " + gymnaste.getPrenom() + " " + agres;
		IModelNote note = gymnaste.getNoteForAgres(agres.getNomAgres());
		if (note != null)
			s += " : " + note.getNoteDepart() + " " + note.getDeductions() + " = " + note.getNoteFinale();
		return s;
	}

	/**
	 * Ajuste le nombre de déductions de chaque note de la catégorie au nombre de juges de son
	 * agrès (agres null : tous les agrès). Les déductions manquantes sont ajoutées à zéro ; celles
	 * en trop sont retirées si tronquer est vrai.
	 */
	public void checkDeductions(IModelCategorie categorie, IModelAgres agres, boolean tronquer) throws RemoteException
	{
		if (categorie == null)
			return;
		for (IModelEquipe equipe : categorie.getEquipes())
			for (IModelGymnaste gymnaste : equipe.getGymnastes())
				for (IModelNote note : gymnaste.getNotes())
				{
					IModelAgres agresNote = note.getAgres();
					// Agrès are compared as objects: another object with the same name is skipped.
					if (agresNote == null || (agres != null && agres != agresNote))
						continue;
					List<Double> deductions = note.getDeductions();
					// With 3 judges, [1.0] becomes [1.0, 0.0, 0.0]. With tronquer, [1, 2, 3, 4, 5]
					// becomes [1, 2, 3]; without it, the five are kept.
					while (deductions.size() < agresNote.getNbJuges())
						deductions.add(Double.valueOf(0d));
					while (tronquer && deductions.size() > agresNote.getNbJuges())
						deductions.remove(deductions.size() - 1);
				}
	}
}
