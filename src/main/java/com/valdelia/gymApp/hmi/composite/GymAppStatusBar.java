/*
 * Builds a one-row status bar of three cells: an icon, a message text and a progress bar. The
 * cells are placed by a three-column GridLayout in the order they are created, and only the
 * message cell grabs spare width. Callers change the bar through setMessage and setIcon, and drive
 * the progress bar directly through getProgressBar, which starts hidden at zero.
 */
package com.valdelia.gymApp.hmi.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

public class GymAppStatusBar extends Composite {

	private Composite iconComposite = null;
	private CLabel iconLabel = null;

	private Composite messageComposite = null;
	private CLabel statusMessageLabel = null;

	private Composite progressBarcomposite = null;
	private ProgressBar progressBar = null;
	
	public GymAppStatusBar(Composite parent, int style) {
		super(parent, style);
		initialize();
	}
	
	private void initialize() {
		// The icon cell is made before the GridLayout is set, which works because layout happens
		// later; being the first child puts it in the first column.
		createIconComposite();
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		this.setLayout(gridLayout);
		
		createMessageComposite();
		createProgressBarcomposite();
		this.setSize(new Point(519, 25));
	}

	/**
	 * <b>Intitulé :</b>createIconComposite<br>
	 * <b>Description :</b><br>
	 *	 Creation du composite de l'icone "informatif"
	 * 
	 */
	private void createIconComposite() {
		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = true;		
		// A 20-pixel width hint keeps the icon cell narrow; it does not grab horizontal space.
		gridData.widthHint = 20;
		gridData.verticalAlignment = GridData.FILL;
		iconComposite = new Composite(this, SWT.NONE);
		iconComposite.setLayout(new FillLayout());
		iconComposite.setLayoutData(gridData);
		iconLabel = new CLabel(iconComposite, SWT.NONE);
	}

	/**
	 * <b>Intitulé :</b>createMessageComposite<br>
	 * <b>Description :</b><br>
	 *	 Creation du composite de message informatif 
	 * 
	 */
	private void createMessageComposite() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		messageComposite = new Composite(this, SWT.NONE);
		messageComposite.setLayout(new FillLayout());
		messageComposite.setLayoutData(gridData);
		statusMessageLabel = new CLabel(messageComposite, SWT.NONE);
		statusMessageLabel.setText("");
	}

	/**
	 * <b>Intitulé :</b>createProgressBarcomposite<br>
	 * <b>Description :</b><br>
	 *	 Creation du composite de barre de progression
	 * 
	 */
	private void createProgressBarcomposite() {		
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		progressBarcomposite = new Composite(this, SWT.NONE);
		progressBarcomposite.setLayout(new FillLayout());
		progressBarcomposite.setLayoutData(gridData2);
		progressBar = new ProgressBar(progressBarcomposite, SWT.NONE);
		progressBar.setSelection(0);
		// Stays hidden until a caller obtains it via getProgressBar and shows it; nothing in this
		// class makes it visible.
		progressBar.setVisible(false);
		progressBar.setToolTipText("Progression");
	}
	
	/**
	 * <b>Intitulé :</b>setMessage<br>
	 * <b>Description :</b><br>
	 *	Descrption de la situation
	 *
	 * @param message message de description 
	 */
	public void setMessage(String message){
		// Replaces the current text at once; CLabel shortens text that does not fit its cell.
		statusMessageLabel.setText(message);
	}
	
	/**
	 * <b>Intitulé :</b>setIcon<br>
	 * <b>Description :</b><br>
	 *	Défination d'une icone selon la situation
	 *
	 * @param icon icone à afficher
	 */
	public void setIcon(Image icon){
		iconLabel.setImage(icon);
		// Packing the icon and message cells resizes them to their preferred sizes so the new
		// image gets room at once, without waiting for the parent's next layout.
		iconComposite.pack();
		messageComposite.pack();
	}
	
	public ProgressBar getProgressBar(){
		return progressBar;
	}
}
