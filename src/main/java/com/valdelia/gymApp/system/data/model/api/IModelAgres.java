package com.valdelia.gymApp.system.data.model.api;

import java.rmi.RemoteException;

/**
 * Agrès d'une catégorie et nombre de juges qui le notent
 */
public interface IModelAgres extends IModelObject
{
	/**
	 * ModelAgres returns the constant name here, or null for an unnamed agrès.
	 */
	public String getNomAgres() throws RemoteException;

	public void setNomAgres(EModelAgres nomAgres) throws RemoteException;

	public EModelAgres getEModelAgres() throws RemoteException;

	public int getNbJuges() throws RemoteException;

	public void setNbJuges(int nbJuges) throws RemoteException;
}
