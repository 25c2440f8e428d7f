/*
 * Digester rule that sets the sexe of the IModelCategorie on top of the stack from a sexe element.
 * Only the two full constant names are accepted, in any case, and any other text falls back to
 * MASCULIN. Locale.ROOT keeps upper-casing the same under every default locale.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.util.Locale;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui initialise un nouveau sexe
 */
public class AddEModelSexeRule extends Rule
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

         // Example: "f" is not a full name, so it gives MASCULIN.
         if (name.equalsIgnoreCase("sexe"))
         {
            // Lower-case "feminin" passes this test and is upper-cased for valueOf.
            if (text.equalsIgnoreCase(EModelSexe.MASCULIN.name()) || text.equalsIgnoreCase(EModelSexe.FEMININ
                  .name()))
            {
               ((IModelCategorie) o).setSexe(EModelSexe.valueOf(EModelSexe.class, text.toUpperCase(Locale.ROOT)));
            }
            else
            {
               ((IModelCategorie) o).setSexe(EModelSexe.valueOf(EModelSexe.class, EModelSexe.MASCULIN.name()));
            }

         }
      }
   }

}
