/*
 * Models a team: it holds its gymnasts, one score per apparatus in a hash table, a team-wide
 * deduction and name, club and individual flags. calculerNotesAgres gathers every gymnast's final
 * score for one apparatus of the team's category, passes them with the category's note count to
 * ServiceCalculNote.findNMax, rounds the result and stores it in the table. calculerNoteFinale
 * then sums the table over the category's apparatus, and getNoteFinale recomputes that sum on
 * every call. The category is fetched again from ServicesDonnees on each computation, so the
 * results follow whatever category the team currently maps to. Setters store the value, then
 * notify Observable observers and fire a PropertyChange event.
 */
package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.services.ServiceCalculNote;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.services.ServicesDonnees;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Set;

public class ModelEquipe extends Observable implements IModelEquipe
{
    private static final long serialVersionUID = 1L;
    /**
     * Changed only through setModelUID, which fires no event, unlike the other setters.
     */
    private long modelUID = 0;// Identifie de manière unique l'objet
    private PropertyChangeSupport changesupport =
    // Support permettant d'observer les modifications
        new PropertyChangeSupport(this);

    //
    // Attributs
    //

    /** Nom de l'équipe */
    private String nom = null;
    /** Club associé à l'équipe */
    private String club = null;
    /** Individuel?*/
    private boolean individuel = false;
    /** Equipe déclassée? */
    private boolean declassee = false;
    /** Note finale */
    private double noteFinale = 0d;


    //
    // Composition
    //

    /** Liste des gymnastes associés à l'équipe */
    private List<IModelGymnaste> gymnastes = null;
    /** Liste des notes de l'équipe par agrès */
    private Hashtable<IModelAgres, Double> hashTabNote = null;
    /** Déductions associés à l'équipe entiere */
    private Double deductionEquipe = null;
    /** Nombre de notes à compter pour l'équipe (modifié à la generation de notes */
    private int nbNotes = 0;

    //
    // Constructeur
    //

    /**
     * Constructeur par défaut
     */
    public ModelEquipe()
    {
        super();
        initialize();
    }

    /**
     * initialize runs before the fields are assigned, so the gymnast list, score table and zero
     * deduction exist even when the caller passes null values.
     */
    public ModelEquipe(String nom, String club, boolean individuel)
    {
        initialize();
        this.nom = nom;
        this.club = club;
        this.individuel = individuel;
    }

    /**
     * Initialialise ou réinitialise la liste des gymnastes, les
     * déductions&#10;
     * et la table de hachage des notes.
     */
    private void initialize()
    {
        // Goes through the setter, but no listener can be registered yet during construction, so
        // the event reaches no one.
        setGymnastes(new ArrayList<IModelGymnaste>());
        hashTabNote = new Hashtable<IModelAgres, Double>();
        deductionEquipe = new Double(0d);
    }

    public boolean isIndividuel()
    {
        return this.individuel;
    }

    public void setIndividuel(boolean individuel)
    {
        boolean oldvalue = this.individuel;
        this.individuel = individuel;
        notifyObservers(individuel);
        changesupport.firePropertyChange("individuel", oldvalue, individuel);
    }

    public void setNoteFinale(double noteFinale)
    {
        double oldvalue = this.noteFinale;
        this.noteFinale = noteFinale;
        notifyObservers();
        changesupport.firePropertyChange("noteFinale", new Double(oldvalue), new Double(noteFinale));
    }

    public double getNoteFinale() throws RemoteException
    {
        // The stored value is replaced on every read, so a value given to setNoteFinale lasts only
        // until the next call here.
        this.noteFinale = calculerNoteFinale();
        return noteFinale;
    }

    public double getNoteFinaleAvecDeduction() throws RemoteException
    {
        // Subtracts the team deduction before rounding; for example, a sum of 50.25 with a 1.5
        // deduction sends 48.75 to getNoteArrondie.
        return ServiceCalculNote.getInstance().getNoteArrondie(getNoteFinale() - this.getDeductionEquipe());
    }

    public String getClub()
    {
        String strClub = this.club;
        // A null club reads as an empty string; the field itself stays null.
        if (strClub == null)
        {
            strClub = "";
        }
        return strClub;
    }

    public void setClub(String club)
    {
        String oldvalue = this.club;
        this.club = club;
        notifyObservers(club);
        changesupport.firePropertyChange("club", oldvalue, club);
    }

    public List<IModelGymnaste> getGymnastes()
    {
        // Recreates an empty list if setGymnastes(null) was called, and stores it through the
        // setter so listeners see the change.
        if (gymnastes == null)
        {
            setGymnastes(new ArrayList<IModelGymnaste>());
        }
        return gymnastes;
    }

    public void setGymnastes(List<IModelGymnaste> gymnastes)
    {
        List<IModelGymnaste> oldvalue = this.gymnastes;
        this.gymnastes = gymnastes;
        notifyObservers(gymnastes);
        changesupport.firePropertyChange("gymnastes", oldvalue, gymnastes);
    }

