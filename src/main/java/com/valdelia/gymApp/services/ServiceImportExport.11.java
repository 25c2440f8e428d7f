package com.valdelia.gymApp.services;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.xml.sax.SAXException;

/**
 * Classe assurant les imports et exports de données.
 */
public class ServiceImportExport {

	/**
	 * Builds the men's team results table: a header row, then one row of ten cells per
	 * non-individual team, in the iteration order of listingEquipes. Ranks are written only where
	 * the final score changes from the previous row. For example, scores 50, 48, 48, 47 give the
	 * indices "1", "2", " ", "4".
	 */
	private PdfPTable generatePDFTableForMasculins(IModelCategorie categorie, float imageWidth, float imageHeight,
			TreeSet<IModelEquipe> listingEquipes, BufferedImage iconeSol,
			BufferedImage iconeArcons, BufferedImage iconeAnneaux,
			BufferedImage iconeSaut, BufferedImage iconeParalleles,
			BufferedImage iconeFixe) throws BadElementException, IOException, RemoteException {
		IModelEquipe equipe = null;
		Iterator<?> it = null;
		String nomclub = null, nomequipe = null,
				notesol = null, notearcons = null, noteanneaux = null, notesaut = null, notebarres = null, notefixe = null,
				notefinaleDeductions = null, strNoteFinale = null;
		// Double.MIN_VALUE is the smallest positive double, not the most negative one. The first
		// team therefore gets a rank unless its score is exactly that value.
		double notefinale = Double.MIN_VALUE, notefinaleTemp = Double.MIN_VALUE;
		String index = null;
		int i = 1;
		PdfPCell indexCell, teamCell, clubCell, solCell, arconsCell, anneauxCell, sautCell, barresCell, fixeCell, totalCell;
		Double dedEquipe = null;
		String strDedEquipe = null; 
		
		
		PdfPTable table = new PdfPTable(GAM_EQUIPES_WIDTHS);
		PdfPCell indexHeaderCell = new PdfPCell(new Phrase("", PDFFontes.RESULTSHEADER));
		indexHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		PdfPCell teamHeaderCell = new PdfPCell(new Phrase("Equipe", PDFFontes.RESULTSHEADER));
		teamHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		PdfPCell clubHeaderCell = new PdfPCell(new Phrase("Club", PDFFontes.RESULTSHEADER));
		clubHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		PdfPCell solHeaderCell, arconsHeaderCell, anneauxHeaderCell, sautHeaderCell, barresHeaderCell, fixeHeaderCell;
		PdfPCell totalHeaderCell;
		/*
		 * On tente de récupérer les images
		 */
		if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
			try {
				iconeSol = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_sol.svg", imageWidth, imageHeight);
				iconeArcons = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_arcons.svg", imageWidth, imageHeight);
				iconeAnneaux = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_anneaux.svg", imageWidth, imageHeight);
				iconeSaut = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_saut.svg", imageWidth, imageHeight);
				iconeParalleles = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_paralleles.svg", imageWidth, imageHeight);
				iconeFixe = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_fixe.svg", imageWidth, imageHeight);
			} catch (Throwable t) {
				// Any failure while loading one icon switches the option off in the shared
				// configuration field. Every later table then uses text headers, not just this
				// one.
				ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED = false;
			}
		}
		
