/*
 * Builds an order editor form in SWT: an "Enfant" group and a "Parent" group, each with first-name
 * and last-name fields, sit above a "Détails" group. The "Détails" group holds order-type and
 * payment-type combos with date pickers, an embedded GymAppBoutiqueGAMTenueEditorComposite, an
 * amount field and create and delete buttons. The constructor first builds every widget through
 * initialize and its chain of create methods, which fill the widget fields. It then hands those
 * widgets to a GymAppBoutiqueGAMCommandeEditorController and registers that one controller as a
 * listener on each of them. getController gives outside code access to that controller.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMCommandeEditorController;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMEtatComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMEtatComboLabelProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMReglementComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMReglementComboLabelProvider;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.nebula.widgets.calendarcombo.CalendarCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GymAppBoutiqueGAMCommandeEditorComposite extends Composite
{

	private Group group = null;
	private Group group1 = null;
	private Label label = null;
	private Label label1 = null;
	private Group group2 = null;
	private Composite composite = null;
	private Text enfantPrenomText = null;
	private Text parentPrenomText = null;
	private Label label2 = null;
	private Label label3 = null;
	private Text enfantNomText = null;
	private Text parentNomText = null;
	private Label label4 = null;
	private Label label41 = null;
	private Combo commandeTypeCombo = null;
	private Combo reglementTypeCombo = null;
	private Label label5 = null;
	private CalendarCombo dateCommandeText = null;
	private CalendarCombo dateReglementText = null;
	private Label label6 = null;
	private Composite composite1 = null;
	private Composite composite2 = null;
	private Label label7 = null;
	private Text commandeMontantText = null;
	private Label label8 = null;
	private Label label9 = null;
	/**
	 * Holds the embedded tenue editor, which is built inside composite1 and passed to the
	 * controller along with the form's own widgets.
	 */
	private GymAppBoutiqueGAMTenueEditorComposite composite3 = null;
	private Composite composite4 = null;
	private Button createButton = null;
	private Button deleteButton = null;
	private ComboViewer commandeTypeComboViewer = null;
	private ComboViewer reglementTypeComboViewer = null;

	/**
	 * Null while initialize is building the widgets; the constructor assigns it afterwards, and
	 * getController returns it.
	 */
	private GymAppBoutiqueGAMCommandeEditorController controller = null;

	public GymAppBoutiqueGAMCommandeEditorComposite(Composite parent, int style)
	{
		super(parent, style);
		// initialize must run first because it assigns every widget field that the controller
		// receives below, and those fields are null before it.
		initialize();

		controller = new GymAppBoutiqueGAMCommandeEditorController(
				enfantPrenomText, parentPrenomText, enfantNomText,
				parentNomText, commandeTypeCombo, reglementTypeCombo,
				dateCommandeText, dateReglementText, commandeMontantText,
				createButton, deleteButton, reglementTypeComboViewer,
				commandeTypeComboViewer, composite3);

		// One controller instance listens to every widget, so any per-widget handling has to go by
		// the event source. Key listeners see keystrokes in these fields, not text put there from
		// code with setText.
		enfantPrenomText.addKeyListener(controller);
		parentPrenomText.addKeyListener(controller);

		enfantNomText.addKeyListener(controller);
		parentNomText.addKeyListener(controller);

		// Date changes arrive through the CalendarCombo's own listener interface, so the
		// controller also implements that interface.
		dateCommandeText.addCalendarListener(controller);
		dateReglementText.addCalendarListener(controller);

		commandeMontantText.addKeyListener(controller);

		// Each combo gets an SWT selection listener here and is also the control of a ComboViewer
		// that gets a selection-changed listener below. As a result, one pick in a combo can reach
		// the controller twice: once as a widget selection and once as a viewer selection change.
		commandeTypeCombo.addSelectionListener(controller);
		reglementTypeCombo.addSelectionListener(controller);

		createButton.addSelectionListener(controller);
		deleteButton.addSelectionListener(controller);

		reglementTypeComboViewer.addSelectionChangedListener(controller);
		commandeTypeComboViewer.addSelectionChangedListener(controller);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		// A default GridLayout has one column, so the three groups created next are stacked top to
		// bottom in call order.
		GridLayout gridLayout = new GridLayout();

		this.setLayout(gridLayout);
		this.createGroup();
		this.createGroup1();
		this.createGroup2();
	}

	/**
	 * This method initializes group
	 * 
	 */
	private void createGroup()
	{
		// Each control gets its own GridData object, because GridLayout does not allow one
		// GridData to be shared by several controls.
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		// The child group fills its row horizontally but keeps its preferred height, leaving spare
		// height to the details group.
		gridData2.grabExcessVerticalSpace = false;
		GridLayout gridLayout = new GridLayout();
		// Four columns put the label, first-name field, label and last-name field on a single row.
		gridLayout.numColumns = 4;
		group = new Group(this, SWT.NONE);
		group.setText("Enfant");
		group.setLayout(gridLayout);
		group.setLayoutData(gridData2);
		label = new Label(group, SWT.NONE);
		label.setText("Prénom :");
		enfantPrenomText = new Text(group, SWT.BORDER);
		enfantPrenomText.setLayoutData(gridData6);
		label2 = new Label(group, SWT.NONE);
		label2.setText("Nom :");
		enfantNomText = new Text(group, SWT.BORDER);
		enfantNomText.setLayoutData(gridData5);
	}

	/**
	 * This method initializes group1
	 * 
	 */
	private void createGroup1()
	{
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// This is the same four-column row as the child group: label, first name, label, last
		// name.
		gridLayout1.numColumns = 4;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.horizontalAlignment = GridData.FILL;
		group1 = new Group(this, SWT.NONE);
		group1.setText("Parent");
		group1.setLayout(gridLayout1);
		group1.setLayoutData(gridData1);
		label1 = new Label(group1, SWT.NONE);
		label1.setText("Prénom :");
		parentPrenomText = new Text(group1, SWT.BORDER);
		parentPrenomText.setLayoutData(gridData4);
		label3 = new Label(group1, SWT.NONE);
		label3.setText("Nom :");
		parentNomText = new Text(group1, SWT.BORDER);
		parentNomText.setLayoutData(gridData3);
	}

	/**
	 * This method initializes group2
	 * 
	 */
	private void createGroup2()
	{
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		// Only this group grabs excess vertical space, so extra window height goes to the details
		// area and, through it, to the tenue editor.
		gridData.grabExcessVerticalSpace = true;
		group2 = new Group(this, SWT.NONE);
		group2.setText("Détails");
		group2.setLayoutData(gridData);
		// In the group's one-column layout, the four inner composites stack in creation order:
		// types and dates, tenue, amount, buttons. Setting the layout after the first two exist
		// does not change this, since GridLayout arranges children only when the group is laid
		// out.
		this.createComposite();
		this.createComposite1();
		group2.setLayout(gridLayout5);
		this.createComposite2();
		this.createComposite4();
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite()
	{
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalAlignment = GridData.FILL;
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.horizontalAlignment = GridData.FILL;
		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		// Four columns give two rows of label, combo, label, date picker: first order type and
		// order date, then payment type and payment date.
		gridLayout2.numColumns = 4;
		composite = new Composite(group2, SWT.NONE);
		composite.setLayout(gridLayout2);
		composite.setLayoutData(gridData13);
		label4 = new Label(composite, SWT.NONE);
		label4.setText("Type de commande :");
		// The combo is created at this point so that it lands in the second cell of the first row;
		// moving this call would shift every later cell.
		this.createCommandeTypeCombo();
		label5 = new Label(composite, SWT.NONE);
		label5.setText("Date de commande");
		// The date pickers fill and grab width, while the combos have no layout data and keep
		// their preferred width.
		dateCommandeText = new CalendarCombo(composite, SWT.NONE);
		dateCommandeText.setLayoutData(gridData7);
		label41 = new Label(composite, SWT.NONE);
		label41.setText("Type de règlement :");
		this.createReglementTypeCombo();
		label6 = new Label(composite, SWT.NONE);
		label6.setText("Date de règlement");
		dateReglementText = new CalendarCombo(composite, SWT.NONE);
		dateReglementText.setLayoutData(gridData8);
	}

	/**
	 * This method initializes commandeTypeCombo
	 * 
	 */
	private void createCommandeTypeCombo()
	{
		// composite must already exist when this runs, and createComposite assigns it before
		// calling here; the Combo must also exist before the ComboViewer wraps it.
		commandeTypeCombo = new Combo(composite, SWT.NONE);

		commandeTypeComboViewer = new ComboViewer(commandeTypeCombo);
		// The order-type combo uses the Etat providers. No input is set here, so its list stays
		// empty until setInput is called on this viewer.
		commandeTypeComboViewer
				.setLabelProvider(new GymAppBoutiqueGAMEtatComboLabelProvider());
		commandeTypeComboViewer
				.setContentProvider(new GymAppBoutiqueGAMEtatComboContentProvider());
	}

	/**
	 * This method initializes reglementTypeCombo
	 * 
	 */
	private void createReglementTypeCombo()
	{
		// This is built the same way as the order-type combo, but with the Reglement providers,
		// and its viewer also gets no input here.
		reglementTypeCombo = new Combo(composite, SWT.NONE);

		reglementTypeComboViewer = new ComboViewer(reglementTypeCombo);
		reglementTypeComboViewer
				.setLabelProvider(new GymAppBoutiqueGAMReglementComboLabelProvider());
		reglementTypeComboViewer
				.setContentProvider(new GymAppBoutiqueGAMReglementComboContentProvider());
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1()
	{
		GridData gridData15 = new GridData();
		// Aligning the "Tenue :" label to the beginning keeps it level with the top of the tenue
		// editor when that editor is taller than the label.
		gridData15.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout4 = new GridLayout();
		// Two columns: the label, then the tenue editor taking the rest of the width.
		gridLayout4.numColumns = 2;
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.FILL;
		gridData11.grabExcessVerticalSpace = true;
		composite1 = new Composite(group2, SWT.NONE);
		composite1.setLayoutData(gridData11);
		composite1.setLayout(gridLayout4);
		label8 = new Label(composite1, SWT.NONE);
		label8.setText("Tenue :");
		label8.setLayoutData(gridData15);
		this.createComposite3();
	}

	/**
	 * This method initializes composite2
	 * 
	 */
	private void createComposite2()
	{
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalAlignment = GridData.FILL;
		GridData gridData10 = new GridData();
		// This label grabs the spare width and aligns to its end. That pushes the label, the
		// amount field and the euro sign toward the right edge of the row.
		gridData10.horizontalAlignment = GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.END;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		composite2 = new Composite(group2, SWT.NONE);
		composite2.setLayout(gridLayout3);
		composite2.setLayoutData(gridData12);
		label7 = new Label(composite2, SWT.NONE);
		label7.setText("Montant :");
		label7.setLayoutData(gridData10);
		commandeMontantText = new Text(composite2, SWT.BORDER);
		commandeMontantText.setLayoutData(gridData9);
		label9 = new Label(composite2, SWT.NONE);
		label9.setText("€");
	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite3()
	{
		FillLayout fillLayout = new FillLayout();
		// A vertical FillLayout stacks the tenue editor's children top to bottom, giving each an
		// equal share of its area.
		fillLayout.type = SWT.VERTICAL;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.grabExcessVerticalSpace = true;
		// The tenue editor is created inside composite1, so it takes the second column, next to
		// the "Tenue :" label.
		composite3 = new GymAppBoutiqueGAMTenueEditorComposite(composite1,
				SWT.NONE);
		composite3.setLayoutData(gridData14);
		// This replaces any layout the tenue editor set for itself.
		composite3.setLayout(fillLayout);
	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite4()
	{
		GridData gridData16 = new GridData();
		// Centered and not grabbing space, the button row keeps its preferred width in the middle
		// of the details group.
		gridData16.horizontalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		// Two columns put the create and delete buttons side by side.
		gridLayout6.numColumns = 2;
		composite4 = new Composite(group2, SWT.NONE);
		composite4.setLayout(gridLayout6);
		composite4.setLayoutData(gridData16);
		createButton = new Button(composite4, SWT.NONE);
		createButton.setText("Créer");
		deleteButton = new Button(composite4, SWT.NONE);
		deleteButton.setText("Supprimer");

	}

	/**
	 * @return the controller
	 */
	public GymAppBoutiqueGAMCommandeEditorController getController()
	{
		return controller;
	}

}
