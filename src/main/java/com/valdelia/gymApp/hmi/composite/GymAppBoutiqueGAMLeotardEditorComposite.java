/*
 * Builds a leotard editor form on a four-column grid. It holds size and condition combos,
 * first-name and last-name fields, a price field, entry and exit date fields, and validate and
 * delete buttons. The size and condition combos are ComboViewers filled from fixed arrays of
 * EModelTaille and EModelEtat values. After initialize builds the widgets, the constructor hands
 * them to a GymAppBoutiqueGAMLeotardEditorController and registers it on the text fields, buttons
 * and viewers. setModelLeotard stores a leotard in this composite and forwards it to that
 * controller.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMLeotardEditorController;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMEtatComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMEtatComboLabelProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMStockContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMTailleComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMTailleComboLabelProvider;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelLeotard;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GymAppBoutiqueGAMLeotardEditorComposite extends Composite
{

	/**
	 * This is changed only by setModelLeotard and is null until that method is first called.
	 */
	private ModelLeotard modelLeotard = null;
	private CLabel cLabel = null;
	private Combo comboTaille = null;
	private CLabel cLabel1 = null;
	private Combo comboEtat = null;
	private CLabel cLabel2 = null;
	private Text textPrenom = null;
	private Text textNom = null;
	private CLabel cLabel3 = null;
	private CLabel cLabel4 = null;
	private Text textPrix = null;
	private Text textDateEntree = null;
	private Text textDateSortie = null;
	private CLabel cLabel5 = null;
	private CLabel cLabel6 = null;
	private Button buttonValider = null;
	private Button buttonSupprimer = null;
	private ComboViewer comboViewerTaille = null;
	private ComboViewer comboViewerEtat = null;

	/**
	 * Field initializers run before the constructor body, so these arrays are ready when
	 * initialize hands them to the condition and size viewers as input.
	 */
	private final EModelEtat[] etats =
	{ EModelEtat.NEUF, EModelEtat.OCCASION };
	private final EModelTaille[] tailles =
	{ EModelTaille.T4A, EModelTaille.T6A, EModelTaille.T8A, EModelTaille.T10A,
			EModelTaille.T12A, EModelTaille.T14A, EModelTaille.T16A };

	private GymAppBoutiqueGAMLeotardEditorController controller = null;

	public GymAppBoutiqueGAMLeotardEditorComposite(Composite parent, int style)
	{
		super(parent, style);
		initialize();

		controller = new GymAppBoutiqueGAMLeotardEditorController(comboTaille,
				comboEtat, textPrenom, textNom, textPrix, textDateEntree,
				textDateSortie, buttonValider, buttonSupprimer,
				comboViewerTaille, comboViewerEtat);

		// Modify listeners fire on every change to the text, including text set from code, so
		// filling these fields programmatically also notifies the controller.
		textPrenom.addModifyListener(controller);
		textNom.addModifyListener(controller);
		textPrix.addModifyListener(controller);
		textDateEntree.addModifyListener(controller);
		textDateSortie.addModifyListener(controller);

		buttonValider.addSelectionListener(controller);
		buttonSupprimer.addSelectionListener(controller);

		// No SWT listener is added to the combos here; choices reach the controller through these
		// viewer listeners.
		comboViewerTaille.addSelectionChangedListener(controller);
		comboViewerEtat.addSelectionChangedListener(controller);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		GridLayout gridLayout = new GridLayout();
		// Each row has four columns. The empty Labels below fill unused cells so that each field
		// starts on the row meant for it, and removing one shifts every later control by a cell.
		gridLayout.numColumns = 4;
		cLabel = new CLabel(this, SWT.NONE);
		cLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_TAILLE);
		// The layout is set after the first label exists, which works because GridLayout places
		// children only when the composite is laid out.
		this.setLayout(gridLayout);
		this.createComboTaille();
		// This is an initial size only, and a parent layout may resize the composite.
		this.setSize(new Point(328, 288));
		// These two blanks complete the size row: label, combo, blank, blank.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		cLabel1 = new CLabel(this, SWT.NONE);
		cLabel1.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_ETAT);
		this.createComboEtat();
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		// First name and last name share one row and fill all four columns without blanks.
		cLabel2 = new CLabel(this, SWT.NONE);
		cLabel2.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_PRENOM_PERSONNE);
		textPrenom = new Text(this, SWT.BORDER);
		cLabel3 = new CLabel(this, SWT.NONE);
		cLabel3.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_NOM_PERSONNE);
		textNom = new Text(this, SWT.BORDER);
		cLabel4 = new CLabel(this, SWT.NONE);
		cLabel4.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_MONTANT);
		textPrix = new Text(this, SWT.BORDER);
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		cLabel5 = new CLabel(this, SWT.NONE);
		cLabel5.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_DATE_ENTREE);
		textDateEntree = new Text(this, SWT.BORDER);
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		cLabel6 = new CLabel(this, SWT.NONE);
		cLabel6.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_DATE_SORTIE);
		textDateSortie = new Text(this, SWT.BORDER);
		// Three blanks follow: two close the exit-date row, and one takes the first cell of the
		// last row. That puts Valider and Supprimer in columns two and three, under the text
		// fields.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		buttonValider = new Button(this, SWT.NONE);
		buttonValider.setText("Valider");
		buttonSupprimer = new Button(this, SWT.NONE);
		buttonSupprimer.setText("Supprimer");
	}

	/**
	 * @return the modelLeotard
	 */
	public ModelLeotard getModelLeotard()
	{
		return modelLeotard;
	}

	/**
	 * @param modelLeotard
	 *            the modelLeotard to set
	 */
	public void setModelLeotard(ModelLeotard modelLeotard)
	{
		// The controller shows the leotard in the form; null empties the form for a new leotard.
		this.modelLeotard = modelLeotard;
		controller.setModelLeotard(modelLeotard);
	}

	/**
	 * This method initializes comboTaille
	 * 
	 */
	private void createComboTaille()
	{
		comboTaille = new Combo(this, SWT.NONE);

		// setContentProvider must come before setInput, because a JFace viewer rejects input when
		// it has no content provider.
		comboViewerTaille = new ComboViewer(comboTaille);
		comboViewerTaille.setContentProvider(new GymAppBoutiqueGAMTailleComboContentProvider());
		comboViewerTaille.setLabelProvider(new GymAppBoutiqueGAMTailleComboLabelProvider());
		comboViewerTaille.setInput(tailles);
	}

	/**
	 * This method initializes comboEtat
	 * 
	 */
	private void createComboEtat()
	{
		comboEtat = new Combo(this, SWT.NONE);

		comboViewerEtat = new ComboViewer(comboEtat);
		comboViewerEtat.setContentProvider(new GymAppBoutiqueGAMEtatComboContentProvider());
		comboViewerEtat.setLabelProvider(new GymAppBoutiqueGAMEtatComboLabelProvider());
		// This follows the same order as the size combo: content provider, label provider, then
		// the etats input.
		comboViewerEtat.setInput(etats);
	}

}
