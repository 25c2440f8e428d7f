/*
 * Lets the user set how many judges work on each apparatus of a competition category, keeping a
 * category table in step with the shared root data model. The constructor registers this
 * controller on the root data and on the current competition, and propertyChange then moves those
 * registrations to each new competition or category and reloads the table. Choosing a row in
 * selectionChanged stores the category in categorieSelected, shows the men's or women's spinner
 * panel and fills its spinners from the model. The buttons call ctrlValider, which writes the
 * spinner values back to the same apparatus and then asks the data service to check deductions. A
 * category must therefore be selected before a button press for any judge count to be saved.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;

/**
 * Ensemble des listeners relatifs à l'onglet de paramétrage des juges.
 */
public class GymAppTabJugesController implements Observer, PropertyChangeListener, ISelectionChangedListener, SelectionListener, ModifyListener, VerifyListener, PaintListener {
		
	/**
	 * Root composite of the tab; paintControl compares the paint source with it to decide when to
	 * resize the table columns.
	 */
	private Composite jugesComposite = null;
	private Group groupParametrageNbJuges = null;
	
	private SashForm sashFormNbJuges = null;
	private Composite compositeCategories = null;
	private Composite compositeComposants = null;	
	private CLabel cLabelCategories = null;
	private CLabel cLabelImportant = null;
	
	private Composite compositeAgres = null;
	private Composite compositeGAM = null;
	private CLabel cLabelAgres = null;
	private CLabel cLabelNbJuges = null;
	private CLabel cLabelSolGAM = null;
	private CLabel cLabelArcons = null;
	private CLabel cLabelAnneaux = null;
	private CLabel cLabelSautGAM = null;
	private CLabel cLabelParalleles = null;
	private CLabel cLabelFixe = null;
	private Spinner spinnerSolGAM = null;
	private Spinner spinnerArcons = null;
	private Spinner spinnerAnneaux = null;
	private Spinner spinnerSautGAM = null;
	private Spinner spinnerParalleles = null;
	private Spinner spinnerFixe = null;
	private Composite compositeGAF = null;
	
	private CLabel cLabelAgresGAF = null;
	private CLabel cLabelNbJugesGAF = null;
	private CLabel cLabelSautGAF = null;
	private CLabel cLabelBarres = null;
	private CLabel cLabelPoutre = null;
	private CLabel cLabelSolGAF = null;
	private Spinner spinnerSautGAF = null;
	private Spinner spinnerBarres = null;
	private Spinner spinnerPoutre = null;
	private Spinner spinnerSolGAF = null;
	
	private Composite compositeBoutons = null;
	private Button buttonValider = null;
	private Button buttonSuivante = null;
	private Composite compositeVide1 = null;
	private Composite compositeVide2 = null;
	
	private Table tableCategories = null;
	private TableViewer categoriesViewer = null;
	/**
	 * Null until a category row is selected; selectionChanged sets it and ctrlValider reads it,
	 * and nothing in this class resets it.
	 */
	private IModelCategorie categorieSelected = null;	
	
