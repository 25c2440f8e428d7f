/*
 * Birth-year range contract implemented by ModelAnnees. Every accessor declares RemoteException,
 * so callers that go through this interface must catch it or pass it on.
 */
package com.valdelia.gymApp.system.data.model.api;

import java.rmi.RemoteException;

/**
 * Tranche d'années de naissance d'une catégorie
 */
public interface IModelAnnees extends IModelObject
{
	public String getIntitule() throws RemoteException;

	public void setIntitule(String intitule) throws RemoteException;

	public int getAnneeDebut() throws RemoteException;

	public void setAnneeDebut(int anneeDebut) throws RemoteException;

	public int getAnneeFin() throws RemoteException;

	public void setAnneeFin(int anneeFin) throws RemoteException;
}
