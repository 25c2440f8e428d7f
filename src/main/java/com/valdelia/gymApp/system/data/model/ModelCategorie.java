/*
 * A competition category: its level, sex, membership, note and gymnast counts, purpose, year
 * range, and the lists of agrès and teams. The full constructor chains to the default one so both
 * lists exist, then fills the agrès list from the sex, while the default one leaves both lists
 * empty for the XML import to fill. Each setter stores the value, calls notifyObservers and fires
 * a property event. The add and remove methods for teams fire under the singular name "equipe", so
 * a listener must watch both "equipes" and "equipe" to see every team change.
 */
package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelAppartenance;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelNiveau;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAnnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Modèle de catégorie : niveau, sexe, appartenance, tranche d'années, agrès et équipes.
 * L'ordre des attributs est celui de l'export XML : les agrès doivent précéder les équipes.
 */
public class ModelCategorie extends Observable implements IModelCategorie
{
	private static final long serialVersionUID = 1L;
	private long modelUID = 0;// Identifie de manière unique l'objet
	private PropertyChangeSupport changesupport =
	// Support permettant d'observer les modifications
		new PropertyChangeSupport(this);

	/** Niveau de la catégorie */
	private EModelNiveau niveau = null;
	/** Sexe des gymnastes */
	private EModelSexe sexe = null;
	/** Appartenance des gymnastes */
	private EModelAppartenance appartenance = null;
	/** Nombre de notes à compter par agrès pour une équipe */
	private int nbNotes = 0;
	/** Nombre de gymnastes par équipe */
	private int nbGyms = 0;
	/** Finalité de la catégorie */
	private EModelFinalite finalite = null;
	/** Tranche d'années de naissance */
	private IModelAnnees annees = null;

	/** Agrès de la catégorie */
	private List<IModelAgres> agres = null;
	/** Equipes de la catégorie */
	private List<IModelEquipe> equipes = null;

	/**
	 * Constructeur par défaut (sans agrès, utilisé par l'import XML)
	 */
	public ModelCategorie()
	{
		super();
		// Both lists are created here so the add methods and the list-based lookups never meet a
		// null list, unless setAgres or setEquipes later stores one.
		agres = new ArrayList<IModelAgres>();
		equipes = new ArrayList<IModelEquipe>();
	}

	/**
	 * Constructeur secondaire : crée les agrès correspondant au sexe
	 */
	public ModelCategorie(EModelNiveau niveau, EModelSexe sexe, EModelAppartenance appartenance, int nbNotes,
			int nbGyms, EModelFinalite finalite, IModelAnnees annees)
	{
		// Chaining to this() creates the empty lists that the loop below fills.
		this();
		this.niveau = niveau;
		this.sexe = sexe;
		this.appartenance = appartenance;
		this.nbNotes = nbNotes;
		this.nbGyms = nbGyms;
		this.finalite = finalite;
		this.annees = annees;

		EModelAgres[] agresSexe = null;
		// Only MASCULIN picks the six men's apparatus. FEMININ and a null sex both fall to the
		// four women's ones, in the order SAUT, barres, POUTRE, SOL. Each agrès starts with the
		// default judge count and UID 0.
		if (sexe == EModelSexe.MASCULIN)
			agresSexe = new EModelAgres[] { EModelAgres.SOL, EModelAgres.ARCONS, EModelAgres.ANNEAUX, EModelAgres.SAUT,
					EModelAgres.BARRES_PARRALLELES, EModelAgres.FIXE };
		else
			agresSexe = new EModelAgres[] { EModelAgres.SAUT, EModelAgres.BARRES_ASSYMETRIQUES, EModelAgres.POUTRE,
					EModelAgres.SOL };
		for (EModelAgres eagres : agresSexe)
			this.agres.add(new ModelAgres(eagres));
	}

	public EModelNiveau getNiveau()
	{
		return niveau;
	}

	public void setNiveau(EModelNiveau niveau)
	{
		EModelNiveau oldvalue = this.niveau;
		this.niveau = niveau;
		notifyObservers(niveau);
		changesupport.firePropertyChange("niveau", oldvalue, niveau);
	}

	public EModelSexe getSexe()
	{
		return sexe;
	}

	public void setSexe(EModelSexe sexe)
	{
		EModelSexe oldvalue = this.sexe;
		this.sexe = sexe;
		notifyObservers(sexe);
		changesupport.firePropertyChange("sexe", oldvalue, sexe);
	}

	public EModelAppartenance getAppartenance()
	{
		return appartenance;
	}

	public void setAppartenance(EModelAppartenance appartenance)
	{
		EModelAppartenance oldvalue = this.appartenance;
		this.appartenance = appartenance;
		notifyObservers(appartenance);
		changesupport.firePropertyChange("appartenance", oldvalue, appartenance);
	}

