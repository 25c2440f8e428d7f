/*
 * Drives the category setup tab: it fills five SWT lists (sexe, niveau, années, appartenance,
 * finalité), narrows the later lists from the earlier choices, and on a button click builds a
 * ModelCategorie and adds it to the current competition. The choices live in the *Selected fields;
 * each list handler sets one and the next handler or ajoutCategorie reads it. Choosing sexe or
 * niveau clears the later choices and refills their lists, so the lists are meant to be used in
 * order. The constructor registers the controller on the shared root data so that the category
 * table is given the competition again when it changes. Table selection decides what the delete
 * button removes, and painting the categories composite resizes the table columns.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.ModelCategorie;
import com.valdelia.gymApp.system.data.model.api.EModelAppartenance;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelNiveau;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAnnees;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;

/**
 * One object serves as every listener of the tab: widgetSelected tells buttons and lists apart by
 * comparing the event widget with the stored fields, and selectionChanged handles only the
 * category table viewer.
 */
public class GymAppTabCategoriesController implements Observer,
		PropertyChangeListener, SelectionListener, ModifyListener,
		VerifyListener, ISelectionChangedListener, PaintListener
{

	private Group groupParametrageCategories = null;
	private Composite compositeBoutons = null;
	private Composite compositeButtonsVideGauche = null;
	private Composite compositeButtonsVideDroite = null;
	private Button buttonValider = null;
	private Button buttonSuivante = null;
	private SashForm sashFormCate = null;
	private Composite categoriesSubComposite = null;
	private Composite categoriesComposite = null;
	private CLabel cLabelCategoriesExistantes = null;
	private Composite compositeComposants = null;
	private CLabel cLabelSexe = null;
	private CLabel cLabelNiveaux = null;
	private CLabel cLabelAppartenance1 = null;
	private CLabel cLabelAnnees = null;
	private CLabel cLabelFinalite = null;
	private List listSexe = null;
	private List listNiveau = null;
	private List listAnnees = null;
	private List listAppartenance = null;
	private List listFinalite = null;
	/**
	 * Default header labels, replaced by the array passed to the constructor.
	 */
	protected String[] colonnes =
	{ "Sexe", "Niveau", "Années", "Appartenance", "Finalité" };
	protected ListViewer listAppartenanceViewer = null;
	protected ListViewer listFinaliteViewer = null;
	protected ListViewer listAnneesViewer = null;
	protected ListViewer listNiveauViewer = null;
	protected ListViewer listSexeViewer = null;
	private Table tableCategories = null;
	private TableViewer tableCategoriesViewer = null;
	private Button buttonSupprimer = null;

	/**
	 * Category picked in the table; set only when exactly one row is selected, cleared on each new
	 * table selection and after a delete.
	 */
	protected IModelCategorie categorieSelected = null;
	/**
	 * All categories selected in the table; the delete branch of widgetSelected removes each one,
	 * then clears the list.
	 */
	private java.util.List<IModelCategorie> categoriesSelected = null;
	/**
	 * Null means not chosen yet; creation resets these fields, and ctrlSexe and ctrlNiveau reset
	 * the choices that depend on them.
	 */
	private EModelSexe sexSelected = null;
	private EModelNiveau niveauSelected = null;
	private EModelAppartenance appartenanceSelected = null;
	private EModelFinalite finaliteSelected = null;
	private IModelAnnees anneeSelected = null;

	/**
	 * Set only by ctrlNiveau and passed to ModelCategorie; creation does not reset them, so they
	 * keep the last niveau's values, for example 5 gyms and 3 notes after NIVEAU3.
	 */
	private int nbGyms = 0;
	private int nbNotes = 0;

	/**
	 * Resolved once in the constructor by looking up anneesPossibles with the resource key
	 * model.annees.N.TITRE, N running from 1 to 13 in the order the fields are declared; each
	 * stays null when the map is null.
	 */
	private IModelAnnees annees78 = null;
	private IModelAnnees annees710 = null;
	private IModelAnnees annees712 = null;
	private IModelAnnees annees714 = null;
	private IModelAnnees annees812 = null;
	private IModelAnnees annees814 = null;
	private IModelAnnees annees912 = null;
	private IModelAnnees annees914 = null;
	private IModelAnnees annees1115 = null;
	private IModelAnnees annees1116 = null;
	private IModelAnnees annees1118 = null;
	private IModelAnnees annees1418 = null;
	private IModelAnnees annees11plus = null;

	/**
	 * Année models from ServicesDonnees keyed by title; the keys fill listAnnees in creation.
	 */
	private HashMap<String, IModelAnnees> anneesPossibles = null;
	/**
	 * Read again from the root data in widgetSelected and paintControl; null while the root data
	 * holds no competition.
	 */
	private IModelCompetition competition = null;

	public GymAppTabCategoriesController(Group groupParametrageCategories,
			Composite compositeBoutons, Composite compositeButtonsVideGauche,
			Composite compositeButtonsVideDroite, Button buttonValider,
			Button buttonSuivante, SashForm sashFormCate,
			Composite compositeCategories,
			CLabel labelCategoriesExistantes, Composite compositeComposants,
			CLabel labelSexe, CLabel labelNiveaux,
			CLabel labelAppartenance1, CLabel labelAnnees,
			CLabel labelFinalite, List listSexe, List listNiveau,
			List listAnnees, List listAppartenance, List listFinalite,
			String[] colonnes, ListViewer listAppartenanceViewer,
			ListViewer listFinaliteViewer, ListViewer listAnneesViewer,
			ListViewer listNiveauViewer, ListViewer listSexeViewer,
			Table tableCategoriesExistantes, TableViewer viewer,
			Button buttonSupprimer, Composite categoriesComposite)
			throws RemoteException
	{
		// The constructor keeps references to widgets built elsewhere and does not create or lay
		// out any of them.
		this.categoriesComposite = categoriesComposite;
		this.groupParametrageCategories = groupParametrageCategories;
		this.compositeBoutons = compositeBoutons;
		this.compositeButtonsVideGauche = compositeButtonsVideGauche;
		this.compositeButtonsVideDroite = compositeButtonsVideDroite;
		this.buttonValider = buttonValider;
		this.buttonSuivante = buttonSuivante;
		this.sashFormCate = sashFormCate;
		this.categoriesSubComposite = compositeCategories;
		this.cLabelCategoriesExistantes = labelCategoriesExistantes;
		this.compositeComposants = compositeComposants;
		this.cLabelSexe = labelSexe;
		this.cLabelNiveaux = labelNiveaux;
		this.cLabelAppartenance1 = labelAppartenance1;
		this.cLabelAnnees = labelAnnees;
		this.cLabelFinalite = labelFinalite;
		this.listSexe = listSexe;
		this.listNiveau = listNiveau;
		this.listAnnees = listAnnees;
		this.listAppartenance = listAppartenance;
		this.listFinalite = listFinalite;
		this.colonnes = colonnes;
		this.listAppartenanceViewer = listAppartenanceViewer;
		this.listFinaliteViewer = listFinaliteViewer;
		this.listAnneesViewer = listAnneesViewer;
		this.listNiveauViewer = listNiveauViewer;
		this.listSexeViewer = listSexeViewer;
		this.tableCategories = tableCategoriesExistantes;
		this.tableCategoriesViewer = viewer;
		this.buttonSupprimer = buttonSupprimer;
		// Created here so that selectionChanged and the delete branch can clear and iterate it
		// without a null check.
		this.categoriesSelected = new ArrayList<IModelCategorie>();

		this.anneesPossibles = ServicesDonnees.getInstance().getAnnees();

		// Each lookup turns a resource title into the matching année model.
		if (this.anneesPossibles != null)
		{
			this.annees78 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.1.TITRE"));
			this.annees710 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.2.TITRE"));
			this.annees712 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.3.TITRE"));
			this.annees714 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.4.TITRE"));
			this.annees812 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.5.TITRE"));
			this.annees814 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.6.TITRE"));
			this.annees912 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.7.TITRE"));
			this.annees914 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.8.TITRE"));
			this.annees1115 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.9.TITRE"));
			this.annees1116 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.10.TITRE"));
			this.annees1118 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.11.TITRE"));
			this.annees1418 =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.12.TITRE"));
			this.annees11plus =
					this.anneesPossibles.get(ServiceRessources.getInstance()
							.getString(ServicesDonnees.RESOURCE_BUNDLE,
									"model.annees.13.TITRE"));
		}
		// Observer and property listener on the root data; update and propertyChange both give the
		// table viewer the current competition again.
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		ServicesDonnees.getInstance().getRootData().addPropertyChangeListener(
				this);
		IModelCompetition _competition =
				ServicesDonnees.getInstance().getRootData().getCompetition();
		// Only a competition that exists at construction gets this controller as property
		// listener.
		if (_competition != null)
		{
			_competition.addPropertyChangeListener(this);
		}
		// Must run after anneesPossibles is set, because creation reads its key set.
		creation();
	}

	/**
	 * Resets the form to its starting state: each list is refilled with every option, the five
	 * choices are cleared and only listSexe stays usable. Also called by ajoutCategorie after a
	 * successful add, so each new category starts again from sexe.
	 */
	public void creation()
	{
		// --- Initialisation des options
		this.listSexe.removeAll();
		this.listNiveau.removeAll();
		this.listAnnees.removeAll();
		this.listAppartenance.removeAll();
		this.listFinalite.removeAll();

		for (EModelSexe sexe : EModelSexe.values())
		{
			this.listSexe.add(sexe.name());
		}
		for (EModelNiveau niveau : EModelNiveau.values())
		{
			this.listNiveau.add(niveau.name());
		}
		// Before any niveau is chosen, listAnnees shows every title in the map, in HashMap key-set
		// order.
		Set<String> sAnnees = this.anneesPossibles.keySet();
		for (String strAnnee : sAnnees)
		{
			this.listAnnees.add(strAnnee);
		}
		for (EModelAppartenance appartenance : EModelAppartenance.values())
		{
			this.listAppartenance.add(appartenance.name());
		}
		for (EModelFinalite finalite : EModelFinalite.values())
		{
			this.listFinalite.add(finalite.name());
		}
		// Clearing these here is what lets ajoutCategorie report a missing field for a form that
		// was just reset.
		this.sexSelected = null;
		this.niveauSelected = null;
		this.anneeSelected = null;
		this.appartenanceSelected = null;
		this.finaliteSelected = null;
		// The other lists stay disabled until a sexe is picked; widgetSelected then enables
		// listNiveau, and picking a niveau enables the rest.
		this.listNiveau.setEnabled(false);
		this.listAnnees.setEnabled(false);
		this.listAppartenance.setEnabled(false);
		this.listFinalite.setEnabled(false);
	}

	public Button getButtonSuivante()
	{
		return this.buttonSuivante;
	}

	/**
	 * widgetSelected compares the event widget with this field, so a replaced button is recognised
	 * only if events come from the new one.
	 */
	public void setButtonSuivante(Button buttonSuivante)
	{
		this.buttonSuivante = buttonSuivante;
	}

	public Button getButtonValider()
	{
		return this.buttonValider;
	}

	/**
	 * Same as for buttonSuivante: this field is compared with the event widget, and ongletSuivant
	 * starts its parent walk from it.
	 */
	public void setButtonValider(Button buttonValider)
	{
		this.buttonValider = buttonValider;
	}

	public CLabel getCLabelAnnees()
	{
		return this.cLabelAnnees;
	}

	public void setCLabelAnnees(CLabel labelAnnees)
	{
		this.cLabelAnnees = labelAnnees;
	}

	public CLabel getCLabelAppartenance1()
	{
		return this.cLabelAppartenance1;
	}

	public void setCLabelAppartenance1(CLabel labelAppartenance1)
	{
		this.cLabelAppartenance1 = labelAppartenance1;
	}

	public CLabel getCLabelCategoriesExistantes()
	{
		return this.cLabelCategoriesExistantes;
	}

	public void setCLabelCategoriesExistantes(CLabel labelCategoriesExistantes)
	{
		this.cLabelCategoriesExistantes = labelCategoriesExistantes;
	}

	public CLabel getCLabelFinalite()
	{
		return this.cLabelFinalite;
	}

	public void setCLabelFinalite(CLabel labelFinalite)
	{
		this.cLabelFinalite = labelFinalite;
	}

	public CLabel getCLabelNiveaux()
	{
		return this.cLabelNiveaux;
	}

	public void setCLabelNiveaux(CLabel labelNiveaux)
	{
		this.cLabelNiveaux = labelNiveaux;
	}

	public CLabel getCLabelSexe()
	{
		return this.cLabelSexe;
	}

	public void setCLabelSexe(CLabel labelSexe)
	{
		this.cLabelSexe = labelSexe;
	}

	public Composite getCompositeBoutons()
	{
		return this.compositeBoutons;
	}

	public void setCompositeBoutons(Composite compositeBoutons)
	{
		this.compositeBoutons = compositeBoutons;
	}

	/**
	 * Returns categoriesSubComposite, the constructor's compositeCategories argument, not
	 * categoriesComposite.
	 */
	public Composite getCompositeCategories()
	{
		return this.categoriesSubComposite;
	}

	public void setCompositeCategories(Composite compositeCategories)
	{
		this.categoriesSubComposite = compositeCategories;
	}

	public Composite getCompositeComposants()
	{
		return this.compositeComposants;
	}

	public void setCompositeComposants(Composite compositeComposants)
	{
		this.compositeComposants = compositeComposants;
	}

	/**
	 * Vide1 is the left spacer composite and Vide2 the right one.
	 */
	public Composite getCompositeVide1()
	{
		return this.compositeButtonsVideGauche;
	}

	public void setCompositeVide1(Composite compositeVide1)
	{
		this.compositeButtonsVideGauche = compositeVide1;
	}

	public Composite getCompositeVide2()
	{
		return this.compositeButtonsVideDroite;
	}

	public void setCompositeVide2(Composite compositeVide2)
	{
		this.compositeButtonsVideDroite = compositeVide2;
	}

	public Group getGroupParametrageCategories()
	{
		return this.groupParametrageCategories;
	}

	public void setGroupParametrageCategories(Group groupParametrageCategories)
	{
		this.groupParametrageCategories = groupParametrageCategories;
	}

	public List getListAnnees()
	{
		return this.listAnnees;
	}

	public void setListAnnees(List listAnnees)
	{
		this.listAnnees = listAnnees;
	}

	public List getListAppartenance()
	{
		return this.listAppartenance;
	}

	public void setListAppartenance(List listAppartenance)
	{
		this.listAppartenance = listAppartenance;
	}

	public List getListFinalite()
	{
		return this.listFinalite;
	}

	public void setListFinalite(List listFinalite)
	{
		this.listFinalite = listFinalite;
	}

	public List getListNiveau()
	{
		return this.listNiveau;
	}

	public void setListNiveau(List listNiveau)
	{
		this.listNiveau = listNiveau;
	}

	public List getListSexe()
	{
		return this.listSexe;
	}

	public void setListSexe(List listSexe)
	{
		this.listSexe = listSexe;
	}

	public SashForm getSashFormCate()
	{
		return this.sashFormCate;
	}

	public void setSashFormCate(SashForm sashFormCate)
	{
		this.sashFormCate = sashFormCate;
	}

	/**
	 * Male categories exclude NIVEAU7 and NIVEAU8; female categories offer every niveau. An
	 * unrecognised name leaves sexSelected unchanged with an empty niveau list. The niveau, année
	 * and appartenance chosen before are forgotten, since they may not exist for the new sex.
	 */
	private void ctrlSexe(String sexe)
	{
		this.niveauSelected = null;
		this.anneeSelected = null;
		this.appartenanceSelected = null;
		this.listNiveau.removeAll();
		this.listNiveau.setEnabled(true);
		if (sexe.equalsIgnoreCase("MASCULIN"))
		{
			this.sexSelected = EModelSexe.MASCULIN;
			for (EModelNiveau niveau : EModelNiveau.values())
			{
				if (niveau != EModelNiveau.NIVEAU7
						&& niveau != EModelNiveau.NIVEAU8)
				{
					this.listNiveau.add(niveau.name());
				}
			}
		}
		else if (sexe.equalsIgnoreCase("FEMININ"))
		{
			this.sexSelected = EModelSexe.FEMININ;
			for (EModelNiveau niveau : EModelNiveau.values())
			{
				this.listNiveau.add(niveau.name());
			}
		}
	}

	/**
	 * Maps the niveau name to the enum and sets the gym and note counts used by the new category:
	 * NIVEAU1 to NIVEAU4 give 5 gyms and 3 notes, NIVEAU5 and above give 6 gyms and 4 notes. The
	 * type value picks the appartenance list: 0 offers only SA_DA, 1 offers everything except
	 * SA_DA, and -1 (an unmatched name) leaves the list empty. The année and appartenance chosen
	 * before are forgotten, since the lists are filled again for the new niveau.
	 */
	private void ctrlNiveau(String niveau)
	{
		int type = -1;
		this.anneeSelected = null;
		this.appartenanceSelected = null;

		if (niveau.equalsIgnoreCase("NIVEAU1"))
		{
			this.niveauSelected = EModelNiveau.NIVEAU1;
			type = 0;
			this.nbGyms = 5;
			this.nbNotes = 3;
		}
		else if (niveau.equalsIgnoreCase("NIVEAU2"))
		{
			this.niveauSelected = EModelNiveau.NIVEAU2;
			type = 1;
			this.nbGyms = 5;
			this.nbNotes = 3;
		}
		else if (niveau.equalsIgnoreCase("NIVEAU3"))
		{
			this.niveauSelected = EModelNiveau.NIVEAU3;
			type = 1;
			this.nbGyms = 5;
			this.nbNotes = 3;
		}
		else if (niveau.equalsIgnoreCase("NIVEAU4"))
		{
			this.niveauSelected = EModelNiveau.NIVEAU4;
			type = 1;
			this.nbGyms = 5;
			this.nbNotes = 3;
		}
		else if (niveau.equalsIgnoreCase("NIVEAU5"))
		{
			this.niveauSelected = EModelNiveau.NIVEAU5;
			// The appartenance list for NIVEAU5 depends on sexe: MASCULIN offers only SA_DA,
			// FEMININ offers everything except SA_DA, and with no sexe chosen type stays -1 and
			// the list is left empty.
			if (this.sexSelected == EModelSexe.MASCULIN)
			{
				type = 0;
			}
			else if (this.sexSelected == EModelSexe.FEMININ)
			{
				type = 1;
			}
			this.nbGyms = 6;
			this.nbNotes = 4;
		}
		else if (niveau.equalsIgnoreCase("NIVEAU6"))
		{
			this.niveauSelected = EModelNiveau.NIVEAU6;
			type = 0;
			this.nbGyms = 6;
			this.nbNotes = 4;
		}
		else if (niveau.equalsIgnoreCase("NIVEAU7"))
		{
			this.niveauSelected = EModelNiveau.NIVEAU7;
			type = 0;
			this.nbGyms = 6;
			this.nbNotes = 4;
		}
		else if (niveau.equalsIgnoreCase(EModelNiveau.NIVEAU8.name()))
		{
			this.niveauSelected = EModelNiveau.NIVEAU8;
			type = 0;
			this.nbGyms = 6;
			this.nbNotes = 4;
		}
		else if (niveau.equalsIgnoreCase(EModelNiveau.ENCHAINEMENT.name()))
		{
			this.niveauSelected = EModelNiveau.ENCHAINEMENT;
			type = 0;
			this.nbGyms = 6;
			this.nbNotes = 4;
		}
		// Both methods read the niveauSelected just set; afficheAnnees also reads sexSelected,
		// which ctrlSexe set earlier.
		afficheAppartenance(type);
		afficheAnnees();
	}

	/**
	 * The list is emptied first so options left from the previous niveau disappear; kept options
	 * follow enum declaration order.
	 */
	private void afficheAppartenance(int type)
	{
		this.listAppartenance.removeAll();
		if (type == 1)
		{
			for (EModelAppartenance appartenance : EModelAppartenance.values())
			{
				if (appartenance != EModelAppartenance.SA_DA)
				{
					this.listAppartenance.add(appartenance.name());
				}
			}
		}
		else if (type == 0)
		{
			for (EModelAppartenance appartenance : EModelAppartenance.values())
			{
				if (appartenance == EModelAppartenance.SA_DA)
				{
					this.listAppartenance.add(appartenance.name());
				}
			}
		}
	}

	/**
	 * Lists the année choices allowed for the chosen sexe and niveau, each shown through the
	 * model's toString. For example, FEMININ with NIVEAU4 shows annees812, annees1115, annees1418
	 * and annees11plus in that order. With no sexe chosen, or a niveau that has no branch, the
	 * list is left empty.
	 */
	private void afficheAnnees()
	{
		this.listAnnees.removeAll();
		if (this.sexSelected == EModelSexe.MASCULIN)
		{// MASCULIN
			if (this.niveauSelected == EModelNiveau.NIVEAU1)
			{
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU2)
			{
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU3)
			{
				this.listAnnees.add(this.annees914.toString());
				this.listAnnees.add(this.annees1118.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU4)
			{
				this.listAnnees.add(this.annees814.toString());
				this.listAnnees.add(this.annees1118.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU5)
			{
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees714.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU6)
			{
				this.listAnnees.add(this.annees78.toString());
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees714.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.PARCOURS)
			{
				this.listAnnees.add(this.annees78.toString());
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees912.toString());
			}
		}
		else if (this.sexSelected == EModelSexe.FEMININ)
		{// FEMININ
			if (this.niveauSelected == EModelNiveau.NIVEAU1)
			{
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU2)
			{
				this.listAnnees.add(this.annees1116.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU3)
			{
				this.listAnnees.add(this.annees912.toString());
				this.listAnnees.add(this.annees1116.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU4)
			{
				this.listAnnees.add(this.annees812.toString());
				this.listAnnees.add(this.annees1115.toString());
				this.listAnnees.add(this.annees1418.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU5)
			{
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees712.toString());
				this.listAnnees.add(this.annees1115.toString());
				this.listAnnees.add(this.annees1418.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU6)
			{
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees712.toString());
				this.listAnnees.add(this.annees1115.toString());
				this.listAnnees.add(this.annees1418.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU7)
			{
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees712.toString());
				this.listAnnees.add(this.annees1115.toString());
				this.listAnnees.add(this.annees914.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.NIVEAU8)
			{
				this.listAnnees.add(this.annees78.toString());
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees712.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
			else if (this.niveauSelected == EModelNiveau.PARCOURS)
			{
				this.listAnnees.add(this.annees78.toString());
				this.listAnnees.add(this.annees710.toString());
				this.listAnnees.add(this.annees712.toString());
				this.listAnnees.add(this.annees11plus.toString());
			}
		}
	}

	/**
	 * Maps a label from listAnnees back to its model through fixed literal labels, for example
	 * "9-14 ans" to annees914. The label matches only if the model's toString gives that exact
	 * text, ignoring case. An unmatched label leaves anneeSelected unchanged, which is null right
	 * after a niveau pick.
	 */
	private void ctrlAnnees(String annee)
	{
		if (annee.equalsIgnoreCase("11 +"))
		{
			this.anneeSelected = this.annees11plus;
		}
		else if (annee.equalsIgnoreCase("14-18 ans"))
		{
			this.anneeSelected = this.annees1418;
		}
		else if (annee.equalsIgnoreCase("11-18 ans"))
		{
			this.anneeSelected = this.annees1118;
		}
		else if (annee.equalsIgnoreCase("11-16 ans"))
		{
			this.anneeSelected = this.annees1116;
		}
		else if (annee.equalsIgnoreCase("11-15 ans"))
		{
			this.anneeSelected = this.annees1115;
		}
		else if (annee.equalsIgnoreCase("9-14 ans"))
		{
			this.anneeSelected = this.annees914;
		}
		else if (annee.equalsIgnoreCase("9-12 ans"))
		{
			this.anneeSelected = this.annees912;
		}
		else if (annee.equalsIgnoreCase("8-14 ans"))
		{
			this.anneeSelected = this.annees814;
		}
		else if (annee.equalsIgnoreCase("8-12 ans"))
		{
			this.anneeSelected = this.annees812;
		}
		else if (annee.equalsIgnoreCase("7-14 ans"))
		{
			this.anneeSelected = this.annees714;
		}
		else if (annee.equalsIgnoreCase("7-12 ans"))
		{
			this.anneeSelected = this.annees712;
		}
		else if (annee.equalsIgnoreCase("7-10 ans"))
		{
			this.anneeSelected = this.annees710;
		}
		else if (annee.equalsIgnoreCase("7-8 ans"))
		{
			this.anneeSelected = this.annees78;
		}
	}

	/**
	 * Assigns on a case-insensitive match between an enum's toString and the list label, which
	 * afficheAppartenance built from name(); no match leaves the earlier choice in place.
	 */
	private void ctrlAppartenance(String appartenance)
	{
		for (EModelAppartenance app : EModelAppartenance.values())
		{
			if (app.toString().equalsIgnoreCase(appartenance))
			{
				this.appartenanceSelected = app;
			}
		}
	}

	/**
	 * Same matching as ctrlAppartenance. The finalité list is filled once in creation with every
	 * value and is never narrowed by the other choices.
	 */
	private void ctrlFinalite(String finalite)
	{
		for (EModelFinalite fin : EModelFinalite.values())
		{
			if (fin.toString().equalsIgnoreCase(finalite))
			{
				this.finaliteSelected = fin;
			}
		}
	}

	/**
	 * Checks the competition, then the fields in the order sexe, niveau, année, appartenance and
	 * reports only the first one missing. Finalité is optional and defaults to A.
	 */
	private void ajoutCategorie()
	{
		String notSelected = null;
		boolean error = false;

		if (this.competition == null)
		{
			error = true;
			notSelected = "compétition";
		}
		else if (this.sexSelected != null)
		{
			if (this.niveauSelected != null)
			{
				if (this.anneeSelected != null)
				{
					if (this.appartenanceSelected != null)
					{
						if (this.finaliteSelected == null)
						{
							this.finaliteSelected = EModelFinalite.A;
						}
						// Argument order matters: notes come before gyms in the constructor call,
						// the reverse of their field order.
						IModelCategorie newCate =
								new ModelCategorie(this.niveauSelected,
										this.sexSelected,
										this.appartenanceSelected,
										this.nbNotes, this.nbGyms,
										this.finaliteSelected, this.anneeSelected);
						try
						{
							// A RemoteException is reported and the form is kept, so the user can
							// add the category again.
							this.competition.addCategorie(newCate);
						}
						catch (RemoteException e)
						{
							MessageBox alert =
									new MessageBox(this.categoriesSubComposite.getShell(),
											SWT.ICON_ERROR | SWT.OK);
							alert.setText("ERREUR ");
							alert.setMessage("La catégorie n'a pas pu être ajoutée");
							alert.open();
							return;
						}
						// The refresh shows the new category; creation then clears the form for
						// the next entry.
						this.tableCategoriesViewer.refresh();
						creation();
					}
					else
					{
						error = true;
						notSelected = "appartenance";
					}
				}
				else
				{
					error = true;
					notSelected = "année";
				}
			}
			else
			{
				error = true;
				notSelected = "niveau";
			}
		}
		else
		{
			error = true;
			notSelected = "sexe";
		}
		// The message names only the first missing field; for example, with sexe and niveau chosen
		// but no année it reports "année".
		if (error)
		{
			MessageBox alert =
					new MessageBox(this.categoriesSubComposite.getShell(),
							SWT.ICON_INFORMATION | SWT.OK);
			alert.setText("ERREUR ");
			alert.setMessage("Auncun(e) " + notSelected
					+ " n'a été selectionné");
			alert.open();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt
	 * .events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e)
	{
		// The competition is re-read on every click because it can change after construction;
		// while no competition exists, ajoutCategorie reports it and the delete branch removes
		// nothing.
		this.competition =
				ServicesDonnees.getInstance().getRootData().getCompetition();
		// Suivante adds and keeps the tab open for another category; Valider adds and then
		// switches to the tab at index 2. The switch happens after any add attempt, including one
		// that only showed a message box.
		if (e.widget == this.buttonSuivante)
		{
			ajoutCategorie();
		}
		else if (e.widget == this.buttonValider)
		{
			ajoutCategorie();
			ongletSuivant(2);
		}
		else if (e.widget == this.buttonSupprimer)
		{
			// Each selected category is removed from the list returned by getCategories; a
			// RemoteException on one item is caught and the loop goes on with the next.
			for (IModelCategorie categorie : this.categoriesSelected)
			{
				try
				{
					if (this.competition != null)
					{
						this.competition.getCategories().remove(categorie);
					}
				}
				catch (RemoteException e1)
				{
				}
			}
			// Cleared after the loop so the same categories are not removed again by a later click
			// on delete.
			this.categoriesSelected.clear();
			this.categorieSelected = null;
			this.tableCategoriesViewer.refresh();
		}
		// ---- Comportement des listes de saisie
		else if (e.widget == this.listSexe)
		{
			// Only the first selected label is used; the check skips events that leave the list
			// with no selection.
			String[] o = this.listSexe.getSelection();
			if (o != null && o.length > 0 && o[0] != null)
			{
				ctrlSexe(o[0]);
				// A new sexe enables the niveau list but disables the lists whose options depend
				// on the niveau, since ctrlSexe has just cleared those choices.
				this.listNiveau.setEnabled(true);
				this.listAnnees.setEnabled(false);
				this.listAppartenance.setEnabled(false);
				this.listFinalite.setEnabled(false);
			}
		}
		else if (e.widget == this.listNiveau)
		{
			String[] o = this.listNiveau.getSelection();
			if (o != null && o.length > 0 && o[0] != null)
			{
				// After a niveau, every dependent list is enabled because afficheAppartenance and
				// afficheAnnees have just refilled them.
				ctrlNiveau(o[0]);
				this.listNiveau.setEnabled(true);
				this.listAnnees.setEnabled(true);
				this.listAppartenance.setEnabled(true);
				this.listFinalite.setEnabled(true);
			}
		}
		else if (e.widget == this.listAnnees)
		{
			String[] o = this.listAnnees.getSelection();
			if (o != null && o.length > 0 && o[0] != null)
			{
				// Picking an année, appartenance or finalité keeps the lists enabled, so choices
				// can be changed in any order once a niveau is set.
				ctrlAnnees(o[0]);
				this.listNiveau.setEnabled(true);
				this.listAnnees.setEnabled(true);
				this.listAppartenance.setEnabled(true);
				this.listFinalite.setEnabled(true);
			}
		}
		else if (e.widget == this.listAppartenance)
		{
			String[] o = this.listAppartenance.getSelection();
			if (o != null && o.length > 0 && o[0] != null)
			{
				ctrlAppartenance(o[0]);
				this.listNiveau.setEnabled(true);
				this.listAnnees.setEnabled(true);
				this.listAppartenance.setEnabled(true);
				this.listFinalite.setEnabled(true);
			}
		}
		else if (e.widget == this.listFinalite)
		{
			String[] o = this.listFinalite.getSelection();
			if (o != null && o.length > 0 && o[0] != null)
			{
				ctrlFinalite(o[0]);
				this.listNiveau.setEnabled(true);
				this.listAnnees.setEnabled(true);
				this.listAppartenance.setEnabled(true);
				this.listFinalite.setEnabled(true);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse
	 * .swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent arg0)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events
	 * .ModifyEvent)
	 */
	public void modifyText(ModifyEvent arg0)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events
	 * .VerifyEvent)
	 */
	public void verifyText(VerifyEvent arg0)
	{
	}

	/**
	 * Observer callback: for a competition or category observable the viewer is given the current
	 * competition as input again and refreshed; any other observable is ignored.
	 */
	public void update(Observable o, Object arg)
	{
		if (o instanceof IModelCompetition || o instanceof IModelCategorie)
		{
			this.tableCategoriesViewer.setInput(ServicesDonnees.getInstance()
					.getRootData().getCompetition());
			this.tableCategoriesViewer.refresh();
		}
	}

	/**
	 * Reacts only when the new value is a competition or category. The null checks on the root
	 * data and its competition mean the viewer is never given a null input here.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getNewValue() != null)
		{
			if (evt.getNewValue() instanceof IModelCompetition
					|| evt.getNewValue() instanceof IModelCategorie)
			{
				if (ServicesDonnees.getInstance().getRootData() != null
						&& ServicesDonnees.getInstance().getRootData().getCompetition() != null)
				{
					this.tableCategoriesViewer.setInput(ServicesDonnees
							.getInstance().getRootData().getCompetition());
					this.tableCategoriesViewer.refresh();
				}
			}
		}
	}

	/**
	 * Rebuilds the table selection state from a non-empty structured selection of the category
	 * viewer. An empty selection is ignored, so categoriesSelected keeps its previous content
	 * until something else is selected.
	 */
	public void selectionChanged(SelectionChangedEvent evt)
	{
		if (evt.getSelection() != null && evt.getSelection().isEmpty() == false
				&& evt.getSelection() instanceof IStructuredSelection)
		{
			if (evt.getSource() == this.tableCategoriesViewer)
			{
				Object o = null;
				// Cleared first so the fields reflect only the rows selected now.
				this.categorieSelected = null;
				this.categoriesSelected.clear();
				IStructuredSelection selection =
						(IStructuredSelection) evt.getSelection();
				@SuppressWarnings("rawtypes") Iterator it = selection.iterator();
				// One row: adding stays possible and that category becomes both the single and the
				// multiple selection.
				if (selection.size() == 1)
				{
					this.buttonSuivante.setEnabled(true);
					this.listSexe.setEnabled(true);
					this.listNiveau.setEnabled(true);
					this.listAnnees.setEnabled(true);
					this.listAppartenance.setEnabled(true);
					this.listFinalite.setEnabled(true);
					o = selection.getFirstElement();
					if (o != null && o instanceof IModelObject)
					{
						IModelObject objet = (IModelObject) o;
						if (objet instanceof IModelCategorie)
						{
							this.categorieSelected = (IModelCategorie) objet;
							this.categoriesSelected
									.add((IModelCategorie) objet);
						}
					}
				}
				else if (selection.size() >= 1)
				{
					this.buttonSuivante.setEnabled(false);
					this.listSexe.setEnabled(false);
					this.listNiveau.setEnabled(false);
					this.listAnnees.setEnabled(false);
					this.listAppartenance.setEnabled(false);
					this.listFinalite.setEnabled(false);
					while (it.hasNext())
					{
						o = it.next();
						if (o != null && o instanceof IModelObject)
						{
							IModelObject objet = (IModelObject) o;
							if (objet instanceof IModelCategorie)
							{
								this.categoriesSelected
										.add((IModelCategorie) objet);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Walks up the parents of buttonValider until it reaches a TabFolder and selects the tab at
	 * the given index; index 2 is the third tab. With no TabFolder among the parents, nothing
	 * changes.
	 */
	private void ongletSuivant(int ongletsuivant)
	{
		Composite c = this.buttonValider.getParent();
		while (c != null && c instanceof TabFolder == false)
		{
			c = c.getParent();
		}
		if (c instanceof TabFolder)
		{
			((TabFolder) c).setSelection(((TabFolder) c).getItems()[ongletsuivant]);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events
	 * .PaintEvent)
	 */
	public void paintControl(PaintEvent evt)
	{
		// The competition is read again on each paint, so ajoutCategorie and the delete branch see
		// a competition created after construction.
		this.competition =
				ServicesDonnees.getInstance().getRootData().getCompetition();
		// Columns are resized only when the paint comes from categoriesComposite.
		if (evt.getSource() == this.categoriesComposite)
		{
			ServiceRessources.getInstance().adjustTableColumns(this.tableCategories);
		}
	}
}
