/*
 * Orders teams for a ranking. Teams flagged declassee come before the others. Within each group,
 * teams with the higher final note after deduction come first, and ties are broken by
 * compareNotes.
 */
package com.valdelia.gymApp.system.data.comparator;

import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;

/**
 *
 * classe de de comparaison d'une équipe avec une autre
 */
public class EquipesComparator implements Comparator<IModelEquipe>, Serializable
{
   private static final long serialVersionUID = 1L;
   
   public EquipesComparator()
   {
   }

   @Override
   public int compare(IModelEquipe o1, IModelEquipe o2)
   {
      // Returned when either argument is null, since instanceof of the declared type is false only
      // for null.
      int valeurRetour = 1;
      double noteO1 = 0;
      double noteO2 = 0;
      boolean declassee01 = false;
      boolean declassee02 = false;
      if(o1 instanceof IModelEquipe && o2 instanceof IModelEquipe)
      {
         // On a RemoteException, the values not yet read keep 0 and false, so that team is treated
         // as not declassee with note 0.
         try
         {
            noteO1 = o1.getNoteFinaleAvecDeduction();
            noteO2 = o2.getNoteFinaleAvecDeduction();            
            declassee01 = o1.isDeclassee();
            declassee02 = o2.isDeclassee();

         }
         catch (RemoteException e)
         {
         }
         // Example: o1 declassee and o2 not gives -1, so o1 sorts first; when both are declassee,
         // the notes decide.
         if (declassee01)
         {
            if (declassee02)
            {
               return compareNotes(o1, o2, noteO1, noteO2);
            }
            else
            {
               return -1;
            }
         }
         if (declassee02)
         {
            return 1;
         }

         // Example: notes 15.2 and 14.8 give -1, so the team with 15.2 comes first.
         valeurRetour = compareNotes(o1, o2, noteO1, noteO2);

      }
      return valeurRetour;
   }
   
   /**
    * Orders by descending note; equal notes are ordered by team name, then by identity, so that
    * two distinct teams are never equal and a TreeSet keeps both.
    */
   private int compareNotes(IModelEquipe o1, IModelEquipe o2, double noteO1, double noteO2)
   {               
      int valeurRetour = 0;
      if (noteO1 < noteO2)
      {
         valeurRetour = 1;
      }
      else if (noteO1 > noteO2)
      {
         valeurRetour = -1;
      }
      else if (o1 != o2)
      {
         try
         {
            // A RemoteException here leaves 0, so the identity step decides the order.
            valeurRetour = String.CASE_INSENSITIVE_ORDER.compare(o1.getNom(), o2.getNom());
         }
         catch (RemoteException e)
         {
         }
         if (valeurRetour == 0)
         {
            valeurRetour = Integer.compare(System.identityHashCode(o1), System.identityHashCode(o2));
         }
      }
      return valeurRetour;
   }
}