	public GymAppTabJugesController(Group groupParametrageNbJuges, SashForm sashFormNbJuges, Composite compositeCategories, Composite compositeComposants,
									CLabel labelCategories, CLabel labelImportant, Composite compositeAgres, Composite compositeGAM, CLabel labelAgres, CLabel labelNbJuges,
									CLabel labelSolGAM, CLabel labelArcons, CLabel labelAnneaux, CLabel labelSautGAM, CLabel labelParalleles, CLabel labelFixe, Spinner spinnerSolGAM,
									Spinner spinnerArcons, Spinner spinnerAnneaux, Spinner spinnerSautGAM, Spinner spinnerParalleles, Spinner spinnerFixe, Composite compositeGAF, 
									CLabel labelAgresGAF,CLabel labelNbJugesGAF, CLabel labelSautGAF, CLabel labelBarres, CLabel labelPoutre, CLabel labelSolGAF, Spinner spinnerSautGAF, 
									Spinner spinnerBarres, Spinner spinnerPoutre, Spinner spinnerSolGAF, Composite compositeBoutons, Button buttonValider, Button buttonSuivante, 
									Composite compositeVide1, Composite compositeVide2,Table tableCategories, TableViewer viewer, Composite jugeComposite) {	
		
		this.jugesComposite = jugeComposite;
		this.groupParametrageNbJuges = groupParametrageNbJuges;
		this.sashFormNbJuges = sashFormNbJuges;
		this.compositeCategories = compositeCategories;
		this.compositeComposants = compositeComposants;		
		cLabelCategories = labelCategories;
		cLabelImportant = labelImportant;
		this.compositeAgres = compositeAgres; 
		this.compositeGAM = compositeGAM;
		cLabelAgres = labelAgres; 
		cLabelNbJuges = labelNbJuges;
		cLabelSolGAM = labelSolGAM;
		cLabelArcons = labelArcons; 
		cLabelAnneaux = labelAnneaux; 
		cLabelSautGAM = labelSautGAM; 
		cLabelParalleles = labelParalleles;	 
		cLabelFixe = labelFixe;	 
		this.spinnerSolGAM = spinnerSolGAM;
		this.spinnerArcons = spinnerArcons;
		this.spinnerAnneaux = spinnerAnneaux;
		this.spinnerSautGAM = spinnerSautGAM;  
		this.spinnerParalleles = spinnerParalleles; 
		this.spinnerFixe = spinnerFixe;
		this.compositeGAF = compositeGAF;
		
		cLabelAgresGAF = labelAgresGAF; 
		cLabelNbJugesGAF = labelNbJugesGAF; 
		cLabelSautGAF = labelSautGAF; 
		cLabelBarres = labelBarres; 
		cLabelPoutre = labelPoutre; 
		cLabelSolGAF = labelSolGAF; 
		this.spinnerSautGAF = spinnerSautGAF;
		this.spinnerBarres = spinnerBarres;
		this.spinnerPoutre = spinnerPoutre;
		this.spinnerSolGAF = spinnerSolGAF;
		this.compositeBoutons = compositeBoutons;
		this.buttonValider = buttonValider;
		this.buttonSuivante = buttonSuivante;
		this.compositeVide1 = compositeVide1;
		this.compositeVide2 = compositeVide2;
		
		
		this.tableCategories = tableCategories;
		categoriesViewer = viewer;
		
		// Registered both ways because update reacts to Observable notifications, while
		// propertyChange reacts to the named "competition" and "categorie" events.
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		ServicesDonnees.getInstance().getRootData().addPropertyChangeListener(this);
		
		// The competition may not exist yet; in that case propertyChange attaches this listener
		// once a "competition" event brings one in.
		IModelCompetition competition = ServicesDonnees.getInstance().getRootData().getCompetition();
		if(competition != null) {
			try {
				competition.addPropertyChangeListener(this);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies each visible spinner value into the matching apparatus of the selected category.
	 * Every apparatus is matched by its enum value to one spinner, and an apparatus with no
	 * matching spinner keeps its old count. A category whose sex is neither value gets no writes.
	 */
	private void ctrlValider() throws RemoteException {
		if(this.categorieSelected != null) {
			// Only the men's branch touches the panels here, hiding the women's one and showing
			// and enabling the men's one; the women's branch leaves visibility as selectionChanged
			// set it.
			if(this.categorieSelected.getSexe() == EModelSexe.MASCULIN) {
				//Mise à jour interface
				this.compositeGAF.setVisible(false);
				this.compositeGAM.setVisible(true);
				this.compositeGAM.setEnabled(true);
							
				//maj des juges par agrès
				for(IModelAgres agres : categorieSelected.getAgres()) {
					// The same enum value maps to different spinners by sex: a men's category with
					// SOL and SAUT takes spinnerSolGAM and spinnerSautGAM, while a women's one
					// takes spinnerSolGAF and spinnerSautGAF.
					if (agres.getEModelAgres() == EModelAgres.SOL) {agres.setNbJuges(this.spinnerSolGAM.getSelection());}
					if (agres.getEModelAgres() == EModelAgres.ARCONS) {agres.setNbJuges(this.spinnerArcons.getSelection());}
					if (agres.getEModelAgres() == EModelAgres.ANNEAUX) {agres.setNbJuges(this.spinnerAnneaux.getSelection());}
					if (agres.getEModelAgres()  == EModelAgres.SAUT) {agres.setNbJuges(this.spinnerSautGAM.getSelection());}
					if (agres.getEModelAgres() == EModelAgres.BARRES_PARRALLELES) {agres.setNbJuges(this.spinnerParalleles.getSelection());}
					if (agres.getEModelAgres()== EModelAgres.FIXE) {agres.setNbJuges(this.spinnerFixe.getSelection());}
				}
							
			}
			else if(categorieSelected.getSexe() == EModelSexe.FEMININ) {
				
				//maj des juges par agrès
				for(IModelAgres agres : categorieSelected.getAgres()) {
					if (agres.getEModelAgres() == EModelAgres.SOL) {agres.setNbJuges(this.spinnerSolGAF.getSelection());}
					if (agres.getEModelAgres() == EModelAgres.SAUT) {agres.setNbJuges(this.spinnerSautGAF.getSelection());}
					if (agres.getEModelAgres() == EModelAgres.BARRES_ASSYMETRIQUES) {agres.setNbJuges(this.spinnerBarres.getSelection());}
					if (agres.getEModelAgres() == EModelAgres.POUTRE) {agres.setNbJuges(this.spinnerPoutre.getSelection());}
				}
			}
		}
		// Runs after the writes so the check sees the new judge counts, and runs even when
		// categorieSelected is still null.
		ServicesDonnees.getInstance().checkDeductions(this.categorieSelected, null, true);
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		try {
			// Both buttons save, but only buttonValider then moves to tab index 4. If ctrlValider
			// throws a RemoteException, the tab switch is skipped and the handler ends with no
			// message.
			if(event.widget == this.buttonValider) {
				this.ctrlValider();				
				ongletSuivant(4);
			}
			if(event.widget == this.buttonSuivante) {
				this.ctrlValider();
			}
		} catch (RemoteException e) {
			
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {	}

	@Override
	public void modifyText(ModifyEvent e) {
		
	}

	@Override
	public void verifyText(VerifyEvent e) {
		
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// Only notifications from a competition or a category reload the table. Resetting the
		// input to the root competition rebuilds the rows from the current competition rather than
		// from the notifying object.
		if(arg0 instanceof IModelCompetition || arg0 instanceof IModelCategorie ) {			
			this.categoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
			this.categoriesViewer.refresh();
		}		
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			// Property names are matched without regard to case, so "Competition" and
			// "competition" are handled the same way.
			if(evt.getPropertyName().equalsIgnoreCase("competition")) {
				
				if(evt.getNewValue() != null && (evt.getNewValue() instanceof IModelCompetition || evt.getNewValue() instanceof IModelCategorie)) {
					((IModelCompetition)evt.getNewValue()).addPropertyChangeListener(this);
				}
				// Dropping the listener from the old competition means only the current
				// competition keeps reporting to this controller.
				if(evt.getOldValue() != null && evt.getOldValue() instanceof IModelCompetition) {
					((IModelCompetition)evt.getOldValue()).removePropertyChangeListener(this);
				}
				// The table is fed again from the root data, not from the event values, so it
				// always shows the competition the root data now holds.
				this.categoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
				this.categoriesViewer.refresh();
			}
			else if(evt.getPropertyName().equalsIgnoreCase("categorie")) {
				
				// Categories are moved the same way: the new one gains this listener and the old
				// one loses it, so edits to a category that has been replaced no longer reach the
				// table.
				if(evt.getNewValue() != null && evt.getNewValue() instanceof IModelCategorie) {					
					((IModelCategorie)evt.getNewValue()).addPropertyChangeListener(this);
				}
				if(evt.getOldValue() != null && evt.getOldValue() instanceof IModelCategorie) {
					((IModelCategorie)evt.getOldValue()).removePropertyChangeListener(this);
				}
				this.categoriesViewer.setInput(ServicesDonnees.getInstance().getRootData().getCompetition());
				this.categoriesViewer.refresh();
			}
			
		} catch (RemoteException e) {
			
		}		
	}

	@Override
	public void selectionChanged(SelectionChangedEvent evt) {
		// The refresh runs on every selection event, before the selection is checked, including
		// empty selections.
		this.categoriesViewer.refresh();
		try {
			// Only selections from the category viewer are handled; an empty selection leaves
			// categorieSelected and the spinners as they were.
			if (evt.getSelection() != null && !evt.getSelection().isEmpty() && evt.getSelection() instanceof IStructuredSelection &&
				evt.getSource() == categoriesViewer) {
				Object o = null;
				IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
				Iterator it = selection.iterator();
				// Every selected element is visited, so with several categories selected the last
				// one in iteration order becomes categorieSelected and fills the spinners.
				while (it.hasNext()) {
					o = it.next();
					if (o != null && o instanceof IModelObject) {
						IModelObject objet = (IModelObject)o;
						if(objet != null && objet instanceof IModelCategorie) {
							this.categorieSelected = (IModelCategorie)objet;
							// This is the reverse of the mapping in ctrlValider, loading each
							// spinner from the model. A spinner whose apparatus is missing from
							// the category keeps the value shown before.
							if(this.categorieSelected.getSexe() == EModelSexe.MASCULIN) {
								//Mise à jour interface
								this.compositeGAM.setVisible(true);
								this.compositeGAF.setVisible(false);
								
								//Maj des spinner
								for(IModelAgres agres : categorieSelected.getAgres()) {
									if (agres.getEModelAgres() == EModelAgres.SOL) {this.spinnerSolGAM.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres() == EModelAgres.ARCONS) {this.spinnerArcons.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres() == EModelAgres.ANNEAUX) {this.spinnerAnneaux.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres()  == EModelAgres.SAUT) {this.spinnerSautGAM.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres() == EModelAgres.BARRES_PARRALLELES) {this.spinnerParalleles.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres()== EModelAgres.FIXE) {this.spinnerFixe.setSelection(agres.getNbJuges());}
								}
							}
							else if(this.categorieSelected.getSexe() == EModelSexe.FEMININ) {
								//Mise à jour interface
								this.compositeGAM.setVisible(false);
								this.compositeGAF.setVisible(true);
								
								//Maj des spinner
								for(IModelAgres agres : categorieSelected.getAgres()) {
									if (agres.getEModelAgres() == EModelAgres.SOL) {this.spinnerSolGAF.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres() == EModelAgres.SAUT) {this.spinnerSautGAF.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres() == EModelAgres.BARRES_ASSYMETRIQUES) {this.spinnerBarres.setSelection(agres.getNbJuges());}
									if (agres.getEModelAgres() == EModelAgres.POUTRE) {this.spinnerPoutre.setSelection(agres.getNbJuges());}
								}
							}						
						}
					}
				}
			}
		}
		catch (RemoteException e) {
		}		
	}
	
	/**
	 * Climbs the widget parents from buttonValider to the nearest TabFolder and selects the item
	 * at the given index. Nothing happens when there is no TabFolder ancestor, and the index must
	 * be below the folder's item count or the array access throws.
	 */
	private void ongletSuivant(int ongletsuivant){
		Composite c = this.buttonValider.getParent();
		while(c != null && !(c instanceof TabFolder)) {
			c = c.getParent();
		}
		if(c instanceof TabFolder) {
			((TabFolder)c).setSelection(((TabFolder)c).getItems()[ongletsuivant]);
		}
	}
	
	@Override
	public void paintControl(PaintEvent evt) {
		// Every paint of a control using this listener refreshes the table; columns are resized
		// only when the tab's root composite itself is painted.
		this.categoriesViewer.refresh();
		if(evt.getSource() == this.jugesComposite) {
			ServiceRessources.getInstance().adjustTableColumns(this.tableCategories);
		}
	}
}
