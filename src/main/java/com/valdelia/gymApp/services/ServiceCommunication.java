package com.valdelia.gymApp.services;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

/**
 *
 *  Service d'envoi de mails
 *
 */
public class ServiceCommunication {
	public enum ETypeMail {
		TEXTE_SIMPLE, TEXTE_HTML, ATTACHEMENT_SIMPLE, ATTACHEMENT_HTML
	};

	/**
	 *  Instance de stockage pour le Singleton
	 */
	private static ServiceCommunication instance = null;  

	/**
	 *  Logger pour la gestion des traces
	 */
    private static Logger _logger = Logger.getLogger(ServiceCommunication.class);    

    /**
     *  Ressource avec la configuration des mails
     */
    private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(
			"com.valdelia.gymApp.ressources.mail"); //$NON-NLS-1$


   /**
    * Types MIME supportés    
    */
   private static final class MIMETypes {
       public static final String TEXT_HTML  = "text/html";
       public static final String TEXT_XML   = "text/xml";
       public static final String TEXT_PLAIN = "text/plain";
       public static final String IMAGE_GIF  = "image/gif";
       public static final String IMAGE_JPEG = "image/jpg";
       public static final String IMAGE_PNG  = "image/png";
       public static final String IMAGE_BMP  = "image/bmp";
   }	
	
    
    /**
     * These values are read once, when the class is initialised; a key missing from the mail
     * bundle leaves the constant null instead of failing, and editing the bundle afterwards has no
     * effect until restart.
     */
    private final static String SERVER_SMTP = getString("mail.smtp");
    private final static String SERVER_USER = getString("mail.smtp.user");
    private final static String SERVER_PASS = getString("mail.smtp.pass");
    private final static String SMTP_PORT   = getString("mail.smtp.port");
    private final static String SMTP_AUTH   = getString("mail.smtp.auth");	
	
	
    /**
     *  Méthode Instance
     */
    public static ServiceCommunication getInstance() {
    	// The instance is created lazily on first call with no synchronisation, so two threads
    	// calling at the same time can each build one.
    	if (instance == null) {
        	  if (_logger.isInfoEnabled())
                    _logger.info("Instanciation du service ServiceCommunication");
        	instance = new ServiceCommunication();    		
    	}    	
    	return instance;
    }



