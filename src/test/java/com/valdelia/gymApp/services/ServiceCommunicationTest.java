/*
 * Starts a GreenMail SMTP server on the host and port read from the mail resource bundle, sends
 * through ServiceCommunication, and checks the message received. Each test stops its server in
 * finally so the port is free again. The second test then sends once more with no server running
 * and expects false instead of an exception.
 */
package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.valdelia.gymApp.services.ServiceCommunication.ETypeMail;

import jakarta.mail.internet.MimeMessage;

import java.util.ResourceBundle;

import org.junit.Test;

/**
 * Envoi d'un rapport d'anomalie au serveur SMTP configuré (GreenMail dans le test)
 */
public class ServiceCommunicationTest
{
	/**
	 * The same bundle supplies the server address, the port and the default recipient checked in
	 * the first test.
	 */
	private static final ResourceBundle MAIL = ResourceBundle.getBundle(ServiceRessources.SERVICE_COMMUNICATION_BUNDLE_NAME);

	/** Serveur SMTP démarré à l'adresse et au port du bundle de courriel */
	private static GreenMail serveurDuBundle()
	{
		// The port text must parse as an integer, otherwise NumberFormatException fails the test
		// before any server starts.
		GreenMail serveur = new GreenMail(new ServerSetup(Integer.parseInt(MAIL.getString("mail.smtp.port")),
				MAIL.getString("mail.smtp"), ServerSetup.PROTOCOL_SMTP));
		serveur.start();
		return serveur;
	}

	@Test
	public void rapportRecuAvecSesAccents() throws Exception
	{
		GreenMail serveur = serveurDuBundle();
		try
		{
			// Subject and body carry accented letters, which must come back unchanged; this send's
			// return value is not checked.
			ServiceCommunication.getInstance().sendMessage(MAIL.getString("mail.recipent"), "Anomalie équipe", "Note erronée à l'agrès",
					ETypeMail.TEXTE_HTML, null);
			MimeMessage[] recus = serveur.getReceivedMessages();
			assertEquals(1, recus.length);
			assertEquals("Anomalie équipe", recus[0].getSubject());
			assertEquals(MAIL.getString("mail.recipent"), recus[0].getAllRecipients()[0].toString());
			// For the HTML type the content is only searched for the body text, not compared
			// whole.
			assertTrue(String.valueOf(recus[0].getContent()).contains("Note erronée à l'agrès"));
		}
		finally
		{
			serveur.stop();
		}
	}

	/** Un texte simple part à l'adresse donnée ; serveur arrêté, l'échec est rendu */
	@Test
	public void texteSimpleALAdresseDonneeEtEchecRendu() throws Exception
	{
		GreenMail serveur = serveurDuBundle();
		try
		{
			assertTrue(ServiceCommunication.getInstance().sendMessage("comite@localhost", "Palmarès", "Classement joint",
					ETypeMail.TEXTE_SIMPLE, null));
			MimeMessage[] recus = serveur.getReceivedMessages();
			assertEquals(1, recus.length);
			assertEquals("comite@localhost", recus[0].getAllRecipients()[0].toString());
			// trim ignores whitespace around the plain text body.
			assertEquals("Classement joint", String.valueOf(recus[0].getContent()).trim());
		}
		finally
		{
			serveur.stop();
		}
		// With the server stopped the connection fails, and sendMessage must report it by
		// returning false.
		assertFalse(ServiceCommunication.getInstance().sendMessage("comite@localhost", "Palmarès", "Classement joint",
				ETypeMail.TEXTE_SIMPLE, null));
	}
}