		if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED) {
			solHeaderCell = new PdfPCell(Image.getInstance(iconeSol, Color.WHITE), true);
			solHeaderCell.setPadding(1);
			arconsHeaderCell = new PdfPCell(Image.getInstance(iconeArcons, Color.WHITE), true);
			arconsHeaderCell.setPadding(1);
			anneauxHeaderCell = new PdfPCell(Image.getInstance(iconeAnneaux, Color.WHITE), true);
			anneauxHeaderCell.setPadding(1);
			sautHeaderCell = new PdfPCell(Image.getInstance(iconeSaut, Color.WHITE), true);
			sautHeaderCell.setPadding(1);
			barresHeaderCell = new PdfPCell(Image.getInstance(iconeParalleles, Color.WHITE), true);
			barresHeaderCell.setPadding(1);
			fixeHeaderCell = new PdfPCell(Image.getInstance(iconeFixe, Color.WHITE), true);
			fixeHeaderCell.setPadding(1);
		} else {
			// The text headers show each apparatus name with its judge count, for example "Sol
			// (4)". Each call needs categorie.getAgres to return an object for that apparatus.
			solHeaderCell = new PdfPCell(new Phrase("Sol (" + categorie.getAgres(EModelAgres.SOL).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			arconsHeaderCell = new PdfPCell(new Phrase("Arçons (" + categorie.getAgres(EModelAgres.ARCONS).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			anneauxHeaderCell = new PdfPCell(new Phrase("Anneaux (" + categorie.getAgres(EModelAgres.ANNEAUX).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			sautHeaderCell = new PdfPCell(new Phrase("Saut (" + categorie.getAgres(EModelAgres.SAUT).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			barresHeaderCell = new PdfPCell(new Phrase("Parall. (" + categorie.getAgres(EModelAgres.BARRES_PARRALLELES).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
			fixeHeaderCell = new PdfPCell(new Phrase("Fixe (" + categorie.getAgres(EModelAgres.FIXE).getNbJuges() + ")", PDFFontes.RESULTSHEADER));
		}
		solHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		arconsHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		anneauxHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		sautHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		barresHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		fixeHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		
		
		totalHeaderCell = new PdfPCell(new Phrase("Total", PDFFontes.RESULTSHEADER));
		totalHeaderCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		
		
		// On affiche l'en-tête du tableau
		table.addCell(indexHeaderCell);
		table.addCell(teamHeaderCell);
		table.addCell(clubHeaderCell);
		table.addCell(solHeaderCell);
		table.addCell(arconsHeaderCell);
		table.addCell(anneauxHeaderCell);
		table.addCell(sautHeaderCell);
		table.addCell(barresHeaderCell);
		table.addCell(fixeHeaderCell);
		table.addCell(totalHeaderCell);
		
		// pour chacune des équipes engagées
		for(it = listingEquipes.iterator();it.hasNext();) {
			equipe = (IModelEquipe) it.next();
			// Individual entries produce no row and do not advance i, so ranks count team rows
			// only.
			if (!equipe.isIndividuel()) {
				
				nomclub = "";
				nomequipe = "";
				notesol = "";
				notearcons = "";
				noteanneaux = "";
				notesaut = "";
				notebarres = "";
				notefixe = "";
				index = " ";
				notefinale = Double.MIN_VALUE;
				

				// The deduction shows in the total cell only when it is non-null and strictly
				// positive.
				dedEquipe = equipe.getDeductionEquipe();
				strDedEquipe = (dedEquipe != null?""+dedEquipe:" ");
				// The total column shows the score after deduction. The tie check further down
				// compares getNoteFinale instead.
				notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());

				
				// Apparatus cells stay empty strings when no mark exists for that apparatus. Only
				// the SOL check also tests getHashTabNote.
				if (equipe.getHashTabNote() != null && equipe.getNoteForAgres(EModelAgres.SOL.name()) != null)
					notesol = "" + equipe.getNoteForAgres(EModelAgres.SOL.name());
				if (equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null)
					notearcons = "" + equipe.getNoteForAgres(EModelAgres.ARCONS.name());
				if (equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null)
					noteanneaux = "" + equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
				if (equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null)
					notesaut = "" + equipe.getNoteForAgres(EModelAgres.SAUT.name());
				if (equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null)
					notebarres = "" + equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
				if (equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null)
					notefixe = "" + equipe.getNoteForAgres(EModelAgres.FIXE.name());
				
				strDedEquipe = (dedEquipe != null?""+dedEquipe:" ");
					
				
				nomequipe = equipe.getNom();
				nomclub = equipe.getClub();
				notefinale = equipe.getNoteFinale();
				strNoteFinale = Double.toString(notefinale);
				// A team tied with the previous row keeps index " ", but i still advances. The
				// next distinct score then takes its row position, as in the 4 above.
				if (notefinale != notefinaleTemp) {
					index = i+"";
				}
				
				// On gère les éventuelles valeurs nulles
				index = (index != null?index:" ");
				nomequipe = (nomequipe != null?nomequipe:" ");
				nomclub = (nomclub != null?nomclub:" ");
				notesol = (notesol != null?notesol:" ");
				notearcons = (notearcons != null?notearcons:" ");
				noteanneaux = (noteanneaux != null?noteanneaux:" ");
				notesaut = (notesaut != null?notesaut:" ");
				notebarres = (notebarres != null?notebarres:" ");
				notefixe = (notefixe != null?notefixe:" ");
				strNoteFinale = (strNoteFinale != null?strNoteFinale:" ");
				
				
				indexCell = new PdfPCell((new Phrase(index, PDFFontes.RESULTS)));
				indexCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				teamCell = new PdfPCell((new Phrase(nomequipe, PDFFontes.RESULTS)));
				teamCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				clubCell = new PdfPCell((new Phrase(nomclub, PDFFontes.RESULTS)));
				clubCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				solCell = new PdfPCell((new Phrase(notesol, PDFFontes.NOTE)));
				solCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				arconsCell = new PdfPCell((new Phrase(notearcons, PDFFontes.NOTE)));
				arconsCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				anneauxCell = new PdfPCell((new Phrase(noteanneaux, PDFFontes.NOTE)));
				anneauxCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				sautCell = new PdfPCell(new Phrase(notesaut, PDFFontes.NOTE));
				sautCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				barresCell = new PdfPCell((new Phrase(notebarres, PDFFontes.NOTE)));
				barresCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				fixeCell = new PdfPCell((new Phrase(notefixe, PDFFontes.NOTE)));
				fixeCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				// With a deduction of 1.0 and a post-deduction score of 47.5, the cell reads "47.5
				// (1.0)".
				totalCell = new PdfPCell((new Phrase(notefinaleDeductions +
						(dedEquipe != null && dedEquipe > 0?" ("+strDedEquipe+")":""), PDFFontes.NOTE)));
				totalCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				
				table.addCell(indexCell);
				table.addCell(teamCell);
				table.addCell(clubCell);
				table.addCell(solCell);
				table.addCell(arconsCell);
				table.addCell(anneauxCell);
				table.addCell(sautCell);
				table.addCell(barresCell);
				table.addCell(fixeCell);
				table.addCell(totalCell);
				

				// Kept for the tie comparison with the next team row.
				notefinaleTemp = notefinale;
				i++;
			}
		}
		
		return table;
	}
	
	/**
	 * Imprime le rapport d'une compétition au format PDF.
	 */
	public void generatePDFCompetitionReport(String filename, IModelCompetition competition) {
		Document document = new Document();

		PdfWriter writer;
		try {
			writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			// Opens the viewer with its outline panel visible.
			writer.setViewerPreferences(PdfWriter.PageModeUseOutlines);
			document.open();
			// Page size and margins are set after open, before the report body is added.
			document.setPageSize(PageSize.A4);
			document.setMargins(20, 20, 30, 30);
			createPDFReportForCompetition(writer, document, competition);

		} catch (DocumentException de) {
			System.err.println(de.getMessage());
		} catch (IOException ioe) {
			System.err.println(ioe.getMessage());
		}
		
		// Called outside the try so the document is closed on the error paths as well.
		document.close();
	}
	
	/**
	 * Exporte l'arbre (donnée sous forme d'attribut root) dans un XML, ensuite zippé.
	 * @param dest 
	 * @param root 
	 * @param XMLfilename 
	 * @param encoding
	 */
	public void exportAsZipFile(File dest, Object root, String encoding, String XMLfilename) {
		try {
			FileOutputStream fout = new FileOutputStream(dest);
			ZipOutputStream zout = new ZipOutputStream(fout);
			zout.setLevel(Deflater.DEFAULT_COMPRESSION);
			ZipEntry ze = new ZipEntry(XMLfilename);
			zout.putNextEntry(ze);
			// getBytes() with no argument encodes with the platform default charset, not the
			// encoding argument.
			zout.write(exportToXMLString(root, encoding).getBytes());
			zout.finish();
			zout.closeEntry();
			zout.close();
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Importe un fichier zip contenant le fichier xml et le décompresse puis l'importe.
	 * @param f
	 * @param encodage
	 * @throws IOException
	 */
	public void importAsZipFile(File f, String encodage) throws IOException {
		// Only the first entry of the archive is imported, and any further entries are ignored.
		// SAX errors are printed, but IOExceptions reach the caller.
		FileInputStream in = new FileInputStream(f);
		ZipInputStream zin = new ZipInputStream(in);
		zin.getNextEntry();
		// On importe le contenu de la première entrée de l'archive.
		try {
			importFromXML(zin, encodage);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		zin.close();
		in.close();
	}	
	
	/**
	 * Compression d'un fichier dans une archive zip.
	 */
	protected void compressZipFile(File src, File dest) throws ZipException, IOException {
		// Création du fichier .zip
		FileOutputStream fout = new FileOutputStream(dest);
		
		// Création de l'objet Zip
		ZipOutputStream zout = new ZipOutputStream(fout);
		
		ZipEntry ze = new ZipEntry(src.getName());
		
		zout.putNextEntry(ze);
		
		FileInputStream in = new FileInputStream(src);
		int lu = -1;
		byte[] tab = new byte[4096];
		// The loop stops on the first read that returns 0 or -1.
		do {
			lu = in.read(tab);
			if( lu > 0 ){
					zout.write(tab,0,lu);
			}
		}while(lu > 0);
		
		zout.finish();
		in.close();
		zout.closeEntry();
		zout.close();
		fout.close();
		in.close();
	}

	/**
	 * Only the first entry is extracted to dest, whatever its name.
	 */
	protected void decompressZipFile(File src, File dest) throws IOException {
		// Création du fichier xml
		FileOutputStream fout = new FileOutputStream(dest);
		
		FileInputStream in = new FileInputStream(src);
		ZipInputStream zin = new ZipInputStream(in);
		zin.getNextEntry();
		
		int lu = -1;
		byte[] tab = new byte[4096];
		do {
			lu = zin.read(tab);
			if( lu > 0 ){
					fout.write(tab,0,lu);
			}
		}while(lu > 0);

		fout.flush();
		zin.closeEntry();
		zin.close();
		fout.close();
		fout.close();
		in.close();
	}
	
	/**
	 * Every file and directory under fileToCompress becomes a jar entry. Entry names are relative
	 * to that root.
	 */
	private void createJarFile(File fileToCompress, File outputfile) {
		
		try {
			List<File> filesToCompress = listContent(fileToCompress, true);
			
			FileOutputStream fout = new FileOutputStream(outputfile);
			JarOutputStream zout = new JarOutputStream(fout);
			zout.setLevel(Deflater.DEFAULT_COMPRESSION);
			
			URI rootFolderURI = fileToCompress.toURI();
			String rootFolderName = rootFolderURI.getPath();
			
			JarEntry ze;
			for (File file : filesToCompress) {
				URI jarFileNameURI = file.toURI();
				String jarFileName = jarFileNameURI.getPath();
				
				// Names are made relative by removing the root's URI path as a prefix. For root
				// /data/comp/ and file /data/comp/img/a.png, the entry is "img/a.png". Directory
				// URIs end in "/", so directory entries keep that trailing slash.
				jarFileName = jarFileName.substring(rootFolderName.length(), jarFileName.length());
				ze = new JarEntry(jarFileName);
				zout.putNextEntry(ze);
				// Directories get an entry but no content.
				if (file.isDirectory())
					continue;
				else {
					FileInputStream fileIn = new FileInputStream(file);
					write(zout, fileIn);
					fileIn.close();
				}
			}

			zout.finish();
			zout.closeEntry();
			zout.close();
			fout.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same layout as createJarFile, but as a plain zip. Each entry is closed before the next one
	 * starts.
	 */
	private void createZipFile(File fileToCompress, File outputfile) {
		
		try {
			List<File> filesToCompress = listContent(fileToCompress, true);
			
			FileOutputStream fout = new FileOutputStream(outputfile);
			ZipOutputStream zout = new ZipOutputStream(fout);
			zout.setLevel(Deflater.DEFAULT_COMPRESSION);
			
			URI rootFolderURI = fileToCompress.toURI();
			String rootFolderName = rootFolderURI.getPath();
			
			ZipEntry ze;
			for (File file : filesToCompress) {
				URI jarFileNameURI = file.toURI();
				String zipFileName = jarFileNameURI.getPath();
				
				// For root /data/comp/ and file /data/comp/img/a.png, the entry is "img/a.png".
				zipFileName = zipFileName.substring(rootFolderName.length(), zipFileName.length());
				ze = new ZipEntry(zipFileName);
				zout.putNextEntry(ze);

				// Les répertoires n'ont pas de contenu à écrire
				if (!file.isDirectory()) {
					FileInputStream fileIn = new FileInputStream(file);
					
					write(zout, fileIn);

					fileIn.close();
				}
				zout.closeEntry();
			}

			zout.finish();
			zout.close();
			fout.close();

		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Copies input to output until a read returns 0 or less. Neither stream is closed here.
	 */
	private byte[] write( OutputStream output, InputStream input)
			throws IOException {
		byte[] buffer = null;
		// 2<<10 is 2048.
		buffer = new byte[ 2<<10 ];  // 2 KB buffer
		int nBytes;
		while ((nBytes = input.read(buffer)) > 0) {
			output.write(buffer, 0, nBytes);
		}
		// Returns the copy buffer as left after the last read.
		return buffer;
	}

}