    public String getNom()
    {
        String strNom = this.nom;
        if (strNom == null)
        {
            strNom = "";
        }
        return strNom;
    }

    public void setNom(String nom)
    {
        String oldvalue = this.nom;
        this.nom = nom;
        notifyObservers(nom);
        changesupport.firePropertyChange("nom", oldvalue, nom);
    }

    public int getNbNotes()
    {
        return nbNotes;
    }

    public void setNbNotes(int nbNotes)
    {
        int oldvalue = this.nbNotes;
        this.nbNotes = nbNotes;
        notifyObservers(nbNotes);
        changesupport.firePropertyChange("nbNotes", oldvalue, nbNotes);
    }

    public Hashtable<IModelAgres, Double> getHashTabNote()
    {
        return hashTabNote;
    }

    public void setHashTabNote(Hashtable<IModelAgres, Double> hashTabNote)
    {
        Hashtable<IModelAgres, Double> oldvalue = this.hashTabNote;
        this.hashTabNote = hashTabNote;
        notifyObservers(hashTabNote);
        changesupport.firePropertyChange("hashTabNote", oldvalue, hashTabNote);
    }

    public long getModelUID()
    {
        return modelUID;
    }

    public void setModelUID(long modelUID)
    {
        this.modelUID = modelUID;
    }

    public boolean addGymnaste(IModelGymnaste o)
    {
        // Both notifications happen before the add, so listeners run while the gymnast is not yet
        // in the list; the field is used directly, so the list is not recreated here as it is in
        // getGymnastes.
        changesupport.firePropertyChange("gymnaste", null, o);
        notifyObservers(o);
        return this.gymnastes.add(o);
    }

    public boolean removeGymnaste(IModelGymnaste o)
    {
        // Events are sent even when the gymnast is absent and remove returns false.
        changesupport.firePropertyChange("gymnaste", o, null);
        notifyObservers();
        return this.gymnastes.remove(o);
    }

