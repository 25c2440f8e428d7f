/*
 * Drives the shop's order editor and stock screen through their SWT widgets against the live
 * database, then reads the stored rows back to check what each button did. Class setup turns the
 * database option on, createTables runs before every test, and class teardown turns the option off
 * and disposes the one shared shell that parents every screen. Helpers find widgets by a
 * depth-first walk of the composite tree, so tests name fields by their index in creation order.
 * clic and choisir fire Selection events by hand, and clicMessage also posts Escape keys on a
 * timer so an error message opened by a click is closed and the click returns.
 */
package com.valdelia.gymApp.hmi.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMStockController;
import com.valdelia.gymApp.services.ServiceBaseDeDonnees;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelReglement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.nebula.widgets.calendarcombo.CalendarCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Écrans Commandes et Stock de la boutique sur la base MariaDB locale, pilotés par leurs widgets
 */
public class GymAppBoutiqueGAMEcransTest
{
	/**
	 * Used both to build dates and to compare them at day precision, so the time of day in stored
	 * dates never affects the assertions.
	 */
	private final SimpleDateFormat jour = new SimpleDateFormat("dd/MM/yyyy");

	/** Un seul shell : les contrôleurs restent à l'écoute de la boutique jusqu'à la fin */
	private static final Shell shell = new Shell(Display.getDefault());

	@BeforeClass
	public static void activerOption()
	{
		// This is a static global flag, so it stays on for any other class run in the same JVM
		// until retablirOption resets it.
		ServiceConfiguration.OPTION_DATABASE_ENABLED = true;
	}

	@Before
	public void creerTables()
	{
		// Several tests assert that exactly one order or short is stored, which holds only if the
		// tables hold no rows left by an earlier test at this point.
		ServiceBaseDeDonnees.getInstance().createTables();
	}

	@AfterClass
	public static void retablirOption()
	{
		ServiceConfiguration.OPTION_DATABASE_ENABLED = false;
		shell.dispose();
	}

	/**
	 * Type et règlement choisis avant « Créer », short et léotard du stock, dates, seconde commande,
	 * commande sans type relue, « Supprimer »
	 */
	@Test
	public void editeurDeCommande() throws Exception
	{
		// One short and one leotard are stored before the editor is built; the later assertions
		// expect combo 2 to offer this short and combo 3 this leotard once the stock is loaded.
		ModelShort modelShort = new ModelShort();
		modelShort.setTaille(EModelTaille.T8A);
		modelShort.setEtat(EModelEtat.NEUF);
		ServiceBaseDeDonnees.saveModelObject(modelShort);
		ModelLeotard leotard = new ModelLeotard();
		leotard.setTaille(EModelTaille.T10A);
		leotard.setEtat(EModelEtat.OCCASION);
		ServiceBaseDeDonnees.saveModelObject(leotard);
		GymAppBoutiqueGAMCommandeEditorComposite editeur = new GymAppBoutiqueGAMCommandeEditorComposite(shell, SWT.NONE);
		GymAppBoutiqueGAMStockController.chargerStocks();
		// Indexes into these lists follow creation order, so adding a field earlier in the editor
		// shifts every index the test uses.
		List<Text> textes = widgets(editeur, Text.class);
		List<Combo> combos = widgets(editeur, Combo.class);
		List<CalendarCombo> dates = widgets(editeur, CalendarCombo.class);
		textes.get(3).setText("Martin");
		// select does not notify listeners; the assertions below expect index 0 of combo 0 to give
		// type NEUF and index 1 of combo 1 to give ESPECES, and both must survive the following «
		// Créer ».
		combos.get(0).select(0);
		combos.get(1).select(1);
		// Only the order date is set; the settlement date is left alone and the test expects it to
		// be saved as today.
		Calendar commandee = Calendar.getInstance();
		commandee.setTime(jour.parse("03/09/2012"));
		dates.get(0).setDate(commandee);
		clic(editeur, "Créer");
		// Unlike the type combos, the article combos are driven through choisir, so their
		// listeners see a selection event.
		choisir(combos.get(2));
		choisir(combos.get(3));
		clic(editeur, "Sauver");

		// seul fails unless the save produced exactly one order.
		ModelCommande relue = (ModelCommande) seul(ServiceBaseDeDonnees.listModelObject(new ModelCommande()));
		assertEquals(modelShort.getID(), relue.getTenue().getShortTenue().getID());
		assertEquals(leotard.getID(), relue.getTenue().getLeotardTenue().getID());
		assertEquals(EModelEtat.NEUF, relue.getTypeCommande());
		assertEquals(EModelReglement.ESPECES, relue.getTypeReglement());
		assertEquals("03/09/2012", jour.format(relue.getDateCommande()));
		assertEquals(jour.format(new java.util.Date()), jour.format(relue.getDateReglement()));
		// A second « Créer » then « Sauver » with no field filled must still store a new order,
		// giving two rows.
		clic(editeur, "Créer");
		clic(editeur, "Sauver");
		assertEquals(2, ServiceBaseDeDonnees.listModelObject(new ModelCommande()).size());

		// An order with empty names and no type is shown, the date combo is then edited, and
		// showing the saved order again must put its own date back, here 03/09/2012, rather than
		// keep the edited value.
		ModelCommande sansType = new ModelCommande();
		sansType.setNomParent("");
		sansType.setPrenomParent("");
		sansType.setNomEnfant("");
		sansType.setPrenomEnfant("");
		editeur.getController().setCommande(sansType);
		dates.get(0).setDate(Calendar.getInstance());
		editeur.getController().setCommande(relue);
		assertEquals("03/09/2012", jour.format(dates.get(0).getDate().getTime()));

		// « Supprimer » removes the order on display, leaving only the second one, clears the name
		// field, and must leave exactly one « Créer » button in the editor.
		clic(editeur, "Supprimer");
		assertEquals(1, ServiceBaseDeDonnees.listModelObject(new ModelCommande()).size());
		assertEquals("", textes.get(3).getText());
		assertEquals(1, widgets(editeur, Button.class).stream().filter(b -> "Créer".equals(b.getText())).count());
	}

