package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Observable;

/**
 * Agrès d'une catégorie et nombre de juges qui le notent
 */
public class ModelAgres extends Observable implements IModelAgres
{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 until setModelUID is called; neither constructor sets it.
	 */
	private long modelUID = 0;// Identifie de manière unique l'objet
	private PropertyChangeSupport changesupport =
	// Support permettant d'observer les modifications
		new PropertyChangeSupport(this);

	/** Nom de l'agrès */
	private EModelAgres nomAgres = null;
	/** Nombre de juges de l'agrès */
	private int nbJuges = ServiceConfiguration.DEFAULT_MAXIMUM_JUDGES_NUMBER;

	/**
	 * Constructeur par défaut
	 */
	public ModelAgres()
	{
		super();
	}

	/**
	 * Constructeur secondaire
	 */
	public ModelAgres(EModelAgres nomAgres)
	{
		// Judges keep the ServiceConfiguration default and the UID stays 0.
		this.nomAgres = nomAgres;
	}

	/**
	 * Nom de la constante de l'agrès (ex : "SOL"), null si l'agrès n'est pas nommé
	 */
	public String getNomAgres()
	{
		// Gives the constant's name as declared, e.g. "BARRES_PARRALLELES".
		return nomAgres == null ? null : nomAgres.name();
	}

	public void setNomAgres(EModelAgres nomAgres)
	{
		EModelAgres oldvalue = this.nomAgres;
		this.nomAgres = nomAgres;
		notifyObservers(nomAgres);
		changesupport.firePropertyChange("nomAgres", oldvalue, nomAgres);
	}

	public EModelAgres getEModelAgres()
	{
		return nomAgres;
	}

	public int getNbJuges()
	{
		return nbJuges;
	}

	public void setNbJuges(int nbJuges)
	{
		int oldvalue = this.nbJuges;
		this.nbJuges = nbJuges;
		notifyObservers(nbJuges);
		// PropertyChangeSupport sends no event when the old and new values are equal.
		changesupport.firePropertyChange("nbJuges", oldvalue, nbJuges);
	}

	public long getModelUID()
	{
		return modelUID;
	}

	public void setModelUID(long modelUID)
	{
		// Unlike the other setters, this one fires no change event.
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
		return getNomAgres();
	}
}