    /**
     * Calcul du nombre de note à compter, retourne 0 en cas d'erreur
     * 
     * @return le nombre de note à compter
     */
    private int findNbNotesCate() throws RemoteException
    {

        //On calcul le nombre de notes à compter
        IModelCategorie categorie = ServicesDonnees.getInstance().getCategorieForEquipe(this);
        // A team with no category counts 0 notes, and a remote failure reading the count also
        // gives 0; a failure in getCategorieForEquipe itself still propagates.
        if (categorie != null)
        {
            try
            {
                return categorie.getNbNotes();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Genere les notes de chaque agrès
     */
    public void generateNotes() throws RemoteException
    {
        // Clearing first drops scores for apparatus no longer in the category, and it makes the
        // size test in initHashTableNotes pass, so every apparatus is recomputed.
        if (hashTabNote != null)
        {
            hashTabNote.clear();
        }
        else
        {
            hashTabNote = new Hashtable<IModelAgres, Double>();
        }
        initHashTableNotes();

    }

    /**
     * Initialisation si necessaire de la hashtable
     * 
     */
    private void initHashTableNotes() throws RemoteException
    {
        List<IModelAgres> listeAgres = getAgresFromCategorie();

        // Only recomputes when the table has fewer entries than the category has apparatus; for
        // example, with 4 apparatus, a table of 3 entries triggers a full recompute of all 4,
        // while a full table is left as is, so stale scores need generateNotes to refresh.
        if (hashTabNote.size() < listeAgres.size())
        {
            for (IModelAgres currentAgres : listeAgres)
            {
                double totalAgres = calculerNotesAgres(currentAgres);
                // calculerNotesAgres has already stored its rounded total; this put replaces it
                // with the value that method returns.
                hashTabNote.put(currentAgres, totalAgres);
            }
        }
    }

    /**
     * Retourne les ModelAgres correspondant à la categorie de cette équipe
     */
    private List<IModelAgres> getAgresFromCategorie() throws RemoteException
    {
        IModelCategorie categorie = ServicesDonnees.getInstance().getCategorieForEquipe(this);

        List<IModelAgres> listeAgres = null;
        try
        {
            // When getAgres fails remotely the method returns null, and callers iterate the result
            // without checking it.
            listeAgres = categorie.getAgres();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return listeAgres;
    }

    public double calculerNotesAgres(IModelAgres agres) throws RemoteException
    {
        double noteAgres = 0; // la note à retourner apres calcul

        // On recupere la liste des agres pour la categorie de l'equipe, on va
        // supprimer les notes
        // non affiliées à un des agrès d'une categorie
        IModelCategorie categorie = ServicesDonnees.getInstance().getCategorieForEquipe(this);

        List<IModelAgres> listeAgresCategorie = null;
        try
        {
            listeAgresCategorie = categorie.getAgres();
        }
        catch (RemoteException e1)
        {
            e1.printStackTrace();
        }

        // The count is read once per apparatus and shared with findNMax below.
        nbNotes = findNbNotesCate();

        List<Double> listNoteEquipe = new ArrayList<Double>();

        // On parcour les gymnastes de l'équipe, et on ajoute toutes les notes
        // du meme
        // agres à la liste
        try
        {
            for (IModelGymnaste gymnaste : gymnastes)
            {
                for (IModelNote note : gymnaste.getNotes())
                {
                    IModelAgres agresNote = note.getAgres();
                    // A note counts only if its apparatus equals the requested one and the
                    // category lists it, so notes on apparatus outside the category are ignored.
                    if (agresNote.equals(agres) && listeAgresCategorie.contains(agresNote))
                    {
                        listNoteEquipe.add(note.getNoteFinale());
                    }
                }
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        // On calcul la meilleure note pour l'agrès
        noteAgres = ServiceCalculNote.findNMax(listNoteEquipe, nbNotes);
        noteAgres = ServiceCalculNote.getInstance().getNoteArrondie(noteAgres);

        // Keeps the table limited to category apparatus: a requested apparatus outside the
        // category gets its entry removed instead of stored.
        if (listeAgresCategorie.contains(agres))
        {
            this.hashTabNote.put(agres, new Double(noteAgres));
        }
        else
        {
            this.hashTabNote.remove(agres);
        }
        // Mesure piégeuse : Vérifie que l'equipe n'a pas de note d'agres
        // supplémentaire par
        // rapport à ceux qu'il peut avoir
        // Cette condition dépends de la categorie, donc elle se realise après
        // la premiere initialisation

        if (ServiceConfiguration.OPTION_CHECK_AGRES_ASSERTION)
        {
            try
            {
                if (categorie.getSexe().equals(EModelSexe.MASCULIN))
                {
                    assert hashTabNote.keySet().size() <= 6;
                }
                else
                {
                    assert hashTabNote.keySet().size() <= 4;
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        // The rounded total is stored in the table; the returned value goes through
        // getNoteforAgres, which truncates it to one decimal the same way.
        return ServiceCalculNote.getInstance().getNoteforAgres(noteAgres);
    }

    public double calculerNoteFinale() throws RemoteException
    {
        // A null or empty table returns 0 unrounded and leaves the noteFinale field untouched.
        double noteFinale_ = 0d;
        if (hashTabNote != null)
            if (hashTabNote.size() > 0)
            {
                List<IModelAgres> listeAgres = getAgresFromCategorie();
                for (IModelAgres agres : listeAgres)
                {
                    try
                    {
                        // An apparatus missing from the table yields null, whose unboxing throws;
                        // the catch prints the team and apparatus name and skips it. For example,
                        // with {A:12.5, B:13.0} and category A, B, C, C is printed and 25.5 goes
                        // to rounding.
                        noteFinale_ += hashTabNote.get(agres);
                    }
                    catch (Exception e)
                    {
                        try
                        {
                            System.out.println(this.nom + " " + agres.getNomAgres());
                        }
                        catch (RemoteException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                }
                // Also caches the rounded total in the field, without firing an event.
                noteFinale = ServiceCalculNote.getInstance().getNoteArrondie(noteFinale_);
                return noteFinale;
            }
        return noteFinale_;
    }

    public Double getNoteForAgres(String nomagres) throws RemoteException
    {
        Double note = null;
        // May fill the table first, so this lookup can trigger score computation for the whole
        // category.
        initHashTableNotes();
        if (hashTabNote != null)
            if (hashTabNote.size() > 0)
            {
                Set<IModelAgres> cles = hashTabNote.keySet();
                // Matches by apparatus name, takes the first hit and rounds it; a name with no
                // entry returns null, and a remote failure on one key skips only that key.
                for (IModelAgres agres : cles)
                    try
                    {
                        if (agres.getNomAgres() != null)
                            if (agres.getNomAgres().equals(nomagres))
                            {
                                note = hashTabNote.get(agres);
                                note = ServiceCalculNote.getInstance().getNoteArrondie(note);
                                break;
                            }
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
            }
        return note;
    }

    @Override
    public String toString()
    {
        // Returns the raw field, so a team without a name prints as null, whereas getNom gives an
        // empty string.
        return this.nom;
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changesupport.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changesupport.removePropertyChangeListener(listener);
    }

    public double getDeductionEquipe() throws RemoteException
    {
        // A null set through setDeductionEquipe reads back as zero and is replaced in the field.
        if (deductionEquipe == null)
            deductionEquipe = new Double(0d);
        return deductionEquipe;
    }

    public void setDeductionEquipe(Double deductionEquipe) throws RemoteException
    {
        Double oldvalue = this.deductionEquipe;
        this.deductionEquipe = deductionEquipe;
        notifyObservers(deductionEquipe);
        changesupport.firePropertyChange("deduction equipe", oldvalue, deductionEquipe);
    }

    public boolean isDeclassee() throws RemoteException
    {
        return this.declassee;
    }

    public void setDeclassee(boolean declassee) throws RemoteException
    {
        Boolean oldvalue = new Boolean(this.declassee);
        this.declassee = declassee;
        notifyObservers(declassee);
        changesupport.firePropertyChange("deduction equipe", oldvalue, new Boolean(declassee));
    }
}
