/*
 * Builds an SWT tab that lists the competition's categories in a sortable, multi-select table on
 * the left. The right side holds numbered instructions and three groups: one for the export
 * directory, one for generating and opening the HTML palmarès, and one for mixing categories. The
 * constructor first builds the widgets through initialize(), then passes the directory field,
 * viewer, column names, table and the four buttons to a GymAppTabEditionPalmaresController. It
 * then registers that single controller as the paint, modify, verify, selection and
 * selection-changed listener. The table's input is read once, at construction, from the shared
 * ServicesDonnees instance.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabEditionPalmaresController;
import com.valdelia.gymApp.hmi.providers.CategoriesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorter;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorterListener;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class GymAppTabEditionPalmaresComposite extends Composite {

    /**
     * Contrôleur
     */
    private GymAppTabEditionPalmaresController controller = null;

    /**
     * Left-hand child of this composite; its FillLayout makes the categories table fill it
     * completely.
     */
    private Composite tableComposite = null;

    /**
     * Right-hand child of this composite, stacking the instructions and the three action groups in
     * one grid column.
     */
    private Composite mainComposite = null;

    private Group parametersGroup = null;

    private Label directoryLabel = null;

    private Text directoryText = null;

    private TableViewer viewer = null;

    /**
     * Column headers in display order; createComposite uses index i as the title of column i+1.
     * The same array becomes the viewer's column properties and is handed to the controller, so
     * reordering it changes all three.
     */
    private String[] colonnes = new String[] { "Sexe", "Niveau", "Années",
            "Appartenance", "Finalité" };

    private Table tableCategories = null;

    private Label filler = null;

    private Label filler1 = null;

    private Label filler2 = null;

    private Button changeDirectoryButton = null;

    private Group exportGroup = null;

    private Button exportButton = null;

    private Composite leftComposite = null;

    private Composite commentComposite = null;

    private Label step1Label = null;

    private Label step1Comment = null;

    private Composite spareComposite1 = null;

    private Label step2Label = null;

    private Label step2Comment = null;

    private Label headerLabel = null;

    private Composite spareComposite2 = null;

    private Label step3Label = null;

    private Label step3Comment = null;

    private Composite headerComposite = null;

    private Button ouvrirDossierButton = null;

    private Group mixGroup = null;

    private Button mixerCategoriesButton = null;

    /**
     * Widgets are created before the controller because the fields passed to it are still null
     * until initialize() has run.
     */
    public GymAppTabEditionPalmaresComposite(Composite parent, int style) {
        super(parent, style);
        initialize();

        // The controller receives the widgets rather than looking them up, so it works on exactly
        // the instances built here, including this composite itself.
        controller = new GymAppTabEditionPalmaresController(directoryText,
                viewer, colonnes, tableCategories, changeDirectoryButton,
                exportButton, ouvrirDossierButton, mixerCategoriesButton, this);

        // One controller object handles every event kind below, so it must implement each of the
        // corresponding SWT and JFace listener interfaces.
        this.addPaintListener(controller);
        directoryText.addModifyListener(controller);
        directoryText.addVerifyListener(controller);
        exportButton.addSelectionListener(controller);
        ouvrirDossierButton.addSelectionListener(controller);
        changeDirectoryButton.addSelectionListener(controller);
        mixerCategoriesButton.addSelectionListener(controller);
        // Selection changes in the table reach the controller, which is how the selected
        // categories from instruction step 1 become known outside this class.
        viewer.addSelectionChangedListener(controller);

    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // The default FillLayout is horizontal, so the two children share the width equally, each
        // inset by the 5-pixel margins.
        FillLayout fillLayout1 = new FillLayout();
        fillLayout1.marginHeight = 5;
        fillLayout1.marginWidth = 5;
        // The call order fixes the child order: the table composite is created first and therefore
        // sits on the left, with the main composite on the right.
        createComposite();
        this.setLayout(fillLayout1);
        createComposite1();
        // Only an initial size of 638 by 448 pixels; the parent's layout can still resize this
        // composite.
        this.setSize(new Point(638, 448));
    }

    /**
     * This method initializes the categories viewer
     * 
     */
    private void createTableCategoriesViewer() {

        // The viewer wraps the already created Table, so the columns above must exist before the
        // label provider fills the cells.
        viewer = new TableViewer(tableCategories);
        viewer.setLabelProvider(new CategoriesTableLabelProvider());
        viewer.setContentProvider(new CategoriesTableContentProvider());
        viewer.setColumnProperties(colonnes);
        // Input is set once here; later changes to the competition data are shown only if
        // something refreshes the viewer.
        viewer.setInput(ServicesDonnees.getInstance().getRootData()
                .getCompetition());
    }

    /**
     * This method initializes composite
     * 
     */
    private void createComposite() {
        tableComposite = new Composite(this, SWT.NONE);
        tableComposite.setLayout(new FillLayout());
        // MULTI enables the CTRL-click multiple selection described in step 1, and FULL_SELECTION
        // highlights the whole row rather than the first cell.
        tableCategories = new Table(tableComposite, SWT.MULTI | SWT.BORDER
                | SWT.HIDE_SELECTION | SWT.FULL_SELECTION);
        tableCategories.setBackground(ServiceRessources.COLOR_TABLE_DEFAULT_BACKGROUND);
        tableCategories.setHeaderVisible(true);
        tableCategories.setLinesVisible(true);

        // Fixed widths of 80, 70, 60, 60 and 60 pixels total 330, roughly half of the initial
        // 638-pixel width.
        TableColumn column1 = new TableColumn(tableCategories, SWT.NONE);
        column1.setWidth(80);
        column1.setText(colonnes[0]);

        TableColumn column2 = new TableColumn(tableCategories, SWT.NONE);
        column2.setWidth(70);
        column2.setText(colonnes[1]);

        TableColumn column3 = new TableColumn(tableCategories, SWT.NONE);
        column3.setWidth(60);
        column3.setText(colonnes[2]);

        TableColumn column4 = new TableColumn(tableCategories, SWT.NONE);
        column4.setWidth(60);
        column4.setText(colonnes[3]);

        TableColumn column5 = new TableColumn(tableCategories, SWT.NONE);
        column5.setWidth(60);
        column5.setText(colonnes[4]);

        // The viewer is built only after all five columns exist, and the sorter is attached to it
        // afterwards.
        createTableCategoriesViewer();

        // The sorter receives the Table, so its ordering can depend on the table's sort column and
        // direction set at the end of this method.
        viewer.setSorter(new CategoriesTableSorter(tableCategories));

        // A single listener instance serves all five headers, so it must tell from the event which
        // column was clicked.
        CategoriesTableSorterListener categoriesTableSorterListener = new CategoriesTableSorterListener(
                tableCategories, viewer);

        column1.addListener(SWT.Selection, categoriesTableSorterListener);

        column2.addListener(SWT.Selection, categoriesTableSorterListener);

        column3.addListener(SWT.Selection, categoriesTableSorterListener);

        column4.addListener(SWT.Selection, categoriesTableSorterListener);

        column5.addListener(SWT.Selection, categoriesTableSorterListener);

        // Tri par défaut (le premier)

        tableCategories.setSortColumn(column1);
        // This sets the header arrow to the first column in the down direction, matching the
        // comment above.
        tableCategories.setSortDirection(SWT.DOWN);
    }

    /**
     * This method initializes composite1
     * 
     */
    private void createComposite1() {
        // A default GridLayout has one column, so the four sections stack vertically in the order
        // the calls below create them.
        mainComposite = new Composite(this, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        mainComposite.setLayout(gridLayout);
        createComposite4();
        createGroup();
        createExportGroup();
        createGroup1();
    }

    /**
     * This method initializes group
     * 
     */
    private void createGroup() {
        // gridData stretches the group across the main composite, and gridData4 stretches the text
        // field across the group's second column.
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = GridData.FILL;
        GridData gridData4 = new GridData();
        gridData4.grabExcessHorizontalSpace = true;
        gridData4.horizontalAlignment = GridData.FILL;
        GridLayout gridLayout3 = new GridLayout();
        // Two columns give the grid label | text on the first row and an empty cell | button on
        // the second.
        gridLayout3.numColumns = 2;
        parametersGroup = new Group(mainComposite, SWT.NONE);
        parametersGroup.setText("Paramètres d'édition");
        parametersGroup.setLayoutData(gridData);
        parametersGroup.setLayout(gridLayout3);
        directoryLabel = new Label(parametersGroup, SWT.NONE);
        directoryLabel.setText("Repertoire d'export");
        directoryText = new Text(parametersGroup, SWT.BORDER);
        // The field is read-only, so the directory can only change through code, such as the
        // controller acting on the "Changer le répertoire" button.
        directoryText.setEditable(false);
        directoryText.setLayoutData(gridData4);
        // An empty label fills the first cell of row two so that the button lands under the text
        // field instead of under the label.
        new Label(parametersGroup, SWT.NONE);
        changeDirectoryButton = new Button(parametersGroup, SWT.NONE);
        changeDirectoryButton.setText("Changer le répertoire");
    }

    /**
     * @return the filler
     */
    public Label getFiller() {
        return filler;
    }

    /**
     * @return the filler1
     */
    public Label getFiller1() {
        return filler1;
    }

    /**
     * @return the filler2
     */
    public Label getFiller2() {
        return filler2;
    }

    /**
     * This method initializes exportGroup
     * 
     */

    private void createExportGroup() {
        // With justify set, RowLayout spreads the two buttons across the group's width instead of
        // packing them to the left.
        RowLayout rowLayout = new RowLayout();
        rowLayout.justify = true;
        GridData gridData1 = new GridData();
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.horizontalAlignment = GridData.FILL;
        exportGroup = new Group(mainComposite, SWT.NONE);
        exportGroup.setLayoutData(gridData1);
        exportGroup.setLayout(rowLayout);
        exportGroup.setText("Edition HTML");
        exportButton = new Button(exportGroup, SWT.DEFAULT);
        exportButton.setText("Generer les Palmarès");
        ouvrirDossierButton = new Button(exportGroup, SWT.NONE);
        ouvrirDossierButton.setText("Voir les palmarès");
    }

    /**
     * This method initializes composite4
     * 
     */
    private void createComposite4() {
        // Filling and grabbing in both directions lets this section take all vertical space left
        // over by the fixed-height groups below it.
        GridData gridData3 = new GridData();
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.verticalAlignment = GridData.FILL;
        gridData3.grabExcessVerticalSpace = true;
        leftComposite = new Composite(mainComposite, SWT.NONE);
        // The header is created before the layout is set; that is allowed because layout is
        // applied later, and the header stays first among the children.
        createComposite2();
        leftComposite.setLayout(new GridLayout());
        leftComposite.setLayoutData(gridData3);
        createComposite5();
    }

    /**
     * This method initializes composite5
     * 
     */
    private void createComposite5() {
        // Two columns pair each step number with its explanation text.
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.numColumns = 2;
        GridData gridData5 = new GridData();
        gridData5.grabExcessHorizontalSpace = true;
        gridData5.horizontalAlignment = GridData.FILL;
        gridData5.verticalAlignment = GridData.BEGINNING;
        gridData5.grabExcessVerticalSpace = true;
        commentComposite = new Composite(leftComposite, SWT.NONE);
        commentComposite.setLayoutData(gridData5);
        commentComposite.setLayout(gridLayout2);
        // These three GridData objects top-align the step numbers, so each number stays beside the
        // first line of its wrapped text.
        GridData gridData9 = new GridData();
        gridData9.verticalAlignment = GridData.BEGINNING;
        GridData gridData10 = new GridData();
        gridData10.verticalAlignment = GridData.BEGINNING;
        GridData gridData11 = new GridData();
        gridData11.verticalAlignment = GridData.BEGINNING;
        // gridData7, gridData8 and gridData let each explanation label fill and grab space, so the
        // WRAP style can break long text at the available width.
        GridData gridData7 = new GridData();
        gridData7.grabExcessHorizontalSpace = true;
        gridData7.horizontalAlignment = GridData.FILL;
        gridData7.verticalAlignment = GridData.FILL;
        gridData7.grabExcessVerticalSpace = true;
        GridData gridData8 = new GridData();
        gridData8.grabExcessHorizontalSpace = true;
        gridData8.horizontalAlignment = GridData.FILL;
        gridData8.verticalAlignment = GridData.FILL;
        gridData8.grabExcessVerticalSpace = true;
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessVerticalSpace = true;
        // Creation order alternates number and text; GridLayout fills cells row by row, so
        // swapping two creations would move a number into the text column.
        step1Label = new Label(commentComposite, SWT.NONE);
        step1Comment = new Label(commentComposite, SWT.LEFT | SWT.WRAP
                | SWT.H_SCROLL);
        step1Comment
                .setText("Vous pouvez selectionner une catégorie (en cliquant dessus) ou plusieurs (en cliquant sur  les catégories désirées en maintenant la touche CTRL enfoncée).\nSi aucune sélection n'est effectuée, l'ensemble de la competition sera générée.");
        step1Comment.setLayoutData(gridData);
        step1Label.setFont(new Font(Display.getDefault(),
                "Tahoma", 8, SWT.BOLD));
        step1Label.setLayoutData(gridData9);
        step1Label.setText("1)");
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 2;
        step2Label = new Label(commentComposite, SWT.NONE);
        step2Label.setFont(new Font(Display.getDefault(),
                "Tahoma", 8, SWT.BOLD));
        step2Label.setLayoutData(gridData10);
        step2Label.setText("2) ");
        step2Comment = new Label(commentComposite, SWT.LEFT | SWT.WRAP);
        step2Comment
                .setText("Sélectionnez le répertoire d'édition des palmarès (bouton \"Changer le répertoire\")");
        step2Comment.setLayoutData(gridData7);
        step3Label = new Label(commentComposite, SWT.NONE);
        step3Label.setFont(new Font(Display.getDefault(),
                "Tahoma", 8, SWT.BOLD));
        step3Label.setLayoutData(gridData11);
        step3Label.setText("3) ");
        step3Comment = new Label(commentComposite, SWT.LEFT | SWT.WRAP);
        step3Comment.setText("Generez les palmarès par le bouton \"Generer Palmarès\"");
        step3Comment.setLayoutData(gridData8);
    }

    /**
     * This method initializes composite2
     * 
     */
    private void createComposite2() {
        // The FillLayout lets the header label take the composite's full width above the numbered
        // steps.
        headerComposite = new Composite(leftComposite, SWT.NONE);
        headerComposite.setLayout(new FillLayout());
        headerLabel = new Label(headerComposite, SWT.NONE);
        headerLabel.setText("Pour générer les résultats et créer les palmarès :");
    }

    /**
     * This method initializes group1
     * 
     */
    private void createGroup1() {
        // The group stretches horizontally only and keeps its natural height at the bottom of the
        // main composite.
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        mixGroup = new Group(mainComposite, SWT.NONE);
        mixGroup.setLayout(new GridLayout());
        mixGroup.setText("Mixer des catégories");
        mixGroup.setLayoutData(gridData2);
        mixerCategoriesButton = new Button(mixGroup, SWT.NONE);
        mixerCategoriesButton.setText("Mixer des catégories");
        // The tooltip is the only place in this class stating that mixed categories are generated
        // in addition to, and left out of, the ordinary palmarès.
        mixerCategoriesButton.setToolTipText("Permet de choisir des catégories à mixer en plus (mais ne seront pas dans le palmarès ordinaire)");
    }

}
