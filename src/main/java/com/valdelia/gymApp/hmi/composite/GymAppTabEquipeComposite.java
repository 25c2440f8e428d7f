/*
 * Builds an SWT tab for creating and editing a team. A sash splits it into two panes: a sortable
 * category table on the left, taking about a third of the width, and on the right the team fields,
 * a gymnast table with in-cell editors and add/remove buttons, and a bar of team action buttons.
 * The constructor first calls initialize(), whose chain of create methods builds every widget,
 * viewer, editor and the cursor, always creating a parent before its children. It then hands all
 * of these to one GymAppTabEquipeController and registers that controller for paint, selection,
 * modify and verify events. The widgets live in fields shared between the create methods and the
 * constructor, so the controller can only be built once initialize() has filled them.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.hmi.controller.GymAppTabEquipeController;
import com.valdelia.gymApp.hmi.cursor.GymAppTableNotesCursor;
import com.valdelia.gymApp.hmi.cursor.editor.SpinnerCellEditor;
import com.valdelia.gymApp.hmi.cursor.editor.TextCellEditor;
import com.valdelia.gymApp.hmi.providers.CategoriesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableLabelProvider;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorter;
import com.valdelia.gymApp.hmi.providers.CategoriesTableSorterListener;
import com.valdelia.gymApp.hmi.providers.CreationEquipesComboContentProvider;
import com.valdelia.gymApp.hmi.providers.CreationEquipesComboLabelProvider;
import com.valdelia.gymApp.hmi.providers.EquipesTableContentProvider;
import com.valdelia.gymApp.hmi.providers.EquipesTableEditor;
import com.valdelia.gymApp.hmi.providers.EquipesTableLabelProvider;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The layout is fixed at construction; after that, every reaction to user input is delegated to
 * the controller.
 */
public class GymAppTabEquipeComposite extends Composite {

  private Group                   groupParametrageEquipe       = null;

  private SashForm                sashFormCreerEquipe          = null;

  private Composite               categorieComposite           = null;

  private Composite               composantsComposite          = null;

  private Composite               boutonsComposite             = null;

  private Button                  buttonImprimer               = null;

  private Button                  buttonSuivante               = null;

  private Combo                   comboEquipes                 = null;

  private Composite               equipeComposite              = null;

  private Composite               parametresComposite          = null;

  private ComboViewer             comboViewer                  = null;

  private CLabel                  cLabelClub                   = null;

  private CLabel                  cLabelEquipes                = null;

  private Text                    textNom                      = null;

  private Text                    textClub                     = null;

  private Button                  checkBoxIndividuel           = null;

  private Button                  checkBoxDeclassee            = null;

  private CLabel                  cLabelIndividuel             = null;

  private CLabel                  cLabelDeclassee              = null;

  private CLabel                  cLabelExemplNom              = null;

  private CLabel                  cLabelNom                    = null;

  private CLabel                  cLabelExpleClub              = null;

  private Table                   tableCategories              = null;

  private TableViewer             tableCategoriesViewer        = null;

  /**
   * Column titles for the category table. The same array gives the header text, the viewer's
   * column properties and an argument to the controller, so reordering it affects all three.
   */
  private String[]                colonnesTableCategories      = {"Sexe",
      "Niveau", "Années", "Appartenance", "Finalité"};

  private Table                   tableEquipe                  = null;

  private TableViewer             tableEquipeViewer            = null;

  /**
   * Column titles for the gymnast table, also used as the viewer's column properties. Its length
   * (4) sizes the cell editor array, so editors[i] edits column i.
   */
  private String[]                colonnesTableEquipes         = {"Nom*",
      "Prenom*", "Année naissance*", "Licence"};

  private Group                   categoriesGroup              = null;

  private Button                  buttonSupprimer              = null;

  /**
   * Cell editors for the gymnast table, indexed by column and filled in createTableEquipeViewer.
   */
  private CellEditor[]           editors                      = null;

  private TextCellEditor                 textEditor0           = null;

  private TextCellEditor                 textEditor1           = null;

  private TextCellEditor                 textEditor2           = null;

