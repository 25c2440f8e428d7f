/*
 * Starts the RMI registry through ServiceRMIRegistryManager, checks it answers on the default port
 * 1099, then stops it.
 */
package com.valdelia.gymApp.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.rmi.registry.LocateRegistry;

import org.junit.Test;

public class ServiceRMIRegistryManagerTest
{
	@Test
	public void registreDemarreRepondPuisSArrete() throws Exception
	{
		ServiceRMIRegistryManager.getInstance().startRMIRegistry();
		assertNotNull(LocateRegistry.getRegistry(1099).list());

		ServiceRMIRegistryManager.getInstance().stopRMIRegistry();
		// Shutdown may lag, so polling lasts up to 50 × 100 ms, about five seconds; a
		// RemoteException means the registry is gone.
		for (int i = 0; i < 50; i++)
		{
			try
			{
				LocateRegistry.getRegistry(1099).list();
			}
			catch (java.rmi.RemoteException e)
			{
				return;
			}
			Thread.sleep(100);
		}
		fail("le registre r\u00e9pond encore");
	}
}
