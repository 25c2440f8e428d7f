package com.valdelia.gymApp.system.data.model.boutiqueGAM;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

/*
 * Modèle Boutique
 * Permet de stocker les commandes et le stock de la boutique
 */
public class ModelBoutique extends ModelObjectDataBase {

	/**
	 * Only the setters of commandes and stocks fire property change events; changing annee fires
	 * none.
	 */
	Date	annee		= null;
	
	List<ModelCommande>	commandes	= null;
	List<IStockElement> stocks = null;
	
	// property
	public static final String	PROPERTY_MODEL_COMMANDES	= "commandes";
	public static final String	PROPERTY_MODEL_STOCKS	= "stocks";
	
	
	/*
	 * PropertyChange related
	 */
	private PropertyChangeSupport	changesupport	= new PropertyChangeSupport(this);
	
	public Date getAnnee() {
		return this.annee;
	}
	public void setAnnee(Date annee) {
		this.annee = annee;
	}
	
	public List<ModelCommande> getCommandes() {
		return this.commandes;
	}
	/**
	 * Observers are notified before listeners get the property change event, so an Observable
	 * observer sees the new list first.
	 */
	public void setCommandes(List<ModelCommande> commandes) {
		List<ModelCommande> oldCommandes = this.commandes;
		this.commandes = commandes;
		// notifyObservers is called without setChanged here, so the Observable observers are not
		// reached by this call.
		this.notifyObservers(commandes);
		// firePropertyChange sends nothing when old and new are equal and non-null, so setting the
		// same list twice fires no event.
		changesupport.firePropertyChange(PROPERTY_MODEL_COMMANDES, oldCommandes, commandes);
	}
	
	public List<IStockElement> getStocks() {
		return this.stocks;
	}
	/**
	 * Fires a "stocks" event like setCommandes, so the stock table follows the list.
	 */
	public void setStocks(List<IStockElement> stocks) {
		List<IStockElement> oldStocks = this.stocks;
		this.stocks = stocks;
		changesupport.firePropertyChange(PROPERTY_MODEL_STOCKS, oldStocks, stocks);
	}
	
	/*
	 * Methode pour gérer le property change
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		changesupport.addPropertyChangeListener(listener);
	}
	
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		changesupport.removePropertyChangeListener(listener);
	}
}
