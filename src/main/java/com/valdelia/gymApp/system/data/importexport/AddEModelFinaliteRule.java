/*
 * Digester rule that sets the finalite of the IModelCategorie on top of the stack from a finalite
 * element. Letters A to F are accepted in any case, and any other text falls back to A.
 * Upper-casing uses Locale.ROOT, so the default locale has no effect.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.util.Locale;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui initialise une nouvelle finalité
 */
public class AddEModelFinaliteRule extends Rule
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

         // Example: "f" gives F, while "g" or empty text gives A.
         if (name.equalsIgnoreCase("finalite"))
         {
            // The test ignores case and the text is upper-cased for valueOf, so "a" gives A.
            if (text.equalsIgnoreCase(EModelFinalite.A.name()) || text.equalsIgnoreCase(EModelFinalite.B.name())
                  || text.equalsIgnoreCase(EModelFinalite.C.name()) || text.equalsIgnoreCase(EModelFinalite.D
                  .name()) || text.equalsIgnoreCase(EModelFinalite.E.name()) || text.equalsIgnoreCase(EModelFinalite
                  .F.name()))
            {
               ((IModelCategorie) o).setFinalite(EModelFinalite.valueOf(EModelFinalite.class, text.toUpperCase(Locale.ROOT)));
            }
            else
            {
               ((IModelCategorie) o).setFinalite(EModelFinalite.valueOf(EModelFinalite.class, EModelFinalite.A
                     .name()));
            }

         }
      }
   }

}
