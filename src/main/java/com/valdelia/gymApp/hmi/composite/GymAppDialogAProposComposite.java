/*
 * Builds the fixed-size about dialog content from absolute pixel bounds: a program group with
 * name, version, licence and acknowledgement text plus a link, a developers group with three rows
 * of photo, name and link, a contact group with a mail link, and a close button. The constructor
 * calls initialize, which creates every widget first and only then hands them, with the three
 * photos, to a GymAppDialogAProposController. That controller is added as selection listener to
 * the three developer links and the close button, so their clicks are handled there. The composite
 * and its groups set a null layout, so each widget's place comes from its setBounds call alone.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppDialogAProposController;
import com.valdelia.gymApp.services.ServiceRessources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * <b>Intitulé :</b> GymAppDialogAProposComposite<br>
 * <b>Description :</b><br>
 * Composite de la boite de dialogue A propos
 * 
 */
public class GymAppDialogAProposComposite extends Composite {

	private Group programmGroup = null;
	private Group programmersGroup = null;
	
	private Label projectChefPhotoLabel = null;
	private Label programmNameLabel = null;
	private Label programmVersionLabel = null;
	private Label programmLicenceLabel = null; 
	
	private Link federationLabel = null;

	private Label projectChefLabel = null;
	private Link projectChefLink = null;
	
	private Label programmer1PhotoLabel = null;
	private Label programmer1Label = null;
	private Link programmer1Link = null;
	
	
	private Label programmer2PhotoLabel = null;
	private Label programmer2Label = null;
	private Link programmer2Link = null;

	/**
	 * The three photos are loaded by field initializers, which Java runs right after super() and
	 * before the constructor body, so they exist when createProgrammersGroup puts them on labels.
	 * photo1 goes to the project-lead row, photo2 to the first programmer row and photo3 to the
	 * second.
	 */
	private Image photo3 = ServiceRessources
			.getImage("/com/valdelia/gymApp/ressources/images/mdurand.png");
	private Image photo1 = ServiceRessources
			.getImage("/com/valdelia/gymApp/ressources/images/pmartin.png");
	private Image photo2 = ServiceRessources
			.getImage("/com/valdelia/gymApp/ressources/images/mdurand.png");
	
	private GymAppDialogAProposController controller = null;
	
	private Group contactGroup = null;
	
	private CLabel contactLabel = null;
	private Link contactMailLink = null;
	private Button closeButton = null;
	private Label programmGreetings = null;