  private SpinnerCellEditor              spinnerEditor2        = null;

  private TextCellEditor                 textEditor3           = null;

  /**
   * Cursor over the gymnast table. It is created after the cell editors so that each editor can
   * then be linked to it.
   */
  private GymAppTableNotesCursor                   cursor = null;

  private ControlEditor           editor                       = null;

  private Composite               composite                    = null;

  private Composite               equipeTableComposite         = null;

  private Composite               composite1                   = null;

  private Button                  supprimerGymbutton           = null;

  private Button                  ajouterGymbutton             = null;

  private Label                   deductionEquipeLabel         = null;

  private Text                    deductionEquipeText          = null;

  /**
   * Single handler for the tab's events, built at the end of the constructor from the widgets
   * above.
   */
  private GymAppTabEquipeController         controller            = null;

  /**
   * Builds the team creation tab
   */
  public GymAppTabEquipeComposite(Composite parent, int style) {
    super(parent, style);
    // Must run before the controller is built, because every widget field passed below stays null
    // until initialize() creates it.
    initialize();

    // ajout du GymAppTabEquipeController pour les réaction graphiques
    controller = new GymAppTabEquipeController(buttonSupprimer,
        null,
        buttonSuivante, comboEquipes,
        tableEquipe, tableEquipeViewer, comboViewer, textNom, textClub,
        checkBoxIndividuel, checkBoxDeclassee, deductionEquipeText,
        tableCategoriesViewer, colonnesTableCategories, tableCategories,
        editors, textEditor0, textEditor1, textEditor2,
        spinnerEditor2, textEditor3, buttonImprimer, cursor,editor,
        ajouterGymbutton, supprimerGymbutton, this);

    // From here on, one controller object is attached to every interactive control, so events from
    // all these sources reach the same handler methods. Registration follows the controller's
    // construction, so no event can arrive before it exists.
    this.addPaintListener(controller);
    buttonSupprimer.addSelectionListener(controller);
    buttonSuivante.addSelectionListener(controller);
    buttonImprimer.addSelectionListener(controller);
    ajouterGymbutton.addSelectionListener(controller);
    supprimerGymbutton.addSelectionListener(controller);
    comboEquipes.addSelectionListener(controller);
    tableEquipe.addSelectionListener(controller);
    // PaintItem is an untyped SWT event, so it is registered through addListener. It fires as each
    // table item is drawn.
    tableEquipe.addListener(SWT.PaintItem, controller);
    cursor.addSelectionListener(controller);
    comboViewer.addSelectionChangedListener(controller);
    textNom.addSelectionListener(controller);
    textNom.addModifyListener(controller);
    textNom.addVerifyListener(controller);
    textClub.addSelectionListener(controller);
    textClub.addModifyListener(controller);
    textClub.addVerifyListener(controller);
    checkBoxIndividuel.addSelectionListener(controller);
    checkBoxDeclassee.addSelectionListener(controller);
    deductionEquipeText.addVerifyListener(controller);
    deductionEquipeText.addModifyListener(controller);
    tableCategoriesViewer.addSelectionChangedListener(controller);
    tableCategories.addSelectionListener(controller);
    // The cell editors expose setters rather than add methods, so the controller is set as their
    // modify and verify listener. The birth-year editor at index 2 gets the same listeners as the
    // other columns.
    textEditor0.setModifyListener(controller);
    textEditor1.setModifyListener(controller);
    textEditor2.setModifyListener(controller);
    textEditor3.setModifyListener(controller);
    textEditor0.setVerifyListener(controller);
    textEditor1.setVerifyListener(controller);
    textEditor2.setVerifyListener(controller);
    textEditor3.setVerifyListener(controller);
    
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize() {
    // A vertical FillLayout makes the single group below fill the whole tab.
    FillLayout fillLayout = new FillLayout();
    fillLayout.type = SWT.VERTICAL;
    this.setLayout(fillLayout);
    createGroupParametrageEquipe();
    // Initial size in pixels, 708 by 421; the parent's layout can still resize it later.
    this.setSize(new Point(708, 421));
  }

  /**
   * This method initializes 	groupParametrageEquipe
   * 
   */
  private void createGroupParametrageEquipe() {
    // Top-level frame titled for team creation. Its one-column GridLayout holds only the sash.
    groupParametrageEquipe = new Group(this, SWT.NONE);
    groupParametrageEquipe.setLayout(new GridLayout());
    createSashFormCreerEquipe();
    groupParametrageEquipe.setText("Créer une nouvelle équipe");
  }

  /**
   * This method initializes 	sashFormCreerEquipe
   * 
   */
  private void createSashFormCreerEquipe() {
    // Grabbing and filling in both directions lets the sash take all the space inside the group.
    GridData gridData = new GridData();
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalAlignment = GridData.FILL;
    gridData.verticalAlignment = GridData.FILL;
    gridData.grabExcessVerticalSpace = true;
    sashFormCreerEquipe = new SashForm(groupParametrageEquipe, SWT.NONE);
    sashFormCreerEquipe.setLayoutData(gridData);
    // Creation order fixes the sash panes: the categories pane comes first (left) and the
    // components pane second.
    createCategorieComposite();
    createComposantsComposite();
    // Weights are relative. On a sash about 700 pixels wide, 33 and 66 give roughly 233 and 467
    // pixels, one third and two thirds.
    sashFormCreerEquipe.setWeights(new int[] {33, 66});
  }

  /**
   * This method initializes 	categorieComposite	
   * 
   */
  private void createCategorieComposite() {
    // The 5-pixel margins keep the category group off the sash edges.
    FillLayout fillLayout1 = new FillLayout();
    fillLayout1.marginWidth = 5;
    fillLayout1.marginHeight = 5;
    GridData gridData1 = new GridData();
    gridData1.grabExcessHorizontalSpace = true;
    gridData1.horizontalAlignment = GridData.FILL;
    gridData1.verticalAlignment = GridData.FILL;
    gridData1.grabExcessVerticalSpace = true;
    categorieComposite = new Composite(sashFormCreerEquipe, SWT.NONE);
    categorieComposite.setLayout(fillLayout1);
    createCategoriesGroup();
  }

  /**
   * This method initializes 	tableCategoriesViewer	
   * 
   */
  private void createTableCategoriesViewer() {
    // The viewer wraps the table after createCategorieTable has added all its columns, so the
    // label provider has five columns to fill.
    tableCategoriesViewer = new TableViewer(tableCategories);
    tableCategoriesViewer
        .setLabelProvider(new CategoriesTableLabelProvider());
    tableCategoriesViewer
        .setContentProvider(new CategoriesTableContentProvider());
    tableCategoriesViewer.setColumnProperties(colonnesTableCategories);
    // Input is the competition object from the ServicesDonnees singleton's root data. The content
    // provider turns it into rows, and the label provider fills the five columns.
    tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData()
        .getCompetition());
  }

