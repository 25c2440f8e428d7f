/*
 * Exercises saving and reopening a competition through ServiceImportExport, in plain XML and in a
 * zip, along with note totals, error handling and the Digester rules used on import. Each test
 * builds its data with CompetitionDeTest.creer(). The tests rely on that call to make its
 * competition the current one in ServicesDonnees: exportToXML is given no competition, and the
 * broken-file test expects that same instance back. Round trips clear the current competition
 * before importing, so verifieRelue can demand a new instance and compare names, enums, judge
 * counts, shared agres references and totals against fixed values.
 */
package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import com.valdelia.gymApp.CompetitionDeTest;
import com.valdelia.gymApp.system.data.importexport.AddCompetitionSetPropertyDataRule;
import com.valdelia.gymApp.system.data.importexport.AddModelAgresRuleToGymnaste;
import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.ModelCompetition;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelAppartenance;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelNiveau;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.regex.Pattern;

import org.apache.commons.digester.Digester;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sauvegarde et ouverture d'une compétition (XML et zip), totaux des équipes et des gymnastes
 */
public class ServiceImportExportXMLTest
{
	/**
	 * Gives each test a fresh directory that JUnit deletes afterwards, so written files never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private final String encodage = ServiceConfiguration.DEFAULT_ENCODING;

	@Test
	public void totauxCalculesDepuisLesNotes() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		IModelEquipe equipeGAM = competition.getCategories().get(0).getEquipes().get(0);
		IModelGymnaste gymnaste = equipeGAM.getGymnastes().get(0);
		// The 1e-9 tolerance absorbs binary rounding of decimal sums such as 11.4.
		assertEquals(11.4, gymnaste.getNoteForAgres("SOL").getNoteFinale(), 1e-9);
		assertEquals(69.4, gymnaste.getNoteFinale(), 1e-9);
		assertEquals(23.8, equipeGAM.getNoteForAgres("SOL"), 1e-9);
		assertEquals(144.8, equipeGAM.getNoteFinale(), 1e-9);
		assertEquals(96.4, competition.getCategories().get(1).getEquipes().get(0).getNoteFinale(), 1e-9);
	}

	@Test
	public void sauvegardeXMLPuisOuverture() throws Exception
	{
		String fichier = new File(dossier.getRoot(), "compet.xml").getPath();
		IModelCompetition avant = CompetitionDeTest.creer();
		ServiceImportExport.getInstance().exportToXML(fichier, encodage);
		// Clearing the current competition leaves the import as the only source of what
		// verifieRelue reads.
		ServicesDonnees.getInstance().getRootData().setCompetition(null);

		ServiceImportExport.getInstance().importFromXMLFile(fichier, encodage);
		verifieRelue(avant);
	}

	@Test
	public void sauvegardeZipPuisOuverture() throws Exception
	{
		File fichier = new File(dossier.getRoot(), "compet.zip");
		IModelCompetition avant = CompetitionDeTest.creer();
		// Unlike exportToXML, the zip export takes the competition as an argument rather than
		// reading the current one.
		ServiceImportExport.getInstance().exportAsZipFile(fichier, avant, encodage, "compet.xml");
		ServicesDonnees.getInstance().getRootData().setCompetition(null);

		ServiceImportExport.getInstance().importAsZipFile(fichier, encodage);
		verifieRelue(avant);
	}

	@Test
	public void fichierCasseLaisseLaCompetitionCourante() throws Exception
	{
		File fichier = new File(dossier.getRoot(), "casse.xml");
		// The content stops in the middle of a closing tag, so parsing fails; the import must not
		// throw, and must leave the competition installed by creer() in place.
		Files.write(fichier.toPath(), "<UFO-Gym><ModelCompetition><nom>x</no".getBytes(encodage));
		IModelCompetition courante = CompetitionDeTest.creer();

		ServiceImportExport.getInstance().importFromXMLFile(fichier.getPath(), encodage);
		assertSame(courante, ServicesDonnees.getInstance().getRootData().getCompetition());
	}

	private void verifieRelue(IModelCompetition avant) throws Exception
	{
		IModelCompetition relue = ServicesDonnees.getInstance().getRootData().getCompetition();
		// A different instance proves the data came from the file, not from the object the test
		// still holds.
		assertNotSame(avant, relue);
		assertEquals("Coupe de l'Été", relue.getNom());
		assertEquals("Besançon", relue.getLieu());
		assertEquals(2, relue.getCategories().size());

		IModelCategorie gam = relue.getCategories().get(0);
		assertEquals(EModelSexe.MASCULIN, gam.getSexe());
		assertEquals(EModelNiveau.PARCOURS, gam.getNiveau());
		assertEquals("9-12 ans", gam.getAnnees().getIntitule());
		assertEquals(6, gam.getAgres().size());
		assertEquals(2, gam.getAgres(EModelAgres.SOL).getNbJuges());
		assertEquals(3, gam.getAgres(EModelAgres.FIXE).getNbJuges());
		assertEquals(EModelSexe.FEMININ, relue.getCategories().get(1).getSexe());
		assertEquals(4, relue.getCategories().get(1).getAgres().size());

		IModelEquipe equipe = gam.getEquipes().get(0);
		assertEquals("Équipe Élan Gym", equipe.getNom());
		assertEquals(6, equipe.getHashTabNote().size());
		// Each key of the team's note table must be the very agres object of its category, not an
		// equal copy, so the import has to relink references rather than build new agres objects.
		for (IModelAgres agres : equipe.getHashTabNote().keySet())
			assertSame(agres, gam.getAgres(agres.getEModelAgres()));
		assertEquals(144.8, equipe.getNoteFinale(), 1e-9);

		IModelGymnaste gymnaste = equipe.getGymnastes().get(1);
		assertEquals("Zoé", gymnaste.getPrenom());
		// The same sharing must hold for a gymnast's note.
		assertSame(gam.getAgres(EModelAgres.SOL), gymnaste.getNoteForAgres("SOL").getAgres());
		assertEquals(75.4, gymnaste.getNoteFinale(), 1e-9);
		assertEquals(96.4, relue.getCategories().get(1).getEquipes().get(0).getNoteFinale(), 1e-9);
	}

	@Test
	public void sauvegardeZipImpossibleSignalee() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		// The folder "absent" is never created, so the zip cannot be written and the export must
		// return false; the second call, into the existing root, shows the same arguments succeed
		// once the path exists.
		File fichier = new File(dossier.getRoot(), "absent/compet.zip");
		assertFalse(ServiceImportExport.getInstance().exportAsZipFile(fichier, competition, encodage, "compet.xml"));
		assertTrue(ServiceImportExport.getInstance().exportAsZipFile(new File(dossier.getRoot(), "compet.zip"), competition, encodage, "compet.xml"));
	}

	/** Une note illisible (appel distant en échec) fait échouer le total au lieu d'en être omise */
	@Test
	public void noteDistanteEnEchecFaitEchouerLeTotal() throws Exception
	{
		// The dynamic proxy answers every call on the note with RemoteException, so getNoteFinale
		// must pass that exception on instead of leaving the note out of the sum.
		ModelGymnaste gymnaste = new ModelGymnaste();
		gymnaste.addNote((IModelNote) Proxy.newProxyInstance(IModelNote.class.getClassLoader(),
				new Class[] { IModelNote.class }, (proxy, methode, arguments) -> {
					throw new RemoteException("panne");
				}));
		assertThrows(RemoteException.class, gymnaste::getNoteFinale);
	}

