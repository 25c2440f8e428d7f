/*
 * Reacts only to clicks on one button, each of which runs a new RevaliderAction bound to the
 * button's shell. Every other listener method here does nothing.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.action.RevaliderAction;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class GymAppGraphicController implements SelectionListener,
        ModifyListener, VerifyListener, ISelectionChangedListener, PaintListener, KeyListener {

    @SuppressWarnings("unused")
    private Composite composite = null;
    private Canvas canvas = null;
    private Group group = null;
    private ScrolledComposite scrolledComposite = null;
    private Button button = null;

    /**
     * @wbp.parser.constructor
     */
    public GymAppGraphicController(final Composite composite, final Canvas canvas, final Group group,
            final ScrolledComposite scrolledComposite, final Button button) {
        super();
        this.composite = composite;
        this.canvas = canvas;
        this.group = group;
        this.scrolledComposite = scrolledComposite;
        this.button = button;
    }

    /**
     * Default selection events do not run the action; only widgetSelected does.
     */
    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    public void widgetSelected(final SelectionEvent e) {
        // The check keeps clicks on any other widget that shares this listener from starting the
        // action.
        if (e.widget == button) {
            // A new action is built on each click and run at once, on the UI thread that delivered
            // the click, with the shell that holds the button.
            final RevaliderAction revalider = new RevaliderAction(button.getShell());
            revalider.run();
        }
    }

    public void modifyText(final ModifyEvent e) {
    }

    public void verifyText(final VerifyEvent e) {
    }

    /**
     * Selection changes from any viewer this controller is registered on are ignored.
     */
    public void selectionChanged(final SelectionChangedEvent event) {
    }

    public void paintControl(final PaintEvent e) {
    }

    public void keyPressed(final KeyEvent e) {
    }

    public void keyReleased(final KeyEvent e) {
    }

}
