package com.valdelia.gymApp.hmi.dialog;

import com.valdelia.gymApp.hmi.composite.GymAppSendMailComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog that collects recipients, subject and message; the getters are valid only after
 * open() returns true (Envoyer).
 */
public class GymAppSendMailDialog extends Dialog {

	private Shell sShell = null;
	private GymAppSendMailComposite composite = null;
	private String destinators = null;
	private String subject = null;
	private String message = null;
	/** Vrai quand l'utilisateur a choisi Envoyer */
	private boolean envoyer = false;

	public GymAppSendMailDialog(final Shell parent, final int style) {
		super(parent, style);
	}

	public GymAppSendMailDialog(final Shell parent) {
		this(parent, SWT.NONE);
	}

	/**
	 * This method initializes sShell ; retourne vrai si l'utilisateur a choisi Envoyer
	 */
	public boolean open() {

		final Shell parent = this.getParent();

		this.sShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		this.sShell.setLayout(new GridLayout());
		this.sShell.setText(this.getText());
		this.createComposite();
		this.createButtons();
		// Fixed 400 x 350 size set before centring, because centring reads the shell size.
		this.sShell.setSize(new Point(400, 350));
		this.centerWindow();
		this.sShell.open();
		final Display display = parent.getDisplay();
		// Blocks until the shell is disposed by the buttons or by the window trim.
		while (!this.sShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return this.envoyer;
	}

	/**
	 * Boutons Envoyer (relève les textes avant de fermer) et Annuler
	 */
	private void createButtons() {
		final Composite boutons = new Composite(this.sShell, SWT.NONE);
		boutons.setLayout(new RowLayout());
		boutons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		final Button envoyerButton = new Button(boutons, SWT.PUSH);
		envoyerButton.setText("Envoyer");
		envoyerButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				GymAppSendMailDialog.this.destinators = GymAppSendMailDialog.this.composite.getDestinator();
				GymAppSendMailDialog.this.subject = GymAppSendMailDialog.this.composite.getSubject();
				GymAppSendMailDialog.this.message = GymAppSendMailDialog.this.composite.getMessage();
				GymAppSendMailDialog.this.envoyer = true;
				GymAppSendMailDialog.this.sShell.dispose();
			}
		});
		final Button annulerButton = new Button(boutons, SWT.PUSH);
		annulerButton.setText("Annuler");
		annulerButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				GymAppSendMailDialog.this.sShell.dispose();
			}
		});
	}

	/**
	 * This method initializes composite
	 */
	private void createComposite() {

		final FillLayout layout1 = new FillLayout();
		layout1.type = SWT.VERTICAL;
		this.composite = new GymAppSendMailComposite(this.sShell, SWT.NONE);
		this.composite.setLayout(layout1);
		this.composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	}

	private void centerWindow() {
		final Display display = this.sShell.getDisplay();
		final Monitor[] ma = display.getMonitors();
		if (ma != null) {
			// Centres on the first monitor's client area using the shell's current size.
			this.sShell.setLocation((ma[0].getClientArea().width - this.sShell.getSize().x) / 2, (ma[0].getClientArea().height - this.sShell.getSize().y) / 2);
		}
	}

	public String getDestinators() {
		return this.destinators;
	}

	public String getMessage() {
		return this.message;
	}

	public String getSubject() {
		return this.subject;
	}

}
