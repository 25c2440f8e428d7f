package com.valdelia.gymApp.services;
import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ServiceImportExport
{

	/**
	 * Depth-first: a directory's contents are listed before the directory itself, so deleting in
	 * list order empties each folder before removing it.
	 */
	private List<File> listContent(File rootDir, boolean includeDirs)
	{
		List<File> listefichiers = new ArrayList<File>();

		if (rootDir.isDirectory())
		{
			// listFiles returns null on an I/O error or missing permission, which makes the loop
			// below throw.
			File[] fichiers = rootDir.listFiles();
			for (File file : fichiers)
			{
				List<File> subFiles = listContent(file, includeDirs);
				for (File file2 : subFiles)
				{
					listefichiers.add(file2);
				}
			}
			if (includeDirs)
				listefichiers.add(rootDir);
		}
		else
		{
			listefichiers.add(rootDir);
		}

		return listefichiers;
	}

	private void extractJARContent(File src,
	                               String destPath) throws IOException
	{
		JarFile jarFile = new JarFile(src);
		InputStream inputStream = null;
		Enumeration<JarEntry> jarEntries = jarFile.entries();
		while (jarEntries.hasMoreElements())
		{
			JarEntry jarEntry = jarEntries.nextElement();
			try
			{
				inputStream = jarFile.getInputStream(jarEntry);
				writeFile(destPath, jarEntry, inputStream);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void extractZIPContent(File src,
	                               String destPath) throws IOException
	{

		InputStream inputStream = null;

		ZipFile zipFile = new ZipFile(src);

		Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();

		List<ZipEntry> dirs = new ArrayList<ZipEntry>();
		List<ZipEntry> fichiers = new ArrayList<ZipEntry>();

		// Directories are created first so that file entries always have their parent
		while (zipEntries.hasMoreElements())
		{
			ZipEntry zipEntry = zipEntries.nextElement();
			if (zipEntry.isDirectory())
				dirs.add(zipEntry);
			else
				fichiers.add(zipEntry);
		}

		for (ZipEntry zipEntry : dirs)
		{
			try
			{
				// Each directory entry goes through resolveEntry first, so a name that
				// canonicalises outside destPath throws and is skipped; mkdir creates one level
				// only, so entries whose parent was not listed are not created.
				File dir = resolveEntry(destPath, zipEntry.getName());
				dir.mkdir();
			} catch (IOException e)
			{
				e.printStackTrace();
			}

		}


		// File entries run after all directories, so a file whose folder is listed later in the
		// archive still finds its parent.
		for (ZipEntry zipEntry : fichiers)
		{

			try
			{
				inputStream = zipFile.getInputStream(zipEntry);
				writeFile(destPath,zipEntry,inputStream);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}


	private File writeFile(String dest,
	                       ZipEntry file,
	                       InputStream inputStream) throws IOException
	{
		// Every entry, file or directory, is checked against dest here before anything is written.
		File efile = resolveEntry(dest, file.getName());

		if (file.isDirectory())
		{
			efile.mkdir();
			return efile;
		}
		else
		{

			OutputStream output = new BufferedOutputStream(new FileOutputStream(efile));
			try
			{
				write(output,inputStream);
			} finally
			{
				// The entry stream is closed here, so the caller's inputStream variable must not
				// be read from again after this call.
				if (inputStream != null)
					inputStream.close();
				if (output != null)
					output.close();
			}
		}
		return efile;
	}

	private File resolveEntry(String dest,
	                          String name) throws IOException
	{
		// Canonicalising both sides resolves ".." and symbolic links, so "a/../../x" is compared
		// by its real location; Path.startsWith matches whole name elements, so "/out2" is not
		// inside "/out".
		File base = new File(dest, "").getCanonicalFile();
		File target = new File(dest, name);
		if (!target.getCanonicalFile().toPath().startsWith(base.toPath()))
			throw new IOException("Entry is outside the target directory: " + name);
		return target;
	}

	private void deleteSsFichiers(File dir)
	{
		File[] ssFichiers = dir.listFiles();
		if (ssFichiers != null && dir.isDirectory())
		{
			for (File file : ssFichiers)
			{
				// Children are emptied before their own delete call, because File.delete fails on
				// a non-empty directory.
				deleteSsFichiers(file);
				file.delete();

			}
		}
		else
		{
			dir.delete();
		}
	}


	protected class Bookmarks extends PdfPageEventHelper
	{
		private int paragraphe = 0;

		public void onParagraph(PdfWriter writer,
		                        Document document,
		                        float position)
		{
			paragraphe++;
			PdfContentByte cb = writer.getDirectContent();
			// FITH scrolls so the paragraph's vertical position is at the top of the window.
			PdfDestination destination = new PdfDestination(PdfDestination.FITH, position);
			new PdfOutline(cb.getRootOutline(), destination, "paragraph " + paragraphe);
		}
	}

	private class PDFPageNumberEvent extends PdfPageEventHelper
	{
		private int currentPage;

		public PDFPageNumberEvent()
		{
			// The count starts at 1 and rises after each finished page, so it names the page now
			// being written.
			this.currentPage = 1;
		}

		@Override
		public void onEndPage(PdfWriter writer,
		                      Document document)
		{
			try
			{
				currentPage++;
			} catch (Exception e)
			{
				throw new ExceptionConverter(e);
			}
		}

		public int getCurrentPageNumber()
		{
			return currentPage;
		}
	}

	public void listdirectory(String directory,
	                          final int option)
	{
		File dir = new File(directory);
		String[] children = null;
		File[] files = null;

		switch (option)
		{
			case 1:
				children = dir.list();
				if (children != null)
				{
					for (int i = 0; i < children.length; i++)
					{
					}
				}
				break;
			case 2:
				FilenameFilter filter = new FilenameFilter()
				{
					public boolean accept(File dir,
							String name)
					{
						return name.endsWith(".jar");
					}
				};
				files = dir.listFiles(filter);
				if (files != null)
				{
					for (int i = 0; i < files.length; i++)
					{
						System.out.println(files[i].getName());
					}
				}
				break;
			case 3:
				FileFilter fileFilter = new FileFilter()
				{
					public boolean accept(File new_file)
					{
						return new_file.isDirectory();
					}
				};
				files = dir.listFiles(fileFilter);
				break;
			default:
				files = dir.listFiles();
				break;
		}
	}


	public String getDefaultFilenameToSave(boolean TimeSpampPrefix) throws RemoteException
	{

		Date date = new Date();

		SimpleDateFormat sdfAnnee = new SimpleDateFormat("yyyy");
		// The day name follows the default locale, so the file name changes with the machine's
		// language.
		SimpleDateFormat sdfJour = new SimpleDateFormat("EEEEEEEE");
		SimpleDateFormat sdfTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss");

		String defaultFilename = "competition" + sdfAnnee.format(date);

		if (ServicesDonnees.getInstance().getRootData() != null)
		{
			IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();
			if (competition != null)
			{
				String lieu = competition.getLieu();
				if (lieu != null)
				{
					// Only spaces become underscores; other characters of the place name stay in
					// the file name.
					lieu = lieu.replace(' ', '_');
					defaultFilename = lieu + sdfAnnee.format(date) + "_" + "PlateauA_" + sdfJour.format(date);
				}
			}
		}

		if (TimeSpampPrefix == true)
		{
			// The yyyyMMddHHmmss prefix makes names sort by creation time, e.g.
			// "20240315143005_competition2024".
			defaultFilename = sdfTimeStamp.format(date) + "_" + defaultFilename;
		}

		return defaultFilename;
	}

}
