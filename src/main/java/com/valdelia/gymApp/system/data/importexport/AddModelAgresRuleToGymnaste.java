/*
 * Digester rule that sets the apparatus name of the IModelAgres on top of the stack from the text
 * of an element named nom. The same eight constants as the nomagres rule are accepted, with SOL as
 * the fallback. Locale.ROOT keeps upper-casing the same under every default locale.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;

import java.util.Locale;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 *
 * Classe pour initialiser un agrés
 */
public class AddModelAgresRuleToGymnaste extends Rule
{

   public AddModelAgresRuleToGymnaste()
   {

   }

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
      Object root = digester.getRoot();
      root.toString();
      // Any other object on the stack is left untouched.
      if (o instanceof IModelAgres)
      {

         // Only an element named nom, in any case, is handled; a nomagres element is not. Example:
         // "saut" gives SAUT.
         if (name.equalsIgnoreCase("nom"))
         {

            // An unknown name defaults to SOL, and a known name in another case is upper-cased.
            if (text.equalsIgnoreCase(EModelAgres.ANNEAUX.name()) || text.equalsIgnoreCase(EModelAgres.ARCONS
                  .name()) || text.equalsIgnoreCase(EModelAgres.BARRES_ASSYMETRIQUES.name()) || text
                  .equalsIgnoreCase(EModelAgres.BARRES_PARRALLELES.name()) || text.equalsIgnoreCase
                  (EModelAgres.FIXE.name()) || text.equalsIgnoreCase(EModelAgres.POUTRE.name()) || text
                  .equalsIgnoreCase(EModelAgres.SAUT.name()) || text.equalsIgnoreCase(EModelAgres.SOL.name()))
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