  /**
   * This method initializes 	tableEquipeViewer	
   * 
   */
  private void createTableEquipeViewer() {
    // Called once the four gymnast columns exist. The viewer, the editors and the cursor all wrap
    // this same table.
    tableEquipeViewer = new TableViewer(tableEquipe);
    tableEquipeViewer.setLabelProvider(new EquipesTableLabelProvider());
    tableEquipeViewer.setContentProvider(new EquipesTableContentProvider());
    tableEquipeViewer.setColumnProperties(colonnesTableEquipes);
    // One editor per column, in column order, because a JFace viewer matches cell editors to
    // columns by index.
    editors = new CellEditor[colonnesTableEquipes.length];
    // The name, first name and licence editors cap input at 60 characters. The birth-year editor
    // at index 2 sets no limit here.
    textEditor0 = new TextCellEditor(tableEquipe);
    ((Text) textEditor0.getControl()).setTextLimit(60);
    editors[0] = textEditor0;
    textEditor1 = new TextCellEditor(tableEquipe);
    ((Text) textEditor1.getControl()).setTextLimit(60);
    editors[1] = textEditor1;
    textEditor2 = new TextCellEditor(tableEquipe);
    editors[2] = textEditor2;
    textEditor3 = new TextCellEditor(tableEquipe);
    ((Text) textEditor3.getControl()).setTextLimit(60);
    editors[3] = textEditor3;

    // A JFace viewer only opens cell editors when a cell modifier is set. EquipesTableEditor
    // receives the viewer it serves.
    tableEquipeViewer.setCellEditors(editors);
    tableEquipeViewer.setCellModifier(new EquipesTableEditor(tableEquipeViewer));

    // pour faire apparaitre le curseur lors de modif de cellule
    createTableEquipeCursor();
    
    // These links need the cursor, so they must follow createTableEquipeCursor; before that call
    // the field is still null.
    textEditor0.setCursor(cursor);
    textEditor1.setCursor(cursor);
    textEditor2.setCursor(cursor);
    textEditor3.setCursor(cursor);
    // The cursor also listens to each editor through the JFace cell editor listener interface.
    // That interface reports when a value is applied, when editing is cancelled, and when the
    // value's validity changes.
    editors[0].addListener(cursor);
    editors[1].addListener(cursor);
    editors[2].addListener(cursor);
    editors[3].addListener(cursor);
    
  }

