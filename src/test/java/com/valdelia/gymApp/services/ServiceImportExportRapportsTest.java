/*
 * Builds the shared test competition, runs the export service to HTML, PDF and CSV files in a
 * temporary folder, and reads the files back to search for expected names, scores and page
 * footers. The main application is started once for the class, and each test calls
 * CompetitionDeTest.creer again; exports called without a competition argument are expected to use
 * the one it just built. Two further tests check that a PDF error is logged and that the gymnast
 * and team comparators keep ties apart.
 */
package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.valdelia.gymApp.CompetitionDeTest;
import com.valdelia.gymApp.hmi.GymAppMainApplicationWindow;
import com.valdelia.gymApp.system.data.comparator.EquipesComparator;
import com.valdelia.gymApp.system.data.comparator.GymnastesComparator;
import com.valdelia.gymApp.system.data.model.ModelEquipe;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Palmarès HTML, rapport PDF et listings des gymnastes, relus depuis les fichiers produits
 */
public class ServiceImportExportRapportsTest
{
	/**
	 * JUnit gives each test a new folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@BeforeClass
	public static void demarrer()
	{
		GymAppMainApplicationWindow.demarrer();
	}

	private String lire(File fichier, Charset encodage) throws Exception
	{
		return new String(Files.readAllBytes(fichier.toPath()), encodage);
	}

	/** Pages HTML du répertoire, lues dans l'encodage qu'elles déclarent */
	private String tout(File repertoire) throws Exception
	{
		// Pages are joined in listFiles order, which is unspecified; the checks only use contains,
		// so order does not matter, and files not ending in ".htm", such as style.css, are
		// skipped.
		String contenu = "";
		for (File fichier : repertoire.listFiles())
			if (fichier.getName().endsWith(".htm"))
				contenu += lire(fichier, StandardCharsets.ISO_8859_1);
		return contenu;
	}

	@Test
	public void palmaresHTML() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		File html = dossier.newFolder("html");
		ServiceImportExport.getInstance().exportToHTML(html.getPath(), true, true);
		String pages = tout(html);
		// Decoding as ISO-8859-1 matches the declared charset; with another encoding the accented
		// names below would not match.
		assertTrue(pages.contains("charset=iso-8859-1") && pages.contains("Résultats"));
		assertTrue(pages.contains("Équipe Élan Gym"));
		assertTrue(pages.contains("144.8"));
		assertTrue(new File(html, "style.css").isFile());

