/*
 * For each element the rule is registered on, builds a new ModelAgres whose UID is decoded from
 * the element text and attaches it to the IModelNote on top of the stack. The element name is not
 * checked.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * classe qui associe a la note un agrés identifie par son uid
 */
public class AddModelAgresRuleToNote extends Rule
{

   /**
    * Empty, since the UID comes from the element body.
    */
   @Override
   public void begin(String name, String element, Attributes attributes) throws Exception
   {

   }

   @Override
   public void body(String namespace, String name, String text) throws Exception
   {
      Object o = digester.peek();
      if (o instanceof IModelNote)
      {
         // Only the UID is set here. Long.decode accepts decimal, 0x or # hex, and a leading 0 for
         // octal, so "42" gives 42 and "010" gives 8; non-numeric text throws
         // NumberFormatException.
         IModelAgres agresTemp = new ModelAgres();
         agresTemp.setModelUID(Long.decode(text));
         ((IModelNote) o).setAgres(agresTemp);

      }
   }
}
