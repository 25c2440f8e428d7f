/*
 * Shows a fixed notice in two lines: a reminder to save the file regularly with CTRL + S, and a
 * hint to press F1 for help. The first line is four labels in a four-column grid. The second is an
 * empty cell followed by a nested three-column composite holding the help labels.
 */
package com.valdelia.gymApp.hmi.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Classe pour representer un box d'informations
 * 
 */
public class GymAppTabCompetitionAvertissementComposite extends Composite{

	private Label sauvegardeLabel = null;
	private Label ctrlSLabel = null;
	private Label parentheseLabel = null;
	private Label attentionLabel = null;
	private Composite composite = null;
	private Label pressezLabel = null;
	private Label f1Label = null;
	private Label aideLabel = null;
	/**
	 * Static fonts, created once on the default Display when the class loads and shared by every
	 * instance.
	 */
	static private final Font FONT_BOLDITALIC = new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD | SWT.ITALIC);
	static private final Font FONT_BOLD = new Font(Display.getDefault(), "Tahoma", 8, SWT.BOLD);

	public GymAppTabCompetitionAvertissementComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}
	
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		// The attention label is created before the sentence label so it takes the first grid
		// cell, even though its text is set afterwards.
		attentionLabel = new Label(this, SWT.NONE);
		sauvegardeLabel = new Label(this, SWT.NONE);
		sauvegardeLabel.setText(" veillez à faire une sauvegarde régulière de votre fichier (");
		attentionLabel.setText("Attention :");
		attentionLabel.setFont(FONT_BOLDITALIC);
		ctrlSLabel = new Label(this, SWT.NONE);
		ctrlSLabel.setText("CTRL + S");
		ctrlSLabel.setFont(FONT_BOLD);
		parentheseLabel = new Label(this, SWT.NONE);
		parentheseLabel.setText(")");
		// An empty cell fills the first column of the second row, so the help composite lines up
		// under the sentence text in column two.
		new Label(this, SWT.NONE);
		this.createComposite();
		this.setLayout(gridLayout);
        this.setSize(new Point(425, 106));
	}
	
	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 3;
		composite = new Composite(this, SWT.NONE);
		composite.setLayout(compositeLayout);
		pressezLabel = new Label(composite, SWT.NONE);
		pressezLabel.setText("Pressez ( ");
		f1Label = new Label(composite, SWT.NONE);
		f1Label.setFont(FONT_BOLD);
		f1Label.setText("F1");
		aideLabel = new Label(composite, SWT.NONE);
		aideLabel.setText(" ) pour obtenir de l'aide");
	}
	
}
