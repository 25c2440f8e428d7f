/*
 * Digester rule that sets the appartenance of the IModelCategorie on top of the stack from an
 * appartenance element. Three listed names are accepted in any case, and anything else falls back
 * to SIMPLE_APPARTENANCE. Locale.ROOT keeps upper-casing the same under every default locale.
 */
package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.EModelAppartenance;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.util.Locale;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui initialise une nouvelle appartenance
 */
public class AddEModelAppartenanceRule extends Rule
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
         // Example: "sa_da" gives SA_DA and "triple" gives SIMPLE_APPARTENANCE.
         if (name.equalsIgnoreCase("appartenance"))
         {

            // valueOf is case-sensitive, so text that matches here is upper-cased first.
            if (text.equalsIgnoreCase(EModelAppartenance.DOUBLE_APPARTENANCE.name())
                  || text.equalsIgnoreCase(EModelAppartenance.SA_DA.name()) || text
                  .equalsIgnoreCase(EModelAppartenance.SIMPLE_APPARTENANCE.name()))
            {
               ((IModelCategorie) o).setAppartenance(EModelAppartenance.valueOf(EModelAppartenance.class, text.toUpperCase(Locale.ROOT)));
            }
            else
            {
               ((IModelCategorie) o).setAppartenance(EModelAppartenance.valueOf(EModelAppartenance.class,
                     EModelAppartenance.SIMPLE_APPARTENANCE.name()));
            }
         }
      }
   }

}
