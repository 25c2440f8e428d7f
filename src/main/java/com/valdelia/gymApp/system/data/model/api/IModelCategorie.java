/*
 * Category contract implemented by ModelCategorie, and every method declares RemoteException. It
 * offers getters for both lists and adding or removing teams. It has no setters for the lists, the
 * note and gymnast counts or the year range, and no way to add an agrès; only the concrete class
 * offers those.
 */
package com.valdelia.gymApp.system.data.model.api;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Catégorie de compétition : niveau, sexe, agrès et équipes
 */
public interface IModelCategorie extends IModelObject
{
	public EModelNiveau getNiveau() throws RemoteException;

	public void setNiveau(EModelNiveau niveau) throws RemoteException;

	public EModelSexe getSexe() throws RemoteException;

	public void setSexe(EModelSexe sexe) throws RemoteException;

	public EModelAppartenance getAppartenance() throws RemoteException;

	public void setAppartenance(EModelAppartenance appartenance) throws RemoteException;

	public int getNbNotes() throws RemoteException;

	public int getNbGyms() throws RemoteException;

	public EModelFinalite getFinalite() throws RemoteException;

	public void setFinalite(EModelFinalite finalite) throws RemoteException;

	public IModelAnnees getAnnees() throws RemoteException;

	public List<IModelAgres> getAgres() throws RemoteException;

	/**
	 * Returns null when the category lacks that apparatus, as ModelCategorie's scan does.
	 */
	public IModelAgres getAgres(EModelAgres agres) throws RemoteException;

	public List<EModelAgres> getEModelAgres() throws RemoteException;

	public List<IModelEquipe> getEquipes() throws RemoteException;

	public boolean addEquipe(IModelEquipe equipe) throws RemoteException;

	public boolean removeEquipe(IModelEquipe equipe) throws RemoteException;

	public String getShortDescription() throws RemoteException;
}
