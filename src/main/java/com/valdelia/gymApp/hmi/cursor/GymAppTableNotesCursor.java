package com.valdelia.gymApp.hmi.cursor;

import com.valdelia.gymApp.hmi.cursor.listener.IGymAppNotesCursorListener;
import com.valdelia.gymApp.hmi.providers.NotesTableContentProvider;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationListener;
import org.eclipse.jface.viewers.ColumnViewerEditorDeactivationEvent;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Curseur de saisie d'une table : la sélection suit le curseur ; Entrée ou une touche tapée sur une
 * cellule marquée "editable" ouvre l'éditeur de cellule du viewer ; une fois la valeur dans le
 * modèle, les écouteurs reçoivent noteEntered.
 */
public class GymAppTableNotesCursor extends TableCursor implements ICellEditorListener {

	private static Logger _logger = Logger.getLogger(GymAppTableNotesCursor.class);

	private Table table = null;
	private TableViewer tableViewer = null;
	private List<IGymAppNotesCursorListener> notesListeners = new ArrayList<IGymAppNotesCursorListener>();

	/** Cellule en cours d'édition */
	private TableItem ligneEditee = null;
	/**
	 * -1 until an editor has been activated.
	 */
	private int colonneEditee = -1;
	/** L'éditeur a appliqué sa valeur */
	private boolean valeurAppliquee = false;

	/**
	 * The viewer must already have its column viewer editor, because the activation listener is
	 * added to it here.
	 */
	public GymAppTableNotesCursor(Table table, TableViewer tableViewer, int style) {
		super(table, style);
		this.table = table;
		this.tableViewer = tableViewer;

		addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				suivreLeCurseur();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Enter opens the editor on the value the cell already shows.
				editer(null);
			}
		});
		// Le curseur suit la cellule éditée, que l'édition parte du curseur ou de la souris
		tableViewer.getColumnViewerEditor().addEditorActivationListener(new ColumnViewerEditorActivationListener() {
			@Override
			public void beforeEditorActivated(ColumnViewerEditorActivationEvent event) {
				// The cell is recorded before the editor opens, and the flag is cleared so that a
				// value applied in an earlier edit is not reported for this one.
				ViewerCell cellule = (ViewerCell) event.getSource();
				ligneEditee = (TableItem) cellule.getItem();
				colonneEditee = cellule.getColumnIndex();
				valeurAppliquee = false;
				setSelection(ligneEditee, colonneEditee);
			}

			@Override
			public void afterEditorActivated(ColumnViewerEditorActivationEvent event) {
			}

			@Override
			public void beforeEditorDeactivated(ColumnViewerEditorDeactivationEvent event) {
			}

			@Override
			public void afterEditorDeactivated(ColumnViewerEditorDeactivationEvent event) {
				// Listeners are told only if applyEditorValue was called during this edit, so a
				// cancelled edit notifies nobody.
				if (valeurAppliquee) {
					prevenirNoteSaisie();
				}
				ligneEditee = null;
				// The cursor can be disposed by the time the editor closes.
				if (!isDisposed()) {
					redraw();
				}
			}
		});
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Un caractère tapé commence la saisie de la cellule
				if (e.character > ' ' && e.character != SWT.DEL) {
					editer(String.valueOf(e.character));
				}
			}
		});
	}

	public void addNotesListener(IGymAppNotesCursorListener listener) {
		notesListeners.add(listener);
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * A column outside the table, or without the editable mark, is not editable.
	 */
	private boolean estEditable(int colonne) {
		return colonne >= 0 && colonne < table.getColumnCount() && Boolean.TRUE.equals(
				table.getColumn(colonne).getData(NotesTableContentProvider.PROPERTY_EDITABLE));
	}

	/**
	 * Sélectionne dans le viewer la ligne du curseur
	 */
	private void suivreLeCurseur() {
		TableItem ligne = getRow();
		if (ligne != null && ligne.getData() != null) {
			tableViewer.setSelection(new StructuredSelection(ligne.getData()), true);
		}
	}

	/**
	 * Place le curseur sur la première cellule éditable de la première ligne
	 */
	public void gotoFirstEditable() {
		// Does nothing on an empty table or when no column is editable.
		if (table.getItemCount() > 0) {
			for (int colonne = 0; colonne < table.getColumnCount(); colonne++) {
				if (estEditable(colonne)) {
					setSelection(0, colonne);
					suivreLeCurseur();
					setFocus();
					return;
				}
			}
		}
	}

	/**
	 * Ouvre l'éditeur de la cellule du curseur si elle est éditable ; texteInitial remplace la
	 * valeur affichée (touche tapée)
	 */
	private void editer(String texteInitial) {
		TableItem ligne = getRow();
		int colonne = getColumn();
		if (ligne == null || ligne.getData() == null || !estEditable(colonne)) {
			return;
		}
		tableViewer.editElement(ligne.getData(), colonne);
		CellEditor[] editeurs = tableViewer.getCellEditors();
		// The typed character replaces the text only if the editor did open and uses a Text; the
		// caret goes after it, so typing "9" leaves "9" with the caret at the end.
		if (texteInitial != null && tableViewer.isCellEditorActive() && editeurs != null
				&& colonne < editeurs.length && editeurs[colonne].getControl() instanceof Text) {
			Text texte = (Text) editeurs[colonne].getControl();
			texte.setText(texteInitial);
			texte.setSelection(texteInitial.length());
		}
	}

	/**
	 * Arrête l'édition en cours sans garder la valeur
	 */
	public void cancelEditor() {
		if (tableViewer.isCellEditorActive()) {
			tableViewer.cancelEditing();
		}
	}

	/**
	 * La valeur est appliquée au modèle par le viewer après cet appel : les écouteurs sont
	 * prévenus à la fin de l'édition
	 */
	public void applyEditorValue() {
		// Only sets the flag: the listeners are called from afterEditorDeactivated, once the
		// viewer has written the value.
		valeurAppliquee = true;
	}

	private void prevenirNoteSaisie() {
		if (ligneEditee == null || ligneEditee.isDisposed()) {
			return;
		}
		Object[] proprietes = tableViewer.getColumnProperties();
		// A column without a property gives the listeners a null property.
		String propriete = colonneEditee < proprietes.length ? proprietes[colonneEditee].toString() : null;
		for (IGymAppNotesCursorListener listener : notesListeners) {
			// A RemoteException from one listener is logged and the others are still called.
			try {
				listener.noteEntered(propriete, ligneEditee.getData());
			} catch (RemoteException e) {
				_logger.error("Erreur de prise en compte de la note " + e);
			}
		}
	}

	public void editorValueChanged(boolean oldValidState, boolean newValidState) {
	}
}
