/*
 * Lays out a mail form: a recipients field in one group, then a subject field and a multi-line
 * message area in a second group, all inside an outer group that fills the composite. initialize
 * builds the widgets first, then the constructor passes the three text fields to a
 * GymAppSendMailController. The getters read the current text of those fields on demand.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppSendMailController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GymAppSendMailComposite extends Composite {

	private Group group1 = null;
	private Group composite = null;
	private Group group2 = null;
	private Label label3 = null;
	private Label label1 = null;
	private Label label2 = null;	
	
	private Text textAreaMessage = null;
	private Text textSubject = null;
	private Text textDestinators = null;
	
	private GymAppSendMailController controller = null;
	
	public GymAppSendMailComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
		
		// Must follow initialize, since the three Text fields stay null until createGroup2 and
		// createComposite run.
		this.controller = new GymAppSendMailController(textAreaMessage, textSubject, textDestinators);
		
	}
	
	private void initialize() {
		FillLayout fillLayout2 = new FillLayout();
		fillLayout2.type = SWT.VERTICAL;
		this.setLayout(fillLayout2);
		// With a vertical FillLayout and group1 as the only child, group1 takes the whole area.
		createGroup1();
	}

	/**
	 * This method initializes group1	
	 *
	 */
	private void createGroup1() {
		group1 = new Group(this, SWT.NONE);
		group1.setLayout(new GridLayout());
		// group1 has a one-column GridLayout, so children stack in creation order: calling
		// createGroup2 first puts the recipients above the subject and message.
		createGroup2();
		createComposite();
	}

	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		// Each control gets its own GridData, as SWT expects one per control. gridData31 lets this
		// group grab extra height, so when the window grows this group takes the added height
		// while group2 keeps its natural height.
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.grabExcessVerticalSpace = true;
		gridData31.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.verticalAlignment = GridData.BEGINNING;
		GridData gridData1 = new GridData();
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// Two columns pair each label with its field: label1 with the subject, label2 with the
		// message area.
		gridLayout1.numColumns = 2;
		composite = new Group(group1, SWT.NONE);
		composite.setText("Sujet");
		composite.setLayout(gridLayout1);
		composite.setLayoutData(gridData31);
		label1 = new Label(composite, SWT.NONE);
		label1.setText("Label");
		textSubject = new Text(composite, SWT.BORDER);
		textSubject.setLayoutData(gridData);
		label2 = new Label(composite, SWT.NONE);
		label2.setText("Label");
		// BEGINNING keeps this label at the top of its row instead of centred beside the tall
		// message area.
		label2.setLayoutData(gridData3);
		textAreaMessage = new Text(composite,  SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		textAreaMessage.setLayoutData(gridData1);
	}

	/**
	 * This method initializes group2	
	 *
	 */
	private void createGroup2() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		group2 = new Group(group1, SWT.NONE);
		group2.setText("Destinataires");
		group2.setLayout(gridLayout);
		group2.setLayoutData(gridData4);
		label3 = new Label(group2, SWT.NONE);
		label3.setText("Label");
		textDestinators = new Text(group2, SWT.BORDER);
		textDestinators.setLayoutData(gridData2);
	}
	
	/**
	 * <b>Intitulé :</b>getDestinator<br>
	 * <b>Description :</b><br>
	 *	Retourne la chaine de caractères des adresses des destinataires
	 *	
	 * @return une chaine de caractère des destinataires
	 */
	public String getDestinator(){
		// Returns the raw text as typed; any splitting of several addresses is left to the caller.
		return textDestinators.getText();
	}
	
	/**
	 * <b>Intitulé :</b>getSubject<br>
	 * <b>Description :</b><br>
	 *	Retourne le sujet
	 *	
	 * @return le sujet du message
	 */
	public String getSubject(){
		return textSubject.getText();
	}
	
	/**
	 * <b>Intitulé :</b>getMessage<br>
	 * <b>Description :</b><br>
	 *	Retourne le texte du message 
	 *		 
	 * @return le texe du message
	 */
	public String getMessage(){
		return textAreaMessage.getText();
	}
	
}
