/*
 * Builds the competition tab: a form for the competition's name, place and date, each field with
 * an example hint below it. Under the form come Valider and Annuler buttons, a warning box and,
 * when enabled by configuration, a sponsors strip. The constructor builds the widgets first and
 * then creates GymAppTabCompetitionController with them. The controller is registered as verify
 * and modify listener on the three fields and as selection listener on both buttons, so it sees
 * each edit both before and after it is applied.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabCompetitionController;
import com.valdelia.gymApp.services.ServiceConfiguration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Le composite de configuration de la competition. On peut saisir les caracteristiques de base.
 * 
 */
public class GymAppTabCompetitionComposite extends Composite {

	private Group groupNouvelleCompet = null;
	private CLabel cLabelNom = null;
	private CLabel cLabelExpleNom = null;
	private CLabel cLabelLieu = null;
	private CLabel cLabelExpleLieu = null;
	private CLabel cLabelDate = null;
	private CLabel cLabelExpleDate = null;
	private Text textNom = null;
	private Text textLieu = null;
	private Text textDate = null;
	private Composite compositeBoutons = null;
	private Button buttonValider = null;
	private Button buttonAnnuler = null;
	private Composite compositeVide1 = null;
	private Composite compositeVide2 = null;
	/**
	 * le controller
	 */
	private GymAppTabCompetitionController controller = null;
	private GymAppTabCompetitionAvertissementComposite informationLabelComposite = null;
	/** 
	 * Composite affichant les sponsors 
	 */
	private Composite sponsorscomposite = null;

	/**
	 * Constructeur du composite
	 */
	public GymAppTabCompetitionComposite(Composite parent, int style) {
		super(parent, style);
		this.initialize();
		// Must follow initialize, which creates every widget passed here. The warning and sponsors
		// composites are not passed to the controller.
		controller = new GymAppTabCompetitionController(groupNouvelleCompet, cLabelNom, cLabelExpleNom, cLabelLieu, cLabelExpleLieu, 
				cLabelDate, cLabelExpleDate, textNom, textLieu, textDate, compositeBoutons, buttonValider, buttonAnnuler, compositeVide1, compositeVide2);
		textNom.addModifyListener(controller);
		// Verify events arrive before the text changes and can cancel the edit; modify events
		// arrive after the change is applied.
		textNom.addVerifyListener(controller);
		textLieu.addModifyListener(controller);
		textLieu.addVerifyListener(controller);
		textDate.addModifyListener(controller);
		textDate.addVerifyListener(controller);
		buttonValider.addSelectionListener(controller);
		buttonAnnuler.addSelectionListener(controller);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// A vertical FillLayout makes the single group child fill the whole tab.
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		this.setLayout(fillLayout);
		this.createGroupNouvelleCompet();
		this.setSize(new Point(600, 500));
	}

	/**
	 * Prepare la mise en page du corps (non utilisee)
	 *
	 */
	private void createCompositeCorps() {
		GridData corpsGridDataA = new GridData();
		corpsGridDataA.horizontalAlignment = GridData.FILL;
		GridData corpsGridDataB = new GridData();
		corpsGridDataB.horizontalAlignment = GridData.FILL;
		GridData corpsGridDataC = new GridData();
		corpsGridDataC.grabExcessHorizontalSpace = true;
		corpsGridDataC.horizontalAlignment = GridData.FILL;
		GridLayout corpsLayout = new GridLayout();
		corpsLayout.numColumns = 3;
	}

	/**
	 * Prepare la mise en page des boutons (non utilisee)
	 *
	 */
	private void createCompositeBoutons() {
		GridLayout boutonsLayout = new GridLayout();
		boutonsLayout.numColumns = 4;
		boutonsLayout.marginWidth = 10;
		boutonsLayout.makeColumnsEqualWidth = true;
		boutonsLayout.horizontalSpacing = 10;
		boutonsLayout.verticalSpacing = 10;
		boutonsLayout.marginHeight = 10;
		GridData boutonsGridData = new GridData();
		boutonsGridData.grabExcessHorizontalSpace = true;
		boutonsGridData.horizontalAlignment = GridData.FILL;
	}

