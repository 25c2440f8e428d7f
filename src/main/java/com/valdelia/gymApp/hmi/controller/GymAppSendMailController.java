/*
 * Backs a mail-composition form: it keeps its message, subject and recipient fields and fills them
 * with a default problem-report text when built. Every listener method is empty, so after
 * construction it changes nothing in the form.
 */
package com.valdelia.gymApp.hmi.controller;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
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
import org.eclipse.swt.widgets.Text;

public class GymAppSendMailController implements SelectionListener, ModifyListener, VerifyListener, 
	ISelectionChangedListener, PaintListener, KeyListener {
	
	private Text textAreaMessage=null;
	private Text textSubject=null;
	private Text textDestinators=null;
	
	/**
	 * All three fields must be non-null, because initState writes to each of them at once.
	 */
	public GymAppSendMailController(final Text textAreaMessage, 
			final Text textSubject, final Text textDestinators){
		this.textAreaMessage=textAreaMessage;
		this.textSubject=textSubject;
		this.textDestinators=textDestinators;
		initState();
	}
	
	/**
	 * Overwrites any text already in the fields, then makes the recipient field read-only so the
	 * user cannot change the destination.
	 */
	private void initState(){
		this.textAreaMessage.setText("Détail de l'anomalie :");
		this.textSubject.setText("[UFO-Gym 1.8] rapport d'anomalie");
		this.textDestinators.setText("bugreports@mailhost.example");
		this.textDestinators.setEditable(false);
	}
	
	/**
	 * These handlers are required by the listener interfaces but react to no event.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
	}

	public void modifyText(ModifyEvent e) {
	}

	public void verifyText(VerifyEvent e) {
	}

	public void selectionChanged(SelectionChangedEvent event) {
	}

	public void paintControl(PaintEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}
}
