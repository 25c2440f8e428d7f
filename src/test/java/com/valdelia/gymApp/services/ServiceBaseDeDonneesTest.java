/*
 * Tests ServiceBaseDeDonnees against a live database: saving, listing, updating and deleting
 * orders and garments, the true or false result of failing saves and deletes, reconnection after a
 * settings change, the max-ID query and purging a table. Class setup enables the database option
 * and calls createTables once for all tests, so each test deletes what it stores; the others
 * assert on a single row and would fail on leftovers.
 */
package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelReglement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelPersonne;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelTenue;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Boutique GAM sur le serveur MariaDB local (base UFO-Gym, compte de database.properties) : tables
 * créées, commandes et stock enregistrés, relus, modifiés et supprimés
 */
public class ServiceBaseDeDonneesTest
{
	@BeforeClass
	public static void creerTables()
	{
		ServiceConfiguration.OPTION_DATABASE_ENABLED = true;
		// Tables are created once here, not before each test, so rows left by one test are seen by
		// the next.
		ServiceBaseDeDonnees.getInstance().createTables();
	}

	@AfterClass
	public static void retablirOption()
	{
		ServiceConfiguration.OPTION_DATABASE_ENABLED = false;
	}

	@Test
	public void commandeEnregistreeModifieeSupprimee() throws Exception
	{
		ModelCommande commande = new ModelCommande();
		commande.setNomParent("Martin");
		commande.setTypeCommande(EModelEtat.NEUF);
		commande.setTypeReglement(EModelReglement.CHEQUE);
		commande.setMontant(45.5f);
		commande.setDateCommande(new SimpleDateFormat("dd/MM/yyyy").parse("03/09/2012"));
		ServiceBaseDeDonnees.saveModelObject(commande);

		// seul checks that the save produced exactly one order.
		ModelCommande relue = (ModelCommande) seul(ServiceBaseDeDonnees.listModelObject(new ModelCommande()));
		assertEquals("Martin", relue.getNomParent());
		assertEquals(EModelReglement.CHEQUE, relue.getTypeReglement());
		assertEquals("03/09/2012", new SimpleDateFormat("dd/MM/yyyy").format(relue.getDateCommande()));

		// Objet lu dans une session fermée : modifié, pas copié
		relue.setMontant(50f);
		ServiceBaseDeDonnees.saveModelObject(relue);
		// Still exactly one order after the second save, so it updated the row instead of
		// inserting a copy.
		assertEquals(50f, ((ModelCommande) seul(ServiceBaseDeDonnees.listModelObject(new ModelCommande()))).getMontant(), 0);

		ServiceBaseDeDonnees.deleteModelObject(relue);
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelCommande()).isEmpty());
	}

	@Test
	public void leotardEnregistreModifieSupprimeAvecSonProprietaire()
	{
		// The owner person is set only through the leotard, so it is stored with it by the same
		// save.
		ModelLeotard leotard = new ModelLeotard();
		leotard.setEtat(EModelEtat.OCCASION);
		leotard.setTaille(EModelTaille.T8A);
		leotard.setPrix(12);
		leotard.setProprietaire(new ModelPersonne());
		leotard.getProprietaire().setNom("Durand");
		ServiceBaseDeDonnees.saveModelObject(leotard);

		ModelLeotard relu = (ModelLeotard) seul(ServiceBaseDeDonnees.listModelObject(new ModelLeotard()));
		assertEquals(EModelEtat.OCCASION, relu.getEtat());
		assertEquals("Durand", relu.getProprietaire().getNom());

		relu.setTaille(EModelTaille.T10A);
		relu.getProprietaire().setNom("Dupont");
		// Changes to both the leotard and its owner are expected to reach the database through one
		// save of the leotard.
		ServiceBaseDeDonnees.saveModelObject(relu);
		relu = (ModelLeotard) seul(ServiceBaseDeDonnees.listModelObject(new ModelLeotard()));
		assertEquals(EModelTaille.T10A, relu.getTaille());
		assertEquals("Dupont", ((ModelPersonne) seul(ServiceBaseDeDonnees.listModelObject(new ModelPersonne()))).getNom());

		// Deleting the leotard must also remove its owner person, leaving no person row.
		ServiceBaseDeDonnees.deleteModelObject(relu);
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelLeotard()).isEmpty());
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelPersonne()).isEmpty());
	}

	/** Valider (fenêtre de paramètres) change les champs puis ferme la fabrique : la suivante s'en sert */
	@Test
	public void laFabriqueSuivanteSuitLesParametres()
	{
		String motDePasse = ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES;
		// The password field is static and shared; close drops the current factory so the next
		// call builds a new one with the wrong password.
		ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES = "faux";
		ServiceBaseDeDonnees.close();
		try
		{
			// This save must fail without throwing, since an exception would fail the test once
			// the finally block has run.
			ServiceBaseDeDonnees.saveModelObject(new ModelShort());
		}
		finally
		{
			ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES = motDePasse;
			// Closing again makes the following list call reconnect with the restored password,
			// and nothing from the failed save may be found.
			ServiceBaseDeDonnees.close();
		}
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelShort()).isEmpty());
	}

	/** Le short d'une tenue ne se supprime pas, un short supprimé ne s'enregistre plus : échecs signalés */
	@Test
	public void echecsDEnregistrementEtDeSuppressionSignales()
	{
		ModelTenue tenue = new ModelTenue();
		tenue.setShortTenue(new ModelShort());
		assertTrue(ServiceBaseDeDonnees.saveModelObject(tenue));
		ModelShort modelShort = (ModelShort) seul(ServiceBaseDeDonnees.listModelObject(new ModelShort()));
		// The short is still used by the saved outfit, so deleting it must return false and leave
		// it stored.
		assertFalse(ServiceBaseDeDonnees.deleteModelObject(modelShort));
		seul(ServiceBaseDeDonnees.listModelObject(new ModelShort()));

		assertTrue(ServiceBaseDeDonnees.deleteModelObject(tenue));
		assertTrue(ServiceBaseDeDonnees.deleteModelObject(modelShort));
		// Once the outfit and then the short are deleted, saving that deleted short again must
		// return false and store nothing.
		assertFalse(ServiceBaseDeDonnees.saveModelObject(modelShort));
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelShort()).isEmpty());
	}

	/** Le plus grand identifiant d'une table se lit après la fermeture de la connexion */
	@Test
	public void plusGrandIdentifiantLu()
	{
		ModelShort modelShort = new ModelShort();
		ServiceBaseDeDonnees.saveModelObject(modelShort);
		try
		{
			// The saved short must hold the highest ID in the table; the finally block deletes it
			// even if the assertion fails.
			assertEquals(modelShort.getID(), ServiceBaseDeDonnees.getInstance().requeteSelectMax("ID", ServiceBaseDeDonnees.TABLE_SHORT));
		}
		finally
		{
			ServiceBaseDeDonnees.deleteModelObject(modelShort);
		}
	}

	/** purgeTable vide la table (ici les shorts d'une commande) et le dit */
	@Test
	public void tableVidee()
	{
		ModelCommande commande = new ModelCommande();
		commande.getModelshorts().add(new ModelShort());
		ServiceBaseDeDonnees.saveModelObject(commande);
		// Purging the order-short link table must return true and leave the order without shorts,
		// while the short itself stays stored until deleted at the end.
		assertTrue(ServiceBaseDeDonnees.getInstance().purgeTable("ModelCommande_modelshorts"));
		ModelCommande relue = (ModelCommande) seul(ServiceBaseDeDonnees.listModelObject(new ModelCommande()));
		assertTrue(relue.getModelshorts().isEmpty());
		ServiceBaseDeDonnees.deleteModelObject(relue);
		ServiceBaseDeDonnees.deleteModelObject((ModelShort) seul(ServiceBaseDeDonnees.listModelObject(new ModelShort())));
	}

	private static Object seul(List<?> liste)
	{
		assertEquals(1, liste.size());
		return liste.get(0);
	}
}
