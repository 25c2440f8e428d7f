/*
 * Builds an SWT form for editing one short: size and state combos, first-name, last-name, price,
 * entry-date and exit-date fields, and Valider and Supprimer buttons, all in a four-column grid.
 * The constructor first creates every widget through initialize(). It then hands those widgets to
 * one controller and registers that controller on the text fields, the buttons and both combo
 * viewers, so every edit reaches the same object. The short being edited is stored here and passed
 * on to the controller through setModelShort.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppBoutiqueGAMShortEditorController;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMEtatComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMEtatComboLabelProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMStockContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMTailleComboContentProvider;
import com.valdelia.gymApp.hmi.providers.GymAppBoutiqueGAMTailleComboLabelProvider;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelTaille;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelShort;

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

/**
 * Ce composant a pour but de pouvoir éditer un modèle de short
 */
public class GymAppBoutiqueGAMShortEditorComposite extends Composite
{
    /**
     * The short last passed to setModelShort; it is null until that call, and getModelShort
     * returns it unchanged.
     */
    private ModelShort modelShort = null;

    private CLabel tailleLabel = null;

    private Combo comboTaille = null;

    private CLabel etatLabel = null;

    private Combo comboEtat = null;

    private CLabel prenomLabel = null;

    private Text textPrenom = null;

    private Text textNom = null;

    private CLabel nomLabel = null;

    private CLabel prixLabel = null;

    private Text textPrix = null;

    private Text textDateEntree = null;

    private Text textDateSortie = null;

    private CLabel dateEntreeLabel = null;

    private CLabel dateSortieLabel = null;

    private Button buttonValider = null;

    private Button buttonSupprimer = null;

    private ComboViewer comboViewerTaille = null;

    private ComboViewer comboViewerEtat = null;

    /**
     * The two states offered by the state combo, in this order; the array is the viewer input, so
     * each element becomes one combo entry.
     */
    private final EModelEtat[] etats =
        new EModelEtat[] { EModelEtat.NEUF, EModelEtat.OCCASION };

    /**
     * The seven sizes offered by the size combo, in the listed order; createComboTaille gives this
     * array to the viewer as its input.
     */
    private final EModelTaille[] tailles =
        new EModelTaille[] { EModelTaille.T4A, EModelTaille.T6A,
            EModelTaille.T8A, EModelTaille.T10A, EModelTaille.T12A,
            EModelTaille.T14A, EModelTaille.T16A };

    /**
     * One listener for all nine event sources: five text fields, two buttons and two combo
     * viewers.
     */
    private GymAppBoutiqueGAMShortEditorController controller = null;

    /**
     * This is the default constructor
     */
    public GymAppBoutiqueGAMShortEditorComposite(Composite parent, int style)
    {
        super(parent, style);
        initialize();

        // initialize() must run before this call, because the controller receives the widget
        // references it creates; building the controller first would hand it nulls.
        controller =
            new GymAppBoutiqueGAMShortEditorController(comboTaille, comboEtat,
                textPrenom, textNom, textPrix, textDateEntree, textDateSortie,
                buttonValider, buttonSupprimer, comboViewerTaille,
                comboViewerEtat);
        // Typing in any text field, clicking either button, or picking a size or state all report
        // to the same controller.
        textPrenom.addModifyListener(controller);
        textNom.addModifyListener(controller);
        textPrix.addModifyListener(controller);
        textDateEntree.addModifyListener(controller);
        textDateSortie.addModifyListener(controller);
        buttonValider.addSelectionListener(controller);
        buttonSupprimer.addSelectionListener(controller);
        comboViewerTaille.addSelectionChangedListener(controller);
        comboViewerEtat.addSelectionChangedListener(controller);

    }

    private void initialize()
    {
        GridLayout gridLayout = new GridLayout();
        // Each row has four cells, and spacer Labels fill the unused ones so each caption starts a
        // row. The size row is caption, combo and two spacers. The name row is the first-name
        // caption and field, then the last-name caption and field. The last row is one spacer,
        // then Valider and Supprimer in columns two and three.
        gridLayout.numColumns = 4;
        tailleLabel = new CLabel(this, SWT.NONE);
        // The captions reuse the stock table's column-name constants from its content provider, so
        // the form and the table headings stay identical.
        tailleLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_TAILLE);
        this.setLayout(gridLayout);
        createComboTaille();
        this.setSize(new Point(328, 288));
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);
        etatLabel = new CLabel(this, SWT.NONE);
        etatLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_ETAT);
        createComboEtat();
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);
        prenomLabel = new CLabel(this, SWT.NONE);
        prenomLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_PRENOM_PERSONNE);
        textPrenom = new Text(this, SWT.BORDER);
        nomLabel = new CLabel(this, SWT.NONE);
        nomLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_NOM_PERSONNE);
        textNom = new Text(this, SWT.BORDER);
        prixLabel = new CLabel(this, SWT.NONE);
        prixLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_MONTANT);
        textPrix = new Text(this, SWT.BORDER);
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);
        dateEntreeLabel = new CLabel(this, SWT.NONE);
        dateEntreeLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_DATE_ENTREE);
        textDateEntree = new Text(this, SWT.BORDER);
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);
        dateSortieLabel = new CLabel(this, SWT.NONE);
        dateSortieLabel.setText(GymAppBoutiqueGAMStockContentProvider.PROPERTY_DATE_SORTIE);
        textDateSortie = new Text(this, SWT.BORDER);
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);
        buttonValider = new Button(this, SWT.NONE);
        buttonValider.setText("Valider");
        buttonSupprimer = new Button(this, SWT.NONE);
        buttonSupprimer.setText("Supprimer");
    }

    public ModelShort getModelShort()
    {
        return modelShort;
    }

    /**
     * The controller shows the short in the form; null empties the form for a new short.
     */
    public void setModelShort(ModelShort modelShort)
    {
        // Kept here as well, so getModelShort returns the same reference that the controller was
        // given.
        this.modelShort = modelShort;
        controller.setModelShort(modelShort);
    }

    private void createComboTaille()
    {
        comboTaille = new Combo(this, SWT.NONE);
        // The viewer wraps the combo. JFace requires the content provider before setInput, and the
        // label provider supplies each size's displayed text.
        comboViewerTaille = new ComboViewer(comboTaille);
        comboViewerTaille.setContentProvider(new GymAppBoutiqueGAMTailleComboContentProvider());
        comboViewerTaille.setLabelProvider(new GymAppBoutiqueGAMTailleComboLabelProvider());
        comboViewerTaille.setInput(tailles);
    }

    private void createComboEtat()
    {
        comboEtat = new Combo(this, SWT.NONE);
        // Built the same way as the size combo, with the state array as input and the state
        // providers.
        comboViewerEtat = new ComboViewer(comboEtat);
        comboViewerEtat.setContentProvider(new GymAppBoutiqueGAMEtatComboContentProvider());
        comboViewerEtat.setLabelProvider(new GymAppBoutiqueGAMEtatComboLabelProvider());
        comboViewerEtat.setInput(etats);
    }

}