  /**
   * This method initializes 	cursor
   * 
   */
  private void createTableEquipeCursor() {
    // The cursor is bound to both the table and its viewer. It is later given to the controller,
    // which also listens to the cursor's selections.
    cursor = new GymAppTableNotesCursor(tableEquipe, tableEquipeViewer, SWT.NONE);
  }

  /**
   * This method initializes 	composantsComposite	
   * 
   */
  private void createComposantsComposite() {
    // A one-column grid stacks the parameters, the gymnast area and the button bar top to bottom,
    // in the order they are created below.
    GridLayout gridLayout1 = new GridLayout();
    gridLayout1.numColumns = 1;
    composantsComposite = new Composite(sashFormCreerEquipe, SWT.NONE);
    composantsComposite.setLayout(gridLayout1);
    createParametresComposite();
    createEquipeComposite();
    createBoutonsComposite();
  }

  /**
   * This method initializes 	boutonsComposite	
   * 
   */
  private void createBoutonsComposite() {
    // The bar is centred rather than stretched, so it keeps its preferred width while its grid
    // cell spans the row.
    GridData gridData7 = new GridData();
    gridData7.grabExcessHorizontalSpace = true;
    gridData7.horizontalAlignment = GridData.CENTER;
    boutonsComposite = new Composite(composantsComposite, SWT.NONE);
    // A horizontal FillLayout gives the three buttons equal widths side by side.
    boutonsComposite.setLayout(new FillLayout());
    boutonsComposite.setLayoutData(gridData7);
    buttonSupprimer = new Button(boutonsComposite, SWT.NONE);
    buttonSupprimer.setText("Supprimer l'équipe");
    buttonSupprimer.setToolTipText("Supprime l'équipe selectionnée");
    buttonSuivante = new Button(boutonsComposite, SWT.NONE);
    buttonSuivante.setText("Creer/Modifier");
    buttonSuivante.setToolTipText("Affecte les valeurs à l'équipe de la catégorie selectionnée");
    buttonImprimer = new Button(boutonsComposite, SWT.NONE);
    buttonImprimer.setText("Imprimer feuilles de match");
    buttonImprimer.setToolTipText("Imprime les feuille de match de l'équipe selectionnée");
   

  }

  /**
   * This method initializes 	comboEquipes	
   * 
   */
  private void createComboEquipes() {
    GridData gridData5 = new GridData();
    gridData5.horizontalAlignment = GridData.FILL;
    gridData5.grabExcessHorizontalSpace = true;
    // The combo must be created at this point, between the "Equipes" label and the club label, so
    // the two-column grid places it in the second cell of the first row.
    comboEquipes = new Combo(parametresComposite, SWT.NONE);
    comboEquipes.setLayoutData(gridData5);
    // No input is set on this viewer here; both the combo and its viewer are handed to the
    // controller.
    comboViewer = new ComboViewer(comboEquipes);
    comboViewer.setLabelProvider(new CreationEquipesComboLabelProvider());
    comboViewer.setContentProvider(new CreationEquipesComboContentProvider());
  }

