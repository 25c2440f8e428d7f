/*
 * Extends the JFace text cell editor so that focus goes back to the table cursor given through
 * setCursor after Enter applies the value or Escape cancels it. The two setters add listeners
 * directly to the inner text widget.
 */
package com.valdelia.gymApp.hmi.cursor.editor;

import com.valdelia.gymApp.hmi.cursor.GymAppTableNotesCursor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Editeur texte d'une cellule, qui rend la main au curseur de la table une fois la saisie validée
 * (Entrée) ou annulée (Echap)
 */
public class TextCellEditor extends org.eclipse.jface.viewers.TextCellEditor {

	private GymAppTableNotesCursor cursor = null;

	public TextCellEditor(Composite parent) {
		super(parent);
	}

	public void setCursor(GymAppTableNotesCursor cursor) {
		this.cursor = cursor;
	}

	/**
	 * text is the superclass field, built when the editor is constructed, so listeners can be
	 * added at any time afterwards.
	 */
	public void setModifyListener(ModifyListener listener) {
		text.addModifyListener(listener);
	}

	public void setVerifyListener(VerifyListener listener) {
		text.addVerifyListener(listener);
	}

	@Override
	protected void handleDefaultSelection(SelectionEvent event) {
		// The superclass applies the value first, so the cursor only comes back once the edit is
		// over.
		super.handleDefaultSelection(event);
		rendreLaMain();
	}

	@Override
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		super.keyReleaseOccured(keyEvent);
		// The superclass handles Escape itself; this only restores the cursor afterwards.
		if (keyEvent.character == SWT.ESC) {
			rendreLaMain();
		}
	}

	private void rendreLaMain() {
		// Does nothing if no cursor was set or it is already disposed.
		if (cursor != null && !cursor.isDisposed()) {
			cursor.setVisible(true);
			cursor.setFocus();
		}
	}
}
