/*
 * Digester rule that sets the apparatus name of the IModelAgres on top of the stack from the text
 * of a nomagres element, with the element name matched in any case. Text naming one of eight
 * listed constants selects that constant, and any other text selects SOL. Upper-casing uses
 * Locale.ROOT, so the result does not depend on the default locale.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;

import java.util.Locale;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui initialise un nouveau agrés déclaré
 */
public class AddEModelAgresRule extends Rule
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
      // Any other object on the stack is left untouched.
      if (o instanceof IModelAgres)
      {

         // Example: "Poutre" gives POUTRE and "trampoline" gives SOL.
         if (name.equalsIgnoreCase("nomagres"))
         {
            // The match ignores case, so the text is upper-cased for valueOf: "sol" gives SOL.
            if (text.equalsIgnoreCase(EModelAgres.ANNEAUX.name())
                  || text.equalsIgnoreCase(EModelAgres.ARCONS.name())
                  || text.equalsIgnoreCase(EModelAgres.BARRES_ASSYMETRIQUES.name())
                  || text.equalsIgnoreCase(EModelAgres.BARRES_PARRALLELES.name())
                  || text.equalsIgnoreCase(EModelAgres.FIXE.name()) || text.equalsIgnoreCase(EModelAgres.POUTRE
                  .name())
                  || text.equalsIgnoreCase(EModelAgres.SAUT.name()) || text.equalsIgnoreCase(EModelAgres.SOL
                  .name()))
            {
               ((IModelAgres) o).setNomAgres(EModelAgres.valueOf(EModelAgres.class, text.toUpperCase(Locale.ROOT)));
            }
            else
            {
               ((IModelAgres) o).setNomAgres(EModelAgres.valueOf(EModelAgres.class, EModelAgres.SOL.name()));
            }

         }
      }
   }
}