	public int getNbNotes()
	{
		return nbNotes;
	}

	public void setNbNotes(int nbNotes)
	{
		int oldvalue = this.nbNotes;
		this.nbNotes = nbNotes;
		notifyObservers(nbNotes);
		changesupport.firePropertyChange("nbNotes", oldvalue, nbNotes);
	}

	public int getNbGyms()
	{
		return nbGyms;
	}

	public void setNbGyms(int nbGyms)
	{
		int oldvalue = this.nbGyms;
		this.nbGyms = nbGyms;
		notifyObservers(nbGyms);
		changesupport.firePropertyChange("nbGyms", oldvalue, nbGyms);
	}

	public EModelFinalite getFinalite()
	{
		return finalite;
	}

	public void setFinalite(EModelFinalite finalite)
	{
		EModelFinalite oldvalue = this.finalite;
		this.finalite = finalite;
		notifyObservers(finalite);
		changesupport.firePropertyChange("finalite", oldvalue, finalite);
	}

	public IModelAnnees getAnnees()
	{
		return annees;
	}

	public void setAnnees(IModelAnnees annees)
	{
		IModelAnnees oldvalue = this.annees;
		this.annees = annees;
		notifyObservers(annees);
		changesupport.firePropertyChange("annees", oldvalue, annees);
	}

	public List<IModelAgres> getAgres()
	{
		return agres;
	}

	/**
	 * Agrès de la catégorie correspondant au nom donné, null si la catégorie ne l'a pas
	 */
	public IModelAgres getAgres(EModelAgres eagres) throws RemoteException
	{
		// Linear scan that compares enum constants by identity and returns the first match, so if
		// SOL were listed twice only the earlier one would be found.
		for (IModelAgres unAgres : agres)
			if (unAgres.getEModelAgres() == eagres)
				return unAgres;
		return null;
	}

	public void setAgres(List<IModelAgres> agres)
	{
		List<IModelAgres> oldvalue = this.agres;
		// firePropertyChange compares with equals, so passing a new list that holds the same agrès
		// in the same order as the current one fires no event.
		this.agres = agres;
		notifyObservers(agres);
		changesupport.firePropertyChange("agres", oldvalue, agres);
	}

	public boolean addAgres(IModelAgres unAgres)
	{
		// The event and the notification come before the add, so a listener that reads getAgres()
		// during the callback doesn't yet see unAgres. The event uses the same name "agres" as
		// setAgres, with a null old value.
		changesupport.firePropertyChange("agres", null, unAgres);
		notifyObservers(unAgres);
		return this.agres.add(unAgres);
	}

	/**
	 * Noms des agrès de la catégorie
	 */
	public List<EModelAgres> getEModelAgres() throws RemoteException
	{
		List<EModelAgres> eagres = new ArrayList<EModelAgres>();
		// Returns a fresh list in the same order as the agrès list, so changing it doesn't touch
		// the category.
		for (IModelAgres unAgres : agres)
			eagres.add(unAgres.getEModelAgres());
		return eagres;
	}

	public List<IModelEquipe> getEquipes()
	{
		return equipes;
	}

	public void setEquipes(List<IModelEquipe> equipes)
	{
		List<IModelEquipe> oldvalue = this.equipes;
		this.equipes = equipes;
		notifyObservers(equipes);
		changesupport.firePropertyChange("equipes", oldvalue, equipes);
	}

	public boolean addEquipe(IModelEquipe equipe)
	{
		boolean ajout = this.equipes.add(equipe);
		notifyObservers(equipe);
		changesupport.firePropertyChange("equipe", null, equipe);
		return ajout;
	}

	public boolean removeEquipe(IModelEquipe equipe)
	{
		// The event fires even when the team was not in the list and remove returned false. Its
		// old value is the team and its new value is null, the mirror of addEquipe's event.
		boolean retrait = this.equipes.remove(equipe);
		notifyObservers(equipe);
		changesupport.firePropertyChange("equipe", equipe, null);
		return retrait;
	}

	/**
	 * Description courte : sexe, niveau et tranche d'années (ex : "MASCULIN NIVEAU3 9-12 ans")
	 */
	public String getShortDescription()
	{
		// String concatenation turns null fields into "null", so a default-constructed category
		// gives "null null null". The year part comes from the range's toString, which is its
		// label.
		return sexe + " " + niveau + " " + annees;
	}

	public long getModelUID()
	{
		return modelUID;
	}

	public void setModelUID(long modelUID)
	{
		this.modelUID = modelUID;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changesupport.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		changesupport.removePropertyChangeListener(listener);
	}

	@Override
	public String toString()
	{
		return getShortDescription();
	}
}