		File categorie = dossier.newFolder("categorie");
		// Category 1 is expected to hold the team « Équipe Étoile » and not « Élan Gym », so only
		// its teams appear in this export.
		ServiceImportExport.getInstance().exportToHTMLForCategorie(categorie.getPath(), competition.getCategories().get(1), true, true);
		pages = tout(categorie);
		assertTrue(pages.contains("Équipe Étoile") && !pages.contains("Élan Gym"));
	}

	@Test
	public void rapportPDF() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		File pdf = new File(dossier.getRoot(), "rapport.pdf");
		ServiceImportExport.getInstance().generatePDFCompetitionReport(pdf.getPath(), competition);
		PdfReader lecteur = new PdfReader(pdf.getPath());
		String texte = "";
		// PdfReader numbers pages from 1, so the loop runs to getNumberOfPages inclusive.
		for (int page = 1; page <= lecteur.getNumberOfPages(); page++)
			texte += new PdfTextExtractor(lecteur).getTextFromPage(page);
		// The extracted text is the failure message, so a failing run shows what was read.
		assertTrue(texte, texte.contains("Élan Gym") && texte.contains("144.8"));
	}

	@Test
	public void listingsDesGymnastes() throws Exception
	{
		CompetitionDeTest.creer();
		ServiceImportExport.getInstance().generateCSVfileForListingGymnastes(dossier.getRoot().getPath(), "gyms.csv");
		// The CSV is read in the platform default charset, so the writer is expected to use that
		// charset too.
		String csv = lire(new File(dossier.getRoot(), "gyms.csv"), Charset.defaultCharset());
		assertTrue(csv, csv.contains("Müller") && csv.contains("Chloé") && csv.contains("1013"));

		ServiceImportExport.getInstance().generateHTMLfileForListingGymnastes(dossier.getRoot().getPath(), "gyms.htm");
		assertTrue(lire(new File(dossier.getRoot(), "gyms.htm"), StandardCharsets.ISO_8859_1).contains("Anaïs"));
	}

	@Test
	public void erreurDuRapportPDFTracee() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		IModelCategorie feminine = competition.getCategories().get(1);
		// With the SOL apparatus removed from category 1 and icons turned off, the report is
		// expected to log an error instead of throwing.
		feminine.getAgres().remove(feminine.getAgres(EModelAgres.SOL));
		StringWriter traces = new StringWriter();
		// SimpleLayout writes "LEVEL - message", the form matched by the final assertion.
		WriterAppender appender = new WriterAppender(new SimpleLayout(), traces);
		Logger.getLogger(ServiceImportExport.class).addAppender(appender);
		boolean icones = ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED;
		ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = false;
		try
		{
			ServiceImportExport.getInstance().generatePDFCompetitionReport(new File(dossier.getRoot(), "rapport.pdf").getPath(), competition);
		}
		finally
		{
			// Both the static icon option and the logger appender are restored even if the report
			// throws.
			ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = icones;
			Logger.getLogger(ServiceImportExport.class).removeAppender(appender);
		}
		assertTrue(traces.toString(), traces.toString().contains("ERROR - erreur lors de la creation du document PDF"));
	}

	@Test
	public void numeroDePageDuRapportPDF() throws Exception
	{
		IModelCompetition competition = CompetitionDeTest.creer();
		// Catégorie masculine sur plusieurs pages
		IModelCategorie gam = competition.getCategories().get(0);
		// Forty teams of one gymnast each, IDs 2000 to 2039, push the men's category across
		// several pages so pages 3 and 4 both exist and carry footers.
		for (int i = 0; i < 40; i++)
		{
			IModelEquipe equipe = new ModelEquipe("Club " + i, "Club " + i, false);
			gam.addEquipe(equipe);
			equipe.addGymnaste(new ModelGymnaste(2000 + i, "Martin", "Léo", 2015, gam));
		}
		File pdf = new File(dossier.getRoot(), "rapport.pdf");
		ServiceImportExport.getInstance().generatePDFCompetitionReport(pdf.getPath(), competition);
		PdfTextExtractor texte = new PdfTextExtractor(new PdfReader(pdf.getPath()));
		assertTrue(texte.getTextFromPage(3).contains("Page 3 composée") && texte.getTextFromPage(4).contains("Page 4 composée"));
	}

	/** Deux ex aequo : ordre cohérent dans les deux sens, et le classement les garde tous les deux */
	@Test
	public void classementDesExAequo() throws Exception
	{
		ModelGymnaste hugo = new ModelGymnaste(1, "Roy", "Hugo", 2015, null);
		ModelGymnaste anna = new ModelGymnaste(2, "Roy", "Anna", 2015, null);
		GymnastesComparator gymnastes = new GymnastesComparator();
		// Swapping the arguments must flip the sign, and a gymnast compared with itself must give
		// 0.
		assertEquals(-Integer.signum(gymnastes.compare(hugo, anna)), Integer.signum(gymnastes.compare(anna, hugo)));
		assertEquals(0, gymnastes.compare(hugo, hugo));
		TreeSet<ModelGymnaste> classement = new TreeSet<ModelGymnaste>(gymnastes);
		// The second hugo compares as equal and is dropped, while two gymnasts sharing a last name
		// stay distinct, expected in the order anna, hugo.
		classement.addAll(Arrays.asList(hugo, anna, hugo));
		assertEquals(Arrays.asList(anna, hugo), Arrays.asList(classement.toArray()));

		ModelEquipe lyon = new ModelEquipe("Lyon", "Lyon", false);
		ModelEquipe brest = new ModelEquipe("Brest", "Brest", false);
		EquipesComparator equipes = new EquipesComparator();
		// Only antisymmetry and reflexivity are checked for teams, not any expected order.
		assertEquals(-Integer.signum(equipes.compare(lyon, brest)), Integer.signum(equipes.compare(brest, lyon)));
		assertEquals(0, equipes.compare(lyon, lyon));
	}
}
