/*
 * Exercises the SWT main window and its tabs by building real shells and imitating the user.
 * Selections are set and a Selection event is fired by hand, and buttons are pressed through
 * GymAppBoutiqueGAMEcransTest.clic. Modal message boxes are shut by Escape keys that Echap posts
 * on a timer. Most tests start from CompetitionDeTest.creer, which replaces the current
 * competition in the shared ServicesDonnees root data. They then check the model objects, the
 * widgets or the exported files.
 */
package com.valdelia.gymApp.hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelia.gymApp.CompetitionDeTest;
import com.valdelia.gymApp.hmi.action.EquipeAjouterGymAction;
import com.valdelia.gymApp.hmi.action.RevaliderAction;
import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMEcransTest;
import com.valdelia.gymApp.hmi.composite.GymAppCategoriesSubComposite;
import com.valdelia.gymApp.hmi.composite.GymAppMixerCategoriesFirstPage;
import com.valdelia.gymApp.hmi.composite.GymAppTabCategoriesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabCompetitionComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabEditionPalmaresComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabEquipeComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabEquipeTableauRecapitulatifComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabJugesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabNotesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabNotesTextFieldsComposite;
import com.valdelia.gymApp.hmi.controller.GymAppMainApplicationWindowMenuController;
import com.valdelia.gymApp.hmi.controller.GymAppXMLGraphicalCanvasController;
import com.valdelia.gymApp.hmi.dialog.GymAppMixerCategoriesWizard;
import com.valdelia.gymApp.hmi.graphics.figures.ModelAgresFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelCategorieFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelEquipeFigure;
import com.valdelia.gymApp.hmi.graphics.figures.ModelNoteFigure;
import com.valdelia.gymApp.hmi.providers.AgresComboContentProvider;
import com.valdelia.gymApp.hmi.providers.EquipesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.EquipesTableEditor;
import com.valdelia.gymApp.hmi.providers.NotesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.NotesTableEditor;
import com.valdelia.gymApp.hmi.providers.NotesTableLabelProvider;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceImportExport;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.ModelCategorie;
import com.valdelia.gymApp.system.data.model.ModelCompetition;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelNiveau;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Démarrage de la fenêtre principale et actions qui n'ouvrent pas de fenêtre
 */
public class GymAppMainApplicationWindowTest
{
	/**
	 * A new directory for each test, deleted after it; holds the HTML export and the save file
	 * path.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/**
	 * Runs once before the first test of the class; no test repeats this start-up.
	 */
	@BeforeClass
	public static void demarrer()
	{
		GymAppMainApplicationWindow.demarrer();
	}

	@Test
	public void fenetreAvecSesOngletsEtSesMenus()
	{
		// onglet(index) below relies on this order: 0 Competition, 1 Categories, 2 Equipe, 3
		// Juges, 4 Notes, 5 EditionPalmares.
		Shell shell = new GymAppMainApplicationWindow().createSShell();
		TabFolder onglets = (TabFolder) shell.getChildren()[0];
		Class<?>[] attendus = { GymAppTabCompetitionComposite.class, GymAppTabCategoriesComposite.class,
				GymAppTabEquipeComposite.class, GymAppTabJugesComposite.class, GymAppTabNotesComposite.class,
				GymAppTabEditionPalmaresComposite.class };
		assertEquals(attendus.length, onglets.getItemCount());
		for (int i = 0; i < attendus.length; i++)
			assertEquals(attendus[i], onglets.getItem(i).getControl().getClass());

		// Counts Selection listeners, not items, whose typed listener is the menu controller.
		// Every top-level item must have a submenu and every listener on its items must be a
		// TypedListener, or the loop throws. 14 is the expected total.
		int joints = 0;
		for (MenuItem titre : shell.getMenuBar().getItems())
			for (MenuItem item : titre.getMenu().getItems())
				for (Listener listener : item.getListeners(SWT.Selection))
					if (((TypedListener) listener).getEventListener() instanceof GymAppMainApplicationWindowMenuController)
						joints++;
		// Fenêtre gardée : ses onglets restent à l'écoute des données, comme dans le programme
		assertEquals(14, joints);
	}

