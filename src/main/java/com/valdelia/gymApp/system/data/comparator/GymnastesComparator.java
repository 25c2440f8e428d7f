/*
 * Ranks gymnasts by final note, highest first, for result lists. Null arguments give 1.
 */
package com.valdelia.gymApp.system.data.comparator;

import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;

public class GymnastesComparator implements Comparator<IModelGymnaste>, Serializable
{
   private static final long serialVersionUID = 1L;



   public GymnastesComparator()
   {
   }

   /**
    * Sorts by descending final note; equal notes are ordered by GymnasteNameComparator, then by
    * identity, so that two distinct gymnasts are never equal and a TreeSet keeps both.
    */
   @Override
   public int compare(IModelGymnaste o1, IModelGymnaste o2)
   {
      // Kept when either argument is null.
      int valeurRetour = 1;
      double noteO1 = 0;
      double noteO2 = 0;
      if(o1 instanceof IModelGymnaste && o2 instanceof IModelGymnaste)
      {
         try
         {
            // On a RemoteException, the notes not yet read stay 0, ranking that gymnast as if the
            // score were 0.
            noteO1 = o1.getNoteFinale();
            noteO2 = o2.getNoteFinale();
         }
         catch (RemoteException e)
         {
         }

         // Example: notes 13.5 and 14.0 give 1, so the gymnast with 14.0 sorts first.
         if (noteO1 < noteO2)
         {
            valeurRetour = 1;
         }
         else if (noteO1 > noteO2)
         {
            valeurRetour = -1;
         }
         else
         {
            // A new name comparator is created on each tie; it holds nothing but its string
            // comparator.
            valeurRetour = new GymnasteNameComparator().compare(o1, o2);
            if (valeurRetour == 0 && o1 != o2)
            {
               // Reached only when the name keys match case-insensitively but the objects differ.
               valeurRetour = Integer.compare(System.identityHashCode(o1), System.identityHashCode(o2));
            }
         }
      }
      return valeurRetour;
   }
}
