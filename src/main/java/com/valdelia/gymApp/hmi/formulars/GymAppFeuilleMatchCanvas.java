/*
 * Draws a fixed-size white match sheet (feuille de match) template. The upper bordered panel holds
 * labels at absolute pixel positions with placeholder texts, and a second bordered panel with a
 * grid layout sits below it. A paint listener draws a dark green frame just inside the canvas's
 * client area each time it repaints. For example, a 480 x 640 client area at (0, 0) gives a
 * rectangle at (2, 2) that is 476 x 636.
 */
package com.valdelia.gymApp.hmi.formulars;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class GymAppFeuilleMatchCanvas extends Canvas {

    private Composite composite = null;
    private Composite gridComposite = null;
    private Label titleLabel = null;
    private Label categoryLabel = null;
    private Label agresLabel = null;
    private Label teamLabel = null;
    private Label clubLabel = null;
    private Label startScoreLabel = null;
    private Label dedJ1Label = null;

    public GymAppFeuilleMatchCanvas(final Composite parent, int style) {
        super(parent, style);
        // Builds the child panels and sets the size before the paint listener is attached.
        initialize();
        this.addPaintListener(new PaintListener() {

            @Override
            public void paintControl(final PaintEvent e) {

                final Display display = e.display;

                final Color green = display.getSystemColor(SWT.COLOR_DARK_GREEN);

                final GC gc = e.gc;
                gc.setForeground(green);

                // The listener is only registered on this canvas, so e.widget is always this
                // Canvas and the cast holds.
                final Composite c = (Composite) e.widget;
                final Rectangle rect = c.getClientArea();
                // Subtracts 4 from each dimension so the frame is inset 2 pixels on every side.
                gc.drawRectangle(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
            }

        });
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        createComposite();
        createComposite1();
        // 480 x 640 contains both panels: the upper one spans x 14 to 455 and y 14 to 300, the
        // lower one x 15 to 456 and y 311 to 597.
        setSize(new Point(480, 640));
    }

    /**
     * This method initializes composite
     * 
     */
    private void createComposite() {
        composite = new Composite(this, SWT.BORDER);
        // With no layout manager, each label keeps exactly the bounds given by setBounds.
        composite.setLayout(null);
        composite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        composite.setFont(new Font(Display.getDefault(), "Tahoma", 10, SWT.BOLD));
        // 441 x 286 at (14, 14). The panel's bold font does not pass on to labels, which is why
        // titleLabel sets its own font.
        composite.setBounds(new Rectangle(14, 14, 441, 286));
        titleLabel = new Label(composite, SWT.CENTER | SWT.BORDER);
        // Spans nearly the full 441-pixel panel width, from x 2 to x 433.
        titleLabel.setBounds(new Rectangle(2, 8, 431, 21));
        titleLabel.setFont(new Font(Display.getDefault(), "Tahoma", 10, SWT.BOLD));
        titleLabel.setText("Competition nom lieu, date");
        categoryLabel = new Label(composite, SWT.CENTER | SWT.BORDER);
        categoryLabel.setBounds(new Rectangle(158, 44, 266, 18));
        categoryLabel.setText("catesexe cateniveau cateannées catéappartenance");
        agresLabel = new Label(composite, SWT.CENTER | SWT.BORDER);
        agresLabel.setBounds(new Rectangle(223, 75, 147, 17));
        agresLabel.setText("nomagres");
        teamLabel = new Label(composite, SWT.CENTER | SWT.BORDER);
        // The team and club labels sit on the left at y 68 and y 92, beside the category and
        // apparatus labels placed to the right.
        teamLabel.setBounds(new Rectangle(34, 68, 140, 18));
        teamLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        teamLabel.setText("Equipe");
        clubLabel = new Label(composite, SWT.CENTER | SWT.BORDER);
        clubLabel.setBounds(new Rectangle(31, 92, 144, 17));
        clubLabel.setText("Club");
        clubLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        // WRAP lets the 7-point text break onto a second line inside the 39 x 28 box.
        startScoreLabel = new Label(composite, SWT.CENTER | SWT.BORDER | SWT.WRAP);
        startScoreLabel.setBounds(new Rectangle(179, 118, 39, 28));
        startScoreLabel.setFont(new Font(Display.getDefault(), "Tahoma", 7, SWT.NORMAL));
        startScoreLabel.setText("Note de départ");
        dedJ1Label = new Label(composite, SWT.CENTER | SWT.BORDER | SWT.WRAP);
        // Starts at x 218, where the start score box ends (179 + 39), so the two cells touch like
        // columns of a table.
        dedJ1Label.setBounds(new Rectangle(218, 118, 30, 28));
        dedJ1Label.setText("ded J1");
        dedJ1Label.setFont(new Font(Display.getDefault(), "Tahoma", 7, SWT.NORMAL));
    }

    /**
     * This method initializes composite1
     * 
     */
    private void createComposite1() {
        gridComposite = new Composite(this, SWT.BORDER);
        gridComposite.setLayout(new GridLayout());
        // Starts at y 311, which leaves an 11-pixel gap below the upper panel, whose bottom edge
        // is at 14 + 286 = 300.
        gridComposite.setBounds(new Rectangle(15, 311, 441, 286));
    }

}
