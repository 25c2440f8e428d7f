/*
 * Compares gymnasts in alphabetical order of a combined text key. If either argument is null,
 * compare returns 1 without reading anything.
 */
package com.valdelia.gymApp.system.data.comparator;

import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;

/**
 *
 * classe de de comparaison d'un gymnaste avec un autre
 */
public class GymnasteNameComparator implements Comparator<IModelGymnaste>, Serializable
{
   private static final long serialVersionUID = 1L;
   /**
    * Set to String.CASE_INSENSITIVE_ORDER by the constructor.
    */
   private Comparator<String> comparateur = null;

   public GymnasteNameComparator()
   {
      comparateur = String.CASE_INSENSITIVE_ORDER;
   }

   /**
    * The key is name followed by first name and licence number, compared case-insensitively.
    */
   @Override
   public int compare(IModelGymnaste gymnaste1, IModelGymnaste gymnaste2)
   {
      // Returned when either argument is null.
      int valeurRetour = 1;
      String nomGymnaste1 = null;
      String nomGymnaste2 = null;

      if(gymnaste1 instanceof IModelGymnaste && gymnaste2 instanceof IModelGymnaste)
      {
         try
         {
            // The parts are joined with no separator, so only the combined text counts, and a
            // numeric licence is compared character by character: a key ending in 10 sorts before
            // one ending in 9.
            nomGymnaste1 = gymnaste1.getNom() + gymnaste1.getPrenom() + gymnaste1.getNumeroLicence();
            nomGymnaste2 = gymnaste2.getNom() + gymnaste2.getPrenom() + gymnaste2.getNumeroLicence();
         }
         catch(RemoteException e)
         {
         }
         valeurRetour = comparateur.compare(nomGymnaste1, nomGymnaste2);
      }
      return valeurRetour;
   }
}
