package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valdelia.gymApp.system.data.model.api.IModelAgres;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Arrondis des notes
 */
public class ServiceCalculNoteTest
{
	/** Note d'un gymnaste au dixième le plus proche, un centième 5 arrondi au-dessus */
	@Test
	public void noteGymnasteArrondieAuDixiemeSuperieur()
	{
		// As doubles, 9.45 and 18.15 lie just below the half, yet both must round up; 37.44 rounds
		// down.
		assertEquals(9.5, ServiceCalculNote.getInstance().getNoteArrondieGymnaste(9.45), 0);
		assertEquals(18.2, ServiceCalculNote.getInstance().getNoteArrondieGymnaste(18.15), 0);
		assertEquals(37.4, ServiceCalculNote.getInstance().getNoteArrondieGymnaste(37.44), 0);
	}

	/** Nombre de juges illisible (appel distant en échec) : pas de note finale sans déduction */
	@Test
	public void nombreDeJugesIllisibleSignale()
	{
		// Every call throws RemoteException. The proxy passes it through only for methods that
		// declare it; otherwise it arrives wrapped in UndeclaredThrowableException.
		IModelAgres agres = (IModelAgres) Proxy.newProxyInstance(IModelAgres.class.getClassLoader(),
				new Class[] { IModelAgres.class }, (proxy, methode, arguments) -> {
					throw new RemoteException("panne");
				});
		assertThrows(RemoteException.class, () -> ServiceCalculNote.getInstance().calculerNoteFinale(agres, 12, 0, new ArrayList<Double>()));
	}
}
