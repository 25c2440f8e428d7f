/*
 * Digester rule that sets the niveau of the IModelCategorie on top of the stack from a niveau
 * element. Ten listed names, NIVEAU1 to NIVEAU8, ENCHAINEMENT and PARCOURS, are accepted in any
 * case. Any other text falls back to NIVEAU6 rather than to the first level. Upper-casing uses
 * Locale.ROOT, so the default locale has no effect.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.EModelNiveau;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.util.Locale;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui initialise un nouveau Niveau de gymnaste
 */
public class AddEModelNiveauRule extends Rule
{

   /**
    * Empty, since the value comes from the element body.
    */
   @Override
   public void begin(String name, String element, Attributes attributes) throws Exception
   {

   }

   @Override
   public void body(String namespace, String name, String text) throws Exception
   {
      Object o = digester.peek();
      // Other objects on the stack are ignored.
      if (o instanceof IModelCategorie)
      {
         // Example: "Parcours" gives PARCOURS, and "niveau9" gives NIVEAU6.
         if (name.equalsIgnoreCase("niveau"))
         {
            // The test ignores case, so the text is upper-cased for valueOf.
            if (text.equalsIgnoreCase(EModelNiveau.NIVEAU1.name())
                  || text.equalsIgnoreCase(EModelNiveau.NIVEAU2.name())
                  || text.equalsIgnoreCase(EModelNiveau.NIVEAU3.name())
                  || text.equalsIgnoreCase(EModelNiveau.NIVEAU4.name())
                  || text.equalsIgnoreCase(EModelNiveau.NIVEAU5.name())
                  || text.equalsIgnoreCase(EModelNiveau.NIVEAU6.name())
                  || text.equalsIgnoreCase(EModelNiveau.NIVEAU7.name())
                  || text.equalsIgnoreCase(EModelNiveau.NIVEAU8.name())
                  || text.equalsIgnoreCase(EModelNiveau.ENCHAINEMENT
                  .name())
                  || text.equalsIgnoreCase(EModelNiveau.PARCOURS.name()))
            {
               ((IModelCategorie) o).setNiveau(EModelNiveau.valueOf(EModelNiveau.class, text.toUpperCase(Locale.ROOT)));
            }
            else
            {
               ((IModelCategorie) o).setNiveau(EModelNiveau.valueOf(EModelNiveau.class, EModelNiveau.NIVEAU6
                     .name()));
            }
         }
      }
   }
}
