/*
 * Digester rule for an element named declassee, in any case. When a ModelEquipe is on top of the
 * digester stack, it sets that team's declassee flag from the element text.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.ModelEquipe;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui initialise une équipe déclassée ou non déclassée
 */
public class AddDeclasseeToEquipeRule extends Rule
{
   /**
    * Nothing to do when the element opens; the value is known only once its text is read.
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

      if (o instanceof ModelEquipe)
      {
         // Boolean.valueOf gives true only for "true" in any case, so "1", "oui" or empty text
         // give false.
         if (name.equalsIgnoreCase("declassee"))
         {
            ((ModelEquipe) o).setDeclassee(Boolean.valueOf(text));
         }
      }
   }

}
