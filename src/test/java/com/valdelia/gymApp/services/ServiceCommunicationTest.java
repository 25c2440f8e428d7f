package com.valdelia.gymApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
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
	@Test
	public void rapportRecuAvecSesAccents() throws Exception
	{
		ResourceBundle mail = ResourceBundle.getBundle(ServiceRessources.SERVICE_COMMUNICATION_BUNDLE_NAME);
		GreenMail serveur = new GreenMail(new ServerSetup(Integer.parseInt(mail.getString("mail.smtp.port")),
				mail.getString("mail.smtp"), ServerSetup.PROTOCOL_SMTP));
		serveur.start();
		try
		{
			ServiceCommunication.getInstance().sendMessage(mail.getString("mail.recipent"), "Anomalie équipe", "Note erronée à l'agrès",
					ETypeMail.TEXTE_HTML, null);
			MimeMessage[] recus = serveur.getReceivedMessages();
			assertEquals(1, recus.length);
			assertEquals("Anomalie équipe", recus[0].getSubject());
			assertEquals(mail.getString("mail.recipent"), recus[0].getAllRecipients()[0].toString());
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
		ResourceBundle mail = ResourceBundle.getBundle(ServiceRessources.SERVICE_COMMUNICATION_BUNDLE_NAME);
		GreenMail serveur = new GreenMail(new ServerSetup(Integer.parseInt(mail.getString("mail.smtp.port")),
				mail.getString("mail.smtp"), ServerSetup.PROTOCOL_SMTP));
		serveur.start();
		try
		{
			assertTrue(ServiceCommunication.getInstance().sendMessage("comite@localhost", "Palmarès", "Classement joint",
					ETypeMail.TEXTE_SIMPLE, null));
			MimeMessage[] recus = serveur.getReceivedMessages();
			assertEquals(1, recus.length);
			assertEquals("comite@localhost", recus[0].getAllRecipients()[0].toString());
			assertEquals("Classement joint", String.valueOf(recus[0].getContent()).trim());
		}
		finally
		{
			serveur.stop();
		}
		assertFalse(ServiceCommunication.getInstance().sendMessage("comite@localhost", "Palmarès", "Classement joint",
				ETypeMail.TEXTE_SIMPLE, null));
	}
}
