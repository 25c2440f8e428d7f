/*
 * Drives the form for creating or editing the competition held in the root data from
 * ServicesDonnees. It listens to that root data both as an Observer and as a
 * PropertyChangeListener, and also to the current competition, so that changes to the model are
 * copied into the name, place and date fields. Typing unlocks the fields in order: a name unlocks
 * the place, and a place unlocks the date and the validate button. Edits are written straight into
 * an existing competition. Validate creates or updates the competition, makes sure the project is
 * saved, and then selects tab index 1 of the enclosing TabFolder. Cancel reloads the fields from
 * the model.
 */
package com.valdelia.gymApp.hmi.controller;

import com.valdelia.gymApp.hmi.action.SaveAction;
import com.valdelia.gymApp.hmi.action.SaveAsAction;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServiceRessources;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.ModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;

public class GymAppTabCompetitionController implements Observer,
		PropertyChangeListener, SelectionListener, ModifyListener,
		VerifyListener {

	private Group groupNouvelleCompet = null;

	private CLabel cLabelNom = null;

	private CLabel cLabelExpleNom = null;

	private CLabel cLabelLieu = null;

	private CLabel cLabelExpleLieu = null;

	private CLabel cLabelDate = null;

	private CLabel cLabelExpleDate = null;

	private Text textNom = null;

	private Text textLieu = null;

	private Text textDate = null;

	private Composite compositeBoutons = null;

	private Button buttonValider = null;

	private Button buttonAnnuler = null;

	private Composite compositeVide1 = null;

	private Composite compositeVide2 = null;

	/**
	 * Cached competition, re-read from the root data before each use in annuler, creation and
	 * modifyText; it stays null while the root data holds no competition.
	 */
	private IModelCompetition compet = null;

	public GymAppTabCompetitionController(Group groupNouvelleCompet,
			CLabel cLabelNom, CLabel cLabelExpleNom, CLabel cLabelLieu,
			CLabel cLabelExpleLieu, CLabel cLabelDate, CLabel cLabelExpleDate,
			Text textNom, Text textLieu, Text textDate,
			Composite compositeBoutons, Button buttonValider,
			Button buttonAnnuler, Composite compositeVide1,
			Composite compositeVide2) {

		this.groupNouvelleCompet = groupNouvelleCompet;
		this.cLabelNom = cLabelNom;
		this.cLabelExpleNom = cLabelExpleNom;
		this.cLabelLieu = cLabelLieu;
		this.cLabelExpleLieu = cLabelExpleLieu;
		this.cLabelDate = cLabelDate;
		this.cLabelExpleDate = cLabelExpleDate;
		this.textNom = textNom;
		this.textLieu = textLieu;
		this.textDate = textDate;
		this.compositeBoutons = compositeBoutons;
		this.buttonValider = buttonValider;
		this.buttonAnnuler = buttonAnnuler;
		this.compositeVide1 = compositeVide1;
		this.compositeVide2 = compositeVide2;

		// The widget fields must be assigned before this call, because initialState writes to them
		// and an unassigned field would throw NullPointerException.
		initialState();

		// Ajout des écouteurs
		ServicesDonnees.getInstance().getRootData().addObserver(this);
		// The same root data notifies through two channels; update only reacts to competition
		// observables, and propertyChange only reacts to the "competition" property.
		ServicesDonnees.getInstance().getRootData()
				.addPropertyChangeListener(this);

		IModelCompetition competition = ServicesDonnees.getInstance()
				.getRootData().getCompetition();
		// When no competition exists yet, no listener is attached to one here; a RemoteException
		// is swallowed, which leaves this controller unsubscribed from that competition.
		if (competition != null) {
			try {
				competition.addPropertyChangeListener(this);
			} catch (RemoteException e) {
			}
		}

		compet = ServicesDonnees.getInstance().getRootData().getCompetition();
	}

	/**
	 * Blank form: only the name is editable, and the date is prefilled from ServiceRessources but
	 * stays locked until a place is entered; validate is kept off until the fields are filled.
	 */
	private void initialState() {
		// On n'autorise la modification du champ nom que s'il n'y a aucune
		// compétition en cours
		textNom.setEnabled(true);
		textNom.setText("");
		textLieu.setEnabled(false);
		textLieu.setText("");
		textDate.setEnabled(false);
		textDate.setText(ServiceRessources.getInstance().getDate());
		buttonValider.setEnabled(false);
		buttonAnnuler.setEnabled(true);
	}

	public Button getButtonAnnuler() {
		return buttonAnnuler;
	}

	public void setButtonAnnuler(Button buttonAnnuler) {
		this.buttonAnnuler = buttonAnnuler;
	}

	public Button getButtonValider() {
		return buttonValider;
	}

	public void setButtonValider(Button buttonValider) {
		this.buttonValider = buttonValider;
	}

	public CLabel getCLabelDate() {
		return cLabelDate;
	}

	public void setCLabelDate(CLabel labelDate) {
		cLabelDate = labelDate;
	}

	public CLabel getCLabelExpleDate() {
		return cLabelExpleDate;
	}

	public void setCLabelExpleDate(CLabel labelExpleDate) {
		cLabelExpleDate = labelExpleDate;
	}

	public CLabel getCLabelExpleLieu() {
		return cLabelExpleLieu;
	}

	public void setCLabelExpleLieu(CLabel labelExpleLieu) {
		cLabelExpleLieu = labelExpleLieu;
	}

	public CLabel getCLabelExpleNom() {
		return cLabelExpleNom;
	}

	public void setCLabelExpleNom(CLabel labelExpleNom) {
		cLabelExpleNom = labelExpleNom;
	}

	public CLabel getCLabelLieu() {
		return cLabelLieu;
	}

	public void setCLabelLieu(CLabel labelLieu) {
		cLabelLieu = labelLieu;
	}

	public CLabel getCLabelNom() {
		return cLabelNom;
	}

	public void setCLabelNom(CLabel labelNom) {
		cLabelNom = labelNom;
	}

	public Composite getCompositeBoutons() {
		return compositeBoutons;
	}

	public void setCompositeBoutons(Composite compositeBoutons) {
		this.compositeBoutons = compositeBoutons;
	}

	public Composite getCompositeVide1() {
		return compositeVide1;
	}

	public void setCompositeVide1(Composite compositeVide1) {
		this.compositeVide1 = compositeVide1;
	}

	public Composite getCompositeVide2() {
		return compositeVide2;
	}

	public void setCompositeVide2(Composite compositeVide2) {
		this.compositeVide2 = compositeVide2;
	}

	public Group getGroupNouvelleCompet() {
		return groupNouvelleCompet;
	}

	public void setGroupNouvelleCompet(Group groupNouvelleCompet) {
		this.groupNouvelleCompet = groupNouvelleCompet;
	}

	public Text getTextDate() {
		return textDate;
	}

	public void setTextDate(Text textDate) {
		this.textDate = textDate;
	}

	public Text getTextLieu() {
		return textLieu;
	}

	public void setTextLieu(Text textLieu) {
		this.textLieu = textLieu;
	}

	public Text getTextNom() {
		return textNom;
	}

	public void setTextNom(Text textNom) {
		this.textNom = textNom;
	}

	/**
	 * Restores the fields from the model, writing "" for a null value, and locks place and date
	 * again. If a RemoteException occurs partway, the fields set before it keep their new text.
	 */
	private void annuler() {
		compet = ServicesDonnees.getInstance().getRootData().getCompetition();
		if (compet != null) {

			try {
				textNom.setText(compet.getNom() != null ? compet.getNom() : "");
				textLieu.setText(compet.getLieu() != null ? compet.getLieu()
						: "");
				textDate.setText(compet.getDate() != null ? compet.getDate()
						: "");
			} catch (RemoteException e) {
			}
			textLieu.setEnabled(false);
			textDate.setEnabled(false);
		} else {
			// With no competition there is nothing to restore, so the form goes back to its blank
			// state with the name field open.
			initialState();
		}
	}

	/**
	 * If no competition exists, one is built from the three fields and registered in the root
	 * data, and the setters below then write the same values again. If one exists, only the
	 * setters run, overwriting it with the current field text.
	 */
	private void creation() {

		compet = ServicesDonnees.getInstance().getRootData().getCompetition();

		if (compet == null) {
			compet = new ModelCompetition(textNom.getText(), textLieu.getText(),
					textDate.getText());

			ServicesDonnees.getInstance().getRootData().setCompetition(compet);
		}

		try {
			compet.setNom(textNom.getText());
			compet.setLieu(textLieu.getText());
			compet.setDate(textDate.getText());
		} catch (RemoteException e) {
		}
	}

	/**
	 * Only reacts when the observable itself is a competition. A null value is shown as a single
	 * space, not "", and modifyText counts that space as a filled field.
	 */
	public void update(Observable o, Object arg) {
		if (o != null && o instanceof IModelCompetition) {

			try {
				textNom.setText(((IModelCompetition) o).getNom() != null ? ((IModelCompetition) o)
						.getNom()
						: " ");

				textDate.setText(((IModelCompetition) o).getDate() != null ? ((IModelCompetition) o)
						.getDate()
						: " ");

				textLieu.setText(((IModelCompetition) o).getLieu() != null ? ((IModelCompetition) o)
						.getLieu()
						: " ");
			} catch (RemoteException e) {
			}
		}
	}

	/**
	 * The property name is compared case-insensitively. A null new value resets the form; a
	 * competition as new value fills the fields; an old competition is unsubscribed.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("competition")) {
			if (evt.getNewValue() == null) {
				initialState();
			}
			if (evt.getNewValue() != null
					&& evt.getNewValue() instanceof IModelCompetition) {

				try {
					textNom
							.setText(((IModelCompetition) evt.getNewValue())
									.getNom() != null ? ((IModelCompetition) evt
									.getNewValue()).getNom()
									: " ");

					textDate.setText(((IModelCompetition) evt.getNewValue())
							.getDate() != null ? ((IModelCompetition) evt
							.getNewValue()).getDate() : " ");

					textLieu.setText(((IModelCompetition) evt.getNewValue())
							.getLieu() != null ? ((IModelCompetition) evt
							.getNewValue()).getLieu() : " ");
				} catch (RemoteException e) {
				}

				// The root data is read again here: once it holds a competition, both buttons are
				// disabled, and they are enabled only when it returns null at this point.
				if (ServicesDonnees.getInstance().getRootData()
						.getCompetition() != null) {
					buttonValider.setEnabled(false);
					buttonAnnuler.setEnabled(false);
				} else {
					buttonValider.setEnabled(true);
					buttonAnnuler.setEnabled(true);
				}
			}
			if (evt.getOldValue() != null
					&& evt.getOldValue() instanceof IModelCompetition) {

				try {
					((IModelCompetition) evt.getOldValue())
							.removePropertyChangeListener(this);
				} catch (RemoteException e) {
				}
			}
		}
	}

	public void widgetSelected(SelectionEvent e) {
		if (e.widget == buttonAnnuler) {
			annuler();
		}

		else if (e.widget == buttonValider) {

			// On crée la competition dans le modele
			creation();

			// On lance l'action de sauvegarde du projet car pour passer
			// valablement a l'onglet suivant il faut forcément que celui
			// ci soit sauvegardé.
			SaveAsAction saveAction = new SaveAsAction(
					buttonValider.getShell(), true);

			// On boucle tant que le projet n'est pas sauvegardé, sauf si
			// l'utilisateur annule : on reste alors sur cet onglet
			boolean sauvegarde = false;
			// Each path leaves the loop after one pass. If no file name is configured, Save As
			// runs, and a cancelled dialog breaks out with sauvegarde false, so the tab stays put.
			// Otherwise the project is saved into the current file.
			while (!sauvegarde) {
				// Si le nom du fichier de sauvegarde n'a pas été rempli par la
				// premiere saisie on
				// relance l'opération, sinon on enregistre dans ce fichier
				if (ServiceConfiguration.CURRENT_SAVED_FILE == null
						|| ServiceConfiguration.CURRENT_SAVED_FILE.length() == 0) {
					saveAction.run();
					sauvegarde = saveAction.isSaved();
					if (!sauvegarde) {
						break;
					}
				} else {
					new SaveAction(buttonValider.getShell()).run();
					sauvegarde = true;
				}
			}
			// Si le projet a bien été sauvegardé ...
			if (sauvegarde) {
				// Index 1 is taken as the tab that follows this form among the TabFolder's items.
				ongletSuivant(1);
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

	/**
	 * Each field gates the next: a name change locks the date and validate, and an empty name also
	 * locks the place. The final block then recomputes validate from the model.
	 */
	public void modifyText(ModifyEvent event) {
		if (event.getSource() == textNom) {
			textDate.setEnabled(false);
			buttonValider.setEnabled(false);
			if (textNom.getText() == null || textNom.getText().length() == 0
					|| textNom.getText() == "") {
				textLieu.setEnabled(false);
			} else {
				compet = ServicesDonnees.getInstance().getRootData()
						.getCompetition();
				if (compet != null) {
					try {
						compet.setNom(textNom.getText());
					} catch (RemoteException e) {
					}
				}
				textLieu.setEnabled(true);
			}
		} else if (event.getSource() == textLieu) {
			buttonValider.setEnabled(false);
			// A non-empty place unlocks both the date and validate. Validate can be re-disabled
			// below when a competition exists whose values are incomplete.
			if (textLieu.getText() == null || textLieu.getText().length() == 0
					|| textLieu.getText() == "") {
				textDate.setEnabled(false);
			} else {
				compet = ServicesDonnees.getInstance().getRootData()
						.getCompetition();
				if (compet != null) {
					try {
						compet.setLieu(textLieu.getText());
					} catch (RemoteException e) {
					}
				}
				buttonValider.setEnabled(true);
				textDate.setEnabled(true);
			}
			// The date field gets its default text from initialState while locked, so it is pushed
			// to the model here to reach the competition even if the date is never edited.
			if (textDate.getText() != null && textDate.getText().length() != 0
					&& textDate.getText() != "") {
				compet = ServicesDonnees.getInstance().getRootData()
						.getCompetition();
				if (compet != null) {
					try {
						compet.setDate(textDate.getText());
					} catch (RemoteException e) {
					}
				}
			}
		} else if (event.getSource() == textDate) {
			if (textDate.getText() != null && textDate.getText().length() != 0
					&& textDate.getText() != "") {
				compet = ServicesDonnees.getInstance().getRootData()
						.getCompetition();
				if (compet != null) {
					try {
						compet.setDate(textDate.getText());
					} catch (RemoteException e) {
					}
				}
			}
		}

		// Le bouton de validation n'est actif que si nom, lieu et date sont
		// renseignés
		if (compet != null) {
			// Reads from the model, not the widgets, and runs only when a competition exists. For
			// example, nom "A", lieu "B" and date "" give a disabled button. With no competition
			// the block is skipped, so validate keeps the state set above and the first
			// competition can still be created.
			String nom = null;
			String date = null;
			String lieu = null;
			try {
				nom = compet.getNom();
				date = compet.getDate();
				lieu = compet.getLieu();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if ((nom != null && nom.length() != 0 && nom != "")
					&& (lieu != null && lieu.length() != 0 && lieu != "")
					&& (date != null && date.length() != 0 && date != "")) {
				buttonValider.setEnabled(true);
			} else {
				buttonValider.setEnabled(false);
			}
		}
	}

	/**
	 * Accepts every edit as typed; event.doit is never changed.
	 */
	public void verifyText(VerifyEvent event) {
		if (event.getSource() == textNom || event.getSource() == textLieu) {
		} else if (event.getSource() == textDate) {

		}
	}

	/**
	 * Walks up the parents from the validate button to the first TabFolder; if there is none,
	 * nothing is selected. The index must exist among the folder's items, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private void ongletSuivant(int ongletsuivant) {
		Composite c = buttonValider.getParent();

		// Si le parent de notre composite n'est pas l'onglet, on remonte
		// l'arbre
		while (c != null && !(c instanceof TabFolder)) {
			c = c.getParent();
		}

		// Si le parent de notre composite est l'onglet on peut récupérer un
		// objet TabItem
		// On séléctionne l'onglet suivant de l'onglet courant
		if (c instanceof TabFolder) {
			((TabFolder) c).setSelection((((TabFolder) c).getItems())[ongletsuivant]);
		}

	}
}
