/*
 * Checks the column texts of the order and stock label providers, column by column in the screens'
 * order, and that both content providers turn an empty list into no elements. verifieColonnes asks
 * for as many columns as expected strings, so columns past the last expected one are not checked.
 */
package com.valdelia.gymApp.hmi.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelReglement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelTenue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.junit.Test;

/**
 * Colonnes des tables Commandes et Stock, dans l'ordre des écrans
 */
public class GymAppBoutiqueGAMProvidersTest
{
	@Test
	public void colonnesDUneCommande() throws Exception
	{
		// The outfit holds only a leotard, so its size fills column 1; the order type OCCASION and
		// the leotard state NEUF must appear in separate columns.
		ModelCommande commande = new ModelCommande();
		commande.setID(7);
		commande.setTenue(new ModelTenue());
		commande.getTenue().setLeotardTenue(new ModelLeotard());
		commande.getTenue().getLeotardTenue().setTaille(EModelTaille.T8A);
		commande.getTenue().getLeotardTenue().setEtat(EModelEtat.NEUF);
		commande.setTypeCommande(EModelEtat.OCCASION);
		commande.setNomParent("Martin");
		commande.setPrenomParent("Paul");
		commande.setNomEnfant("Martin");
		commande.setPrenomEnfant("Zoé");
		// 45.5f is expected as "45.5"; with no settlement date set the provider must show "non
		// réglé" and leave the last column empty.
		commande.setMontant(45.5f);
		commande.setTypeReglement(EModelReglement.CHEQUE);
		commande.setDateCommande(new SimpleDateFormat("dd/MM/yyyy").parse("03/09/2012"));
		verifieColonnes(new GymAppBoutiqueGAMCommandesLabelProvider(), commande,
			"7", "T8A", "OCCASION", "NEUF", "Martin", "Paul", "45.5", "CHEQUE", "03/09/2012", "non réglé", "");
	}

	@Test
	public void colonnesDUnShort()
	{
		ModelShort modelShort = new ModelShort();
		modelShort.setID(3);
		modelShort.setTaille(EModelTaille.T6A);
		modelShort.setEtat(EModelEtat.OCCASION);
		// The epoch and one day later; the expected texts use Date.toString, so the provider must
		// render dates in that same default-zone format.
		Date entree = new Date(0), sortie = new Date(86400000L);
		modelShort.setDateEntree(entree);
		modelShort.setDateSortie(sortie);
		verifieColonnes(new GymAppBoutiqueGAMStockLabelProvider(), modelShort,
			"3", "Short", "T6A", "OCCASION", entree.toString(), sortie.toString());
	}

	/** Une base vide donne des tables vides, pas une erreur JFace */
	@Test
	public void listesVides()
	{
		// An empty input list must give zero elements rather than an error when the viewer asks
		// for rows.
		assertEquals(0, new GymAppBoutiqueGAMCommandesContentProvider().getElements(new ArrayList<Object>()).length);
		assertEquals(0, new GymAppBoutiqueGAMStockContentProvider().getElements(new ArrayList<Object>()).length);
	}

	private static void verifieColonnes(ITableLabelProvider provider, Object element, String... attendu)
	{
		// Column i of the provider is paired with the i-th expected string, from 0.
		String[] colonnes = new String[attendu.length];
		for (int i = 0; i < colonnes.length; i++)
			colonnes[i] = provider.getColumnText(element, i);
		assertArrayEquals(attendu, colonnes);
	}
}
