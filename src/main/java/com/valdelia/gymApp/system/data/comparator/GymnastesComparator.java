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
    * Sorts by descending final note, and equal notes return 1 both ways, which breaks the
    * Comparator contract.
    */
   @Override
   public int compare(IModelGymnaste o1, IModelGymnaste o2)
   {
      int valeurRetour = 1;
      double noteO1 = 0;
      double noteO2 = 0;
      if(o1 instanceof IModelGymnaste && o2 instanceof IModelGymnaste)
      {
         try
         {
            noteO1 = o1.getNoteFinale();
            noteO2 = o2.getNoteFinale();
         }
         catch (RemoteException e)
         {
         }

         if (noteO1 <= noteO2)
         {
            valeurRetour = 1;
         }
         else if (noteO1 > noteO2)
         {
            valeurRetour = -1;
         }
      }
      return valeurRetour;
   }
}
