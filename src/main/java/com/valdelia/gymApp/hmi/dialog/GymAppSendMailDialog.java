package com.valdelia.gymApp.hmi.dialog;

import com.valdelia.gymApp.hmi.composite.GymAppSendMailComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog that collects recipients, subject and message; the getters are valid only after
 * open() returns.
 */
public class GymAppSendMailDialog extends Dialog {

	private Shell sShell = null;
	private GymAppSendMailComposite composite = null;
	private String destinators = null;
	private String subject = null;
	private String message = null;

	public GymAppSendMailDialog(final Shell parent, final int style) {
		super(parent, style);
	}

	public GymAppSendMailDialog(final Shell parent) {
		this(parent, SWT.NONE);
	}

	/**
	 * This method initializes sShell
	 */
	public void open() {

		final Shell parent = this.getParent();

		this.sShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		this.sShell.setLayout(new FillLayout());
		this.sShell.setText(this.getText());
		this.createComposite();
		// Fixed 300 x 250 size set before centring, because centring reads the shell size.
		this.sShell.setSize(new Point(300, 250));
		this.centerWindow();
		this.sShell.open();
		final Display display = parent.getDisplay();
		// Blocks until the shell is disposed by the composite or by the window trim.
		while (!this.sShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// Read after the shell is disposed, so the composite must keep its text values after its
		// widgets are gone.
		this.destinators = this.composite.getDestinator();
		this.subject = this.composite.getSubject();
		this.message = this.composite.getMessage();
	}

	/**
	 * This method initializes composite
	 */
	private void createComposite() {

		final FillLayout layout1 = new FillLayout();
		layout1.type = SWT.VERTICAL;
		this.composite = new GymAppSendMailComposite(this.sShell, SWT.NONE);
		this.composite.setLayout(layout1);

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
