package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelReglement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelPersonne;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;

import java.text.SimpleDateFormat;
import java.util.List;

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
		ServiceBaseDeDonnees.getInstance().createTables();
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

		ModelCommande relue = (ModelCommande) seul(ServiceBaseDeDonnees.listModelObject(new ModelCommande()));
		assertEquals("Martin", relue.getNomParent());
		assertEquals(EModelReglement.CHEQUE, relue.getTypeReglement());
		assertEquals("03/09/2012", new SimpleDateFormat("dd/MM/yyyy").format(relue.getDateCommande()));

		// Objet lu dans une session fermée : modifié, pas copié
		relue.setMontant(50f);
		ServiceBaseDeDonnees.saveModelObject(relue);
		assertEquals(50f, ((ModelCommande) seul(ServiceBaseDeDonnees.listModelObject(new ModelCommande()))).getMontant(), 0);

		ServiceBaseDeDonnees.deleteModelObject(relue);
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelCommande()).isEmpty());
	}

	@Test
	public void shortEnregistreModifieSupprime()
	{
		ModelShort modelShort = new ModelShort();
		modelShort.setEtat(EModelEtat.OCCASION);
		modelShort.setTaille(EModelTaille.T8A);
		modelShort.setPrix(12);
		modelShort.setProprietaire(new ModelPersonne());
		modelShort.getProprietaire().setNom("Durand");
		ServiceBaseDeDonnees.saveModelObject(modelShort);

		ModelShort relu = (ModelShort) seul(ServiceBaseDeDonnees.listModelObject(new ModelShort()));
		assertEquals(EModelEtat.OCCASION, relu.getEtat());
		assertEquals("Durand", relu.getProprietaire().getNom());

		relu.setTaille(EModelTaille.T10A);
		relu.getProprietaire().setNom("Dupont");
		ServiceBaseDeDonnees.saveModelObject(relu);
		relu = (ModelShort) seul(ServiceBaseDeDonnees.listModelObject(new ModelShort()));
		assertEquals(EModelTaille.T10A, relu.getTaille());
		assertEquals("Dupont", relu.getProprietaire().getNom());

		ServiceBaseDeDonnees.deleteModelObject(relu);
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelShort()).isEmpty());
	}

	/** Valider (fenêtre de paramètres) change les champs puis ferme la fabrique : la suivante s'en sert */
	@Test
	public void laFabriqueSuivanteSuitLesParametres()
	{
		String motDePasse = ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES;
		ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES = "faux";
		ServiceBaseDeDonnees.close();
		try
		{
			ServiceBaseDeDonnees.saveModelObject(new ModelShort());
		}
		finally
		{
			ServiceBaseDeDonnees.MOT_DE_PASSE_BASE_DE_DONNEES = motDePasse;
			ServiceBaseDeDonnees.close();
		}
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelShort()).isEmpty());
	}

	private static Object seul(List<?> liste)
	{
		assertEquals(1, liste.size());
		return liste.get(0);
	}
}
