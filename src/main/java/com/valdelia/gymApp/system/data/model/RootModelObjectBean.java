/*
 * Top of the application data: the current competition, which stays null until setCompetition is
 * called, and a boutique created with the bean and never replaced, since it has no setter.
 * Changing the competition calls notifyObservers and fires a "competition" property event with the
 * old and new values. Setting the same competition again fires no property event.
 */
package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelBoutique;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Observable;

/**
 * Racine des données de l'application : la compétition courante et la boutique
 */
public class RootModelObjectBean extends Observable
{
	private PropertyChangeSupport changesupport =
	// Support permettant d'observer les modifications
		new PropertyChangeSupport(this);

	/** Compétition courante */
	private IModelCompetition competition = null;
	/** Boutique */
	private ModelBoutique boutique = new ModelBoutique();

	public IModelCompetition getCompetition()
	{
		return competition;
	}

	public void setCompetition(IModelCompetition competition)
	{
		IModelCompetition oldvalue = this.competition;
		this.competition = competition;
		notifyObservers(competition);
		changesupport.firePropertyChange("competition", oldvalue, competition);
	}

	public ModelBoutique getBoutique()
	{
		return boutique;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changesupport.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		changesupport.removePropertyChangeListener(listener);
	}
}
