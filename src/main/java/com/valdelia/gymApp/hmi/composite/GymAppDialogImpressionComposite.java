/*
 * Shows one checkbox per gymnastics apparatus so the user picks which match sheets to print, and
 * returns the checked choices. The constructor stores the category before initialize, because
 * createAgresList reads it to choose between the category's own apparatus and a fixed list of
 * eight. Each checkbox carries its model object as widget data, and getListAgres later reads the
 * checked boxes back through that data. The boxes are built once in the constructor.
 */
package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class GymAppDialogImpressionComposite extends Composite{
	
	private IModelCategorie categorie = null;
	/**
	 * Filled in creation order; getListAgres walks it, so the returned apparatus keep that order.
	 */
	private List<Button> listCheckBoxes = null;

	private Group agresSelectionGroup = null;
	private Composite agresComposite = null;
	
	public GymAppDialogImpressionComposite(Composite parent, int style, IModelCategorie categorie) {
		super(parent, style);		
		this.categorie = categorie;
		initialize();
		// pack runs after initialize, so the composite ends at its preferred size, replacing the
		// 330×305 set there.
		pack();
	}

	private void initialize() {
		createAgresSelectionGroup();
		setLayout(new FillLayout());
		this.setSize(new Point(330, 305));
	}

	/**
	 * <b>Intitulé :</b>createAgresSelectionGroup<br>
	 * <b>Description :</b><br>
	 *	Creation du groupe qui permet de choisir les agrès dont les feuilles sont imprimées
	 *	
	 */
	private void createAgresSelectionGroup() {
		agresSelectionGroup = new Group(this, SWT.NONE);
		createAgresComposite();
		agresSelectionGroup.setText("Selection des agrès");
		agresSelectionGroup.setLayout(new GridLayout());
	}
	
	/**
	 * <b>Intitulé :</b>createAgresComposite<br>
	 * <b>Description :</b><br>
	 *	Crée le composite de selection des agrès
	 */
	private void createAgresComposite() {
		// This GridData is meant for the group's GridLayout, set just after this method returns;
		// layout data is only read at layout time, so that order works.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.horizontalAlignment = GridData.CENTER;
		agresComposite = new Composite(agresSelectionGroup, SWT.NONE);
		agresComposite.setLayout(new GridLayout());
		agresComposite.setLayoutData(gridData);
		
		// A RemoteException from the category stops the loop; boxes made before it stay, and
		// listCheckBoxes is already non-null, so getListAgres still works.
		try {
			createAgresList();
		} catch (RemoteException e) {
		}
	}
	
	/**
	* <b>Intitulé :</b>createLabel<br>
	* <b>Description :</b><br>
	*	 description des checkbox
	*	
	*/
	private void createLabel() {
		Label instructions = new Label(agresComposite, SWT.NONE);
		instructions.setText("Sélectionnez les feuilles de match\n à imprimer pour les agrès ci-dessous:");
	}
	
	/**
	 * <b>Intitulé :</b>createAgresList<br>
	 * <b>Description :</b><br>
	 * Crée les cases à cocher des agrès
	 */
	private void createAgresList()
		throws RemoteException{
		
		// liste des checkbox
		listCheckBoxes = new ArrayList<Button>();

		// instruction
		createLabel();
		
		// s'il y'a une categorie sur laquelle on travaille
		if(categorie != null) {
			// Checkboxes follow the order of getAgres(); all start checked, so with no change
			// every apparatus is selected.
			for(IModelAgres agres : categorie.getAgres()) {
				Button agresCheckBox = new Button(agresComposite, SWT.CHECK);
		      agresCheckBox.setText(agres.getNomAgres());
		      agresCheckBox.setData(agres);
		      agresCheckBox.setSelection(true);
		      listCheckBoxes.add(agresCheckBox);
			}
		}
		else {
			// Without a category, the eight EModelAgres values listed here are offered, each
			// wrapped in a new ModelAgres.
			List<IModelAgres> choixAgres = new ArrayList<IModelAgres>();
			choixAgres.add(new ModelAgres(EModelAgres.ANNEAUX));
			choixAgres.add(new ModelAgres(EModelAgres.ARCONS));
			choixAgres.add(new ModelAgres(EModelAgres.BARRES_ASSYMETRIQUES));
			choixAgres.add(new ModelAgres(EModelAgres.BARRES_PARRALLELES));
			choixAgres.add(new ModelAgres(EModelAgres.FIXE));
			choixAgres.add(new ModelAgres(EModelAgres.POUTRE));
			choixAgres.add(new ModelAgres(EModelAgres.SAUT));
			choixAgres.add(new ModelAgres(EModelAgres.SOL));
			
			for(IModelAgres agres : choixAgres) {
				Button agresCheckBox = new Button(agresComposite, SWT.CHECK);
		      agresCheckBox.setText(agres.getNomAgres());
		      agresCheckBox.setData(agres);
		      agresCheckBox.setSelection(true);		      
		      listCheckBoxes.add(agresCheckBox);
			}
		}		
	}
	
	/**
	 * <b>Intitulé :</b>getListAgres<br>
	 * <b>Description :</b><br>
	 * Liste des agrès sélectionnés
	 * @return liste des agrès sélectionnés
	 */
	public List<IModelAgres> getListAgres() {
		List<IModelAgres> agresSelectionnes = new ArrayList<IModelAgres>();
		// Returns a new list on each call, never null, and empty when no boxes exist. Example:
		// boxes for ANNEAUX, ARCONS and SOL with the second unchecked give the ANNEAUX and SOL
		// models, in that order.
		if(listCheckBoxes != null && listCheckBoxes.size() > 0) {			
			for(Button checkboxAgres : listCheckBoxes) {					
				try {
					if(checkboxAgres != null && checkboxAgres.getSelection()) {
						Object data = checkboxAgres.getData();							
						if(data instanceof IModelAgres)
						{
							IModelAgres agres = (IModelAgres)data;
							agresSelectionnes.add(agres);								
						}
					}
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
			return agresSelectionnes;
		}
		else {
			return agresSelectionnes;
		}
	}
}