	/**
	 * This method initializes groupNouvelleCompet	
	 *
	 */
	private void createGroupNouvelleCompet() {
		// Two-column grid. Each field takes a row of label plus text. The next row has an empty
		// Label in column one and the italic example in column two, so each hint sits under its
		// text field.
		GridData dateGridData = new GridData();
		dateGridData.grabExcessHorizontalSpace = true;
		dateGridData.horizontalAlignment = GridData.FILL;
		GridData lieuGridData = new GridData();
		lieuGridData.grabExcessHorizontalSpace = true;
		lieuGridData.horizontalAlignment = GridData.FILL;
		GridData nomGridData = new GridData();
		nomGridData.grabExcessHorizontalSpace = true;
		nomGridData.horizontalAlignment = GridData.FILL;
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 2;
		groupNouvelleCompet = new Group(this, SWT.NONE);
		groupNouvelleCompet.setText("Compétition");
		groupNouvelleCompet.setLayout(groupLayout);
		cLabelNom = new CLabel(groupNouvelleCompet, SWT.NONE);
		cLabelNom.setText("Nom : ");
		textNom = new Text(groupNouvelleCompet, SWT.BORDER);
		textNom.setLayoutData(nomGridData);
		new Label(groupNouvelleCompet, SWT.NONE);
		cLabelExpleNom = new CLabel(groupNouvelleCompet, SWT.NONE);
		cLabelExpleNom.setText("Ex : Départementaux");
		// Each hint gets a new italic font built on the default Display.
		cLabelExpleNom.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.ITALIC));
		cLabelLieu = new CLabel(groupNouvelleCompet, SWT.NONE);
		cLabelLieu.setText("Lieu : ");
		textLieu = new Text(groupNouvelleCompet, SWT.BORDER);
		textLieu.setLayoutData(lieuGridData);
		new Label(groupNouvelleCompet, SWT.NONE);
		cLabelExpleLieu = new CLabel(groupNouvelleCompet, SWT.NONE);
		cLabelExpleLieu.setText("Ex : Houilles");
		cLabelExpleLieu.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.ITALIC));
		cLabelDate = new CLabel(groupNouvelleCompet, SWT.NONE);
		cLabelDate.setText("Date : ");
		textDate = new Text(groupNouvelleCompet, SWT.BORDER);
		textDate.setLayoutData(dateGridData);
		new Label(groupNouvelleCompet, SWT.NONE);
		cLabelExpleDate = new CLabel(groupNouvelleCompet, SWT.NONE);
		cLabelExpleDate.setText("Ex: 20 et 21 Janvier 2007");
		cLabelExpleDate.setFont(new Font(Display.getDefault(), "Tahoma", 8, SWT.ITALIC));
		// The button row spans both columns, so it starts on a fresh row after the date hint.
		createCompositeBoutons2();
		// Empty Label in column one, so the warning composite lands in column two under the
		// fields.
		new Label(groupNouvelleCompet, SWT.NONE);
		informationLabelComposite = new GymAppTabCompetitionAvertissementComposite(groupNouvelleCompet, SWT.NONE);
		// Takes column one of the next row, so the sponsors composite, when created, also lands in
		// column two.
		new Label(groupNouvelleCompet, SWT.NONE);
		// Compile-time configuration flag. When it is false, no sponsors composite is created and
		// sponsorscomposite stays null.
		if (ServiceConfiguration.OPTION_SPONSORS_FOOTER_ENABLED) {
			createSponsorscomposite();
		}
	}

	/**
	 * This method initializes compositeBoutons	
	 *
	 */
	private void createCompositeBoutons2() {
		GridData boutonsGridData = new GridData();
		// Span 2 stretches the button row across both grid columns.
		boutonsGridData.horizontalSpan = 2;
		boutonsGridData.horizontalAlignment = GridData.FILL;
		boutonsGridData.grabExcessHorizontalSpace = true;
		compositeBoutons = new Composite(groupNouvelleCompet, SWT.NONE);
		compositeBoutons.setLayoutData(boutonsGridData);
		this.createCompositeVide1();
		// FillLayout splits the row into four equal cells: spacer, Valider, Annuler, spacer. The
		// buttons are centred, and creation order fixes their positions.
		compositeBoutons.setLayout(new FillLayout());
		buttonValider = new Button(compositeBoutons, SWT.NONE);
		buttonValider.setText("Valider");
		buttonAnnuler = new Button(compositeBoutons, SWT.NONE);
		buttonAnnuler.setText("Annuler");
		this.createCompositeVide2();
	}

	/**
	 * This method initializes compositeVide1	
	 *
	 */
	private void createCompositeVide1() {
		compositeVide1 = new Composite(compositeBoutons, SWT.NONE);
		compositeVide1.setLayout(new GridLayout());
	}

	/**
	 * This method initializes compositeVide2	
	 *
	 */
	private void createCompositeVide2() {
		compositeVide2 = new Composite(compositeBoutons, SWT.NONE);
		compositeVide2.setLayout(new GridLayout());
	}
	
	/**
	 * Creation du composite d'affichage des images des sponsors.
	 */
	private void createSponsorscomposite() {
		RowLayout rowLayout = new RowLayout();
		// With fill, all sponsor controls get the same height; with justify, they are spread
		// evenly across the row.
		rowLayout.fill = true;
		rowLayout.justify = true;
		GridData sponsorsGridData = new GridData();
		sponsorsGridData.grabExcessVerticalSpace = true;
		sponsorsGridData.horizontalAlignment = GridData.FILL;
		// Aligned to the top of its cell while still grabbing the extra vertical space, so it
		// stays just below the warning box.
		sponsorsGridData.verticalAlignment = GridData.BEGINNING;
		sponsorsGridData.grabExcessHorizontalSpace = true;
		// The field is typed as Composite but holds a GymAppSponsorsComposite. The row layout set
		// next replaces any layout it had.
		sponsorscomposite = new GymAppSponsorsComposite(groupNouvelleCompet, SWT.NONE);
		sponsorscomposite.setLayoutData(sponsorsGridData);
		sponsorscomposite.setLayout(rowLayout);
	}

}