	/** Table chargée, ligne choisie montrée dans l'éditeur, « Valider » modifie, « Supprimer » supprime */
	@Test
	public void stock()
	{
		// setPrix takes 12 here and getPrix is later compared with 15f, so the price text is
		// expected to show "12" with no decimal part.
		ModelShort modelShort = new ModelShort();
		modelShort.setTaille(EModelTaille.T8A);
		modelShort.setEtat(EModelEtat.NEUF);
		modelShort.setPrix(12);
		ServiceBaseDeDonnees.saveModelObject(modelShort);

		GymAppBoutiqueGAMStockComposite ecran = new GymAppBoutiqueGAMStockComposite(shell, SWT.NONE);
		Table table = widgets(ecran, Table.class).get(0);
		// The table is filled when the screen is built, with the single stored short as its only
		// row.
		assertEquals(1, table.getItemCount());
		choisirPremiereLigne(table);
		// Text index 2 is expected to be the price field of the editor that shows the selected
		// row.
		Text prix = widgets(ecran, Text.class).get(2);
		assertEquals("12", prix.getText());

		prix.setText("15");
		clic(ecran, "Valider");
		// seul confirms « Valider » updated the existing short instead of adding a second one.
		assertEquals(15f, ((ModelShort) seul(ServiceBaseDeDonnees.listModelObject(new ModelShort()))).getPrix(), 0);

		// The row is selected again before « Supprimer », which must empty both the stored shorts
		// and the table.
		choisirPremiereLigne(table);
		clic(ecran, "Supprimer");
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelShort()).isEmpty());
		assertEquals(0, table.getItemCount());
	}

	/** Premier article de la liste choisi comme le ferait l'utilisateur */
	private static void choisir(Combo combo)
	{
		combo.select(0);
		// SWT's select does not send a Selection event, so listeners are notified by hand with an
		// empty Event whose item and index fields stay unset.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	private static void choisirPremiereLigne(Table table)
	{
		// setSelection alone does not notify listeners either; event.item is filled so a listener
		// reading the selected item from the event finds row 0.
		table.setSelection(0);
		Event event = new Event();
		event.item = table.getItem(0);
		table.notifyListeners(SWT.Selection, event);
	}

	/** Clic sur le premier bouton portant ce texte dont l'éditeur est affiché */
	public static void clic(Composite racine, String texte)
	{
		// Buttons are scanned in creation order; only the visibility flag of the button's direct
		// parent is checked, so a button whose parent is visible inside a hidden ancestor still
		// matches.
		for (Button bouton : widgets(racine, Button.class))
			if (texte.equals(bouton.getText()) && bouton.getParent().getVisible())
			{
				bouton.notifyListeners(SWT.Selection, new Event());
				return;
			}
		// An AssertionError makes a missing or hidden button fail the test instead of silently
		// doing nothing.
		throw new AssertionError("pas de bouton " + texte);
	}

	/** Widgets de ce type sous la racine, dans l'ordre de création */
	public static <T> List<T> widgets(Composite racine, Class<T> type)
	{
		// A matching composite, such as a Table, is both added and searched, so widgets nested
		// inside composite controls are counted in the indexes as well.
		List<T> liste = new ArrayList<T>();
		for (Control enfant : racine.getChildren())
		{
			if (type.isInstance(enfant))
				liste.add(type.cast(enfant));
			if (enfant instanceof Composite)
				liste.addAll(widgets((Composite) enfant, type));
		}
		return liste;
	}

	private static Object seul(List<?> liste)
	{
		// Fails the test unless the list holds exactly one element, then returns it.
		assertEquals(1, liste.size());
		return liste.get(0);
	}

	/** Montant à virgule, commande sans date de règlement, dates vides d'une commande relue */
	@Test
	public void editeurDeCommandeMontantEtDates() throws Exception
	{
		// A fresh editor with nothing loaded in stock and no type or payment chosen.
		GymAppBoutiqueGAMCommandeEditorComposite editeur = new GymAppBoutiqueGAMCommandeEditorComposite(shell, SWT.NONE);
		List<CalendarCombo> dates = widgets(editeur, CalendarCombo.class);
		clic(editeur, "Créer");
		// Text index 6 is expected to be the amount; its comma decimal "12,5" must be stored as
		// 12.5.
		widgets(editeur, Text.class).get(6).setText("12,5");
		// With the settlement date emptied the save must still succeed, and the order date, left
		// untouched, is expected to default to today.
		dates.get(1).setDate(null);
		clic(editeur, "Sauver");
		ModelCommande relue = (ModelCommande) seul(ServiceBaseDeDonnees.listModelObject(new ModelCommande()));
		assertEquals(12.5f, relue.getMontant(), 0);
		assertEquals(jour.format(new java.util.Date()), jour.format(relue.getDateCommande()));

		// An order whose order date is null must clear the date combo when shown, not keep the
		// previous date.
		relue.setDateCommande(null);
		editeur.getController().setCommande(relue);
		assertEquals(null, dates.get(0).getDate());
	}

	/** Prix ou date illisible signalé sans rien enregistrer ; date de sortie vide acceptée */
	@Test
	public void stockSaisiesIllisibles() throws Exception
	{
		GymAppBoutiqueGAMStockComposite ecran = new GymAppBoutiqueGAMStockComposite(shell, SWT.NONE);
		List<Text> textes = widgets(ecran, Text.class);
		// Combos 0 and 1 get a first choice each so that only the price and date texts decide
		// whether « Valider » is accepted.
		widgets(ecran, Combo.class).get(0).select(0);
		widgets(ecran, Combo.class).get(1).select(0);
		// On this screen a comma price is rejected, unlike the order amount; clicMessage expects
		// an error message to be shown.
		textes.get(2).setText("12,5");
		textes.get(3).setText("03/09/2012");
		clicMessage(ecran, "Valider");
		textes.get(2).setText("12");
		// A valid price with a date not in dd/MM/yyyy form must also be refused with a message.
		textes.get(3).setText("2012-09-03");
		clicMessage(ecran, "Valider");
		// Neither refused attempt may have stored a short.
		assertTrue(ServiceBaseDeDonnees.listModelObject(new ModelShort()).isEmpty());

		// Once both texts are readable the short is saved, and the exit date text, never filled,
		// must be stored as null.
		textes.get(3).setText("03/09/2012");
		clic(ecran, "Valider");
		ModelShort relu = (ModelShort) seul(ServiceBaseDeDonnees.listModelObject(new ModelShort()));
		assertEquals("03/09/2012", jour.format(relu.getDateEntree()));
		assertEquals(null, relu.getDateSortie());
	}

	/** Clic dont le message d'erreur est fermé par Échap, envoyé toutes les 500 ms jusqu'au retour */
	private static void clicMessage(Composite racine, String texte)
	{
		// The timer runs on the UI thread while the message's modal loop spins, and posts an
		// Escape press and release every 500 ms until clic returns.
		Display display = Display.getDefault();
		// A one-element array lets the anonymous Runnable see the flag set later in finally.
		boolean[] ferme = { false };
		display.timerExec(500, new Runnable()
		{
			public void run()
			{
				if (ferme[0])
					return;
				Event touche = new Event();
				touche.type = SWT.KeyDown;
				touche.keyCode = SWT.ESC;
				touche.character = SWT.ESC;
				display.post(touche);
				touche.type = SWT.KeyUp;
				display.post(touche);
				// The Runnable schedules itself again, so a message that opens after the first
				// tick is still closed.
				display.timerExec(500, this);
			}
		});
		try
		{
			clic(racine, texte);
		}
		finally
		{
			// Set in finally so the next tick stops rescheduling even when the click throws.
			ferme[0] = true;
		}
	}
}
