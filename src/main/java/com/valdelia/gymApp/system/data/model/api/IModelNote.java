package com.valdelia.gymApp.system.data.model.api;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Note d'un gymnaste sur un agrès : note de départ et déductions des juges
 */
public interface IModelNote extends IModelObject
{
	public IModelAgres getAgres() throws RemoteException;

	public void setAgres(IModelAgres agres) throws RemoteException;

	public double getNoteDepart() throws RemoteException;

	public void setNoteDepart(double noteDepart) throws RemoteException;

	/**
	 * Holds one entry per judge. Callers such as the test data overwrite entries in place with
	 * set.
	 */
	public List<Double> getDeductions() throws RemoteException;

	public void setDeductions(List<Double> deductions) throws RemoteException;

	/**
	 * There is no setter for the final note in this interface; it can only be read.
	 */
	public double getNoteFinale() throws RemoteException;
}