	/** Niveau, sexe, appartenance, finalité et agrès écrits en minuscules */
	@Test
	public void ouvertureAvecValeursEnMinuscules() throws Exception
	{
		File fichier = new File(dossier.getRoot(), "minuscules.xml");
		IModelCompetition avant = CompetitionDeTest.creer();
		ServiceImportExport.getInstance().exportToXML(fichier.getPath(), encodage);
		String xml = new String(Files.readAllBytes(fichier.toPath()), encodage);
		// Lowercases the text of each niveau, sexe, appartenance, finalite and nomAgres element;
		// [^<]* stops at the next tag, so <sexe>ABC< would become <sexe>abc<, and the import must
		// still map such text to the enum constants.
		xml = Pattern.compile("<(niveau|sexe|appartenance|finalite|nomAgres)>([^<]*)<").matcher(xml)
				.replaceAll(r -> "<" + r.group(1) + ">" + r.group(2).toLowerCase() + "<");
		Files.write(fichier.toPath(), xml.getBytes(encodage));
		ServicesDonnees.getInstance().getRootData().setCompetition(null);

		ServiceImportExport.getInstance().importFromXMLFile(fichier.getPath(), encodage);
		verifieRelue(avant);
		IModelCategorie gam = ServicesDonnees.getInstance().getRootData().getCompetition().getCategories().get(0);
		// verifieRelue does not cover appartenance and finalite, so they are checked here after
		// being read back from lowercase text.
		assertEquals(EModelAppartenance.SIMPLE_APPARTENANCE, gam.getAppartenance());
		assertEquals(EModelFinalite.B, gam.getFinalite());
	}

	/** Propriété de type primitif, et nom d'agrès en casse mêlée */
	@Test
	public void reglesProprieteEtNomAgres() throws Exception
	{
		ModelCompetition competition = new ModelCompetition();
		Digester digester = new Digester();
		digester.push(competition);
		// With type "long", the rule must convert the value "42" to a primitive and set modelUID
		// on the competition pushed at the top of the Digester stack.
		digester.addRule("UFO-Gym/propriete", new AddCompetitionSetPropertyDataRule());
		digester.parse(new StringReader("<UFO-Gym><propriete name=\"modelUID\" type=\"long\" value=\"42\"/></UFO-Gym>"));
		assertEquals(42, competition.getModelUID());

		ModelAgres agres = new ModelAgres();
		digester = new Digester();
		digester.push(agres);
		// Mixed-case "Poutre" must resolve to EModelAgres.POUTRE on the agres at the top of the
		// stack.
		digester.addRule("ModelAgres/nom", new AddModelAgresRuleToGymnaste());
		digester.parse(new StringReader("<ModelAgres><nom>Poutre</nom></ModelAgres>"));
		assertEquals(EModelAgres.POUTRE, agres.getEModelAgres());
	}
}
