/*
 * Models one apparatus score of a gymnast: a starting score, a final score, the apparatus and a
 * list of deductions in judge order. The secondary constructor sizes the deduction list to the
 * apparatus' judge count, or to the configured default when the apparatus is null or cannot be
 * read. getNoteFinale hands the apparatus, starting score, current final score and deductions to
 * ServiceCalculNote.calculerNoteFinale and keeps the result. Setters store the value, then notify
 * observers and fire a PropertyChange event.
 */
package com.valdelia.gymApp.system.data.model;

import com.valdelia.gymApp.services.ServiceCalculNote;
import com.valdelia.gymApp.services.ServiceConfiguration;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ModelNote extends Observable implements IModelNote
{

    private static final long serialVersionUID = 1L;
    private long modelUID = 0;// Identifie de manière unique l'objet
    private PropertyChangeSupport changesupport =
    // Support permettant d'observer les modifications
        new PropertyChangeSupport(this);

    /**
     * Constructeur par défaut
     */
    public ModelNote()
    {
        super();
        initialize();
    }

    /**
     * Constructeur secondaire
     */
    public ModelNote(Double noteDepart, Double noteFinale, IModelAgres agres)
    {
        initialize();

        // Used when no apparatus is given or its judge count cannot be read remotely.
        int nbDeductions = ServiceConfiguration.DEFAULT_MAXIMUM_JUDGES_NUMBER;
        if (agres != null)
        {
            try
            {
                nbDeductions = agres.getNbJuges();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

        // For example, an apparatus with 3 judges starts with deductions [0.0, 0.0, 0.0].
        for (int i = 0; i < nbDeductions; i++)
            this.getDeductions().add(new Double(0d));

        this.noteDepart = noteDepart;
        this.noteFinale = noteFinale;
        this.agres = agres;
    }

    /**
     * Initialialise ou réinitialise les déductions
     */
    private void initialize()
    {
        try
        {
            // Goes through setDeductions, whose remote exception is declared but not thrown by its
            // body; no listener exists yet during construction.
            setDeductions(new ArrayList<Double>());
        }
        catch (RemoteException e)
        {
            // on peut etre sûr que ca ne déclenches pas d'erreur ici
        }
    }

    /** Note de départ (enlevant les deductions */
    private Double noteDepart = 0d;
    /** Note de finale (récoltée) */
    private Double noteFinale = 0d;

    /** Liste des deductions */
    private List<Double> deductions = null;

    /** Agres associé à la note */
    private IModelAgres agres = null;

    //
    // Compositions
    //

    public List<Double> getDeductions()
    {
        if (deductions == null)
            deductions = new ArrayList<Double>();
        return deductions;
    }

    /**
     * Definit les deductions, la premiere serait mis en correspondance avec le
     * premier juge et ainsi de suite
     */
    public void setDeductions(List<Double> deductions) throws RemoteException
    {
        List<Double> oldvalue = this.deductions;
        this.deductions = deductions;
        notifyObservers(deductions);
        changesupport.firePropertyChange("deductions", oldvalue, deductions);
    }

    public double getNoteDepart()
    {
        return noteDepart;
    }

    public void setNoteDepart(double noteDepart) throws RemoteException
    {
        double oldvalue = this.noteDepart;
        this.noteDepart = noteDepart;
        notifyObservers(noteDepart);
        changesupport.firePropertyChange("noteDepart", new Double(oldvalue), new Double(noteDepart));
    }

    /**
     * Calcule la note finale à partir de la note de départ et des déductions.
     * Si aucune déduction n'existe, une déduction nulle est créée par juge.
     */
    public double getNoteFinale() throws RemoteException
    {
        // These checks only run when the JVM has assertions enabled.
        assert (agres != null);
        assert (deductions != null);

        // Initialisations des notes
        if (deductions.size() == 0)
        {
            int nbjuges = 0;
            try
            {
                // If the judge count cannot be read, the deduction list stays empty and the
                // computation gets no deductions.
                nbjuges = getAgres().getNbJuges();
            }
            catch (RemoteException e)
            {

            }
            for (int i = 0; i < nbjuges; i++)
                this.deductions.add(new Double(0d));
        }

        // The stored final score is passed in and then replaced by the result, so each computation
        // sees the value left by the previous one.
        noteFinale =
            ServiceCalculNote.getInstance().calculerNoteFinale(agres, this.noteDepart, this.noteFinale, this.deductions);
        return noteFinale;

    }

    public void setNoteFinale(double noteFinale) throws RemoteException
    {
        double oldvalue = this.noteFinale;
        this.noteFinale = noteFinale;
        notifyObservers(noteFinale);
        changesupport.firePropertyChange("noteFinale", Double.valueOf(oldvalue), Double.valueOf(noteFinale));
    }

    public IModelAgres getAgres() throws RemoteException
    {
        return agres;
    }

    public void setAgres(IModelAgres agres) throws RemoteException
    {
        IModelAgres oldvalue = this.agres;
        this.agres = agres;
        notifyObservers(agres);
        changesupport.firePropertyChange("agres", oldvalue, agres);
    }

    public long getModelUID()
    {
        return modelUID;
    }

    public void setModelUID(long modelUID)
    {
        this.modelUID = modelUID;
    }

    @Override
    public String toString()
    {
        // Prints the boxed final score as last computed or set, not a freshly computed one.
        return this.noteFinale.toString();
    }

    public boolean addDeduction(Double o)
    {
        // Events fire before the add; since position matches judge order, an appended deduction
        // takes the next judge's slot.
        changesupport.firePropertyChange("deduction", null, o);
        notifyObservers(o);
        return this.deductions.add(o);
    }

    public boolean removeDeduction(Double o)
    {
        changesupport.firePropertyChange("deduction", o, null);
        notifyObservers(o);
        // List.remove(Object) drops the first equal value, so removing 0.5 from [0.5, 0.3, 0.5]
        // gives [0.3, 0.5] and shifts later deductions to earlier judges.
        return this.deductions.remove(o);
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
