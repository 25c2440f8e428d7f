package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;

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
		assertEquals(9.5, ServiceCalculNote.getInstance().getNoteArrondieGymnaste(9.45), 0);
		assertEquals(18.2, ServiceCalculNote.getInstance().getNoteArrondieGymnaste(18.15), 0);
		assertEquals(37.4, ServiceCalculNote.getInstance().getNoteArrondieGymnaste(37.44), 0);
	}
}
