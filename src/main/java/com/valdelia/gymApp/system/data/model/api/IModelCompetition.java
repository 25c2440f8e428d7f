/*
 * Competition contract implemented by ModelCompetition: three text fields and the category list,
 * with adding but no removal or list replacement. All methods declare RemoteException.
 */
package com.valdelia.gymApp.system.data.model.api;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Compétition : nom, lieu, date et catégories
 */
public interface IModelCompetition extends IModelObject
{
	public String getNom() throws RemoteException;

	public void setNom(String nom) throws RemoteException;

	public String getLieu() throws RemoteException;

	public void setLieu(String lieu) throws RemoteException;

	public String getDate() throws RemoteException;

	public void setDate(String date) throws RemoteException;

	public List<IModelCategorie> getCategories() throws RemoteException;

	public boolean addCategorie(IModelCategorie categorie) throws RemoteException;
}