  /**
   * This method initializes 	equipeComposite	
   * 
   */
  private void createEquipeComposite() {
    // Two columns: the gymnast table on the left and a narrow column of add/remove buttons on the
    // right, in creation order.
    GridLayout gridLayout2 = new GridLayout();
    gridLayout2.numColumns = 2;
    GridData gridData2 = new GridData();
    gridData2.horizontalAlignment = GridData.FILL;
    // Grabbing vertical space lets the gymnast table take the height left over by the parameters
    // and the button bar.
    gridData2.grabExcessVerticalSpace = true;
    gridData2.verticalAlignment = GridData.FILL;
    gridData2.grabExcessHorizontalSpace = true;
    equipeComposite = new Composite(composantsComposite, SWT.NONE);
    equipeComposite.setLayoutData(gridData2);
    equipeComposite.setLayout(gridLayout2);
    createEquipeTableComposite();
    createComposite();
  }

  /**
   * This method initializes 	parametresComposite	
   * 
   */
  private void createParametresComposite() {
    // Each control gets its own GridData object, because SWT layout data must not be shared
    // between controls.
    GridData gridData6 = new GridData();
    gridData6.grabExcessHorizontalSpace = true;
    gridData6.horizontalAlignment = GridData.FILL;
    GridData gridData4 = new GridData();
    gridData4.horizontalAlignment = GridData.FILL;
    gridData4.grabExcessHorizontalSpace = true;
    GridData gridData3 = new GridData();
    gridData3.grabExcessHorizontalSpace = true;
    gridData3.horizontalAlignment = GridData.FILL;
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    parametresComposite = new Composite(composantsComposite, SWT.NONE);
    parametresComposite.setLayout(gridLayout);
    parametresComposite.setLayoutData(gridData6);
    // The two-column grid fills row by row. Rows: Equipes label and combo; Club and its text; an
    // empty Label and the club example; Nom and its text; an empty Label and the name example;
    // Individuel and its check box; Déclassée and its check box; Ded eq. and the deduction text.
    cLabelEquipes = new CLabel(parametresComposite, SWT.NONE);
    cLabelEquipes.setText("Equipes (existantes) :");
    createComboEquipes();
    cLabelClub = new CLabel(parametresComposite, SWT.NONE);
    cLabelClub.setText("Club");
    textClub = new Text(parametresComposite, SWT.BORDER);
    textClub.setLayoutData(gridData3);
    // This empty placeholder fills the first column, so the example text lands directly under the
    // club field.
    new Label(parametresComposite, SWT.NONE);
    cLabelExpleClub = new CLabel(parametresComposite, SWT.NONE);
    cLabelExpleClub.setText("ex : Avant Garde de Houilles");
    cLabelNom = new CLabel(parametresComposite, SWT.NONE);
    cLabelNom.setText("Nom");
    textNom = new Text(parametresComposite, SWT.BORDER);
    textNom.setLayoutData(gridData4);
    new Label(parametresComposite, SWT.NONE);
    cLabelExemplNom = new CLabel(parametresComposite, SWT.NONE);
    cLabelExemplNom.setText("ex : Houilles 3");
    cLabelIndividuel = new CLabel(parametresComposite, SWT.NONE);
    cLabelIndividuel.setText("Individuel :");
    checkBoxIndividuel = new Button(parametresComposite, SWT.CHECK);
    cLabelDeclassee = new CLabel(parametresComposite, SWT.NONE);
    cLabelDeclassee.setText("Déclassée :");
    checkBoxDeclassee = new Button(parametresComposite, SWT.CHECK);
    deductionEquipeLabel = new Label(parametresComposite, SWT.NONE);
    deductionEquipeLabel.setText("Ded eq.");
    // With no layout data, this field keeps its default width instead of filling the column like
    // the club and name fields.
    deductionEquipeText = new Text(parametresComposite, SWT.BORDER);
    deductionEquipeText.setToolTipText("Déduction appliquée à l'équipe");

  }

