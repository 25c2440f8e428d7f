/*
 * Digester rule that sets a team's deduction from the number in a deductionequipe element. It acts
 * only when a ModelEquipe is on top of the stack.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.ModelEquipe;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui initialise une nouvelle déduction par équipe
 */
public class AddDeductionToEquipeRule extends Rule
{
   /**
    * Empty, since the deduction comes from the element body.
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
         // Double.valueOf needs a dot as decimal mark: "1.5" gives 1.5, while "1,5" throws
         // NumberFormatException out of body.
         if (name.equalsIgnoreCase("deductionequipe"))
         {
            ((ModelEquipe) o).setDeductionEquipe(Double.valueOf(text));
         }
      }
   }

}