	/**
	 * Constructeur 
	 * 
	 * @param parent widget parent
	 * @param style style du composite
	 */
	public GymAppDialogAProposComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}
	
	/**
	 * Initianlise le composant
	 */
	private void initialize() {
		createProgrammGroup();
		// With a null layout nothing is resized automatically; the 300×422 size below fits the
		// stacked blocks in y: program group 5–142, developers 144–322, contact 328–386 and the
		// button 392–415.
		this.setLayout(null);
		createProgrammersGroup();
		this.setSize(new Point(300, 422));
		createContactGroup();
		closeButton = new Button(this, SWT.NONE);
		// x 111 with width 73 puts the button near the middle of the 300-pixel width: 111 + 73/2 ≈
		// 147.
		closeButton.setBounds(new Rectangle(111, 392, 73, 23));
		closeButton.setText("Fermer");
		
		// Built only after the three create methods, because it receives the widget fields by
		// value; constructed earlier it would get nulls. The same instance then listens on four
		// widgets; the federation and contact mail links get no listener here.
		controller = new  GymAppDialogAProposController(programmGroup, programmersGroup, projectChefPhotoLabel,
				programmNameLabel, programmVersionLabel, programmLicenceLabel, federationLabel,
				projectChefLabel, projectChefLink, programmer1PhotoLabel, programmer1Label,
				programmer1Link, programmer2PhotoLabel, programmer2Label, programmer2Link,
				photo3, photo1 , photo2, closeButton);
		
		projectChefLink.addSelectionListener(controller);
		programmer1Link.addSelectionListener(controller);
		programmer2Link.addSelectionListener(controller);
		closeButton.addSelectionListener(controller);
	}

	/**
	 * Crée le groupe presentant le programme
	 */
	private void createProgrammGroup() {
		
		programmGroup = new Group(this, SWT.NONE);
		programmGroup.setText("Programme");
		// The group also uses a null layout, so child bounds are relative to the group and must
		// stay inside its 290×137 box.
		programmGroup.setBounds(new Rectangle(5, 5, 290, 137));
		programmGroup.setLayout(null);
		
		programmNameLabel = new Label(programmGroup, SWT.NONE);
		programmNameLabel.setText("UFO-Gym");
		programmNameLabel.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		programmNameLabel.setBounds(new Rectangle(10, 20, 82, 13));
		
		programmVersionLabel = new Label(programmGroup, SWT.NONE);
		programmVersionLabel.setText("1.8");
		programmVersionLabel.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.ITALIC));
		programmVersionLabel.setBounds(new Rectangle(98, 20, 124, 13));
		
		// SWT.WRAP lets the licence sentence break across lines inside the 252-pixel width instead
		// of being clipped on one line.
		programmLicenceLabel = new Label(programmGroup, SWT.WRAP);
		programmLicenceLabel.setBounds(new Rectangle(15, 37, 252, 36));
		programmLicenceLabel.setText("Ce programme est un logiciel libre; vous pouvez l'utiliser et le redistribuer librement.");
		
		// A Link shows only the part between the a tags as clickable text; no listener is added to
		// this one in initialize.
		federationLabel = new Link(programmGroup, SWT.NONE);
		federationLabel.setBounds(new Rectangle(197, 120, 56, 13));
		federationLabel.setText("<a href=\"http://www.federation.example\">VALDELIA</a>");
		programmGreetings = new Label(programmGroup, SWT.WRAP);
		programmGreetings.setBounds(new Rectangle(17, 74, 249, 45));
		programmGreetings.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		programmGreetings.setText("Merci à Mr Henri FAURE pour GYM WIN© (1987-2004), que ce programme tente de remplacer.");
	}
	
	/**
	 * Crée le groupe présentant le programmeur et développeur
	 */
	private void createProgrammersGroup() {
		
		programmersGroup = new Group(this, SWT.NONE);
		programmersGroup.setLayout(null);
		programmersGroup.setText("Developpeurs");
		programmersGroup.setBounds(new Rectangle(5, 144, 290, 178));
		// Rows are 54 pixels apart (photo y 18, 72, 126), each with a 49×42 photo at x 8, a bold
		// name at x 86 and a link 22 to 24 pixels below the name.
		projectChefPhotoLabel = new Label(programmersGroup, SWT.NONE);
		projectChefPhotoLabel.setImage(photo1);
		projectChefPhotoLabel.setBounds(new Rectangle(8, 18, 49, 42));
		projectChefLabel = new Label(programmersGroup, SWT.NONE);
		projectChefLabel.setBounds(new Rectangle(86, 18, 126, 13));
		projectChefLabel.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		projectChefLabel.setText("Paul MARTIN");
		// The three developer links start with empty text; they are still passed to the controller
		// and given it as listener.
		projectChefLink = new Link(programmersGroup, SWT.NONE);
		projectChefLink.setBounds(new Rectangle(114, 40, 141, 13));
		projectChefLink.setText("");
		programmer1PhotoLabel = new Label(programmersGroup, SWT.NONE);
		programmer1PhotoLabel.setBounds(new Rectangle(8, 72, 49, 42));
		programmer1PhotoLabel.setImage(photo2);
		programmer1Label = new Label(programmersGroup, SWT.NONE);
		programmer1Label.setBounds(new Rectangle(86, 72, 126, 13));
		programmer1Label.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		programmer1Label.setText("Marc DURAND");
		programmer1Link = new Link(programmersGroup, SWT.NONE);
		programmer1Link.setBounds(new Rectangle(114, 96, 141, 13));
		programmer1Link.setText("");
		programmer2PhotoLabel = new Label(programmersGroup, SWT.NONE);
		programmer2PhotoLabel.setBounds(new Rectangle(8, 126, 49, 42));
		programmer2PhotoLabel.setImage(photo3);
		programmer2Label = new Label(programmersGroup, SWT.NONE);
		programmer2Label.setBounds(new Rectangle(86, 126, 126, 13));
		
		programmer2Label.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD));
		programmer2Label.setText("Luc BERNARD");
		programmer2Link = new Link(programmersGroup, SWT.NONE);
		programmer2Link.setBounds(new Rectangle(114, 149, 141, 13));
		programmer2Link.setText("");
	}

	/**
	 * Crée le groupe pour la soumission de suggestions
	 */
	private void createContactGroup() {
		contactGroup = new Group(this, SWT.NONE);
		contactGroup.setLayout(null);
		contactGroup.setText("Contact");
		// The group ends at y 386, leaving 6 pixels before the close button at 392.
		contactGroup.setBounds(new Rectangle(5, 328, 290, 58));
		contactLabel = new CLabel(contactGroup, SWT.NONE);
		contactLabel.setText("Pour toute suggestion, merci de s'adresser à :");
		contactLabel.setToolTipText("");
		contactLabel.setBounds(new Rectangle(28, 16, 238, 15));
		contactMailLink = new Link(contactGroup, SWT.NONE);
		contactMailLink.setBounds(new Rectangle(81, 39, 127, 13));
		contactMailLink.setText("<a href=\"mailto:contact@gymapp.example\">contact@gymapp.example</a>");
	}
}
