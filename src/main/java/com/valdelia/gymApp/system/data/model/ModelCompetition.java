/*
 * A competition with its name, place and date, all plain strings, and its list of categories. The
 * default constructor creates the empty category list, and the full one chains to it before
 * storing the three strings. Setters store the value, call notifyObservers and fire a property
 * event named after the field. addCategorie instead fires "categorie" with a null old value, so
 * listeners need both names to follow the list.
 */
package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Modèle de compétition : nom, lieu, date et liste des catégories
 */
public class ModelCompetition extends Observable implements IModelCompetition
{
	private static final long serialVersionUID = 1L;
	private long modelUID = 0;// Identifie de manière unique l'objet
	private PropertyChangeSupport changesupport =
	// Support permettant d'observer les modifications
		new PropertyChangeSupport(this);

	/** Nom de la compétition */
	private String nom = null;
	/** Lieu de la compétition */
	private String lieu = null;
	/** Date de la compétition */
	private String date = null;

	/** Liste des catégories de la compétition */
	private List<IModelCategorie> categories = null;

	/**
	 * Constructeur par défaut
	 */
	public ModelCompetition()
	{
		super();
		// Created here so addCategorie always has a list to append to, unless setCategories later
		// stores null.
		categories = new ArrayList<IModelCategorie>();
	}

	/**
	 * Constructeur secondaire
	 */
	public ModelCompetition(String nom, String lieu, String date)
	{
		this();
		this.nom = nom;
		this.lieu = lieu;
		// The date is kept as the given text; nothing here parses it or checks its format.
		this.date = date;
	}

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		String oldvalue = this.nom;
		this.nom = nom;
		notifyObservers(nom);
		changesupport.firePropertyChange("nom", oldvalue, nom);
	}

	public String getLieu()
	{
		return lieu;
	}

	public void setLieu(String lieu)
	{
		String oldvalue = this.lieu;
		this.lieu = lieu;
		notifyObservers(lieu);
		changesupport.firePropertyChange("lieu", oldvalue, lieu);
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		String oldvalue = this.date;
		this.date = date;
		notifyObservers(date);
		changesupport.firePropertyChange("date", oldvalue, date);
	}

	public List<IModelCategorie> getCategories()
	{
		return categories;
	}

	public void setCategories(List<IModelCategorie> categories)
	{
		List<IModelCategorie> oldvalue = this.categories;
		this.categories = categories;
		notifyObservers(categories);
		changesupport.firePropertyChange("categories", oldvalue, categories);
	}

	public boolean addCategorie(IModelCategorie categorie)
	{
		// Adds first, then notifies, so a listener that reads getCategories() already sees the new
		// category. Duplicates are accepted because the backing list is an ArrayList.
		boolean ajout = this.categories.add(categorie);
		notifyObservers(categorie);
		changesupport.firePropertyChange("categorie", null, categorie);
		return ajout;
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
		// Null fields print as "null", for example "null null null" for a default-constructed
		// competition.
		return nom + " " + lieu + " " + date;
	}
}
