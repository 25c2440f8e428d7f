/*
 * Digester rule that appends the number in each element named double to the deduction list of the
 * note on top of the stack. Other objects or element names are ignored.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.IModelNote;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui ajoute une déduction à la note en cours de lecture
 */
public class AddDeductionToGymnasteRule extends Rule
{

   /**
    * Empty, since the value is read from the element body.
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

      if (o instanceof IModelNote)
      {
         // Each matching element adds one entry, so three double elements give the note three
         // deductions; text such as "0,3" throws NumberFormatException.
         if (name.equalsIgnoreCase("double"))
         {
            ((IModelNote) o).getDeductions().add(Double.valueOf(text));
         }
      }
   }

}
