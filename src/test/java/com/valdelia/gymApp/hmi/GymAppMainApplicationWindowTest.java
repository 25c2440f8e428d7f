package com.valdelia.gymApp.hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelia.gymApp.CompetitionDeTest;
import com.valdelia.gymApp.hmi.action.EquipeAjouterGymAction;
import com.valdelia.gymApp.hmi.action.RevaliderAction;
import com.valdelia.gymApp.hmi.composite.GymAppCategoriesSubComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabCategoriesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabCompetitionComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabEditionPalmaresComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabEquipeComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabJugesComposite;
import com.valdelia.gymApp.hmi.composite.GymAppTabNotesComposite;
import com.valdelia.gymApp.hmi.controller.GymAppMainApplicationWindowMenuController;
import com.valdelia.gymApp.hmi.providers.EquipesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.NotesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.NotesTableEditor;
import com.valdelia.gymApp.hmi.providers.NotesTableLabelProvider;
import com.valdelia.gymApp.system.data.model.ModelCategorie;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TypedListener;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Démarrage de la fenêtre principale et actions qui n'ouvrent pas de fenêtre
 */
public class GymAppMainApplicationWindowTest
{
	@BeforeClass
	public static void demarrer()
	{
		GymAppMainApplicationWindow.demarrer();
	}

	@Test
	public void fenetreAvecSesOngletsEtSesMenus()
	{
		Shell shell = new GymAppMainApplicationWindow().createSShell();
		TabFolder onglets = (TabFolder) shell.getChildren()[0];
		Class<?>[] attendus = { GymAppTabCompetitionComposite.class, GymAppTabCategoriesComposite.class,
				GymAppTabEquipeComposite.class, GymAppTabJugesComposite.class, GymAppTabNotesComposite.class,
				GymAppTabEditionPalmaresComposite.class };
		assertEquals(attendus.length, onglets.getItemCount());
		for (int i = 0; i < attendus.length; i++)
			assertEquals(attendus[i], onglets.getItem(i).getControl().getClass());

		int joints = 0;
		for (MenuItem titre : shell.getMenuBar().getItems())
			for (MenuItem item : titre.getMenu().getItems())
				for (Listener listener : item.getListeners(SWT.Selection))
					if (((TypedListener) listener).getEventListener() instanceof GymAppMainApplicationWindowMenuController)
						joints++;
		// Fenêtre gardée : ses onglets restent à l'écoute des données, comme dans le programme
		assertEquals(14, joints);
	}

	@Test
	public void revaliderAjouteLesNotesManquantes() throws Exception
	{
		IModelCategorie categorie = CompetitionDeTest.creer().getCategories().get(0);
		IModelEquipe equipe = categorie.getEquipes().get(0);
		IModelGymnaste gymnaste = equipe.getGymnastes().get(0);
		gymnaste.getNotes().remove(gymnaste.getNoteForAgres("FIXE"));
		categorie.getAgres(EModelAgres.SOL).setNbJuges(3);

		new RevaliderAction(null).run();
		assertEquals(0d, gymnaste.getNoteForAgres("FIXE").getNoteFinale(), 1e-9);
		assertEquals(3, gymnaste.getNoteForAgres("SOL").getDeductions().size());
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
		libelles.setAgres(equipe.getGymnastes().get(0).getNoteForAgres("SOL").getAgres());
		editeur.setAgres(equipe.getGymnastes().get(0).getNoteForAgres("SOL").getAgres());
		viewer.setLabelProvider(libelles);
		viewer.setInput(equipe);

		editeur.modify(table.getItem(0), NotesTableContentProvider.PROPERTY_NOTE_DEPART, "douze");
		editeur.modify(table.getItem(0), NotesTableContentProvider.PROPERTY_DEDUCTION_JUGE_1, "0,9");
		assertEquals(12d, equipe.getGymnastes().get(0).getNoteForAgres("SOL").getNoteDepart(), 1e-9);
		assertEquals(0.9, equipe.getGymnastes().get(0).getNoteForAgres("SOL").getDeductions().get(0), 1e-9);
		assertEquals("0.9", table.getItem(0).getText(3));
		shell.dispose();
	}
}