	/**
	 * Returns null rather than throwing when the key is absent, so every caller must tolerate a
	 * null setting.
	 */
	private static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			_logger.warn("Ressource " + key + " non trouv\u00e9e");
			return null;
		}
	}  	


	/**
	 * Envoi de messages
	 * 
	 * @return vrai si le message a ete envoye
	 */    
    public boolean sendMessage (String destinataires, String sujet, String message,  ETypeMail type, String attachement) {
        // Each message goes to the address given as first argument; the sender comes from the
        // "mail.sender" key.
        MailWithPasswordAuthenticationAndAttachement email =
            new MailWithPasswordAuthenticationAndAttachement(SERVER_SMTP, SERVER_USER, SERVER_PASS);
        email.strRecipent = destinataires;

            try {
            	// Texts go through runSimple, attachments through runAttachement; each picks an HTML
            	// or a plain-text body from the type.
            	if (type.equals(ETypeMail.TEXTE_HTML) || type.equals(ETypeMail.TEXTE_SIMPLE)) {
            		email.runSimple(sujet, message, type);
            	} else if (type.equals(ETypeMail.ATTACHEMENT_HTML) || type.equals(ETypeMail.ATTACHEMENT_SIMPLE)) {
            		email.runAttachement(sujet, message, attachement, type); 
            	}                		
            } catch( MessagingException e ) {
            	// A failed send is printed to standard error and reported to the caller as false.
            	e.printStackTrace();
            	return false;
            }
            return true;
    }
    
    
    /**
     * InputStreamDataSource Class.
     *
     */
    protected class InputStreamDataSource
                    implements DataSource {
        
        /**
         *   Un nom pour trader
         */
        private String strName;

        /**
         *   Contenu
         */
        private String contentType;

        /** Stocke les octets en entre de façon interne.
        */
        private java.io.ByteArrayOutputStream baosByteArrayOutputStream;


        /**
         * Instancie un nouvel objet InputStreamDataSource.
         *
         * @param strName Le nom du content &agrave; traiter.
         * @param strContentType Le type MIME du contenu . 
         * @param iInputStream l'InputStream du contenu.
         * @throws IOException Si l'InputStream ne peut être derlu ou copié
         * endans  l'InputStream.
         */
        InputStreamDataSource(String strName, String strContentType,
                                    java.io.InputStream iInputStream)
                throws IOException {

            // The whole input stream is copied into memory here, in 256-byte reads, so the data
            // source can hand out fresh streams any number of times even after the caller closes
            // the original one.
            this.strName = strName;
            contentType = strContentType;

            baosByteArrayOutputStream =
                    new java.io.ByteArrayOutputStream();
            int intRead = 0;
            byte baBuff[] = new byte[256];
            // read returns -1 only at end of stream; a read of 0 bytes writes nothing and the loop
            // continues.
            while( (intRead = iInputStream.read(baBuff)) != -1) {
                baosByteArrayOutputStream.write(baBuff, 0, intRead);
            }
        }


        /** 
         * Cette methode renvoie le type MIME du contenu.
         */
        public String getContentType() {
            return contentType;
        }


        /** 
         * Renvoi un InputStream basé sur un tableau de octet stream
         */
        public java.io.InputStream getInputStream()
                throws java.io.IOException {
            // Each call wraps a new copy of the buffered bytes, so readers never share a position.
            return new ByteArrayInputStream(
                            baosByteArrayOutputStream.toByteArray());
        }


        /**
         *  Renouvi un nom pour le DataSource.
         */
        public String getName() {
            return strName;
        }


        /** 
         *  NON IMPLEMENTE !
         * 
         * @throws IOException Toujours!
         */
        public java.io.OutputStream getOutputStream()
                        throws java.io.IOException {
            // The source is read-only; any attempt to write through it fails with an IOException.
            throw new java.io.IOException("Erreur, ressource en read-only");
        }
    }

    
    /**
     * Sends an e-mail with password authentication and an optional attachment.
     */
    private class MailWithPasswordAuthenticationAndAttachement {
        private String strServer;
        private String strUserName;
        private String strUserPassword;
        /**
         * Sender and recipient are read from the bundle, the recipient then replaced by the one
         * sendMessage is given; if a value is null, building the InternetAddress later fails.
         */
        private String strRecipent = getString("mail.recipent");
        private String strSender = getString("mail.sender");
      
        /**
         * Constructor for <code>MailWithPasswordAuthenticationAndAttachement</code>.
         * @param server The name of the mail server.
         * @param username The username of the sender.
         * @param password The password of the sender.
         */
        public MailWithPasswordAuthenticationAndAttachement(
                		String server, String username, String password) {
            strServer = server;
            strUserName = username;
            strUserPassword = password;
        }

        /**
         * Send a message to a single recipient.
         * @param sujet Subject of the message.
         * @param text Body of the message.
         * @param type Mail type (html or plain text).
         * @throws MessagingException Error sending message.
         */
        private void runSimple(String sujet, String text, ETypeMail type)
            throws MessagingException {
            // Get a Session object
            Message message = new MimeMessage( getSession() );
        
            // Set From: header field of the header.
            message.addFrom (new InternetAddress [] {new InternetAddress (strSender)});
            
            // Set To: header field of the header.
            message.addRecipients( Message.RecipientType.TO, 
            					   new InternetAddress[] {new InternetAddress(strRecipent) }) ;
                        
            // The sent date is taken at the moment the message is built, not when the transport
            // delivers it.
            message.setSentDate(new Date());
            message.setSubject(sujet);
            
            // text plain ...  ou html
            if (type.equals(ETypeMail.TEXTE_HTML)) //  body
            	message.setContent(text,MIMETypes.TEXT_HTML + "; charset=UTF-8");
            else
            message.setText(text);
    
            // Transport.send opens a connection using the session properties, sends, and closes;
            // it throws MessagingException if the server refuses the message or the credentials.
            Transport.send(message);            
        }
        

        private void runAttachement(String sujet, String text, String fileAttachement, ETypeMail type) 
											throws MessagingException {   
        	// One Date is captured up front and used for the Date header.
        	Date date = new Date();
            // Get a Session object
        	Session session = getSession();
            Message message = new MimeMessage( session );
        
            /*
             * Debug output disabled
             */
            session.setDebug( false);
            
            // Set From: header field of the header.
            message.addFrom (new InternetAddress [] {new InternetAddress (strSender)});
            
            // Set To: header field of the header.
            message.addRecipients( Message.RecipientType.TO, 
            					   new InternetAddress[] {new InternetAddress(strRecipent) }) ;
            
            message.setSentDate(date);
            message.setHeader("X-Mailer", "Java");
            // If "mail.priority" or "mail.sensititity" is absent, getString returns null and that
            // value is passed straight to setHeader.
            message.setHeader("X-Priority", getString("mail.priority"));
            message.setHeader("Sensitivity", getString("mail.sensititity"));
            // Flags only matter for stored messages; a message sent through Transport carries no
            // flag to the receiver.
            message.setFlag(Flags.Flag.FLAGGED, true);                                   // Flag message for later handling
            
            message.setSubject (sujet);
            
            /*
             * Create the Multipart objects for the message, 
             * the first body part (the message)
             * and the second body part (the attachment). Then glue 
             * the two Multipart objects to the Message.
             */           
            Multipart multipart = new MimeMultipart();

            BodyPart messageBodyPart = new MimeBodyPart();

            // The body part is HTML only for ATTACHEMENT_HTML; any other type gets a plain-text
            // body.
            if (type.equals(ETypeMail.ATTACHEMENT_HTML))
            	messageBodyPart.setContent(text, MIMETypes.TEXT_HTML + "; charset=UTF-8"); // text html
            else
            	messageBodyPart.setText (text);            
            
            // The body part is added before the attachment, so mail clients show the text first
            // and the file as the second part.
            multipart.addBodyPart( messageBodyPart );

            // addAttachment swallows its own errors, so this may be a part without content or
            // null; adding it then makes the send fail.
            messageBodyPart = addAttachment(fileAttachement);          
    
            multipart.addBodyPart( messageBodyPart );
            
            message.setContent( multipart );
    
            Transport.send(message);		            
        }
        
        /**
         * A new Session and Authenticator are built for every message; nothing is cached between
         * sends.
         */
        private Session getSession() {
            // Setup mail server
            Authenticator auth = new Authenticator();
            Properties props = new Properties();
            
            // The submitter is filled from the same user name used for authentication, so a null
            // user name leaves this property unset correctly only if setProperty accepts it;
            // Properties rejects null values with a NullPointerException.
            props.setProperty("mail.smtp.submitter", auth.getPasswordAuthentication().getUserName());
            // SMTP_AUTH and SMTP_PORT come from the bundle and may be null if their keys are
            // missing, which Properties.setProperty does not accept.
            props.setProperty("mail.smtp.auth",   SMTP_AUTH );
            props.setProperty("mail.smtp.host",   strServer );
            props.setProperty("mail.smtp.port",   SMTP_PORT );
            Session session = Session.getInstance(props, auth);            
            
            return 	session;        	
        }

        /**
         * Authenticator for username and password.
         */
        private class Authenticator extends javax.mail.Authenticator {
            private PasswordAuthentication authentication;

            /**
             * Credentials are captured from the enclosing mail object when the authenticator is
             * built and never change afterwards.
             */
            public Authenticator() {
                String username = strUserName;
                String password = strUserPassword;
                authentication =
                        new PasswordAuthentication(username, password);
            }
            /**
             * Returns the same credentials for every request, whatever host or prompt the session
             * asks about.
             */
            protected PasswordAuthentication getPasswordAuthentication() {
                return authentication;
            }
        }
        
        /**
         * The file is not opened here; FileDataSource reads it only when the message is written,
         * so a missing file surfaces at send time.
         */
        private BodyPart addAttachment(String file) {	
            BodyPart messageBodyPart = null;
        	try {
        		messageBodyPart = new MimeBodyPart();
        		DataSource source = new FileDataSource(file);
        		  messageBodyPart.setDataHandler(new DataHandler(source));
        		  // The attachment name shown to the receiver is the file's own name, without its
        		  // directory.
        		  messageBodyPart.setFileName(source.getName());
        	} catch (Exception e ) {
        		// Any error is printed and the partly built part, or null, is still returned.
        		e.printStackTrace();
        	};      		
        	return messageBodyPart;
        }
        
    }
    
   }