  /**
   * This method initializes 	categoriesGroup	
   * 
   */
  private void createCategoriesGroup() {
    // Group titled "Catégories"; its FillLayout lets the table fill the group.
    categoriesGroup = new Group(categorieComposite, SWT.NONE);
    categoriesGroup.setLayout(new FillLayout());
    categoriesGroup.setText("Catégories");
    createCategorieTable();
  }

  /**
   * This method initializes 	categorieTable	
   * 
   */
  private void createCategorieTable() {
    // SINGLE combined with FULL_SELECTION selects one whole row at a time.
    tableCategories = new Table(categoriesGroup, SWT.BORDER | SWT.FULL_SELECTION
        | SWT.SINGLE);

    tableCategories.setBackground(ServiceRessources.COLOR_TABLE_DEFAULT_BACKGROUND);
    tableCategories.setHeaderVisible(true);
    tableCategories.setLinesVisible(true);
    // Five columns, 80, 70, 60, 60 and 60 pixels wide (330 in all), titled from
    // colonnesTableCategories in order. Each is tagged with "type" and "editable" data keys.
    TableColumn tableColumn = new TableColumn(tableCategories, SWT.NONE);
    tableColumn.setWidth(80);
    tableColumn.setText(colonnesTableCategories[0]);
    tableColumn.setData("type", "text");
    tableColumn.setData("editable", Boolean.TRUE);
    TableColumn tableColumn1 = new TableColumn(tableCategories, SWT.NONE);
    tableColumn1.setWidth(70);
    tableColumn1.setText(colonnesTableCategories[1]);
    tableColumn1.setData("type", "text");
    tableColumn1.setData("editable", Boolean.TRUE);
    TableColumn tableColumn10 = new TableColumn(tableCategories, SWT.NONE);
    tableColumn10.setWidth(60);
    tableColumn10.setText(colonnesTableCategories[2]);
    tableColumn10.setData("type", "text");
    tableColumn10.setData("editable", Boolean.TRUE);
    TableColumn tableColumn11 = new TableColumn(tableCategories, SWT.NONE);
    tableColumn11.setWidth(60);
    tableColumn11.setText(colonnesTableCategories[3]);
    tableColumn11.setData("type", "text");
    tableColumn11.setData("editable", Boolean.TRUE);
    TableColumn tableColumn12 = new TableColumn(tableCategories, SWT.NONE);
    tableColumn12.setWidth(60);
    tableColumn12.setText(colonnesTableCategories[4]);
    tableColumn12.setData("type", "text");
    tableColumn12.setData("editable", Boolean.TRUE);
    // The viewer is created only after every column exists.
    createTableCategoriesViewer();
    // One sorter sits on the viewer, and one shared sort listener is attached to all five headers,
    // so any header click reaches the same listener.
    tableCategoriesViewer.setSorter(new CategoriesTableSorter(tableCategories));
    CategoriesTableSorterListener sortListener = new CategoriesTableSorterListener(tableCategories,
        tableCategoriesViewer);
    tableColumn.addListener(SWT.Selection, sortListener);
    tableColumn1.addListener(SWT.Selection, sortListener);
    tableColumn10.addListener(SWT.Selection, sortListener);
    tableColumn11.addListener(SWT.Selection, sortListener);
    tableColumn12.addListener(SWT.Selection, sortListener);
    // Initial sort indicator: the first column, with a descending arrow.
    tableCategories.setSortColumn(tableColumn);
    tableCategories.setSortDirection(SWT.DOWN);
    

  }

  /**
   * This method initializes 	composite	
   * 
   */
  private void createComposite() {
    // Centred vertically in its grid cell, so the add/remove buttons sit halfway down beside the
    // gymnast table.
    GridData gridData9 = new GridData();
    gridData9.grabExcessVerticalSpace = true;
    gridData9.verticalAlignment = GridData.CENTER;
    FillLayout fillLayout2 = new FillLayout();
    fillLayout2.type = SWT.VERTICAL;
    composite = new Composite(equipeComposite, SWT.NONE);
    // The child is built before this composite's layout data and layout are set. They still apply,
    // because SWT positions children only when a layout pass runs.
    createComposite1();
    composite.setLayoutData(gridData9);
    composite.setLayout(fillLayout2);
  }

