package com.valdelia.gymApp.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Chargeur d'images : un fichier du répertoire de travail (ex : "../conf/icones/x.svg") est
 * prioritaire, sinon la ressource est cherchée dans le classpath
 */
public class ImageClassLoader
{
	/**
	 * Flux de l'image, null si elle n'est trouvée nulle part
	 */
	public InputStream getImageAsStream(String name)
	{
		// exists() also accepts a directory, so getResource can return a directory URL where this
		// method would go on to the classpath.
		File fichier = new File(name);
		if (fichier.isFile())
		{
			try
			{
				// The file can still fail to open after isFile(), for example when it is
				// unreadable; that case also falls through to the classpath.
				return new FileInputStream(fichier);
			}
			catch (FileNotFoundException e)
			{
				// on essaie le classpath
			}
		}
		return ImageClassLoader.class.getResourceAsStream(classpathName(name));
	}

	/**
	 * URL de la ressource, null si elle n'est trouvée nulle part
	 */
	public URL getResource(String name)
	{
		File fichier = new File(name);
		if (fichier.exists())
		{
			try
			{
				return fichier.toURI().toURL();
			}
			catch (MalformedURLException e)
			{
				// on essaie le classpath
			}
		}
		return ImageClassLoader.class.getResource(classpathName(name));
	}

	/**
	 * Nom absolu dans le classpath, sans les remontées de répertoire ("../conf/x" donne "/conf/x")
	 */
	private String classpathName(String name)
	{
		// On Windows "..\conf\x.svg" becomes "../conf/x.svg", then "/conf/x.svg". Elsewhere
		// backslashes are left as they are.
		String nom = name.replace(File.separatorChar, '/');
		// Only leading "../" and "./" are removed, each pass dropping one: "../../conf/x" gives
		// "conf/x", but "conf/../x" is kept unchanged.
		while (nom.startsWith("../") || nom.startsWith("./"))
			nom = nom.substring(nom.indexOf('/') + 1);
		return nom.startsWith("/") ? nom : "/" + nom;
	}
}
