/*
 * Gymnast contract: licence number, names, birth year, a list of notes and a final note. All
 * methods declare RemoteException.
 */
package com.valdelia.gymApp.system.data.model.api;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Gymnaste : identité et notes par agrès
 */
public interface IModelGymnaste extends IModelObject
{
	public int getNumeroLicence() throws RemoteException;

	public void setNumeroLicence(int numeroLicence) throws RemoteException;

	public String getNom() throws RemoteException;

	public void setNom(String nom) throws RemoteException;

	public String getPrenom() throws RemoteException;

	public void setPrenom(String prenom) throws RemoteException;

	public int getAnnee() throws RemoteException;

	public void setAnnee(int annee) throws RemoteException;

	public List<IModelNote> getNotes() throws RemoteException;

	public boolean addNote(IModelNote note) throws RemoteException;

	public double getNoteFinale() throws RemoteException;

	/**
	 * Two note lookups: this one takes the apparatus name as a string, the next one takes the
	 * EModelAgres constant.
	 */
	public IModelNote getNoteForAgres(String agres) throws RemoteException;

	public IModelNote getNoteForEModelAgres(EModelAgres agres) throws RemoteException;

	public boolean isIndividuel() throws RemoteException;
}
