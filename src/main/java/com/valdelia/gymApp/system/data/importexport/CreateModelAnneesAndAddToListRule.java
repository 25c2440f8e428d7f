package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.IModelAnnees;

import java.util.List;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui ajoute à la liste donnée la tranche d'années créée au sommet de la pile
 */
public class CreateModelAnneesAndAddToListRule extends Rule
{
   /**
    * Held by reference, so the caller's list receives the additions.
    */
   private List<IModelAnnees> annees = null;

   public CreateModelAnneesAndAddToListRule(List<IModelAnnees> annees)
   {
      this.annees = annees;
   }

   @Override
   public void begin(String namespace, String name, Attributes attributes) throws Exception
   {
      // Relies on an earlier rule for the same element having pushed the IModelAnnees; anything
      // else on top is ignored.
      Object o = digester.peek();
      if (o instanceof IModelAnnees)
      {
         // Added at begin, so fields set later on the same object show up through the list.
         annees.add((IModelAnnees) o);
      }
   }
}