  /**
   * This method initializes 	equipeTableComposite	
   * 
   */
  private void createEquipeTableComposite() {
    GridData gridData8 = new GridData();
    gridData8.grabExcessHorizontalSpace = true;
    gridData8.horizontalAlignment = GridData.FILL;
    gridData8.verticalAlignment = GridData.FILL;
    gridData8.grabExcessVerticalSpace = true;
    equipeTableComposite = new Composite(equipeComposite, SWT.NONE);
    equipeTableComposite.setLayout(new FillLayout());
    equipeTableComposite.setLayoutData(gridData8);
    // Same single, full-row selection as the category table; the cursor moves within this table.
    tableEquipe = new Table(equipeTableComposite, SWT.BORDER | SWT.FULL_SELECTION
        | SWT.SINGLE);
    tableEquipe.setHeaderVisible(true);
    // Display.getCurrent() returns the display of the calling thread, so this line must run on the
    // UI thread.
    tableEquipe.setBackground(Display.getCurrent().getSystemColor(
        SWT.COLOR_WIDGET_BACKGROUND));
    tableEquipe.setLinesVisible(true);
    // Four columns, 120, 120, 140 and 80 pixels wide, each tagged with the same type and editable
    // data as the category columns.
    TableColumn tableColumn0 = new TableColumn(tableEquipe, SWT.NONE);
    tableColumn0.setWidth(120);
    tableColumn0.setData("type", "text");
    tableColumn0.setData("editable", Boolean.TRUE);
    tableColumn0.setText(colonnesTableEquipes[0]);
    TableColumn tableColumn1 = new TableColumn(tableEquipe, SWT.NONE);
    tableColumn1.setWidth(120);
    tableColumn1.setData("type", "text");
    tableColumn1.setData("editable", Boolean.TRUE);
    tableColumn1.setText(colonnesTableEquipes[1]);
    TableColumn tableColumn2 = new TableColumn(tableEquipe, SWT.NONE);
    tableColumn2.setWidth(140);
    tableColumn2.setData("type", "text");
    tableColumn2.setData("editable", Boolean.TRUE);
    tableColumn2.setText(colonnesTableEquipes[2]);
    TableColumn tableColumn3 = new TableColumn(tableEquipe, SWT.NONE);
    tableColumn3.setWidth(80);
    tableColumn3.setData("type", "text");
    tableColumn3.setData("editable", Boolean.TRUE);
    tableColumn3.setText(colonnesTableEquipes[3]);
    // The viewer and its editors are built last, because the editor array must match the columns
    // created above.
    createTableEquipeViewer();
  }

  /**
   * This method initializes 	composite1	
   * 
   */
  private void createComposite1() {
    GridLayout gridLayout3 = new GridLayout();
    gridLayout3.numColumns = 1;
    composite1 = new Composite(composite, SWT.NONE);
    composite1.setLayout(gridLayout3);
    ajouterGymbutton = new Button(composite1, SWT.NONE);
    // The icon is read from a classpath resource, and the new Image is tied to the current
    // display; the delete icon below is loaded the same way.
    ajouterGymbutton.setImage(new Image(Display.getCurrent(),getClass().getResourceAsStream("/com/valdelia/gymApp/ressources/icones/add.gif")));
    ajouterGymbutton.setToolTipText("Ajoute un gymnaste à l'équipe en cours");
    supprimerGymbutton = new Button(composite1, SWT.NONE);
    supprimerGymbutton.setImage(new Image(Display.getCurrent(),getClass().getResourceAsStream("/com/valdelia/gymApp/ressources/icones/delete.gif")));
    supprimerGymbutton.setToolTipText("Supprime le ou les gymnastes selectionnés");
    // Both buttons start disabled. Nothing in this class enables them, and both are passed to the
    // controller.
    supprimerGymbutton.setEnabled(false);
    ajouterGymbutton.setEnabled(false);
  }

}
