package com.valdelia.gymApp.system.data.model.api;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface de base des objets du modèle : identifiant unique et observation des modifications
 */
public interface IModelObject extends Remote, Serializable
{
	/**
	 * Every method declares RemoteException, as RMI requires of a Remote interface, so callers
	 * must handle it even for local objects.
	 */
	public long getModelUID() throws RemoteException;

	public void setModelUID(long modelUID) throws RemoteException;

	public void addPropertyChangeListener(PropertyChangeListener listener) throws RemoteException;

	public void removePropertyChangeListener(PropertyChangeListener listener) throws RemoteException;
}
