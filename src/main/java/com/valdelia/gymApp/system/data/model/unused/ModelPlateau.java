/*
 * Models a plateau: a named group of categories and apparatus for one EModelSexe value.
 * Construction sets the name and sex and starts both lists empty. Each setter then stores its
 * value, tells Observable observers the new value, and fires a PropertyChangeListener event with
 * the old and new values, in that order. Only whole-list replacement is reported, and the UID
 * changes without any notification.
 */
package com.valdelia.gymApp.system.data.model.unused;

import com.valdelia.gymApp.system.data.model.EModelSexe;
import com.valdelia.gymApp.system.data.model.IModelObject;
import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.ModelCategorie;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/*
 * Modèle de Plateau
 *  Interviens au niveau d'un tournoi
 *  Etant la classe regroupant divers agres dispencé lors d'une competition (exemple championnat Jurassien Fille)
 */
public class ModelPlateau extends Observable implements IModelObject {
	private static final long serialVersionUID = 1L;
	
	private long modelUID	= 0;
	private PropertyChangeSupport changesupport	= new PropertyChangeSupport(this);
	
	private String nom = null;
	private EModelSexe sexe = null;

	private List<ModelCategorie> categories	= null;
	private List<ModelAgres> agres	= null;
	


	/*
	 * Constructeur	
	 */
	public ModelPlateau(String nom, EModelSexe sexe) {
		// There is no no-argument constructor, so a plateau starts with non-null, empty lists.
		this.nom	= nom;
		this.sexe	= sexe;
		initialize();
	}
	
	/*
	 * Initialise quelques parametres
	 */
	private void initialize() {
		this.categories	= new ArrayList<ModelCategorie>();
		this.agres	= new ArrayList<ModelAgres>();
	}

	
	/**
	 * Returns the live list: adding or removing elements changes the plateau without any
	 * notification; only setAgres reports.
	 */
	public List<ModelAgres> getAgres() {
		return this.agres;
	}
	
	public void setAgres (List<ModelAgres> agres) {
		Object oldvalue = this.agres;
		this.agres = agres;
		setChanged();
		notifyObservers(agres);
		changesupport.firePropertyChange("agres", oldvalue, agres);
	}
	
	public List<ModelCategorie> getCategories() {
		return this.categories;
	}
	
	/**
	 * Property events compare lists with equals, so setCategories(new
	 * ArrayList<>(getCategories())) reaches observers but fires no property event, since the two
	 * lists hold the same elements.
	 */
	public void setCategories (List<ModelCategorie> categories) {
		Object oldvalue = this.categories;
		this.categories = categories;
		setChanged();
		notifyObservers(categories);
		changesupport.firePropertyChange("categories", oldvalue, categories);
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

	public EModelSexe getSexe() {
		return this.sexe;
	}

	public void setSexe(EModelSexe sexe) {
		// A null-to-null change still fires a property event, because PropertyChangeSupport only
		// skips equal non-null values.
		Object oldvalue = this.sexe;
		this.sexe = sexe;
		setChanged();
		notifyObservers(sexe);
		changesupport.firePropertyChange("sexe", oldvalue, sexe);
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
		// Returns the text "null" rather than null when no name is set.
		if (nom == null)
			return "null";
		else
			return nom.toString();
	}
	
}
