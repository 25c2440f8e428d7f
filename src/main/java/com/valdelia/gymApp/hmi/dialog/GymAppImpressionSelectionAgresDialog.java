/*
 * Shows a modal dialog in which the user picks the apparatus (agres) to print for one category,
 * and returns that choice from open(). open() builds the shell, a GymAppDialogImpressionComposite
 * for the category and a row with the Imprimer and Annuler buttons. It then sizes and centres the
 * shell and runs the event loop until a button or the window trim disposes it. Imprimer copies the
 * composite's getListAgres() into result. Annuler sets result to null. Closing from the trim
 * leaves result as it was: null unless an earlier open() on this instance filled it.
 */
package com.valdelia.gymApp.hmi.dialog;

import com.valdelia.gymApp.hmi.composite.GymAppDialogImpressionComposite;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

public class GymAppImpressionSelectionAgresDialog extends Dialog {

	private Shell shell = null;
	private Composite composite = null;
	/**
	 * Value returned by open(). It is only written by the two button listeners.
	 */
	private List<IModelAgres> result = null;
	/**
	 * Passed to the impression composite so it can show that category's apparatus.
	 */
	private IModelCategorie categorie = null;
	private Composite buttonComposite = null;
	private Composite dialogComposite = null;
	private Button printButton = null;
	private Button cancelButton = null;
	private boolean process = false;

	public GymAppImpressionSelectionAgresDialog(final Shell parent, final int style, final IModelCategorie categorie) {
		super(parent, style);
		this.categorie = categorie;
	}

	public GymAppImpressionSelectionAgresDialog(final Shell parent, final IModelCategorie categorie) {
		this(parent, SWT.NONE, categorie);
	}

	/**
	 * Make the dialog visible
	 */
	public List<IModelAgres> open() {
		final Shell parent = getParent();
		// APPLICATION_MODAL blocks input to the other windows of the application while the dialog
		// is open.
		this.shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);

		this.shell.setText(this.getText());
		this.process = false;
		// Builds every widget before pack() so the packed size takes the content into account.
		this.createDialogComposite();
		try {
			this.shell.pack();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		// Must run after pack(), because centring reads the packed shell size.
		this.centerWindow();
		this.shell.open();
		final Display display = parent.getDisplay();
		while (!this.shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return this.result;
	}

	private void createComposite() {

		this.shell.setLayout(new GridLayout());
		final FillLayout layout1 = new FillLayout();
		layout1.type = SWT.VERTICAL;

		// The parent is dialogComposite, so createDialogComposite has to create it before calling
		// this method.
		this.composite = new GymAppDialogImpressionComposite(this.dialogComposite, SWT.NONE, this.categorie);
		this.composite.setLayout(layout1);

	}

	private void centerWindow() {
		final Display display = this.shell.getDisplay();
		final Monitor[] ma = display.getMonitors();
		if (ma != null) {
			// Centres on the first monitor's client area. For example, a width of 1920 and a shell
			// width of 400 give x = (1920 - 400) / 2 = 760.
			this.shell.setLocation((ma[0].getClientArea().width - this.shell.getSize().x) / 2, (ma[0].getClientArea().height - this.shell.getSize().y) / 2);
		}
	}

	private void createButtonComposite() {

		final RowLayout layout1 = new RowLayout();
		// justify spreads the buttons across the row, and pack keeps each button at its preferred
		// size.
		layout1.justify = true;
		layout1.pack = true;

		this.buttonComposite = new Composite(this.dialogComposite, SWT.NONE);

		this.buttonComposite.setLayout(layout1);

		this.printButton = new Button(this.buttonComposite, SWT.NONE);

		this.printButton.setText("Imprimer");

		this.printButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				GymAppImpressionSelectionAgresDialog.this.process = true;
				if (GymAppImpressionSelectionAgresDialog.this.process && GymAppImpressionSelectionAgresDialog.this.composite instanceof GymAppDialogImpressionComposite) {
					// Takes the selection at click time, before dispose() destroys the composite
					// that holds it.
					GymAppImpressionSelectionAgresDialog.this.result = ((GymAppDialogImpressionComposite) GymAppImpressionSelectionAgresDialog.this.composite).getListAgres();
				}
				GymAppImpressionSelectionAgresDialog.this.shell.dispose();
			}
		});

		this.cancelButton = new Button(this.buttonComposite, SWT.NONE);

		this.cancelButton.setText("Annuler");

		this.cancelButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				GymAppImpressionSelectionAgresDialog.this.process = false;
				// Clears any list kept from an earlier open() so that cancelling returns null.
				GymAppImpressionSelectionAgresDialog.this.result = null;
				GymAppImpressionSelectionAgresDialog.this.shell.dispose();
			}
		});

	}

	private void createDialogComposite() {

		this.dialogComposite = new Composite(this.shell, SWT.NONE);
		this.dialogComposite.setLayout(new GridLayout());
		this.createComposite();
		// Called after createComposite, so the buttons lie below the selection composite in the
		// grid.
		this.createButtonComposite();

	}

}
