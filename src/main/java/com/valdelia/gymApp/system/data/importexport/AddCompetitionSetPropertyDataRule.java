package com.valdelia.gymApp.system.data.importexport;

import com.valdelia.gymApp.system.data.model.api.IModelCompetition;

import java.lang.reflect.Method;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Permet de modifier les propriétés d'une compétition en fonction du fichier xml
 */
public class AddCompetitionSetPropertyDataRule extends Rule
{

   public AddCompetitionSetPropertyDataRule()
   {
   }

   /**
    * Calls the setter named by the "name" attribute on the competition at the top of the stack,
    * passing the "value" string converted to the setter's parameter type.
    */
   @Override
   public void begin(String name, String element, Attributes attributes) throws Exception
   {
      String nom = null;
      String type = null;
      String value = null;
      String nomMethode = null;

      Class classe = null;
      Object o = digester.peek();
      if (o instanceof IModelCompetition)
      {
         IModelCompetition competition = (IModelCompetition) o;
         classe = competition.getClass();

         nom = attributes.getValue("name");
         type = attributes.getValue("type");
         value = attributes.getValue("value");
         // If the type attribute is missing, returnType throws NullPointerException.
         type = returnType(type);

         nomMethode = nom;
         if (nomMethode != null)
         {
            // For example name "lieu" gives "setLieu", and an empty name throws
            // StringIndexOutOfBoundsException.
            nomMethode = "set" + (nomMethode.charAt(0) + "").toUpperCase() + nomMethode.substring(1);
         }

         // Class.forName cannot resolve primitive type names, so they are looked up here.
         Class typePrimitif = null;
         for (Class primitif : new Class[] { int.class, long.class, float.class, double.class, boolean.class })
         {
            if (primitif.getName().equals(type))
            {
               typePrimitif = primitif;
            }
         }

         // getDeclaredMethod only finds setters declared directly on the concrete class, not
         // inherited ones.
         Method methode = classe.getDeclaredMethod(nomMethode, new Class[]
         { typePrimitif != null ? typePrimitif : Class.forName(type) });

         // The value string is converted to the parameter type when it is a number or boolean;
         // other types get the String itself, so only setters taking a String or Object accept it.
         methode.invoke(o, new Object[]
         { ConvertUtils.convert(value, methode.getParameterTypes()[0]) });
      }
   }

   /**
    * Normalizes the case of primitive names, maps any name containing "list" to java.util.List,
    * and prefixes EModel names with the model package.
    */
   private String returnType(String type)
   {
      if (type.equalsIgnoreCase("int"))
      {
         type = "int";
      }
      else if (type.equalsIgnoreCase("float"))
      {
         type = "float";
      }
      else if (type.equalsIgnoreCase("boolean"))
      {
         type = "boolean";
      }
      else if (type.equalsIgnoreCase("double"))
      {
         type = "double";
      }
      else if (type.toLowerCase().contains("list"))
      {
         type = "java.util.List";
      }
      else if (type.equalsIgnoreCase("String"))
      {
         type = "java.lang.String";
      }
      else if (type.contains("EModel"))
      {
         // No dot is added, so the type must begin with one, for example ".api.EModelSexe".
         type = "com.valdelia.gymApp.system.data.model" + type;
      }
      return type;
   }

}
