package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.ModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Classe qui ajoute à la table des notes de l'équipe la note d'un agrès identifié par son uid
 * (élément &lt;note-agres agres="uid" note="x"/&gt;)
 */
public class AddModelNoteRuleToEquipe extends Rule
{

   /**
    * Puts an agrès holding only its UID as key; linkElementsByUIDAndRemoveCorkObjects later swaps
    * it for the agrès of the category.
    */
   @Override
   public void begin(String namespace, String name, Attributes attributes) throws Exception
   {
      // Only acts when an équipe is on top of the stack; otherwise the element is ignored.
      Object o = digester.peek();
      if (o instanceof IModelEquipe)
      {
         IModelAgres agresTemp = new ModelAgres();
         // Long.decode also reads "0x1F" and "#1F" as hex and "010" as octal (8). A missing
         // attribute throws here.
         agresTemp.setModelUID(Long.decode(attributes.getValue("agres")));
         ((IModelEquipe) o).getHashTabNote().put(agresTemp, Double.valueOf(attributes.getValue("note")));
      }
   }
}
