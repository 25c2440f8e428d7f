/*
 * Models a club by name, place and departement, and reports each change to both
 * java.util.Observable observers and PropertyChangeListeners. Each setter of these three fields
 * stores the value, notifies observers with the new value, then fires a property event carrying
 * the old and new values. The model UID changes without any notification.
 */
package com.valdelia.gymApp.system.data.model.unused;

import com.valdelia.gymApp.system.data.model.IModelObject;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Observable;

/*
 * Modèle de club 
 */
public class ModelClub extends Observable implements IModelObject {
	private static final long serialVersionUID = 1L;

	private long modelUID	= 0;
	private PropertyChangeSupport changesupport	= new PropertyChangeSupport(this);

	private String nom = null;
	private String lieu = null;
	private String departement = null;

	public ModelClub() {
	}

	/**
	 * Assigns the fields directly, so building a club notifies nobody; listeners can only be added
	 * afterwards anyway.
	 */
	public ModelClub(String nom, String lieu, String departement) {
		super();
		this.nom = nom;
		this.lieu = lieu;
		this.departement = departement;
	}

	public String getDepartement() {
		return this.departement;
	}

	/**
	 * Listeners get the event only if the old and new values differ; Observers get every call.
	 */
	public void setDepartement(String departement) {
		Object oldvalue = this.departement;
		this.departement = departement;
		// notifyObservers only calls observers when the changed flag is set, and clears it
		// afterwards, so each setter must call setChanged first.
		setChanged();
		notifyObservers(departement);
		changesupport.firePropertyChange("departement", oldvalue, departement);
	}

	public String getLieu() {
		return this.lieu;
	}

	public void setLieu(String lieu) {
		Object oldvalue = this.lieu;
		this.lieu = lieu;
		setChanged();
		notifyObservers(lieu);
		changesupport.firePropertyChange("lieu", oldvalue, lieu);
	}

	public String getNom() {
		return this.nom;
	}

	public void setNom(String nom) {
		Object oldvalue = this.nom;
		this.nom = nom;
		setChanged();
		notifyObservers(nom);
		changesupport.firePropertyChange("nom", oldvalue, nom);
	}

	public long getModelUID() {
		return this.modelUID;
	}

	public void setModelUID(long UID) {
		this.modelUID = UID;
	}
	
	/*
	 * Methode pour gérer le property change
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)  {
		changesupport.addPropertyChangeListener(listener);
	}
	
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		changesupport.removePropertyChangeListener(listener);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// A null name prints as the text "null", so toString never returns null.
		if (nom == null)
			return "null";
		else
			return nom.toString();
	}
	
}
