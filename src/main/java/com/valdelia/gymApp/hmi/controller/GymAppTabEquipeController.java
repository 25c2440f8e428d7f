/*
 * Drives a team-entry tab in which teams and their gymnasts are entered for the category chosen in
 * a category table. One controller object receives the events of every widget and tells them apart
 * by the event source. Selecting a category resets the form. Choosing a team in the combo makes it
 * the current team, while the new-team entry builds a fresh team filled with placeholder gymnasts.
 * initState then enables the widgets and fills the form from the shared categorie and equipe
 * fields. The buttons edit that state: add or remove a gymnast, save the form into the team,
 * delete the team, print, or jump to another tab. Observer and property-change registrations on
 * the root data and the competition keep the category table refreshed.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.action.EquipeAjouterGymAction;
import com.valdelia.gymApp.hmi.action.EquipeSupprimerGymAction;
import com.valdelia.gymApp.hmi.action.ImpressionSelectionAgresAction;
import com.valdelia.gymApp.hmi.composite.GymAppTabEquipeComposite;
import com.valdelia.gymApp.hmi.cursor.GymAppTableNotesCursor;
import com.valdelia.gymApp.hmi.cursor.editor.SpinnerCellEditor;
import com.valdelia.gymApp.hmi.cursor.editor.TextCellEditor;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.ModelEquipe;
import com.valdelia.gymApp.system.data.model.ModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Each listener method compares the event's source or widget with the stored widgets to decide
 * what to do, so a widget that is registered but not stored here falls through every branch.
 */
