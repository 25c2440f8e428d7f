/*
 * Holds one birth-year range of a category, its label and its first and last years, and reports
 * each change through two channels: the java.util.Observable notification and a
 * PropertyChangeSupport event named after the field. Each setter keeps the old value, stores the
 * new one, calls notifyObservers, then fires the property event, while setModelUID changes the
 * identifier without any event. The two years are stored as given, with no check on their order.
 */
package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.system.data.model.api.IModelAnnees;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Observable;

/**
 * Tranche d'années de naissance d'une catégorie (ex : "9-12 ans")
 */
public class ModelAnnees extends Observable implements IModelAnnees
{
	private static final long serialVersionUID = 1L;
	private long modelUID = 0;// Identifie de manière unique l'objet
	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal, so
	 * setAnneeDebut(2010) on a range that already starts in 2010 reaches no listener.
	 */
	private PropertyChangeSupport changesupport =
	// Support permettant d'observer les modifications
		new PropertyChangeSupport(this);

	/** Intitulé de la tranche */
	private String intitule = null;
	/** Première année de naissance */
	private int anneeDebut = 0;
	/** Dernière année de naissance */
	private int anneeFin = 0;

	/**
	 * Constructeur par défaut
	 */
	public ModelAnnees()
	{
		super();
	}

	/**
	 * Constructeur secondaire
	 */
	public ModelAnnees(String intitule, int anneeDebut, int anneeFin)
	{
		this.intitule = intitule;
		this.anneeDebut = anneeDebut;
		this.anneeFin = anneeFin;
	}

	public String getIntitule()
	{
		return intitule;
	}

	public void setIntitule(String intitule)
	{
		String oldvalue = this.intitule;
		this.intitule = intitule;
		notifyObservers(intitule);
		changesupport.firePropertyChange("intitule", oldvalue, intitule);
	}

	public int getAnneeDebut()
	{
		return anneeDebut;
	}

	public void setAnneeDebut(int anneeDebut)
	{
		int oldvalue = this.anneeDebut;
		this.anneeDebut = anneeDebut;
		notifyObservers(anneeDebut);
		changesupport.firePropertyChange("anneeDebut", oldvalue, anneeDebut);
	}

	public int getAnneeFin()
	{
		return anneeFin;
	}

	public void setAnneeFin(int anneeFin)
	{
		int oldvalue = this.anneeFin;
		this.anneeFin = anneeFin;
		notifyObservers(anneeFin);
		changesupport.firePropertyChange("anneeFin", oldvalue, anneeFin);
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
		// Null for a range built with the default constructor, so anything that prints the range,
		// such as a category's short description, shows "null".
		return intitule;
	}
}
