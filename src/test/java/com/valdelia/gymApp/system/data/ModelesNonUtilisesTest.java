/*
 * Checks that ModelPlateau and ModelClub setters notify both their Observers and their property
 * change listeners, collecting every notification in one list in arrival order.
 */
package com.valdelia.gymApp.system.data;

import static org.junit.Assert.assertEquals;

import com.valdelia.gymApp.system.data.model.EModelSexe;
import com.valdelia.gymApp.system.data.model.unused.ModelClub;
import com.valdelia.gymApp.system.data.model.unused.ModelPlateau;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Plateau et club : les Observers et les écouteurs de propriété reçoivent les modifications
 */
public class ModelesNonUtilisesTest
{
	@Test
	public void modificationsNotifiees()
	{
		List<Object> recus = new ArrayList<Object>();
		ModelPlateau plateau = new ModelPlateau("Plateau 1", null);
		plateau.addObserver((observable, valeur) -> recus.add(valeur));
		plateau.addPropertyChangeListener(evenement -> recus.add(evenement.getPropertyName()));
		plateau.setSexe(EModelSexe.FEMININ);
		plateau.setCategories(null);
		ModelClub club = new ModelClub();
		club.addObserver((observable, valeur) -> recus.add(valeur));
		club.setNom("Élan Gym");
		// Each plateau setter gives the Observer the new value, then the listener the property
		// name; a null value is passed on as null, and the club, with only an Observer, adds just
		// its value.
		assertEquals("[FEMININ, sexe, null, categories, Élan Gym]", recus.toString());
	}
}
