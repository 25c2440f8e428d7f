package com.valdelia.gymApp.hmi.composite;

import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class GymAppMixerCategoriesFirstPage extends WizardPage implements IWizardPage{
	
	GymAppCategoriesSubComposite categoriesComposite = null;
	private boolean canFlip = false;
	
	/**
	 * <b>Intitulé :</b>GymAppMixerCategoriesFirstPage<br>
	 * <b>Description :</b><br>
	 * Constructeur
	 * 
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public GymAppMixerCategoriesFirstPage(String pageName, String title,
	      ImageDescriptor titleImage) {
	  super(pageName, title, titleImage);
	  
	  init();
	}
	
	/**
	 * <b>Intitulé :</b>GymAppMixerCategoriesFirstPage<br>
	 * <b>Description :</b><br>
	 * Constructeur
	 *
	 * @param pageName
	 */
	public GymAppMixerCategoriesFirstPage(String pageName) {
		super(pageName);
		this.setTitle("Catégories à mixer");	
		
		init();
	}
	
	/**
	 * <b>Intitulé :</b>init<br>
	 * <b>Description :</b><br>
	 *	Fonction d'initialisation
	 */
	private void init(){
		setDescription("Control de selection des catégories à mixer");
	}
	
	/**
	 * <b>Intitulé :</b>createControl<br>
	 * <b>Description :</b><br>
	 *	Crée un controle
	 * @param parent composite parent 
	 */
	public void createControl(Composite parent) 
	{
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		categoriesComposite = new GymAppCategoriesSubComposite(parent, SWT.NONE, this);
		
		categoriesComposite.setLayout(new GridLayout());
		categoriesComposite.setLayoutData(gridData10);
		
		setControl(categoriesComposite);
	}
	
	/**
	 * Returns the composite from createControl, or null before it has run.
	 */
	public Control getControl() 
	{
		return categoriesComposite;
	}
	
	/**
	 * <b>Intitulé :</b>canFlipToNextPage<br>
	 * <b>Description :</b><br>
	 *	Aiguillage pour avance dans les pages
	 *	 
	 * @see org.eclipse.jface.wizard.WizardPage#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() 
	{
		return canFlip;
	}
	
	/**
	 * <b>Intitulé :</b>isPageComplete<br>
	 * <b>Description :</b><br>
	 *	Retourne vrai si la page est complète
	 *
	 * @see org.eclipse.jface.dialogs.DialogPage#isPageComplete()
	 */
	public boolean isPageComplete(){
		
		// This method both refreshes the message and recomputes canFlip, which canFlipToNextPage
		// then returns as is.
		canFlip = false;
			
		List<IModelCategorie> categoriesAMixer = categoriesComposite.getSelectedCategories();
		if(categoriesAMixer != null && categoriesAMixer.size() > 0) {
			// Clears the error left by an earlier check with nothing selected.
			setErrorMessage(null);
			// At least two categories are needed to mix; one selected gives a warning and blocks
			// advancing.
			if(categoriesAMixer.size() == 1) {
				setMessage("Veuillez selectionner au moins 2 catégories parmi la liste proposée...", WARNING);
				canFlip = false;
			}
			else {
				setMessage(categoriesAMixer.size()+" catégories selectionnées", NONE);
				canFlip = true;
			}
			
			// on test les sexes
			EModelSexe sexeCate = null;
			// All categories must share the sex of the first one; any mismatch overrides the count
			// message with an error and blocks advancing. A RemoteException on one category skips
			// it silently.
			for(IModelCategorie categorie : categoriesAMixer) {
				try {
					if(sexeCate == null) {
						sexeCate = categorie.getSexe();
					}
					else {
						// on vérifie que le sexe est le même pour toutes les catégories
						if(categorie.getSexe() != sexeCate) {
							setMessage("Vous avez mélangés des catégories féminines et masculine. Le mixage de catégories n'est pas possible.", ERROR);
							canFlip = false;
						}
					}
				}
				catch(RemoteException e) {}
			}
		}
		else {
			// The empty case uses setErrorMessage, while the others use setMessage, so this text
			// is shown in the separate error slot until a later selection clears it.
			setErrorMessage("Aucune catégorie selectionnée\nVeuillez selectionner parmi la liste proposée...");
			canFlip = false;
		}
		return canFlip;
	}
	
	public List<IModelCategorie> getSelectedCategories(){
		return categoriesComposite.getSelectedCategories();
	}
}