	/** Onglet d'une fenêtre principale gardée ouverte : ses contrôleurs restent à l'écoute des données */
	private static Composite onglet(int index)
	{
		// Assumes the shell's first child is the TabFolder and that each tab control is a
		// Composite; each call builds a whole new window.
		TabFolder onglets = (TabFolder) new GymAppMainApplicationWindow().createSShell().getChildren()[0];
		return (Composite) onglets.getItem(index).getControl();
	}

	/** Choix d'une entrée par sa valeur, comme un clic de l'utilisateur */
	private static void choisir(List liste, String valeur)
	{
		// null picks the first entry. A value absent from the list gives indexOf -1, which select
		// ignores, but the Selection event below is still sent.
		liste.select(valeur == null ? 0 : liste.indexOf(valeur));
		// SWT sends no Selection event for a programmatic select, so listeners are notified by
		// hand with an empty Event.
		liste.notifyListeners(SWT.Selection, new Event());
	}

	/** Choix des lignes de ces objets, comme un clic de l'utilisateur */
	private static void choisirLignes(Table table, Object... objets)
	{
		table.deselectAll();
		// Rows match by identity, so the objects must be the very instances the viewer holds. With
		// no objects the table ends fully deselected, and listeners still get the event.
		for (int i = 0; i < table.getItemCount(); i++)
			for (Object objet : objets)
				if (table.getItem(i).getData() == objet)
					table.select(i);
		table.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void ongletCategoriesAjouteEtSupprime() throws Exception
	{
		IModelCompetition competition = new ModelCompetition("Coupe", "Besançon", "12/12/2026");
		ServicesDonnees.getInstance().getRootData().setCompetition(competition);
		Composite onglet = onglet(1);
		// The values chosen show that list 0 takes a sex and list 1 a level; lists 2 and 3 just
		// take their first entry.
		java.util.List<List> listes = GymAppBoutiqueGAMEcransTest.widgets(onglet, List.class);
		for (String sexe : new String[] { "MASCULIN", "FEMININ" })
		{
			choisir(listes.get(0), sexe);
			choisir(listes.get(1), "NIVEAU3");
			choisir(listes.get(2), null);
			choisir(listes.get(3), null);
			GymAppBoutiqueGAMEcransTest.clic(onglet, "Ajouter la catégorie");
		}
		assertEquals(2, competition.getCategories().size());

		// Selects and deletes the MASCULIN category, so the FEMININ one moves to index 0.
		choisirLignes(GymAppBoutiqueGAMEcransTest.widgets(onglet, Table.class).get(0), competition.getCategories().get(0));
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Supprimer");
		assertEquals(1, competition.getCategories().size());
		assertEquals(EModelSexe.FEMININ, competition.getCategories().get(0).getSexe());
	}

	@Test
	public void ongletJugesEnregistreLesNombresBornes() throws Exception
	{
		// Category 0 from creer is MASCULIN, with 2 judges on SOL and 3 on every other apparatus.
		IModelCategorie categorie = CompetitionDeTest.creer().getCategories().get(0);
		Composite onglet = onglet(3);
		choisirLignes(GymAppBoutiqueGAMEcransTest.widgets(onglet, Table.class).get(0), categorie);
		java.util.List<Spinner> juges = GymAppBoutiqueGAMEcransTest.widgets(onglet, Spinner.class);
		// Spinner 0 is SOL and shows the 2 judges from CompetitionDeTest. Spinner 1 is ARCONS, as
		// the checks after Valider show.
		assertEquals(2, juges.get(0).getSelection());
		juges.get(0).setSelection(4);
		juges.get(1).setSelection(9);
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Valider");

		// The 9 entered for ARCONS is stored as 5, so the count is capped at 5; FIXE was not
		// edited and keeps 3.
		assertEquals(4, categorie.getAgres(EModelAgres.SOL).getNbJuges());
		assertEquals(5, categorie.getAgres(EModelAgres.ARCONS).getNbJuges());
		assertEquals(3, categorie.getAgres(EModelAgres.FIXE).getNbJuges());
		// Raising SOL to 4 judges also grows the first gymnast's SOL deductions from 2 to 4
		// entries.
		assertEquals(4, categorie.getEquipes().get(0).getGymnastes().get(0).getNoteForAgres("SOL").getDeductions().size());
	}

	/** Catégories de sexes différents refusées par l'assistant, puis deux masculines mélangées */
	@Test
	public void assistantDeMelange() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		IModelCategorie deuxieme = CompetitionDeTest.categorie(EModelNiveau.NIVEAU3, EModelSexe.MASCULIN, "Aigle", "Théo", "Léo");
		competition.addCategorie(deuxieme);
		IModelEquipe aigle = deuxieme.getEquipes().get(0);
		// Raises Aigle's starts by 3, to 15 for Théo and 16 for Léo, above Élan Gym's 12 for
		// Hélène and 13 for Zoé.
		for (IModelGymnaste gymnaste : aigle.getGymnastes())
			for (IModelNote note : gymnaste.getNotes())
				note.setNoteDepart(note.getNoteDepart() + 3);
		// categorie computes no team totals, so they are computed here after the start scores
		// change.
		for (IModelAgres agres : deuxieme.getAgres())
			aigle.calculerNotesAgres(agres);

		GymAppMixerCategoriesWizard assistant = new GymAppMixerCategoriesWizard();
		WizardDialog dialogue = new WizardDialog(new Shell(), assistant);
		dialogue.create();
		GymAppMixerCategoriesFirstPage page = (GymAppMixerCategoriesFirstPage) assistant.getPages()[0];
		Table table = GymAppBoutiqueGAMEcransTest.widgets((Composite) page.getControl(), Table.class).get(0);
		// Categories 0 and 1 differ in sex, so the wizard refuses to finish; category 0 paired
		// with the second MASCULIN one is accepted.
		choisirLignes(table, competition.getCategories().get(0), competition.getCategories().get(1));
		assertTrue(!assistant.canFinish());
		choisirLignes(table, competition.getCategories().get(0), deuxieme);
		assertTrue(assistant.canFinish());

		File html = dossier.newFolder("melange");
		assertTrue(ServiceImportExport.getInstance().mixCategoriesToHTML(html.getPath(), page.getSelectedCategories()));
		dialogue.close();
		String equipes = "", individuels = "";
		// Decoded as ISO-8859-1, so the accented names below are found only if the export writes
		// that charset. A missing file leaves its string empty, and the checks then fail.
		for (File fichier : html.listFiles())
			if (fichier.getName().endsWith("Equipes_.htm"))
				equipes = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.ISO_8859_1);
			else if (fichier.getName().endsWith("Individuels_.htm"))
				individuels = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.ISO_8859_1);
		// Checks order by position in the text: team Aigle before Élan Gym, and gymnasts Léo (16),
		// Théo (15), Zoé (13), Hélène (12). > 0 requires the first name of each comparison to be
		// present.
		assertTrue(equipes.indexOf("Équipe Aigle") > 0 && equipes.indexOf("Équipe Aigle") < equipes.indexOf("Équipe Élan Gym"));
		assertTrue(individuels.indexOf("Léo") > 0 && individuels.indexOf("Léo") < individuels.indexOf("Théo")
				&& individuels.indexOf("Théo") < individuels.indexOf("Zoé") && individuels.indexOf("Zoé") < individuels.indexOf("Hélène"));
	}

	@Test
	public void revaliderAjouteLesNotesManquantes() throws Exception
	{
		IModelCategorie categorie = CompetitionDeTest.creer().getCategories().get(0);
		IModelEquipe equipe = categorie.getEquipes().get(0);
		IModelGymnaste gymnaste = equipe.getGymnastes().get(0);
		// Removes Hélène's FIXE note and sets SOL to 3 judges before the action runs.
		gymnaste.getNotes().remove(gymnaste.getNoteForAgres("FIXE"));
		categorie.getAgres(EModelAgres.SOL).setNbJuges(3);

		new RevaliderAction(null).run();
		// The recreated FIXE note scores 0.
		assertEquals(0d, gymnaste.getNoteForAgres("FIXE").getNoteFinale(), 1e-9);
		assertEquals(3, gymnaste.getNoteForAgres("SOL").getDeductions().size());
		// FIXE totals Zoé's 13 - 0.4 = 12.6 plus Hélène's new 0. SAUT keeps both gymnasts: 11.6 +
		// 12.6 = 24.2, with 0.4 as the mean of 0.5, 0.7 and 0.
		assertEquals(12.6, equipe.getNoteForAgres("FIXE"), 1e-9);
		assertEquals(24.2, equipe.getNoteForAgres("SAUT"), 1e-9);
	}

	@Test
	public void ajouterUnGymnasteALEquipe() throws Exception
	{
		IModelCategorie categorie = CompetitionDeTest.creer().getCategories().get(1);
		IModelEquipe equipe = categorie.getEquipes().get(0);
		Shell shell = new Shell();
		TableViewer viewer = new TableViewer(shell);
		viewer.setContentProvider(new EquipesTableContentProvider());
		viewer.setInput(equipe);

		// Category 1 is the FEMININ one with 2 gymnasts. The action adds a third, with id 0 and
		// empty names, and the viewer's table must show it too.
		new EquipeAjouterGymAction(shell, equipe, new ModelGymnaste(0, "", "", 2014, categorie), viewer).run();
		assertEquals(3, equipe.getGymnastes().size());
		assertEquals(3, viewer.getTable().getItemCount());
		shell.dispose();
	}

	@Test
	public void assistantFermeSansEffetSurLAjoutDeCategorie() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		Shell shell = new Shell();
		// After this sub-composite's shell is disposed, addCategorie still works normally: creer's
		// 2 categories plus this one give 3.
		new GymAppCategoriesSubComposite(shell, SWT.NONE, null);
		shell.dispose();
		competition.addCategorie(new ModelCategorie());
		assertEquals(3, competition.getCategories().size());
	}

	@Test
	public void notesSaisiesNonNumeriquesIgnorees() throws Exception
	{
		IModelEquipe equipe = CompetitionDeTest.creer().getCategories().get(1).getEquipes().get(0);
		Shell shell = new Shell();
		Table table = new Table(shell, SWT.NONE);
		// Nine columns in the order of the constants listed, so text column 3 holds judge 1's
		// deduction; each column is flagged editable through its column data.
		String[] colonnes = { NotesTableContentProvider.PROPERTY_NOM_GYMNASTE, NotesTableContentProvider.PROPERTY_PRENOM_GYMNASTE,
				NotesTableContentProvider.PROPERTY_NOTE_DEPART, NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_1,
				NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_2, NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_3,
				NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_4, NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_5,
				NotesTableContentProvider.PROPERTY_NOTE_FINALE };
		for (String colonne : colonnes)
			new TableColumn(table, SWT.NONE).setData(NotesTableContentProvider.PROPERTY_EDITABLE, Boolean.TRUE);
		TableViewer viewer = new TableViewer(table);
		viewer.setColumnProperties(colonnes);
		viewer.setContentProvider(new NotesTableContentProvider());
		NotesTableLabelProvider libelles = new NotesTableLabelProvider(table);
		NotesTableEditor editeur = new NotesTableEditor(table, viewer);
		// The label provider and the editor both receive the SOL apparatus before the input is
		// set.
		libelles.setAgres(equipe.getGymnastes().get(0).getNoteForAgres("SOL").getAgres());
		editeur.setAgres(equipe.getGymnastes().get(0).getNoteForAgres("SOL").getAgres());
		viewer.setLabelProvider(libelles);
		viewer.setInput(equipe);

		// 'douze' is not a number and is ignored, leaving Anaïs' start at 12. '0,9' with a comma
		// is read as 0.9 and shown back as '0.9' in column 3.
		editeur.modify(table.getItem(0), NotesTableContentProvider.PROPERTY_NOTE_DEPART, "douze");
		editeur.modify(table.getItem(0), NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_1, "0,9");
		assertEquals(12d, equipe.getGymnastes().get(0).getNoteForAgres("SOL").getNoteDepart(), 1e-9);
		assertEquals(0.9, equipe.getGymnastes().get(0).getNoteForAgres("SOL").getDeductions().get(0), 1e-9);
		assertEquals("0.9", table.getItem(0).getText(3));
		shell.dispose();
	}

	@Test
	public void anneeDeNaissanceNonNumeriqueIgnoree() throws Exception
	{
		IModelEquipe equipe = CompetitionDeTest.creer().getCategories().get(1).getEquipes().get(0);
		Shell shell = new Shell();
		TableViewer viewer = new TableViewer(shell);
		viewer.setContentProvider(new EquipesTableContentProvider());
		viewer.setInput(equipe);
		EquipesTableEditor editeur = new EquipesTableEditor(viewer);

		// 'deux mille' is ignored, so row 0 keeps the 2015 from CompetitionDeTest; '2014' on row 1
		// is stored.
		editeur.modify(viewer.getTable().getItem(0), EquipesTableContentProvider.PROPERTY_ANNEE_NAISSANCE_GYMNASTE, "deux mille");
		editeur.modify(viewer.getTable().getItem(1), EquipesTableContentProvider.PROPERTY_ANNEE_NAISSANCE_GYMNASTE, "2014");
		assertEquals(2015, equipe.getGymnastes().get(0).getAnnee());
		assertEquals(2014, equipe.getGymnastes().get(1).getAnnee());
		shell.dispose();
	}

	/** Objet du modèle dont chaque appel échoue, comme un objet distant injoignable */
	@SuppressWarnings("unchecked")
	private static <T> T injoignable(Class<T> type)
	{
		Object cible = new Object();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, methode, arguments) -> {
			// Object methods such as equals, hashCode and toString go to a plain Object, so the
			// proxy can still be compared, hashed and printed. Every interface method throws
			// RemoteException.
			if (methode.getDeclaringClass() == Object.class)
				return methode.invoke(cible, arguments);
			throw new RemoteException("injoignable");
		});
	}

	/** Figures du modèle et liste des agrès sans objet, sans agrès ou quand l'objet ne répond plus */
	@Test
	public void figuresEtAgresDObjetsIncomplets() throws Exception
	{
		// A category with no apparatus list, null models and unreachable models must each build a
		// figure without throwing; the counts are the children each is expected to hold.
		IModelCategorie categorie = CompetitionDeTest.categorie(EModelNiveau.NIVEAU3, EModelSexe.MASCULIN, "Aigle", "Théo", "Léo");
		((ModelCategorie) categorie).setAgres(null);
		assertEquals(1, new ModelCategorieFigure(categorie).getAgresCompartment().getChildren().size());
		assertEquals(1, new ModelAgresFigure(null).getChildren().size());
		assertEquals(1, new ModelNoteFigure(null).getChildren().size());
		assertEquals(1, new ModelEquipeFigure(null).getChildren().size());
		assertEquals(2, new ModelAgresFigure(injoignable(IModelAgres.class)).getChildren().size());
		assertEquals(1, new ModelNoteFigure(injoignable(IModelNote.class)).getChildren().size());
		// The combo provider returns an empty array instead of letting the RemoteException escape.
		assertEquals(0, new AgresComboContentProvider().getElements(injoignable(IModelCategorie.class)).length);
	}

	/** Équipe notée sur 4 agrès sur 6 : son libellé de notes est peint de la couleur KO */
	@Test
	public void figureDEquipeIncompleteEnCouleurKO() throws Exception
	{
		IModelCategorie categorie = CompetitionDeTest.creer().getCategories().get(0);
		IModelEquipe equipe = categorie.getEquipes().get(0);
		equipe.getHashTabNote().remove(categorie.getAgres(EModelAgres.FIXE));
		equipe.getHashTabNote().remove(categorie.getAgres(EModelAgres.SOL));
		ModelEquipeFigure figure = new ModelEquipeFigure(equipe);
		// A figure with no parent inherits no font, so one is set before its preferred size is
		// measured.
		figure.setFont(Display.getDefault().getSystemFont());
		figure.setSize(figure.getPreferredSize());
		figure.validate();
		// Paints offscreen into an image of the figure's size.
		Image image = new Image(Display.getDefault(), figure.getSize().width, figure.getSize().height);
		GC gc = new GC(image);
		figure.paint(new SWTGraphics(gc));
		gc.dispose();
		// Child 3 is taken as the notes label; the pixel just inside its top-left corner must be
		// the KO colour.
		org.eclipse.draw2d.geometry.Rectangle notes = ((IFigure) figure.getChildren().get(3)).getBounds();
		// Pixel data is copied out before the image is disposed. palette.getRGB turns the raw
		// pixel back into an RGB for the comparison.
		ImageData pixels = image.getImageData();
		image.dispose();
		assertEquals(GymAppXMLGraphicalCanvasController.COLOR_MODEL_KO.getRGB(), pixels.palette.getRGB(pixels.getPixel(notes.x + 1, notes.y + 1)));
	}

	@Test
	public void recapitulatifDefileSurTouteLEquipe() throws Exception
	{
		IModelEquipe equipe = CompetitionDeTest.creer().getCategories().get(0).getEquipes().get(0);
		Shell shell = new Shell();
		shell.setLayout(new FillLayout());
		GymAppTabEquipeTableauRecapitulatifComposite recapitulatif = new GymAppTabEquipeTableauRecapitulatifComposite(shell, SWT.NONE);
		// With a 200 by 150 shell, setEquipe must leave the scrolled content at least its
		// preferred size in both directions, so scrolling reaches the whole team.
		shell.setSize(200, 150);
		shell.layout(true, true);
		recapitulatif.getController().setEquipe(equipe);
		Control contenu = ((ScrolledComposite) recapitulatif.getChildren()[0]).getContent();
		Point taille = contenu.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		assertTrue(contenu.getSize().x >= taille.x && contenu.getSize().y >= taille.y);
		shell.dispose();
	}

	/** Page de l'assistant vérifiée sans sélection, puis avec deux catégories masculines */
	@Test
	public void assistantEffaceLErreurDeSelectionVide() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		competition.addCategorie(CompetitionDeTest.categorie(EModelNiveau.NIVEAU3, EModelSexe.MASCULIN, "Aigle", "Théo", "Léo"));
		GymAppMixerCategoriesWizard assistant = new GymAppMixerCategoriesWizard();
		WizardDialog dialogue = new WizardDialog(new Shell(), assistant);
		dialogue.create();
		GymAppMixerCategoriesFirstPage page = (GymAppMixerCategoriesFirstPage) assistant.getPages()[0];
		// With nothing selected, the page is incomplete and shows an error. Picking categories 0
		// and 2, both MASCULIN, must allow finishing and clear that error.
		assertTrue(!page.isPageComplete());
		assertNotNull(page.getErrorMessage());
		choisirLignes(GymAppBoutiqueGAMEcransTest.widgets((Composite) page.getControl(), Table.class).get(0),
				competition.getCategories().get(0), competition.getCategories().get(2));
		assertTrue(assistant.canFinish());
		assertNull(page.getErrorMessage());
		dialogue.close();
	}

	/** Boîtes modales fermées par Échap 0,3 s après leur ouverture, et comptées */
	private static class Echap implements Runnable
	{
		/**
		 * Counts timer firings. Each firing posts one Escape press and release through
		 * Display.post, then re-arms itself 300 ms later. Timers fire only while an event loop
		 * runs, such as a modal box's. The count therefore matches the boxes opened, as long as
		 * each box closes on its first Escape.
		 */
		int boites = 0;

		Echap()
		{
			// Armed when built, so create it just before the action that opens the box.
			Display.getDefault().timerExec(300, this);
		}

		public void run()
		{
			boites++;
			Event touche = new Event();
			touche.type = SWT.KeyDown;
			touche.keyCode = SWT.ESC;
			touche.character = SWT.ESC;
			// The same Event is posted twice; only its type changes between the press and the
			// release.
			Display.getDefault().post(touche);
			touche.type = SWT.KeyUp;
			Display.getDefault().post(touche);
			Display.getDefault().timerExec(300, this);
		}

		int fin()
		{
			// -1 cancels the pending timer for this runnable. A second call does nothing, which
			// the finally block below depends on.
			Display.getDefault().timerExec(-1, this);
			return boites;
		}
	}

	/** Enregistrement annulé après « Valider » : la fenêtre ne revient pas et l'onglet reste affiché */
	@Test
	public void competitionValideeEnregistrementAnnule() throws Exception
	{
		// Static and shared by all tests, so it is cleared first and Valider then finds no saved
		// file.
		ServiceConfiguration.CURRENT_SAVED_FILE = null;
		final String fichier = new File(dossier.getRoot(), "coupe.xml").getPath();
		Composite onglet = onglet(0);
		// run reads boites before super.run increments it, so the file path is set only on the
		// second firing, after the first box has already closed.
		Echap echap = new Echap()
		{
			public void run()
			{
				// Une seconde fenêtre trouverait un fichier et finirait l'enregistrement
				if (boites == 1)
					ServiceConfiguration.CURRENT_SAVED_FILE = fichier;
				super.run();
			}
		};
		try
		{
			// Exactly one box was closed by Escape, so saving stopped there, and tab 0 stays
			// selected.
			GymAppBoutiqueGAMEcransTest.clic(onglet, "Valider");
			assertEquals(1, echap.fin());
			assertEquals(0, ((TabFolder) onglet.getParent()).getSelectionIndex());
		}
		finally
		{
			// Cancels the timer and resets the static path even when an assertion has failed.
			echap.fin();
			ServiceConfiguration.CURRENT_SAVED_FILE = null;
		}
	}

	/** Un autre sexe ou un autre niveau efface les choix suivants : pas de catégorie incohérente */
	@Test
	public void ongletCategoriesNouveauSexeOuNiveau() throws Exception
	{
		IModelCompetition competition = new ModelCompetition("Coupe", "Besançon", "12/12/2026");
		ServicesDonnees.getInstance().getRootData().setCompetition(competition);
		Composite onglet = onglet(1);
		java.util.List<List> listes = GymAppBoutiqueGAMEcransTest.widgets(onglet, List.class);
		// Each row gives a sex and a level, then a replacement sex or level picked after lists 2
		// and 3. Either change must clear the later choices, so each add is refused with a box.
		String[][] choix = { { "FEMININ", "NIVEAU7", "MASCULIN", null }, { "FEMININ", "NIVEAU2", null, "NIVEAU6" } };
		Echap echap = new Echap();
		for (String[] saisie : choix)
		{
			choisir(listes.get(0), saisie[0]);
			choisir(listes.get(1), saisie[1]);
			choisir(listes.get(2), null);
			choisir(listes.get(3), null);
			if (saisie[2] != null)
				choisir(listes.get(0), saisie[2]);
			if (saisie[3] != null)
				choisir(listes.get(1), saisie[3]);
			GymAppBoutiqueGAMEcransTest.clic(onglet, "Ajouter la catégorie");
		}
		// Two attempts, two boxes, and no category added.
		assertEquals(2, echap.fin());
		assertEquals(0, competition.getCategories().size());
	}

	/** Nouvelle équipe ajoutée par « Creer/Modifier » seulement ; déduction vide acceptée */
	@Test
	public void ongletEquipesNouvelleEquipeEtDeductionVide() throws Exception
	{
		IModelCategorie categorie = CompetitionDeTest.creer().getCategories().get(0);
		Composite onglet = onglet(2);
		choisirLignes(GymAppBoutiqueGAMEcransTest.widgets(onglet, Table.class).get(0), categorie);
		Combo equipes = GymAppBoutiqueGAMEcransTest.widgets(onglet, Combo.class).get(0);
		java.util.List<Text> textes = GymAppBoutiqueGAMEcransTest.widgets(onglet, Text.class);
		// Combo entry 0 edits no existing team: the category keeps 1 team until Creer/Modifier
		// creates a second one.
		equipes.select(0);
		equipes.notifyListeners(SWT.Selection, new Event());
		assertEquals(1, categorie.getEquipes().size());
		textes.get(1).setText("Équipe Aigle");
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Creer/Modifier");
		assertEquals(2, categorie.getEquipes().size());
		assertEquals("Équipe Aigle", categorie.getEquipes().get(1).getNom());
		// A created team receives as many gymnasts as the category's getNbGyms.
		assertEquals(categorie.getNbGyms(), categorie.getEquipes().get(1).getGymnastes().size());

		// Combo entry 1 now stands for the existing team at category index 0. Emptying text 2 must
		// not block the rename.
		equipes.select(1);
		equipes.notifyListeners(SWT.Selection, new Event());
		textes.get(1).setText("Équipe Élan");
		textes.get(2).setText("");
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Creer/Modifier");
		assertEquals("Équipe Élan", categorie.getEquipes().get(0).getNom());
		// A successful save empties the name field.
		assertEquals("", textes.get(1).getText());
		// Formulaire vidé : l'équipe enregistrée n'est plus modifiée
		textes.get(1).setText("Équipe Zèbre");
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Creer/Modifier");
		assertEquals("Équipe Élan", categorie.getEquipes().get(0).getNom());
	}

	/** Ancien onglet des notes : agrès ou « Valider » avant l'équipe, grille vidée jamais enregistrée */
	@Test
	public void ongletNotesEnChampsSansEquipeNiAgres() throws Exception
	{
		IModelCategorie categorie = CompetitionDeTest.creer().getCategories().get(0);
		// Fenêtre gardée : le contrôleur reste à l'écoute des données
		GymAppTabNotesTextFieldsComposite onglet = new GymAppTabNotesTextFieldsComposite(new Shell(), SWT.NONE);
		choisirLignes(GymAppBoutiqueGAMEcransTest.widgets(onglet, Table.class).get(0), categorie);
		java.util.List<List> listes = GymAppBoutiqueGAMEcransTest.widgets(onglet, List.class);
		// Choosing an apparatus and pressing Valider before any team is chosen must not fail.
		choisir(listes.get(1), "SOL");
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Valider");
		choisir(listes.get(0), "Équipe Élan Gym");
		choisir(listes.get(1), "SOL");
		// Choosing the team again after the apparatus resets the fields. The following Valider
		// must not store them, so Hélène's SOL start stays 12.
		choisir(listes.get(0), "Équipe Élan Gym");
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Valider");
		assertEquals(12d, categorie.getEquipes().get(0).getGymnastes().get(0).getNoteForAgres("SOL").getNoteDepart(), 1e-9);
	}

	/** Sans compétition (après « Nouveau ») : « Supprimer » sans effet, l'ajout signalé */
	@Test
	public void ongletCategoriesSansCompetition() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		Composite onglet = onglet(1);
		choisirLignes(GymAppBoutiqueGAMEcransTest.widgets(onglet, Table.class).get(0), competition.getCategories().get(0));
		// The root data loses its competition while the tab still has a row of the old one
		// selected.
		ServicesDonnees.getInstance().getRootData().setCompetition(null);
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Supprimer");
		java.util.List<List> listes = GymAppBoutiqueGAMEcransTest.widgets(onglet, List.class);
		choisir(listes.get(0), "MASCULIN");
		choisir(listes.get(1), "NIVEAU3");
		choisir(listes.get(2), null);
		choisir(listes.get(3), null);
		// Adding with no competition opens one box; the old competition still holds creer's 2
		// categories.
		Echap echap = new Echap();
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Ajouter la catégorie");
		assertEquals(1, echap.fin());
		assertEquals(2, competition.getCategories().size());
	}

	/** Assistant : sélection vidée, plus de catégories retenues ; fermé, il n'observe plus les données */
	@Test
	public void assistantSelectionVideeEtFermeture() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		GymAppMixerCategoriesWizard assistant = new GymAppMixerCategoriesWizard();
		WizardDialog dialogue = new WizardDialog(new Shell(), assistant);
		dialogue.create();
		GymAppMixerCategoriesFirstPage page = (GymAppMixerCategoriesFirstPage) assistant.getPages()[0];
		Table table = GymAppBoutiqueGAMEcransTest.widgets((Composite) page.getControl(), Table.class).get(0);
		choisirLignes(table, competition.getCategories().get(0), competition.getCategories().get(1));
		choisirLignes(table);
		assertEquals(0, page.getSelectedCategories().size());

		// Closing the dialog must remove exactly one observer from the root data, which is an
		// Observable.
		int observateurs = ServicesDonnees.getInstance().getRootData().countObservers();
		dialogue.close();
		assertEquals(observateurs - 1, ServicesDonnees.getInstance().getRootData().countObservers());
	}

	/** Catégories ajoutées à une nouvelle compétition : affichées par l'onglet des notes */
	@Test
	public void ongletNotesSuitLaNouvelleCompetition() throws Exception
	{
		// A tab opened before creer still lists its 2 categories, so it follows the competition
		// installed after it was built.
		Composite onglet = onglet(4);
		CompetitionDeTest.creer();
		assertEquals(2, GymAppBoutiqueGAMEcransTest.widgets(onglet, Table.class).get(0).getItemCount());
	}

	/** « Annuler » sans compétition : le nom reste saisissable */
	@Test
	public void competitionAnnuleeSansCompetition() throws Exception
	{
		// With no competition, Annuler empties the name field and leaves it enabled.
		ServicesDonnees.getInstance().getRootData().setCompetition(null);
		Composite onglet = onglet(0);
		GymAppBoutiqueGAMEcransTest.widgets(onglet, Text.class).get(0).setText("Coupe");
		GymAppBoutiqueGAMEcransTest.clic(onglet, "Annuler");
		Text nom = GymAppBoutiqueGAMEcransTest.widgets(onglet, Text.class).get(0);
		assertTrue(nom.getEnabled());
		assertEquals("", nom.getText());
	}
}
