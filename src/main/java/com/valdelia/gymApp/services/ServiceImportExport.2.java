package com.valdelia.gymApp.services;
import com.valdelia.gymApp.system.data.importexport.AddDeclasseeToEquipeRule;
import com.valdelia.gymApp.system.data.importexport.AddDeductionToEquipeRule;
import com.valdelia.gymApp.system.data.importexport.AddDeductionToNoteRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelAgresRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelAppartenanceRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelFinaliteRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelNiveauRule;
import com.valdelia.gymApp.system.data.importexport.AddEModelSexeRule;
import com.valdelia.gymApp.system.data.importexport.AddModelAgresRuleToNote;
import com.valdelia.gymApp.system.data.importexport.AddModelNoteRuleToEquipe;
import com.valdelia.gymApp.system.data.importexport.CreateModelAnneesAndAddToListRule;
import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.ModelAnnees;
import com.valdelia.gymApp.system.data.model.ModelCategorie;
import com.valdelia.gymApp.system.data.model.ModelCompetition;
import com.valdelia.gymApp.system.data.model.ModelEquipe;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.ModelNote;
import com.valdelia.gymApp.system.data.model.RootModelObjectBean;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAnnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class ServiceImportExport
{
	/**
	 * Copies src to dest line by line while removing accents. Line ends are rewritten with the
	 * platform separator. Errors are printed and not thrown, so the caller cannot tell whether the
	 * copy completed.
	 */
	protected void copyFichier(File src, File dest)
	{
		String ligneCourante = "";

		FileReader fr = null;
		FileWriter fw = null;
		BufferedWriter bw = null;
		BufferedReader rd = null;
		try
		{
			fr = new FileReader(src);
			rd = new BufferedReader(fr);

			fw = new FileWriter(dest);
			bw = new BufferedWriter(fw);

			while ((ligneCourante = rd.readLine()) != null)
			{
				bw.write(removeAccent(ligneCourante));
				bw.newLine();
				bw.flush();
			}
		}
		catch (IOException ex)
		{
			System.out.println("   ERREUR: erreur d'entree-sortie ou d'acces au fichier (" +
					src.getAbsolutePath() + ")");
		}
		finally
		{
			try
			{
				// The writers are closed in this order. An exception on one close skips the closes
				// that follow it.
				if (fw != null)
					fw.close();
				if (bw != null)
					bw.close();
				if (rd != null)
					rd.close();
				if (fr != null)
					fr.close();
			}
			catch (IOException ex)
			{
				System.out.println("   ERREUR: erreur d'entree-sortie ou d'acces au fichier (" +
						src.getAbsolutePath() + ")");
			}

			fr = null;
			fw = null;
			bw = null;
			rd = null;
		}
	}

	/**
	 * Copies the stream to the named file in 4096-byte chunks. The input stream is closed even on
	 * failure, so it belongs to this method once it is passed in. Errors while closing are
	 * ignored.
	 */
	public static void copy(InputStream from, String toFileName) throws IOException
	{
		File toFile = new File(toFileName);

		FileOutputStream to = null;
		try
		{
			to = new FileOutputStream(toFile);
			byte[] buffer = new byte[4096];
			int bytesRead;

			while ((bytesRead = from.read(buffer)) != -1)
				to.write(buffer, 0, bytesRead);
		}
		finally
		{
			if (from != null)
			{
				try
				{
					from.close();
				}
				catch (IOException e)
				{
				}
			}
			if (to != null)
			{
				try
				{
					to.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	private RootModelObjectBean importFromXML(String fichier, String encodage) throws IOException, SAXException
	{
		File fFile = new File(fichier);
		return importFromXML(fFile, encodage);
	}

	private RootModelObjectBean importFromXML(File fichier, String encodage) throws IOException, SAXException
	{
		return importFromXML(new FileInputStream(fichier), encodage);
	}
	private RootModelObjectBean importFromXML(InputStream stream, String encodage)
			throws IOException, SAXException
	{
		return importFromXMLInputStream(stream, encodage);
	}

	private RootModelObjectBean importFromXMLInputStream(InputStream inputStream, String encodage)
			throws IOException, SAXException
	{

		// The root is the shared instance from ServicesDonnees, so an import replaces the
		// competition that every other user of that root sees.
		RootModelObjectBean racine = ServicesDonnees.getInstance().getRootData();

		// Patterns are built from the simple class names, so renaming a model class changes the
		// element names the import expects.
		String competitionPathName = ("UFO-Gym/" +
				ModelCompetition.class.getSimpleName());
		String categoriePathName = competitionPathName + "/" +
				ModelCategorie.class.getSimpleName();
		String anneePathName = categoriePathName + "/" +
				ModelAnnees.class.getSimpleName();
		String agresPathName = categoriePathName + "/" +
				ModelAgres.class.getSimpleName();
		String equipePathName = categoriePathName + "/" +
				ModelEquipe.class.getSimpleName();
		String gymnastePathName = equipePathName + "/" +
				ModelGymnaste.class.getSimpleName();
		String notePathName = gymnastePathName + "/" +
				ModelNote.class.getSimpleName();

		Digester digester = new Digester();
		digester.setValidating(false);

		//pas d'entites externes dans les fichiers importes
		try
		{
			// External general and parameter entities are switched off before any rule is added.
			// If the parser rejects either feature, the failure is reported as a SAXException so
			// callers keep a single error type.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}

		digester.addObjectCreate(competitionPathName, ModelCompetition.class);

		digester.addBeanPropertySetter(competitionPathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(competitionPathName + "/nom", "nom");
		digester.addBeanPropertySetter(competitionPathName + "/lieu", "lieu");
		digester.addBeanPropertySetter(competitionPathName + "/date", "date");

		digester.addObjectCreate(categoriePathName, ModelCategorie.class);

		digester.addBeanPropertySetter(categoriePathName + "/modelUID", "modelUID");

		digester.addRule(categoriePathName + "/niveau", new AddEModelNiveauRule());
		digester.addRule(categoriePathName + "/sexe", new AddEModelSexeRule());
		digester.addRule(categoriePathName + "/appartenance", new AddEModelAppartenanceRule());

		digester.addBeanPropertySetter(categoriePathName + "/nbNotes", "nbNotes");
		digester.addBeanPropertySetter(categoriePathName + "/nbGyms", "nbGyms");
		digester.addRule(categoriePathName + "/finalite", new AddEModelFinaliteRule());
		//annees
		digester.addBeanPropertySetter(categoriePathName + "/annees", "annees");

		digester.addSetNext(categoriePathName, "addCategorie");

		digester.addObjectCreate(anneePathName, ModelAnnees.class);

		digester.addBeanPropertySetter(anneePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(anneePathName + "/intitule", "intitule");
		digester.addBeanPropertySetter(anneePathName + "/anneeDebut", "anneeDebut");
		digester.addBeanPropertySetter(anneePathName + "/anneeFin", "anneeFin");

		// The annees element is nested under the category, so setSnext here replaces whatever the
		// plain annees text setter above may have set.
		digester.addSetNext(anneePathName, "setAnnees");

		digester.addObjectCreate(agresPathName, ModelAgres.class);

		digester.addBeanPropertySetter(agresPathName + "/modelUID", "modelUID");
		digester.addRule(agresPathName + "/nomAgres", new AddEModelAgresRule());
		digester.addBeanPropertySetter(agresPathName + "/nbJuges", "nbJuges");

		digester.addSetNext(agresPathName, "addAgres");

		digester.addObjectCreate(equipePathName, ModelEquipe.class);

		digester.addBeanPropertySetter(equipePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(equipePathName + "/nom", "nom");
		digester.addBeanPropertySetter(equipePathName + "/club", "club");
		digester.addBeanPropertySetter(equipePathName + "/individuel", "individuel");
		digester.addBeanPropertySetter(equipePathName + "/noteFinale", "noteFinale");

		digester.addRule(equipePathName + "/deductionEquipe", new AddDeductionToEquipeRule());
		digester.addRule(equipePathName + "/declassee", new AddDeclasseeToEquipeRule());

		//note agres
		digester.addRule(equipePathName + "/note-agres", new AddModelNoteRuleToEquipe());

		// addSetNext calls addEquipe on the parent, the category, once the end of the team element
		// is reached, so the team is attached after all its children are parsed.
		digester.addSetNext(equipePathName, "addEquipe");

		digester.addObjectCreate(gymnastePathName, ModelGymnaste.class);

		digester.addBeanPropertySetter(gymnastePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(gymnastePathName + "/numeroLicence", "numeroLicence");
		digester.addBeanPropertySetter(gymnastePathName + "/nom", "nom");
		digester.addBeanPropertySetter(gymnastePathName + "/prenom", "prenom");
		digester.addBeanPropertySetter(gymnastePathName + "/annee", "annee");

		digester.addSetNext(gymnastePathName, "addGymnaste");

		digester.addObjectCreate(notePathName, ModelNote.class);

		digester.addBeanPropertySetter(notePathName + "/modelUID", "modelUID");
		digester.addBeanPropertySetter(notePathName + "/noteDepart", "noteDepart");
		digester.addBeanPropertySetter(notePathName + "/noteFinale", "noteFinale");

		// Each Double element inside deductions adds one deduction to the note on top of the
		// stack.
		digester.addRule(notePathName + "/deductions/Double", new AddDeductionToNoteRule());

		//agres de la note
		digester.addRule(notePathName + "/agres", new AddModelAgresRuleToNote());

		digester.addSetNext(notePathName, "addNote");

		// The reader uses the platform default charset; the encodage argument is never applied
		// here.
		Reader reader = new InputStreamReader(inputStream);

		// The result is the object created for the root pattern, so the file must have UFO-Gym as
		// its root element and a ModelCompetition child; any other layout returns null or fails on
		// the cast.
		IModelCompetition competition = (IModelCompetition) digester.parse(reader);

		//on link les differents elements par leurs UID et on enleve les bouchons vides
		linkElementsByUIDAndRemoveCorkObjects(competition);

		//on remplit notre racine de donnees
		racine.setCompetition(competition);

		return racine;

	}

	public List<IModelAnnees> importAnneesFromXMLFile(String fichier, String encodage)
			throws FileNotFoundException, IOException, SAXException
	{
		return importAnneesFromXMLInputStream(new FileInputStream(new File(fichier)), encodage);
	}

	private List<IModelAnnees> importAnneesFromXMLInputStream(InputStream inputStream,
															  String encodage) throws IOException, SAXException
	{

		List<IModelAnnees> annees = new ArrayList<IModelAnnees>();

		String anneePathName = ("UFO-Gym/" +
				ModelAnnees.class.getSimpleName());

		Digester digester = new Digester();
		digester.setValidating(false);

		//pas d'entites externes dans les fichiers importes
		try
		{
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}

		digester.addObjectCreate(anneePathName, ModelAnnees.class);

		// This rule is registered after the object creation on the same pattern, so it sees the
		// newly created ModelAnnees; it is given the list returned to the caller.
		digester.addRule(anneePathName, new CreateModelAnneesAndAddToListRule(annees));

		digester.addBeanPropertySetter(anneePathName + "/intitule", "intitule");
		// In this file format the years are read from debut and fin, not from anneeDebut and
		// anneeFin as in the competition file.
		digester.addBeanPropertySetter(anneePathName + "/debut", "anneeDebut");
		digester.addBeanPropertySetter(anneePathName + "/fin", "anneeFin");

		Reader reader = new InputStreamReader(inputStream);

		digester.parse(reader);
		return annees;

	}

	private void linkElementsByUIDAndRemoveCorkObjects(IModelCompetition competition) throws RemoteException
	{

		//liste des references sur les agres de la competition
		List<IModelAgres> listeAgres = new ArrayList<IModelAgres>();

		//table hash des annees
		HashMap<String, IModelAnnees> htAnnees = ServicesDonnees.getInstance().getAnnees();

		// With no competition or no category there is nothing to link; the competition is still
		// set on the root by the caller.
		if (competition == null
				|| competition.getCategories() == null
				|| competition.getCategories().size() <= 0)
		{
			return;
		}

		// 1- On remplit notre liste d'agres et nos annees de reference avec des objets du reference

		//on parcourt les categories
		for (IModelCategorie categorie : competition.getCategories())
		{
			//on ajoute les agres
			for (IModelAgres agres : categorie.getAgres())
			{
				listeAgres.add(agres);
			}

			//on cherche l'objet du repertoire et on l'applique si trouve
			IModelAnnees annee = htAnnees.get(categorie.getAnnees().getIntitule());

			if (annee != null)
			{
				categorie.getAnnees().setAnneeDebut(annee.getAnneeDebut());
				categorie.getAnnees().setAnneeFin(annee.getAnneeFin());
			}
			else
			{
				//si on n'a pas trouve, on s'assure que les annees de debut et de fin sont dans le bon ordre
				int anneeDebut = categorie.getAnnees().getAnneeDebut();
				int anneeFin = categorie.getAnnees().getAnneeFin();
				// Swap so that the start year is never after the end year; for example debut 2012
				// and fin 2010 become 2010 and 2012.
				if (anneeDebut > anneeFin)
				{
					categorie.getAnnees().setAnneeDebut(anneeFin);
					categorie.getAnnees().setAnneeFin(anneeDebut);
				}
			}
		}

		// on met a jour la hastable des equipes par rapport aux objets references dans la liste des agres
		for (IModelCategorie categorie : competition.getCategories())
		{
			//on parcourt les equipes
			for (IModelEquipe equipe : categorie.getEquipes())
			{
				// A new table is built instead of editing the current one in place, since the team
				// table is being iterated while entries are read from it.
				Hashtable<IModelAgres, Double> newHashTable = new Hashtable<IModelAgres, Double>();

				//si un agres parmi la liste de reference possede le meme UID, on cree une nouvelle table avec la bonne reference
				for (IModelAgres agres : listeAgres)
				{
					Set<IModelAgres> agresnoteEquipe = equipe.getHashTabNote().keySet();

					for (IModelAgres agres2 : agresnoteEquipe)
					{
						// Agres are matched by UID with ==, not by object identity, because the
						// parsed team table keys are placeholder objects distinct from the agres
						// parsed under the category. An agres whose UID matches no category agres
						// is dropped from the rebuilt table, and so is its score.
						if (agres2 != null && agres2.getModelUID() == agres.getModelUID())
						{
							Double note = (Double) equipe.getHashTabNote().get(agres2);
							newHashTable.put(agres, note);
						}
					}
				}

				//on met a jour la table
				equipe.setHashTabNote(newHashTable);
			}
		}

		//on met a jour toutes les notes par rapport a la liste des agres
		for (IModelAgres agres : listeAgres)
		{
			for (IModelCategorie categorie : competition.getCategories())
			{
				for (IModelEquipe equipe : categorie.getEquipes())
				{
					for (IModelGymnaste gymnaste : equipe.getGymnastes())
					{
						for (IModelNote note : gymnaste.getNotes())
						{

							//si un agres parmi la liste de reference possede le meme UID, on remplace la reference de l'agres de la note
							if (note.getAgres() != null && note.getAgres().getModelUID() == agres.getModelUID())
							{
								note.setAgres(agres);
							}
						}
					}
				}
			}
		}
	}

	public void importXMLFilesDirectory(File directory)
	{
	}

	/**
	 * Returns false on any exception, including one raised after part of the HTML has already been
	 * written to the folder.
	 */
	public boolean mixCategoriesToHTML(String folder, List<IModelCategorie> categories)
	{
		boolean succes = false;

		try
		{
			//recuperation de la competition
			IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();

			//generation de la structure HTML et recuperation du fichier CSS
			String CSSFilename = generateHTMLStruct(folder);

			// Both outputs share the same CSS file, which generateHTMLStruct creates first.
			mixCategoriesHTMLForEquipes(folder, CSSFilename, competition, categories);
			mixCategoriesHTMLForIndividuels(folder, CSSFilename, competition, categories);

			succes = true;
		}
		catch (Exception e)
		{
			succes = false;
		}

		return succes;
	}

}
