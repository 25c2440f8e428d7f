/*
 * Edits one shop order: the fields and combos are copied into a ModelCommande and saved through
 * ServiceBaseDeDonnees, or the order is deleted, and then the shop's order list is reloaded from
 * the database. The order being edited is the shared state. setCommande loads one into the form.
 * The create button first makes a new one and then saves it, and save or delete sets it back to
 * null. Its tenue is handed to the tenue editor composite, and the two combo viewers write a
 * choice into the order as soon as it changes. initState is rerun after each change of order to
 * relabel the create button.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.composite.GymAppBoutiqueGAMTenueEditorComposite;
import com.valdelia.gymApp.services.ServiceBaseDeDonnees;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelEtat;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.EModelReglement;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelCommande;
import com.valdelia.gymApp.system.data.model.boutiqueGAM.ModelTenue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.calendarcombo.CalendarCombo;
import org.eclipse.nebula.widgets.calendarcombo.ICalendarListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class GymAppBoutiqueGAMCommandeEditorController implements Observer, PropertyChangeListener, SelectionListener, ModifyListener, VerifyListener, ISelectionChangedListener, PaintListener, Listener, KeyListener, ICalendarListener {
	private Text enfantPrenomText = null;
	private Text parentPrenomText = null;
	private Text enfantNomText = null;
	private Text parentNomText = null;
	private Combo commandeTypeCombo = null;
	private Combo reglementTypeCombo = null;
	private CalendarCombo dateCommandeText = null;
	private CalendarCombo dateReglementText = null;
	private Text commandeMontantText = null;
	private Button createButton = null;
	private Button deleteButton = null;
	private ComboViewer commandeTypeComboViewer = null;
	private ComboViewer reglementTypeComboViewer = null;
	
	/**
	 * Current date and time at construction, in the French locale; it is handed as is to the
	 * order-date combo, while the payment-date combo gets a clone.
	 */
	private Calendar calendar = null;
	private GymAppBoutiqueGAMTenueEditorComposite compositeTenue = null;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * The order in the form, or null when there is none. It is set by setCommande or by the first
	 * create press, and set back to null by viderEditeur; both handlers and initState branch on
	 * it.
	 */
	private ModelCommande commande = null;
	/**
	 * The two arrays are the combo viewers' inputs, so any selected element is one of these enum
	 * constants, which is what makes the casts in widgetSelected and selectionChanged hold.
	 */
	private EModelReglement[] reglements = new EModelReglement[]{EModelReglement.CHEQUE, EModelReglement.ESPECES};
	private EModelEtat[] typeCommandes = new EModelEtat[]{EModelEtat.NEUF, EModelEtat.OCCASION};
	
	public GymAppBoutiqueGAMCommandeEditorController(
			Text enfantPrenomText,
			Text parentPrenomText,
			Text enfantNomText,
			Text parentNomText,
			Combo commandeTypeCombo,
			Combo reglementTypeCombo,
			CalendarCombo dateCommandeText,
			CalendarCombo dateReglementText,
			Text commandeMontantText,
			Button createButton,
			Button deleteButton,
			ComboViewer reglementTypeComboViewer, 
			ComboViewer commandeTypeComboViewer,
			GymAppBoutiqueGAMTenueEditorComposite compositeTenue) {

		this.enfantPrenomText = enfantPrenomText;
		this.parentPrenomText = parentPrenomText;
		this.enfantNomText = enfantNomText;
		this.parentNomText = parentNomText;
		this.commandeTypeCombo = commandeTypeCombo;
		this.reglementTypeCombo = reglementTypeCombo;
		this.dateCommandeText = dateCommandeText;
		this.dateReglementText = dateReglementText;
		this.commandeMontantText = commandeMontantText;
		this.createButton = createButton;
		this.deleteButton = deleteButton;
		this.commandeTypeComboViewer = commandeTypeComboViewer;
		this.reglementTypeComboViewer = reglementTypeComboViewer;
		this.compositeTenue = compositeTenue;
		
		this.commandeTypeComboViewer.setInput(typeCommandes);
		this.reglementTypeComboViewer.setInput(reglements);
		// Calendar.getInstance gives the current date and time; Locale.FRANCE sets its week rules,
		// such as Monday as the first day.
		this.calendar =GregorianCalendar.getInstance(Locale.FRANCE);
		dateCommandeText.setDate(this.calendar);
		// The payment combo gets a clone so the two combos are not handed the same mutable
		// Calendar object.
		dateReglementText.setDate((Calendar) this.calendar.clone());
		// With no order yet, this labels the create button Créer.
		initState();
	}

	public void update(Observable o, Object arg) {
		
	}

	public void propertyChange(PropertyChangeEvent evt) {
		
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	/**
	 * Create button pressed with no order only makes an empty one, nothing is saved yet; a second
	 * press fills it from the fields and saves. After a save or delete the shop's order list is
	 * reloaded from the database so the table listening on it is refreshed, and the editor goes
	 * back to a blank order.
	 */
	public void widgetSelected(SelectionEvent e) {
		if(e.widget == createButton){
			// First press: an order is only created and its new tenue opened in the tenue editor;
			// the fields are not read until the next press.
			if(commande == null){
				commande = new ModelCommande();
				editerTenue();
			}else{
				// A date combo with no date gives the order no date; on an exception it is printed
				// and the remaining fields are still saved.
				try {
					Calendar date = dateReglementText.getDate();
					commande.setDateReglement(date != null ? date.getTime() : null);
					date = dateCommandeText.getDate();
					commande.setDateCommande(date != null ? date.getTime() : null);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The amount is read with a decimal comma or point; an empty or non-numeric amount
				// is stored as 0 instead of stopping the save.
				try {					
					// For example "12,50" becomes "12.50" and gives 12.5, while "abc" throws
					// NumberFormatException and falls to 0 below.
					commande.setMontant(Float.parseFloat(commandeMontantText.getText().replace(',', '.')));
				} catch (Exception e1) {
					commande.setMontant(0);
				}
				
				commande.setNomEnfant(enfantNomText.getText());
				commande.setPrenomEnfant(enfantPrenomText.getText());
				commande.setNomParent(parentNomText.getText());
				commande.setPrenomParent(parentPrenomText.getText());
				// getFirstElement gives null on an empty selection, so a combo left blank saves
				// the order with no type.
				commande.setTypeCommande((EModelEtat) ((IStructuredSelection) commandeTypeComboViewer.getSelection()).getFirstElement());
				commande.setTypeReglement((EModelReglement) ((IStructuredSelection) reglementTypeComboViewer.getSelection()).getFirstElement());
				// A failed save returns before viderEditeur and initState, so the order and the
				// typed values stay in the form for another try.
				if(!ServiceBaseDeDonnees.saveModelObject(commande)){
					MessageDialog.openError(createButton.getShell(), "Commandes", "L'enregistrement dans la base de donn\u00e9es a \u00e9chou\u00e9.");
					return;
				}
				List<ModelCommande> commandes = ServiceBaseDeDonnees.listModelObject(new ModelCommande());
				ServicesDonnees.getInstance().getRootData().getBoutique().setCommandes(commandes);
				viderEditeur();
			}
		}else if(e.widget == deleteButton){
			if(commande != null){
				// A failed delete, unlike a failed save, still goes on to reload the list and
				// empty the editor.
				if(!ServiceBaseDeDonnees.deleteModelObject(commande)) MessageDialog.openError(deleteButton.getShell(), "Commandes", "La suppression dans la base de donn\u00e9es a \u00e9chou\u00e9.");
				List<ModelCommande> commandes = ServiceBaseDeDonnees.listModelObject(new ModelCommande());
				ServicesDonnees.getInstance().getRootData().getBoutique().setCommandes(commandes);
			}
			// With no order, delete only empties the form.
			viderEditeur();
		}
		// Relabels the create button for the new state: Créer after save or delete, and Modifier
		// or Sauver after a first press, depending on the new order's ID.
		initState();
	}

	/**
	 * Editeur vierge, pour une nouvelle commande.
	 */
	private void viderEditeur(){
		commande = null;
		// The tenue editor is given null so it no longer edits the previous order's tenue.
		compositeTenue.getController().setTenue(null);
		enfantPrenomText.setText("");
		parentPrenomText.setText("");
		enfantNomText.setText("");
		parentNomText.setText("");
		commandeMontantText.setText("");
		// commande is already null at this point, and selectionChanged ignores empty selections,
		// so clearing the combos writes nothing into any order.
		commandeTypeComboViewer.setSelection(StructuredSelection.EMPTY);
		reglementTypeComboViewer.setSelection(StructuredSelection.EMPTY);
		// Each date combo gets its own new Calendar set to now.
		dateCommandeText.setDate(GregorianCalendar.getInstance(Locale.FRANCE));
		dateReglementText.setDate(GregorianCalendar.getInstance(Locale.FRANCE));
	}

	/**
	 * La commande reçoit une tenue si elle n'en a pas ; l'éditeur de tenue la modifie.
	 */
	private void editerTenue(){
		// A loaded order keeps its own tenue, so the tenue editor changes the object the order
		// will save; only an order with none gets a fresh ModelTenue.
		if(commande.getTenue() == null){
			commande.setTenue(new ModelTenue());
		}
		compositeTenue.getController().setTenue(commande.getTenue());
	}

	public void modifyText(ModifyEvent e) {
		
	}

	public void verifyText(VerifyEvent e) {
		
	}

	/**
	 * Combo choices are written straight into the current order, before any save; with no order
	 * they are only read when it is saved.
	 */
	public void selectionChanged(SelectionChangedEvent evt) {
		if(commande != null){
			// An empty selection, as set by viderEditeur or by setCommande for an order with no
			// type, leaves the order's current value as is.
			if(evt.getSelection() != null && !evt.getSelection().isEmpty() && evt.getSelection() instanceof IStructuredSelection){
				Object o = null;
				// The source is the viewer that fired, compared by identity, so this one listener
				// serves both combo viewers.
				if(evt.getSource() == reglementTypeComboViewer){
					IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
					o = selection.getFirstElement();
					if(o != null && o instanceof EModelReglement){
						commande.setTypeReglement((EModelReglement) o);
					}
				}else if(evt.getSource() == commandeTypeComboViewer){
					IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
					o = selection.getFirstElement();
					if(o != null && o instanceof EModelEtat){
						commande.setTypeCommande((EModelEtat) o);
					}
				}			
			}
		}
		
	}

	public void paintControl(PaintEvent e) {
		
	}

	public void handleEvent(Event event) {
		
	}

	public void keyPressed(KeyEvent e) {
		
	}

	public void keyReleased(KeyEvent e) {
		
	}
	
	/**
	 * Only the create button label depends on the state: no order gives Créer, an order with ID
	 * above 0 (already stored) gives Modifier, and any other ID, such as 0 or -1, gives Sauver.
	 */
	private void initState(){
		boolean enabled = false;
		if(commande == null){
			enabled = true;
			createButton.setText("Créer");
		}else{
			enabled = true;
			if(commande.getID() > 0){
				createButton.setText("Modifier");
			}else{
				createButton.setText("Sauver");
			}
		}
		enfantPrenomText.setEnabled(enabled);
		parentPrenomText.setEnabled(enabled);
		enfantNomText.setEnabled(enabled);
		parentNomText.setEnabled(enabled);
		commandeTypeCombo.setEnabled(enabled);
		reglementTypeCombo.setEnabled(enabled);
		dateCommandeText.setEnabled(enabled);
		dateReglementText.setEnabled(enabled);
		commandeMontantText.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		createButton.setEnabled(true);
	}

	public void dateChanged(Calendar date) {
		
		
	}

	public void popupClosed() {
		
		
	}

	/**
	 * Requires a non-null order, since its getters are called right after. initState runs first so
	 * the button label matches the new order. A date the order lacks empties its combo.
	 */
	public void setCommande(ModelCommande commande) {
		this.commande = commande;
		initState();
		// editerTenue runs before the order is read, so an order with no tenue gets a new one here
		// even if it is never saved.
		editerTenue();
		Date d = this.commande.getDateCommande();
		if(d != null){
			// The stored Date is put into a new French-locale Calendar, since the combo takes a
			// Calendar.
			Calendar c = GregorianCalendar.getInstance(Locale.FRANCE);
			c.setTime(d);
			this.dateCommandeText.setDate(c);
		}else{
			this.dateCommandeText.setDate(null);
		}
		d = this.commande.getDateReglement();
		if(d != null){
			Calendar c = GregorianCalendar.getInstance(Locale.FRANCE);
			c.setTime(d);
			this.dateReglementText.setDate(c);
		}else{
			this.dateReglementText.setDate(null);
		}
		// A null type clears the combo instead of keeping the previous order's choice.
		this.commandeTypeComboViewer.setSelection(this.commande.getTypeCommande() != null ? new StructuredSelection(this.commande.getTypeCommande()) : StructuredSelection.EMPTY);
		this.reglementTypeComboViewer.setSelection(this.commande.getTypeReglement() != null ? new StructuredSelection(this.commande.getTypeReglement()) : StructuredSelection.EMPTY);
		// Each name must be non-null, since SWT's Text.setText rejects null with an exception.
		this.enfantNomText.setText(commande.getNomEnfant());
		this.enfantPrenomText.setText(commande.getPrenomEnfant());
		this.parentNomText.setText(commande.getNomParent());
		this.parentPrenomText.setText(commande.getPrenomParent());
		// The amount is shown in Java float form, for example 12.5 or 0.0, which is read back on
		// save.
		this.commandeMontantText.setText(""+commande.getMontant());
	}
}
