/*
 * Team contract: identity, club, status flags, a team deduction, the gymnast list and a table of
 * notes keyed by agrès, with methods that compute per-apparatus and final notes. Every method
 * declares RemoteException.
 */
package com.valdelia.gymApp.system.data.model.api;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;

/**
 * Équipe : gymnastes et table des notes par agrès
 */
public interface IModelEquipe extends IModelObject
{
	public String getNom() throws RemoteException;

	public void setNom(String nom) throws RemoteException;

	public String getClub() throws RemoteException;

	public void setClub(String club) throws RemoteException;

	public boolean isIndividuel() throws RemoteException;

	public void setIndividuel(boolean individuel) throws RemoteException;

	public boolean isDeclassee() throws RemoteException;

	public void setDeclassee(boolean declassee) throws RemoteException;

	public double getDeductionEquipe() throws RemoteException;

	public void setDeductionEquipe(Double deductionEquipe) throws RemoteException;

	public int getNbNotes() throws RemoteException;

	public List<IModelGymnaste> getGymnastes() throws RemoteException;

	public boolean addGymnaste(IModelGymnaste gymnaste) throws RemoteException;

	public boolean removeGymnaste(IModelGymnaste gymnaste) throws RemoteException;

	public void generateNotes() throws RemoteException;

	/**
	 * The key is the IModelAgres object itself. Since ModelAgres doesn't override equals or
	 * hashCode, lookups match by object identity. The placeholder agrès that the XML import rule
	 * puts as keys must therefore be swapped for the category's agrès before lookups by those
	 * agrès can succeed.
	 */
	public Hashtable<IModelAgres, Double> getHashTabNote() throws RemoteException;

	public void setHashTabNote(Hashtable<IModelAgres, Double> hashTabNote) throws RemoteException;

	public double calculerNotesAgres(IModelAgres agres) throws RemoteException;

	public double getNoteFinale() throws RemoteException;

	public double getNoteFinaleAvecDeduction() throws RemoteException;

	public Double getNoteForAgres(String nomagres) throws RemoteException;
}