public class GymAppTabEquipeController implements Observer, PropertyChangeListener,
        SelectionListener, ModifyListener, VerifyListener, ISelectionChangedListener, PaintListener, Listener
{
    /**
     * Label of the combo entry that stands for a team not yet created. selectionChanged matches it
     * ignoring case, while initState matches it exactly to avoid adding the half-built team to the
     * category.
     */
    public static String NOUVELLE_EQUIPE = "< Nouvelle Equipe >" ;

    // Model des Equipes / Gymnastes
    private Composite tabEquipeComposite = null ;

    private Button buttonSupprimer = null;
    private Button buttonValider = null ;
    private Button buttonCreerModifier = null ;
    private Button buttonImprimer = null ;
    private Combo comboEquipes = null ;
    private Table tableEquipe = null;
    private TableViewer tableEquipeViewer = null ;
    private ComboViewer comboEquipesViewer = null ;
    private Text textNom = null ;
    private Text textClub = null ;
    private Text deductionEquipeText = null ;

    private Button checkBoxIndividuel = null ;
    private Button checkBoxDeclassee = null ;
    private TableViewer tableCategoriesViewer = null ;

    /**
     * Column names handed in by the caller; none of the methods here reads them.
     */
    protected String [] colonnes = null ;
    private Table tableCategories = null ;
    /**
     * Category whose teams are being edited. It is set by a category-table selection, and it is
     * filled lazily from the table's first selected element by several handlers when still null.
     */
    private IModelCategorie categorie = null ;
    /**
     * Typed Object because it can hold a team or, briefly, the NOUVELLE_EQUIPE string. Null means
     * no team is chosen, and initState then keeps the team fields disabled.
     */
    private Object equipe = null ;

    /**
     * Cell editors of the gymnast table. The text editors are matched against ModifyEvent and
     * VerifyEvent sources, and spinnerEditor2 and textEditor2 may be null, so they are
     * null-checked before use.
     */
    protected CellEditor [] editors = null ;
    private TextCellEditor textEditor0 = null;
    private TextCellEditor textEditor1 = null;
    private TextCellEditor textEditor2 = null;
    private TextCellEditor textEditor3 = null;
    private SpinnerCellEditor spinnerEditor2 = null;
    /**
     * Cell cursor over the team table: shown when the table is clicked, and hidden when the
     * category changes or the table content is refreshed.
     */
    private GymAppTableNotesCursor cursor = null ;
    protected ControlEditor editor = null ;
    private Button supprimerGymbutton = null ;
    private Button ajouterGymbutton = null ;


    /**
     * constructeur du controler
     * @param buttonSupprimer
     * @param buttonValider
     * @param buttonSuivante
     * @param comboEquipes
     * @param tableEquipe
     * @param tableEquipeViewer
     * @param comboViewer
     * @param textNom
     * @param textClub
     * @param checkBoxIndividuel
     * @param checkBoxDeclassee
     * @param deductionEquipeText
     * @param viewer
     * @param colonnes
     * @param tableCategories
     * @param editors
     * @param textEditor0
     * @param textEditor1
     * @param textEditor2
     * @param spinnerEditor2
     * @param textEditor3
     */
    public GymAppTabEquipeController(Button buttonSupprimer,Button buttonValider,
            Button buttonSuivante,
            Combo comboEquipes, Table tableEquipe,TableViewer tableEquipeViewer,
            ComboViewer comboViewer,Text textNom,
            Text textClub, Button checkBoxIndividuel, Button checkBoxDeclassee,
            Text deductionEquipeText, TableViewer viewer, String [] colonnes,
            Table tableCategories, CellEditor[] editors,
            TextCellEditor textEditor0, TextCellEditor textEditor1,
            TextCellEditor textEditor2,SpinnerCellEditor spinnerEditor2,
            TextCellEditor textEditor3, Button buttonImprimer,
            GymAppTableNotesCursor cursor,ControlEditor editor,
            Button ajouterGymbutton, Button supprimerGymbutton,
            GymAppTabEquipeComposite tabEquipeComposite)
    {
        // Only stores references; the buttonSuivante argument becomes buttonCreerModifier. The
        // composite arrives as GymAppTabEquipeComposite but is kept as a plain Composite, because
        // it is only compared by identity.
        this.tabEquipeComposite = tabEquipeComposite ;
        this.buttonImprimer = buttonImprimer;
        this.buttonSupprimer = buttonSupprimer;
        this.buttonValider = buttonValider ;
        this.buttonCreerModifier = buttonSuivante ;
        this.ajouterGymbutton = ajouterGymbutton ;
        this.supprimerGymbutton = supprimerGymbutton ;
        this.textNom = textNom ;
        this.textClub = textClub ;
        this.checkBoxIndividuel = checkBoxIndividuel ;
        this.checkBoxDeclassee = checkBoxDeclassee ;
        this.colonnes = colonnes ;
        this.comboEquipes = comboEquipes ;
        this.comboEquipesViewer = comboViewer ;
        this.tableEquipe = tableEquipe ;
        this.tableEquipeViewer = tableEquipeViewer ;
        this.tableCategories = tableCategories ;
        this.tableCategoriesViewer = viewer ;
        this.editors = editors ;
        this.textEditor0 = textEditor0 ;
        this.textEditor1 = textEditor1 ;
        this.deductionEquipeText = deductionEquipeText ;
        this.textEditor2 = textEditor2 ;
        this.spinnerEditor2 = spinnerEditor2 ;
        this.textEditor3 = textEditor3 ;
        this.cursor = cursor ;
        this.editor = editor ;
        // Enregistrement des listeners
        ServicesDonnees.getInstance().getRootData().addObserver(this) ;
        // Through these registrations, update and propertyChange refresh the category table
        // whenever the root data reports a change.
        ServicesDonnees.getInstance().getRootData().addPropertyChangeListener(this) ;
        // The competition listener is added here only if a competition already exists. A
        // competition set later is handled in propertyChange, which moves the listener from the
        // old competition to the new one.
        IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();

        if (competition!=null)
        {
            try
            {
                competition.addPropertyChangeListener(this);
            }
            catch(RemoteException r_exc){}
        }
        // The combo starts with no input, so it lists nothing until initState gives it a category.
        comboViewer.setInput(null);
        // At construction categorie and equipe are both null, so this call disables the team
        // fields. It may pick up a category already selected in the category table.
        try {
            initState() ;
        } catch (RemoteException e) { }
    }

    /**
     * Single place where widget states are brought in line with categorie and equipe. It runs at
     * construction, at the end of every selectionChanged, and after create/modify or delete have
     * cleared the current team.
     */
    private void initState() throws RemoteException
    {
        // Everything is disabled first, so the enabled state depends only on the current fields
        // and never on what a previous call left behind.
        buttonSupprimer.setEnabled(false);
        comboEquipes.setEnabled(false);
        textNom.setEnabled(false);
        textClub.setEnabled(false);
        checkBoxIndividuel.setEnabled(false);
        checkBoxDeclassee.setEnabled(false);
        deductionEquipeText.setEnabled(false);
        if (this.categorie!=null && this.categorie instanceof IModelCategorie)
        {
            this.comboEquipes.setEnabled(true);
            // The combo input is replaced only when it is not already this category. The refresh
            // afterwards makes teams added since the last call appear.
            if (this.comboEquipesViewer.getInput() != this.categorie)
                this.comboEquipesViewer.setInput(this.categorie);
            this.comboEquipesViewer.refresh();
        } else if (((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement() instanceof IModelCategorie) {
            this.categorie = (IModelCategorie) ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement() ;
        }
        if (this.equipe!=null)
        {
            // A chosen team, or the new-team string, unlocks every team field, including delete
            // and the gymnast table.
            this.buttonSupprimer.setEnabled(true);
            this.comboEquipes.setEnabled(true);
            this.tableEquipe.setEnabled(true);
            this.textNom.setEnabled(true);
            this.textClub.setEnabled(true);
            this.checkBoxIndividuel.setEnabled(true);
            this.checkBoxDeclassee.setEnabled(true);
            this.deductionEquipeText.setEnabled(true);
            // Last chance to pick up the category from the table selection before the form is
            // filled.
            if (this.categorie==null && ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement() instanceof IModelCategorie)
                this.categorie = (IModelCategorie) ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement();
            // When equipe is still the NOUVELLE_EQUIPE string, which happens if no category was
            // known at selection time, the fields are enabled but left as they are and the table
            // keeps its input.
            if (this.equipe instanceof IModelEquipe)
            {
                this.textNom.setText(((IModelEquipe) this.equipe).getNom());
                this.textClub.setText(((IModelEquipe) this.equipe).getClub());
                this.checkBoxIndividuel.setSelection(((IModelEquipe) this.equipe).isIndividuel());
                this.checkBoxDeclassee.setSelection(((IModelEquipe) this.equipe).isDeclassee());
                // The deduction is shown through string concatenation, so the text field always
                // receives the model's value, never an empty string.
                this.deductionEquipeText.setText(""+((IModelEquipe) this.equipe).getDeductionEquipe());
                if (this.categorie!=null)
                {
                    // A team shown for a category it does not belong to is replaced by a new team
                    // built from the form values. The new team gets getNbGyms() placeholder
                    // gymnasts and is added to the category. The team built for the
                    // NOUVELLE_EQUIPE entry is left alone: create/modify adds it.
                    if (!this.categorie.getEquipes().contains(this.equipe)
                            && !NOUVELLE_EQUIPE.equals(((IStructuredSelection)this.comboEquipesViewer.getSelection()).getFirstElement()))
                    {
                        IModelGymnaste gym;
                        // The form was just filled from the old team, so the replacement copies
                        // its name, club and both flags, but not its gymnasts.
                        this.equipe = new ModelEquipe(this.textNom.getText(),this.textClub.getText(),this.checkBoxIndividuel.getSelection());
                        ((IModelEquipe) this.equipe).setDeclassee(this.checkBoxDeclassee.getSelection());
                        ((IModelEquipe) this.equipe).setDeductionEquipe(Double.parseDouble(this.deductionEquipeText.getText()));
                        // i runs from 1 to getNbGyms inclusive. With 4 gymnasts per category, four
                        // gymnasts are built with the strings "1" to "4" and the category, and
                        // added to the team.
                        for (int i= 1;i<=this.categorie.getNbGyms();i++)
                        {
                            gym = new ModelGymnaste(0,""+i,"",0,this.categorie);
                            ((IModelEquipe) equipe).addGymnaste(gym);
                        }
                        this.categorie.addEquipe((IModelEquipe) this.equipe);
                    }

                } else if (this.categorie==null && ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement() instanceof IModelCategorie)
                    this.categorie = (IModelCategorie) ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement();
                // The current team becomes the input of the gymnast table, so the rows follow that
                // team.
                this.tableEquipeViewer.setInput(this.equipe);
                this.tableEquipeViewer.refresh();
            }
        }

        // Columns are resized on every call, since the table content may have changed.
        ServiceRessources.getInstance().adjustTableColumns(this.tableEquipe);
    }

    /**
     * Dispatches on the clicked widget (the print button is matched through getSource instead). A
     * RemoteException from the model silently ends the handler, so later steps of that branch do
     * not run.
     */
    public void widgetSelected(SelectionEvent e) {

        IModelEquipe equip;
        try {
            if (e.widget == this.ajouterGymbutton)
            {
                if (this.equipe!=null && this.equipe instanceof IModelEquipe)
                {
                    equip = (IModelEquipe) this.equipe;
                    // Adding is capped by the category. With getNbGyms 5 and 4 gymnasts, one
                    // gymnast is added, the size reaches 5 and the add button is disabled.
                    if (equip.getGymnastes().size()<this.categorie.getNbGyms())
                    {
                        // The new gymnast carries the academic year taken from ServiceRessources
                        // as its year, with its other fields empty or zero.
                        IModelGymnaste gym = new ModelGymnaste(0,"","",ServiceRessources.getInstance().getAnneeAcademiqueInt().intValue(),this.categorie);
                        EquipeAjouterGymAction ajouter = new EquipeAjouterGymAction(ajouterGymbutton.getShell(),equip,gym,this.tableEquipeViewer);
                        ajouter.run();
                        // Closes any open cell editor and hides the cursor before the table is
                        // refreshed with the changed gymnast list.
                        refreshTableEquipeContent() ;
                        if (equip.getGymnastes().size()>=this.categorie.getNbGyms())
                            this.ajouterGymbutton.setEnabled(false);
                    }

                }
            } else if (e.widget == this.supprimerGymbutton)
            {
                IModelGymnaste gym;
                if (this.equipe!=null && this.equipe instanceof IModelEquipe)
                {
                    equip = (IModelEquipe) this.equipe;
                    // Removal needs a team with at least one gymnast and a gymnast selected in the
                    // table. Only the first selected gymnast is removed, even if several rows are
                    // selected.
                    if (equip.getGymnastes().size()>0)
                    {
                        Object sel = this.tableEquipeViewer.getSelection();
                        if (sel!=null && sel instanceof IStructuredSelection)
                        {
                            IStructuredSelection selection = (IStructuredSelection)sel;
                            Object objet = selection.getFirstElement();
                            if (objet!=null && objet instanceof IModelGymnaste )
                            {
                                gym = (IModelGymnaste)objet;
                                EquipeSupprimerGymAction suppression = new EquipeSupprimerGymAction(this.supprimerGymbutton.getShell(),equip,gym,this.tableEquipeViewer);
                                suppression.run();
                                refreshTableEquipeContent() ;
                                // Once the last gymnast is removed, the remove button is disabled
                                // until a gymnast exists again.
                                if (equip.getGymnastes().size()<=0)
                                    this.supprimerGymbutton.setEnabled(false);
                            }
                        }
                    }
                }
            } else if (e.widget == tableEquipe)
            {

                // Clicking the table shows the cursor and recomputes both buttons from the table's
                // input team. With 3 of 4 gymnasts both are enabled; with 0 of 4 only add is.
                this.cursor.setVisible(true);
                this.cursor.redraw();
                this.ajouterGymbutton.setEnabled(false);
                this.supprimerGymbutton.setEnabled(false);
                // This local variable shadows the field; the team comes from the viewer input, not
                // from equipe.
                IModelEquipe equipe = (IModelEquipe) this.tableEquipeViewer.getInput();
                int nbGymsCate = this.categorie.getNbGyms();
                if ((equipe.getGymnastes().size())<nbGymsCate)
                {
                    this.ajouterGymbutton.setEnabled(true);
                }
                if (equipe.getGymnastes().size()>0)
                    this.supprimerGymbutton.setEnabled(true);
                // Returns early, so a table click does nothing else.
                return ;
            } else if (e.widget == this.buttonValider)
            {
                // Switches to the tab at index 3 of the enclosing TabFolder.
                this.ongletSuivant(3) ;
             } else if (e.widget == this.buttonCreerModifier)
             {
                 // Writes the form into the current team and adds it to the category if it is new.
                 // The form is then cleared and the team forgotten, for the next entry.
                 if (this.categorie==null && ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement() instanceof IModelCategorie)
                     this.categorie = (IModelCategorie) ((IStructuredSelection)this.tableCategoriesViewer.getSelection()).getFirstElement();
                 // Without a category nothing happens. If equipe is null or the new-team string,
                 // nothing is written to the model, but the form below is still cleared.
                 if (this.categorie!=null)
                 {
                      if (this.equipe instanceof IModelEquipe)
                     {
                          ((IModelEquipe)this.equipe).setClub(this.textClub.getText());
                          ((IModelEquipe)this.equipe).setNom(this.textNom.getText());
                          ((IModelEquipe)this.equipe).setIndividuel(this.checkBoxIndividuel.getSelection());
                          ((IModelEquipe)this.equipe).setDeclassee(this.checkBoxDeclassee.getSelection());
                          // An empty or unreadable deduction leaves the team's deduction as it is.
                          if (this.verifyNote(this.deductionEquipeText.getText()))
                              ((IModelEquipe)this.equipe).setDeductionEquipe(ServicesDonnees.getInstance().getNoteValue(this.deductionEquipeText.getText()));
                          // The contains check keeps a team from being added twice when an
                          // existing team is modified.
                          if (!this.categorie.getEquipes().contains(this.equipe))
                          {
                             categorie.addEquipe((IModelEquipe)this.equipe);
                          }
                     }
                      // Giving the combo the category again rebuilds its entries, so a team added
                      // just above shows up.
                      this.comboEquipes.clearSelection();
                      this.comboEquipesViewer.setInput(this.categorie);
                      this.comboEquipesViewer.refresh();
                      this.textNom.setText("");
                      this.textClub.setText("");
                      this.checkBoxIndividuel.setSelection(false);
                      this.checkBoxDeclassee.setSelection(false);
                      this.deductionEquipeText.setText("");
                      this.tableEquipeViewer.setInput(null);
                      this.tableEquipeViewer.refresh();
                      // The team fields are locked until another team is chosen.
                      this.equipe = null;
                      initState();
                  }

              } else if (e.widget == this.buttonSupprimer)
              {
                  // Nothing happens without a current team. A team not yet in the category (a new
                  // one never saved) is neither removed nor cleared from the form.
                  if (this.equipe!=null)
                  {
                      if (this.categorie==null && ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement() instanceof IModelCategorie)
                          this.categorie = (IModelCategorie) ((IStructuredSelection)tableCategoriesViewer.getSelection()).getFirstElement();

                      if (this.categorie!=null && this.equipe instanceof IModelEquipe)
                      {
                          if (this.categorie.getEquipes().contains(this.equipe))
                          {
                              // A YES/NO warning dialog; the deletion goes ahead only on YES, or
                              // OK if the platform returns it.
                              MessageBox dialog =  new MessageBox(this.comboEquipes.getShell(),SWT.ICON_WARNING| SWT.YES| SWT.NO);
                              dialog.setText("Avertissement");
                              dialog.setMessage("L'équipe "+((IModelEquipe)this.equipe).getNom()+
                                            " est sur le point d'être supprimée\nEtes vous sûrs ?");

                              // dialog.open returns the SWT constant of the button pressed
                              int reponse = dialog.open();

                              if(reponse != SWT.YES && reponse != SWT.OK)
                                  return ;

                              // The team is removed from the category first; the form and both
                              // viewers are then emptied so that no widget still shows it.
                              this.categorie.removeEquipe((IModelEquipe)this.equipe);
                              // The deleted team is forgotten, so printing or create/modify no
                              // longer act on it.
                              this.equipe = null;
                              this.textNom.setText("");
                              this.textClub.setText("");
                              this.checkBoxIndividuel.setSelection(false);
                              this.checkBoxDeclassee.setSelection(false);
                              this.deductionEquipeText.setText("");
                              this.comboEquipes.clearSelection();
                              this.comboEquipesViewer.setInput(this.categorie);
                              this.comboEquipesViewer.refresh();
                              this.tableEquipeViewer.setInput(null);
                              this.tableEquipeViewer.refresh();
                              // The team fields are locked until another team is chosen.
                              initState();
                          }

                      }
                  }
              } else if (e.getSource() == this.buttonImprimer)
              {
                  // Prints for the current category and team, falling back to the category-table
                  // selection and to the combo selection when the stored fields are null. The
                  // competition comes from the root data.
                  IModelCategorie cate = this.categorie;
                  IModelEquipe equipe_ = (IModelEquipe) this.equipe;
                  IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();
                  if (cate ==null && ((IStructuredSelection)this.tableCategoriesViewer.getSelection()).getFirstElement() instanceof IModelCategorie)
                     cate = (IModelCategorie) ((IStructuredSelection)this.tableCategoriesViewer.getSelection()).getFirstElement();
                  if (equipe_ ==null &&
                          ((IStructuredSelection)this.comboEquipesViewer.getSelection()).getFirstElement() !=null )
                     equipe_ = (IModelEquipe) ((IStructuredSelection)this.comboEquipesViewer.getSelection()).getFirstElement();
                  // The category or team passed to the print action can still be null when neither
                  // the fields nor the selections provide one.
                  ImpressionSelectionAgresAction impression = new ImpressionSelectionAgresAction(buttonImprimer.getShell(),equipe_,cate,competition);
                  impression.run();
              }
        }
        catch (RemoteException exec)
        {
            // A model failure ends the click quietly, leaving the widgets as they were at that
            // point.
            return;
        }
    }

    /**
     * Default selection, such as pressing Enter, has no effect.
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }
    /**
     * Only the year spinner and the deduction field react to edits; the other editor branches are
     * left empty.
     */
    public void modifyText(ModifyEvent evt)
    {

        if (evt.getSource() == this.textEditor0.getControl())
        {
            // Editeur de nom du gymnaste
        } else if (evt.getSource() == this.textEditor1.getControl())
        {
            // Prenom du gymnaste
        } else if (this.textEditor2!=null && evt.getSource() == this.textEditor2.getControl())
        {
            // Année de naissance
        } else if (this.spinnerEditor2!=null && evt.getSource() == this.spinnerEditor2.getControl())
        {
            // Year colouring is controlled by a configuration flag; when it is off, the spinner
            // keeps its colours.
            if (ServiceConfiguration.OPTION_CHECK_YEARS)
                this.spinnerEditor2.setColors();
        } else if (evt.getSource() == this.textEditor3.getControl())
        {
            // numero de Licence
        } else if (evt.getSource()==this.deductionEquipeText)
        {
            // Each edit that verifyNote accepts writes the deduction straight into the current
            // team, so the model changes before create/modify is pressed. Unreadable text leaves
            // the team's deduction unchanged.
            String value = this.deductionEquipeText.getText() ;
            if (verifyNote(value))
            {

                try
                {
                    ((IModelEquipe)this.equipe).setDeductionEquipe(new Double(value));
                 }
                catch(NumberFormatException nfe)
                {
                    nfe.printStackTrace();
                }
                catch(RemoteException re)
                {
                    re.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts only non-null, non-empty text that getNoteValue reads as a note. "" returns false at
     * once, null gives no value and also returns false, and any text for which getNoteValue
     * returns null is refused.
     */
    private boolean verifyNote(String text)
    {
        Double saisie = null ;
        boolean OK = false ;
        if (text!=null  && (text==null || text.length()<=0 || text.equals(""))) //$NON-NLS-1$
            return false ;
        if (text!=null)
        {
            saisie = ServicesDonnees.getInstance().getNoteValue(text) ;
        }
        if (saisie!=null)
            OK = true ;
        return OK ;
    }

    /**
     * Only the licence editor filters input; setting evt.doit to false cancels the insertion, and
     * evt.text holds only the text being inserted, not the whole field.
     */
    public void verifyText(VerifyEvent evt) {

        if (evt.getSource() == this.textEditor0.getControl())
        {
            // Editeur de nom du gymnaste
        } else if (evt.getSource() == this.textEditor1.getControl())
        {
            // Prenom du gymnaste
        } else if (evt.getSource() == this.textEditor3.getControl())
        {
            // numero de Licence
            evt.doit = verifyLicence(evt.text);
        }
        
    }

   
    /**
     * A null text, or one that is the same object (==) as the empty or single-space literal, is
     * accepted without parsing. Any other text is accepted only if getIntegerValue returns a value
     * of zero or more, so a negative or unreadable value cancels the keystroke.
     */
    private boolean verifyLicence(String text)
    {

        Integer saisie = null ;
        boolean OK = false ;
        if (text==null || text=="" || text==" ") //$NON-NLS-1$
            OK = true ;
        else
            saisie = ServicesDonnees.getInstance().getIntegerValue(text) ;
        if (saisie!=null)
            OK = saisie.intValue() >= 0 ;
       
        return OK ;    
    }

    /**
     * Walks up the parents of the validate button until it finds a TabFolder and selects the item
     * at the given index. Nothing happens without a TabFolder ancestor, and the folder needs more
     * items than the index.
     */
    private void ongletSuivant(int ongletsuivant)
    {
        Composite c = this.buttonValider.getParent() ;

        while (c!=null && !(c instanceof TabFolder))
        {
            c = c.getParent() ;
        }
        if (c instanceof TabFolder)
        {
            ((TabFolder)c).setSelection(((TabFolder)c).getItems()[ongletsuivant]) ;
        }
    }
    /**
     * update de la partie equipe
     */
    public void update(Observable o, Object arg)
    {
        /*
         * Il s'agit de mettre à jour le viewer view
         */
        if (o instanceof IModelCompetition || o instanceof IModelCategorie)
        {
            this.tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
            this.tableCategoriesViewer.refresh();
        }
    }

    /**
     * Property names are matched ignoring case. For "competition" and "categorie", the listener is
     * moved from the old value to the new one so that only the current objects report to this
     * controller. The category table is then rebuilt from the root competition.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        try {
                       
            if (evt.getPropertyName().equalsIgnoreCase("competition")) //$NON-NLS-1$
            {
                // The new value is cast to IModelCompetition before the listener is added.
                if (evt.getNewValue()!=null && (evt.getNewValue() instanceof IModelCompetition || evt.getNewValue() instanceof IModelCategorie))
                {
                   ((IModelCompetition)evt.getNewValue()).addPropertyChangeListener(this);
                }
                if (evt.getOldValue()!=null && evt.getOldValue() instanceof IModelCompetition)
                    ((IModelCompetition)evt.getOldValue()).removePropertyChangeListener(this);
                // The table is refreshed from the root data rather than from the event value, so
                // it always shows the competition the root holds now.
                this.tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
                this.tableCategoriesViewer.refresh();
            }
            else if (evt.getPropertyName().equalsIgnoreCase("categorie")) //$NON-NLS-1$
            {
                if (evt.getNewValue()!=null && evt.getNewValue() instanceof IModelCategorie)
                {
                   ((IModelCategorie)evt.getNewValue()).addPropertyChangeListener(this);
                }
                if (evt.getOldValue()!=null && evt.getOldValue() instanceof IModelCategorie)
                    ((IModelCategorie)evt.getOldValue()).removePropertyChangeListener(this);
                this.tableCategoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
                this.tableCategoriesViewer.refresh();
            }   

        }catch(RemoteException remot)
        {
        }

    }

    /**
     * Handles three viewers. A non-empty structured selection updates categorie, equipe and the
     * form, and initState runs afterwards in every case, including an empty selection.
     */
    public void selectionChanged(SelectionChangedEvent evt) {

        try {
            IModelObject objet = null ;
            IStructuredSelection selection;
            int i = 0 ;
            if (evt.getSelection()!=null && !evt.getSelection().isEmpty() && (evt.getSelection() instanceof IStructuredSelection))
            {
                Object o = null;
                if (evt.getSource() == this.tableCategoriesViewer)
                {
                    // A new category makes the previous team meaningless, so the form, the combo
                    // selection and equipe are cleared before the selection is read.
                    this.categorie = null ;
                    this.comboEquipes.clearSelection();
                    this.textNom.setText("");
                    this.textClub.setText("");
                    this.checkBoxIndividuel.setSelection(false);
                    this.checkBoxDeclassee.setSelection(false);
                    this.deductionEquipeText.setText("");

                    this.equipe = null ;
                    selection = (IStructuredSelection) evt.getSelection();
                    o = selection.getFirstElement();
                    if (o!=null && o instanceof IModelObject)
                    {
                        objet = (IModelObject) o;
                        if (objet instanceof IModelCategorie)
                        {
                            this.categorie = (IModelCategorie) objet ;
                            if (this.categorie!=null && this.categorie.getEquipes()!=null)
                            {
                                // The combo shows one more row than the category has teams. With 3
                                // teams it shows 4; the guard keeps at least 1.
                                int tailleListe = this.categorie.getEquipes().size()+1;
                                if (tailleListe<=0)
                                    tailleListe = 1 ;
                                this.comboEquipes.setVisibleItemCount(tailleListe);
                            }
                        }

                    }
                    // The year spinner is told the category, so it can colour years outside the
                    // category's age range.
                    if (this.spinnerEditor2!=null)
                        this.spinnerEditor2.setCategorie(this.categorie);
                    // The gymnast buttons, the table and the cursor are reset, since no team is
                    // chosen any more.
                    this.ajouterGymbutton.setEnabled(false);
                    this.supprimerGymbutton.setEnabled(false);
                    this.tableEquipeViewer.setInput(null);
                    this.tableEquipeViewer.refresh();
                    this.cursor.setVisible(false);
                }
                else if (evt.getSource() == this.tableEquipeViewer)
                {
                    // In the gymnast table, add stays enabled while the team is below the
                    // category's size, and remove is enabled whenever at least one row is
                    // selected.
                    this.ajouterGymbutton.setEnabled(false);
                    this.supprimerGymbutton.setEnabled(false);
                    Object [] obj = null ;
                    if (this.categorie!=null && this.equipe != null && this.equipe instanceof IModelEquipe)
                    {
                        if (((IModelEquipe)this.equipe).getGymnastes().size()<this.categorie.getNbGyms())
                            this.ajouterGymbutton.setEnabled(true);
                        selection = (IStructuredSelection) evt.getSelection();
                        obj = selection.toArray();
                        if (obj!=null && obj.length>0)
                            this.supprimerGymbutton.setEnabled(true);
                    }
                 }
                else if (evt.getSource() == this.comboEquipesViewer)
                {
                    // A team chosen in the combo becomes the current team, and initState then
                    // fills the form from it and attaches any team not in the category.
                    selection = (IStructuredSelection) evt.getSelection();
                    o = selection.getFirstElement();
                    if (o!=null )
                    {
                        if (o instanceof IModelObject)
                        {
                            objet = (IModelObject) o;
                            if (objet instanceof IModelEquipe)
                            {
                                this.equipe = o;
                            }
                        } else if (o instanceof String)
                        {
                            // The new-team entry clears the form and empties the gymnast table.
                            if (((String)o).equalsIgnoreCase(GymAppTabEquipeController.NOUVELLE_EQUIPE))
                            {
                                equipe = o;
                                this.textNom.setText("");
                                this.textClub.setText("");
                                this.checkBoxIndividuel.setSelection(false);
                                this.checkBoxDeclassee.setSelection(false);
                                this.tableEquipeViewer.setInput(null);
                                this.deductionEquipeText.setText("");
                                this.tableEquipeViewer.refresh();
                            }
                            // This block runs for any String entry once a category is known, not
                            // only for the new-team label. The string is replaced by a fresh team
                            // that is not yet added to the category; create/modify adds it.
                            if (this.categorie!=null)
                            {
                                IModelGymnaste gym ;
                                // The form was cleared just above, so for the new-team entry the
                                // team starts with empty name and club and both flags false. The
                                // empty deduction fails verifyNote, so no deduction is set here.
                                this.equipe = new ModelEquipe(this.textNom.getText(),this.textClub.getText(),this.checkBoxIndividuel.getSelection());
                                ((IModelEquipe)this.equipe).setDeclassee(this.checkBoxDeclassee.getSelection());
                                if (this.verifyNote(this.deductionEquipeText.getText()))
                                {
                                    try
                                    {
                                        ((IModelEquipe)this.equipe).setDeductionEquipe(Double.parseDouble(this.deductionEquipeText.getText()));
                                    }
                                    catch(NumberFormatException nfe)
                                    {
                                        nfe.printStackTrace();
                                    }
                                    catch(RemoteException re)
                                    {
                                        re.printStackTrace();
                                    }
                                }
                                // The team is filled with placeholders built with the strings "1"
                                // up to getNbGyms, the same way as in initState.
                                for (i= 1;i<=this.categorie.getNbGyms();i++)
                                {
                                    gym = new ModelGymnaste(0,""+i,"",0,this.categorie);
                                    ((IModelEquipe)equipe).addGymnaste(gym);
                                }
                                this.tableEquipeViewer.setInput(this.equipe);
                                this.tableEquipeViewer.refresh();
                            }
                        }
                    }
                }
             }

            // Runs after every viewer selection, so widget states always follow the updated
            // fields.
            this.initState();
        }catch(RemoteException exec)
        {
            // A model failure skips initState and leaves the widgets as they were.
            return;
        }
    }

    /**
     * Every paint refreshes the category table. The combo refresh and column resizing happen only
     * when the tab composite itself is painted.
     */
    public void paintControl(PaintEvent evt)
    {
        this.tableCategoriesViewer.refresh();
        if (evt.getSource() == this.tabEquipeComposite)
        {
            this.comboEquipesViewer.refresh();
            ServiceRessources.getInstance().adjustTableColumns(this.tableEquipe);
            ServiceRessources.getInstance().adjustTableColumns(this.tableCategories);
        }
    }

    private void checkEquipeAndClean(IModelEquipe equipe) throws RemoteException
    {
   }

    public void handleEvent(Event event)
    {
    }

    /**
     * Closes any open cell editor and hides the cursor, then refreshes the viewer and redraws the
     * table. It runs after a gymnast has been added or removed through the actions.
     */
    private void refreshTableEquipeContent()
    {
        this.cursor.cancelEditor();
        this.cursor.setVisible(false);
        this.cursor.redraw();
        this.tableEquipeViewer.refresh();
        this.tableEquipe.redraw();
    }

    
}
