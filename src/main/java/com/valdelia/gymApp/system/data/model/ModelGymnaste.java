/*
 * Models a gymnast: licence number, names, birth year and a list of scores, normally one per
 * apparatus of the gymnast's category. The secondary constructor fills that list with zeroed
 * notes, one for each apparatus of the given category. calculNoteFinale adds up each note's own
 * computed final score, and getNoteFinale recomputes it on every read. Notes can be looked up by
 * apparatus enum or by apparatus name. Whether the gymnast competes individually is read from the
 * team that ServicesDonnees associates with this gymnast. Setters store the value, then notify
 * observers and fire a PropertyChange event.
 */
package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.services.ServiceCalculNote;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ModelGymnaste extends Observable implements IModelGymnaste
{

    private static final long serialVersionUID = 1L;
    private long modelUID = 0;// Identifie de manière unique l'objet
    private PropertyChangeSupport changesupport =
    // Support permettant d'observer les modifications
        new PropertyChangeSupport(this);

    /**
     * Constructeur par défaut
     */
    public ModelGymnaste()
    {
        super();
        initialize();
    }

    /**
     * Constructeur secondaire
     */
    public ModelGymnaste(int numeroLicence, String nom, String prenom, int annee, IModelCategorie categorie)
    {
        // The list is created before initializeNotes appends one zeroed note per apparatus of the
        // category.
        initialize();
        this.numeroLicence = numeroLicence;
        this.nom = nom;
        this.prenom = prenom;
        this.annee = annee;
        initializeNotes(categorie);
    }

    /**
     * Initialialise ou réinitialise la liste de notes
     */
    private void initialize()
    {
        notes = new ArrayList<IModelNote>();
    }

    /**
     * Ajoute une note vide pour chaque agrès de la catégorie.
     * ATTENTION, cette methode n'efface en aucun cas les modelNote déjà
     * existant.
     */
    public void initializeNotes(IModelCategorie categorie)
    {
        // A null category leaves the list empty; calling this twice on a 4-apparatus category
        // gives 8 notes, and the name and enum lookups then return the first match.
        if (categorie != null)
        {
            List<IModelAgres> listeAgres = null;
            try
            {
                listeAgres = categorie.getAgres();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            for (IModelAgres agres : listeAgres)
            {
                // The ModelNote constructor also creates one zero deduction per judge of that
                // apparatus.
                IModelNote note = new ModelNote(new Double(0d), new Double(0d), agres);
                getNotes().add(note);
            }
        }
    }

    //
    // Attributs
    //

    /** Numéro de licence du gymnaste */
    private int numeroLicence = 0;
    /** Nom de famille du gymnaste */
    private String nom = null;
    /** Prénom du gymnaste */
    private String prenom = null;
    /** Année de naissance du gymnaste */
    private int annee = 0;

    //
    // Composition
    //

    /** Liste des notes du gymnaste */
    private List<IModelNote> notes = null;
    /** Note finale du gymnaste */
    private double noteFinale = 0d;

    public int getNumeroLicence()
    {
        return numeroLicence;
    }

    public void setNumeroLicence(int numeroLicence)
    {
        int oldvalue = this.numeroLicence;
        this.numeroLicence = numeroLicence;
        notifyObservers(numeroLicence);
        changesupport.firePropertyChange("numeroLicence", oldvalue, numeroLicence);
    }

    public int getAnnee()
    {
        return annee;
    }

    public void setAnnee(int annee)
    {
        int oldvalue = this.annee;
        this.annee = annee;
        notifyObservers(annee);
        changesupport.firePropertyChange("annee", oldvalue, annee);
    }

    public String getNom()
    {
        String strNom = nom;
        // Besides null, the literal text "null" is shown as empty, a case the team model does not
        // handle.
        if (strNom == null || strNom.equals("null"))
            strNom = "";
        return strNom;
    }

    public void setNom(String nom)
    {
        String oldvalue = this.nom;
        this.nom = nom;
        notifyObservers(nom);
        changesupport.firePropertyChange("nom", oldvalue, nom);
    }

    public String getPrenom()
    {
        String strPrenom = prenom;
        if (strPrenom == null || strPrenom.equals("null"))
            strPrenom = "";
        return strPrenom;
    }

    public void setPrenom(String prenom)
    {
        String oldvalue = this.prenom;
        this.prenom = prenom;
        notifyObservers(prenom);
        changesupport.firePropertyChange("prenom", oldvalue, prenom);
    }

    public List<IModelNote> getNotes()
    {
        if (notes == null)
        {
            notes = new ArrayList<IModelNote>();
        }

        return notes;
    }

    public void setNotes(List<IModelNote> notes)
    {
        List<IModelNote> oldvalue = this.notes;
        this.notes = notes;
        notifyObservers(notes);
        changesupport.firePropertyChange("notes", oldvalue, notes);
    }

    public double getNoteFinale() throws RemoteException
    {
        // Recomputed from the notes on every read, so a value given to setNoteFinale is
        // overwritten at the next call.
        this.noteFinale = calculNoteFinale();
        return noteFinale;
    }

    public void setNoteFinale(double noteFinale)
    {
        double oldvalue = this.noteFinale;
        this.noteFinale = noteFinale;
        notifyObservers(noteFinale);
        changesupport.firePropertyChange("noteFinale", new Double(oldvalue), new Double(noteFinale));
    }

    public long getModelUID()
    {
        return modelUID;
    }

    public void setModelUID(long modelUID)
    {
        this.modelUID = modelUID;
    }

    public boolean addNote(IModelNote o)
    {
        // Events fire before the note is added, and the field is used directly instead of the
        // lazily created list from getNotes.
        changesupport.firePropertyChange("note", null, o);
        notifyObservers(o);
        return this.notes.add(o);
    }

    public boolean removeNote(IModelNote o)
    {
        changesupport.firePropertyChange("note", o, null);
        notifyObservers(o);
        return this.notes.remove(o);
    }

    @Override
    public String toString()
    {
        // Uses the raw fields, so missing names appear as the text null here even though getNom
        // and getPrenom return empty strings.
        return nom + " " + prenom + " " + numeroLicence;
    }

    /**
     * Sums the final score of every note; a note whose remote call fails makes the call fail
     * rather than be left out. The sum is rounded with the gymnast-specific rounding.
     */
    public double calculNoteFinale() throws RemoteException
    {
        double note = 0d;
        if (this.notes != null)
        {
            if (notes.size() > 0)
            {
                for (IModelNote enote : getNotes())
                {
                    note += enote.getNoteFinale();
                }
            }
        }
        // For example, notes scoring 12.3 and 13.1 give 25.4, which is then rounded with the
        // gymnast-specific rule; no notes gives the rounding of 0.
        return ServiceCalculNote.getInstance().getNoteArrondieGymnaste(note);
    }

    public IModelNote getNoteForEModelAgres(EModelAgres agres)
    {
        IModelNote note = null;
        if (getNotes() != null)
        {
            if (getNotes().size() > 0)
            {
                // Returns the first note whose apparatus enum is the same constant; a note whose
                // remote calls fail is printed and skipped, so the search goes on.
                for (IModelNote enote : getNotes())
                {
                    if (enote != null)
                    {
                        IModelAgres iagres = null;
                        try
                        {
                            iagres = enote.getAgres();
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        if (iagres != null)
                        {
                            EModelAgres eagres = null;
                            try
                            {
                                eagres = iagres.getEModelAgres();
                            }
                            catch (RemoteException e)
                            {
                                e.printStackTrace();
                            }

                            if (eagres == agres)
                            {
                                note = enote;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return note;
    }

    public IModelNote getNoteForAgres(String agres)
    {
        IModelNote note = null;

        // Unlike the enum lookup, a single remote failure ends the whole search with null, even if
        // a later note would match.
        try
        {
            if (getNotes() != null)
            {
                if (getNotes().size() > 0)
                {
                    for (IModelNote enote : getNotes())
                    {
                        if (enote != null)
                            if (enote.getAgres() != null)
                                if (enote.getAgres().getNomAgres() != null)
                                    if (enote.getAgres().getNomAgres().equals(agres))
                                    {
                                        note = enote;
                                        break;
                                    }
                    }
                }
            }
        }
        catch (RemoteException e)
        {
            return null;
        }
        return note;
    }

    public boolean isIndividuel() throws RemoteException
    {
        IModelEquipe equipe = null;
        equipe = ServicesDonnees.getInstance().getEquipeForGymnaste(this);
        // The flag belongs to the team, so the gymnast must be linked to a team in
        // ServicesDonnees.
        return (equipe.isIndividuel());
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changesupport.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changesupport.removePropertyChangeListener(listener);
    }

}
