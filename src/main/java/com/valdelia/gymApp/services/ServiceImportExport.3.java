package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.comparator.EquipesComparator;
import com.valdelia.gymApp.system.data.model.ModelEquipe;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelFinalite;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelCompetition;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.apache.log4j.Logger;

/**
 * Writes competition results as HTML pages; this part lists teams from several categories in one
 * shared ranking table.
 */
public class ServiceImportExport
{

	/** Logger. */ 
	private static Logger _logger = Logger.getLogger(ServiceImportExport.class);	
	
    /** Listing des categories et de leur equipes en mixant les categories */
    @SuppressWarnings 
    ( 
    	{
    		"unchecked" 
    	}
    )    
  private void mixCategoriesHTMLForEquipes(String pathname, String CSSFilename, IModelCompetition competition,List<IModelCategorie> categories) throws Exception
  {
    // Listing des equipes pour une categorie
    TreeSet<IModelEquipe> listingEquipes           = new TreeSet <IModelEquipe>(new EquipesComparator());
    /** Le listing des equipes a part */
    TreeSet<IModelEquipe> listingEquipesDeclassees = new TreeSet <IModelEquipe>(new EquipesComparator());
    
    /** Nom du fichier a generer */
    String filenameWithoutExtension = "";

    // Descriptif des categories (cf. entete)
    String categoriesTitles = "<table width=\"90%\" border=\"0\" align=\"center\"><td><tr><ul>";
    
    /** Le sexe de la derniere categorie */
    EModelSexe modelSexe = null;
    
    // On force a ne traiter ici que des categories du meme sexe
    // La table d'association des categories (short description) a chaque equipe
    Map<IModelEquipe, String> mapEquipeCategories = new HashMap <IModelEquipe, String>();
    
    // Descriptif des categories
    for(IModelCategorie categorie:categories)
    {
      // Verification que toutes les categories sont du meme sexe
      if ( modelSexe != null )
      {
        // The first category only records the sex; from the second on, any category whose sex
        // differs from the first stops the method before anything is written.
        if (!modelSexe.equals(categorie.getSexe()))
        {
          // The message is empty, so the caller only sees the exception type.
          throw new Exception("");
        }
      }
      
      // Updated every pass, so after the loop it holds the common sex and picks the table layout
      // further down.
      modelSexe = categorie.getSexe();

      // This short description is what the Categorie column shows for every team of this category.
      String cateShortDesc = categorie.getShortDesscription();
      // Each team goes into exactly one of the two sorted sets, by its declassee flag. Both sets
      // use EquipesComparator, so two teams it ranks as equal are kept only once, and the row
      // order is the comparator's order.
      List<IModelEquipe> equipes = categorie.getEquipes(); 
      for (IModelEquipe equipe : equipes) 
      {
        if (!equipe.isDeclassee()) // Listing des equipes
        {
          // Ordinary teams, ranked first in the table.
          listingEquipes.add(equipe);
        }
        else // Listing des equipes a part
        {
          // Declassee teams, written after the ordinary ones and sharing their rank counter.
          listingEquipesDeclassees.add(equipe);
        }

        // Ajout dans la table d'association des equipes (key) aux categories (short description)
        mapEquipeCategories.put(equipe, cateShortDesc);
      }
      
      // Format du filename
      filenameWithoutExtension += ((categorie.getSexe() == EModelSexe.MASCULIN)?"GAM":"GAF") + "_" + categorie.getNiveau() + "_" +  categorie.getAnnees() + "_" + categorie.getAppartenance() + "_" + categorie.getFinalite() + "-";
      
      /** Construction du titre */
      categoriesTitles += "<li>" + categorie.getSexe() + " " + categorie.getNiveau() + " " +  categorie.getAnnees() + " . " + categorie.getAppartenance() + " "+ (((categorie.getFinalite() != null) && (!categorie.getFinalite().name().equalsIgnoreCase("null")) && (!categorie.getFinalite().name().equalsIgnoreCase(EModelFinalite.A.name())))?"("+categorie.getFinalite()+")":"") + "</li>";
    }
    
    // Closes the list opened before the loop; the whole string goes inside the header paragraph.
    categoriesTitles += "</ul></tr></td></table>";

    // Balise HTML pour les colonnes de resultats dans le tableau sans les sous colonnes de notes de jugement
    String strBaliseCenterDebut  = "<div align=\"center\">";
    // These tag names are joined into each result cell, so renaming a tag only needs a change
    // here.
    String strBaliseCenterFin    = "</div>";
    // Balise HTML pour la colonnes de resultats dans le tableau
    String strBaliseResultats = "font";
    // Balise HTML pour la colonne equipe dans le tableau
    String strBaliseEquipe = "span";

    // Format du nom du fichier HTML (Garcon --> GAM / Fille --> GAF)
    String filename =  pathname + "\\" + filenameWithoutExtension + "Equipes_" + ".htm";

    // Only IOException is caught below. The sex mismatch exception is thrown earlier and still
    // reaches the caller. FileNotFoundException is an IOException, so a missing target directory
    // is logged here and nothing more.
    try
    {
    	// The check avoids building the message string when info logging is off.
    	if ( _logger.isInfoEnabled() )
    	{
      	// The target name is built by concatenation. The folder is joined with a backslash, and
      	// each category adds its own block ending with "-". For example, one masculine category
      	// with niveau N, annees Y, appartenance P and finalite F gives "GAM_N_Y_P_F-Equipes_.htm".
      	_logger.info("  Generation fichier HTML" + " (" + filename + ")");
    	}
        
      // This opens or truncates the file. Any earlier page of the same name is overwritten.
      PrintWriter pw = new PrintWriter(new FileOutputStream(filename));

      // Debut de page
      pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
      // Every println also adds a line break after the literal "\n", so the file has blank lines
      // between tags. Browsers ignore them.
      pw.println("<html>\n");
      pw.println("<head>\n");

      // Nom de l'onglet
      pw.println("<title>Résultats Competition - " + competition.getNom() + " - " + competition.getLieu() + " - " + competition.getDate() +"</title>\n");
      // This declares the page encoding to browsers. The accented labels written further down rely
      // on it.
      pw.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
      // Fichier CSS utilise
      pw.println("<link href=" + CSSFilename + " rel=\"stylesheet\" type=\"text/css\">\n");

      // End of the head section. The body styles come from the CSS file linked just above.
      pw.println("</head>\n");

      pw.println("\n");

      // The body class lets the linked CSS file style the whole page.
      pw.println("<body class=\"page\">\n");

      ////////////////////////////////////////////////////////////
      // - Contenu de la page
      // - ENTETE
      ////////////////////////////////////////////////////////////

      // Option d'ajout des icones de sponsor dans le header (selon ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED)
      if (ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED==true)
      {
        // With the sponsor option on, the title block sits in the middle cell of a three-column
        // table, with the same logo column on each side.
        pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");
        pw.println("  <tr>\n");

        // Left logo column.
        pw.println("    <td><div align=\"center\">\n");        
        pw.println("        <table width=\"90%\" border=\"0\" align=\"center\">\n");
        pw.println("          <tr>\n");
        pw.println("            <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
        pw.println("          </tr>\n");
        pw.println("          <tr>\n");
        pw.println("            <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
        pw.println("          </tr>\n");
        pw.println("          <tr>\n");
        pw.println("            <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
        pw.println("          </tr>\n");
        pw.println("        </table>\n");
        pw.println("        <span class=\"enteteTableau\"> </span></div></td>\n");
        
        // Middle cell holding the same title paragraphs as the plain header in the else branch. A
        // change to one header should be copied to the other.
        pw.println("    <td><div align=\"center\">\n");        
        pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>\n");
        pw.println("<p class=\"enteteCompetition\">"+competition.getNom()+"</p>\n");        
        pw.println("<p class=\"enteteCompetition\">"+competition.getLieu()+", "+competition.getDate()+"</p>\n");
        // categoriesTitles is a whole table placed inside a paragraph. It lists each category,
        // with its finalite in brackets only when the finalite is not null, not named "null" and
        // not A.
        pw.println("<p class=\"enteteCategorie\">"+categoriesTitles+"</p>\n");

        pw.println("</div></td>\n");
        
        // Right logo column, identical to the left one.
        pw.println("    <td><div align=\"center\">\n");        
        pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");        
        pw.println("          <tr>\n");
        pw.println("            <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
        pw.println("          </tr>\n");
        pw.println("          <tr>\n");
        pw.println("            <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
        pw.println("          </tr>\n");
        pw.println("          <tr>\n");
        pw.println("            <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
        pw.println("          </tr>\n");
        pw.println("        </table>\n");
        pw.println("        <span class=\"enteteTableau\"></span></div></td>\n");
        
        // Closes the three-column header table.
        pw.println("  </tr>\n");
        pw.println("</table>\n");
      } 
      else // Sans option d'ajout des icones de sponsor dans le header (selon ServiceConfiguration.OPTION_SPONSORS_HEADER_ENABLED)
      {
        // Entete centree
        pw.println("<p class=\"enteteCN\">Commission Nationale Gym VALDELIA</p>\n");
        // Plain centred header, the same text as the middle cell of the sponsor layout.
        pw.println("<p class=\"enteteCompetition\">"+competition.getNom()+"</p>\n");        
        pw.println("<p class=\"enteteCompetition\">"+competition.getLieu()+", "+competition.getDate()+"</p>\n");
        pw.println("<p class=\"enteteCategorie\">"+categoriesTitles+"</p>\n");
      }

      // Rule between the header and the results table.
      pw.println("<hr noshade>\n");

      ////////////////////////////////////////////////////////////
      // SYNTHESE DES RESULTATS
      ////////////////////////////////////////////////////////////
      pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");

      // The column set depends on the sex shared by all categories: masculine gives six apparatus
      // columns, anything else (including null from an empty list) gives four.
      if (modelSexe == EModelSexe.MASCULIN)
      {
        // Raw iterator, hence the unchecked suppression on the method. Each element is cast to
        // ModelEquipe, so another IModelEquipe implementation in a category would throw
        // ClassCastException.
        Iterator it = null;
        ModelEquipe equipe = null;   

        String notesol         = null;          
        String notearcons      = null;
        String noteanneaux     = null;
        String notesaut        = null;
        String notebarres      = null;
        String notefixe        = null;
        String notefinaleDeductions  = null;

        String club = null;
        String strDedEquipe = null;
        Double dedEquipe = null;
        // Double.MIN_VALUE is the smallest positive double, not the most negative one. It only
        // acts as a "no previous score" marker, so the first team always gets a rank unless its
        // final score is exactly that value.
        double notefinale = Double.MIN_VALUE;
        double notefinaleTemp = Double.MIN_VALUE;
        String index = null;

        // Rank counter shared by the ordinary and the declassee lists. It is not reset between
        // them.
        int i = 1;

        String image_agres = null;
        
        //
        // Resultats
        //
        pw.println("  <tr> ");
        // First header cell is blank; it sits above the rank column.
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Categorie</span></div></td>\n");

        // Option d'ajout des icones d'agre dans le header du tableau d'affichage
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED == true)
        {
          // SOL
          image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          // The icon name is the file name after the last "/" with ".svg" swapped for ".png". For
          // example, "../conf/icones/UFO-Gym_agres_sol.svg" gives "UFO-Gym_agres_sol.png", served
          // from ./images/. replaceAll reads its first argument as a regex, so the dot matches any
          // character.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Arcons
          image_agres = "../conf/icones/UFO-Gym_agres_arcons.svg".substring("../conf/icones/UFO-Gym_agres_arcons.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          // The header column order must match the order of the note cells in each row: Sol,
          // Arcons, Anneaux, Saut, Parallels, Fixe.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Anneaux
          image_agres = "../conf/icones/UFO-Gym_agres_anneaux.svg".substring("../conf/icones/UFO-Gym_agres_anneaux.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Saut
          image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Barres Paralléles
          image_agres = "../conf/icones/UFO-Gym_agres_paralleles.svg".substring("../conf/icones/UFO-Gym_agres_paralleles.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // Fixe
          image_agres = "../conf/icones/UFO-Gym_agres_fixe.svg".substring("../conf/icones/UFO-Gym_agres_fixe.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        else // Pas d'icones d'agres
        {
          // Text headers used when icons are off. They keep the same order and the same empty
          // judge placeholders.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Arçons</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Anneaux</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Parall.</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Fixe</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        // Total column, matching the last cell of each row.
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>\n");
        // End of the header row. The team rows follow.
        pw.println("  </tr>\n");

        // Listing des equipes
        it = listingEquipes.iterator();
        // Teams come out in EquipesComparator order, so the displayed rank follows that order, not
        // a sort done here.
        while (it.hasNext())
        {
          // The cast is needed for the ModelEquipe note methods used below.
          equipe = (ModelEquipe) it.next();

          // Individual entries are skipped and do not advance the rank counter.
          if ( equipe.isIndividuel() == false )
          {
            // Notes are reset for each team so a missing apparatus shows an empty cell and not the
            // previous team's value.
            notesol         = "";          
            notearcons      = "";
            noteanneaux     = "";
            notesaut        = "";
            notebarres      = "";
            notefixe        = "";

            // Blank club and rank are the defaults when the team has no club or shares the
            // previous team's score.
            club = " ";
            index = " ";
            
            // Reset before reading the team's real final score a few lines down.
            notefinale = Double.MIN_VALUE;

            // With no note table at all, every apparatus cell stays empty.
            if (equipe.getHashTabNote() != null)
            {
              // SOL
              if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
              {
                // String concatenation renders the note with its own toString.
                notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
              }

              // Arcons
              if ( equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null )
              {
                notearcons = ""+equipe.getNoteForAgres(EModelAgres.ARCONS.name());
              }
              
              // Anneaux
              if ( equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null )
              {
                noteanneaux = ""+equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
              }

              // Saut
              if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
              {
                notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
              }

              // Barres Paralléles
              if ( equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null )
              {
                notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
              }
              
              // Fixe
              if ( equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null )
              {
                notefixe = ""+equipe.getNoteForAgres(EModelAgres.FIXE.name());
              }
            }

            // Club
            if ( equipe.getClub() != null )
            {
              // Club name replaces the blank default only when one is set.
              club = equipe.getClub();
            }
            
            // The displayed total is the score after deductions. The rank comparison below uses
            // getNoteFinale, the score before deductions.
            notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
            dedEquipe = equipe.getDeductionEquipe();
            // strDedEquipe is only printed when the deduction is positive, so the blank fallback
            // never reaches the page.
            strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
            notefinale = equipe.getNoteFinale();
            // Ties share a rank: a team whose score equals the previous team's gets a blank rank
            // cell, but the counter still advances. For example, scores 50, 50, 48 display ranks
            // 1, blank, 3. The comparison is exact, so scores differing only by rounding count as
            // different.
            if (notefinale != notefinaleTemp)
            {
              // The rank is the row position among non-individual teams, counting across both
              // lists.
              index = ""+i;
            }

            // The cell order in this row must match the header row above.
            pw.println("  <tr> ");
            // Numero equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
            // Nom equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + equipe.getNom() + "</" + strBaliseEquipe + "></td>\n");
            // Club
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");

            // Categorie
            pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

            // Sol
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Arcons
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notearcons + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
            
            // Anneaux
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + noteanneaux + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Saut
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Barres Paralléles
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Fixe
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefixe + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Note finale
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
            
            // End of this team's row.
            pw.println("  </tr>\n");

            // Remembered so the next team can detect a tie.
            notefinaleTemp = notefinale;
            // Advances on every written row, tied or not.
            i++;
          }
        }

        // Listing des equipes declassees
        if (listingEquipesDeclassees.size() > 0)
        {
          // The separator row spans five columns, fewer than the eleven masculine columns.
          pw.println("  <tr> ");
          // Header for the declassee section.
          pw.println("    <td colspan = '5' class=\"enteteTableau\">Equipes déclassées</td>");
          // End of the separator row.
          pw.println("  </tr>\n");

          // Listing des equipes
          it = listingEquipesDeclassees.iterator();
          // Same row layout as the ordinary list. The rank keeps counting from it, and the tie
          // check also compares with the last ordinary team's score.
          while (it.hasNext())
          {
            // The same cast as in the ordinary list applies here.
            equipe = (ModelEquipe) it.next();

            // Individual entries are skipped here too and do not advance the rank.
            if ( equipe.isIndividuel() == false )
            {
              // Per-team reset, as in the ordinary list.
              notesol         = "";          
              notearcons      = "";
              noteanneaux     = "";
              notesaut        = "";
              notebarres      = "";
              notefixe        = "";

              // Blank club and rank defaults, as in the ordinary list.
              club = " ";
              index = " ";
              
              // Reset before reading this team's final score.
              notefinale = Double.MIN_VALUE;

              // With no note table, all apparatus cells stay empty.
              if (equipe.getHashTabNote() != null)
              {
                // SOL
                if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
                {
                  // Same note formatting as in the ordinary list.
                  notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
                }

                // Arcons
                if ( equipe.getNoteForAgres(EModelAgres.ARCONS.name()) != null )
                {
                  // Same pattern for Arcons.
                  notearcons = ""+equipe.getNoteForAgres(EModelAgres.ARCONS.name());
                }
                
                // Anneaux
                if ( equipe.getNoteForAgres(EModelAgres.ANNEAUX.name()) != null )
                {
                  // Same pattern for Anneaux.
                  noteanneaux = ""+equipe.getNoteForAgres(EModelAgres.ANNEAUX.name());
                }

                // Saut
                if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
                {
                  // Same pattern for Saut.
                  notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
                }

                // Barres Paralléles
                if ( equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name()) != null )
                {
                  // Same pattern for the parallel bars.
                  notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_PARRALLELES.name());
                }
                
                // Fixe
                if ( equipe.getNoteForAgres(EModelAgres.FIXE.name()) != null )
                {
                  // Same pattern for Fixe.
                  notefixe = ""+equipe.getNoteForAgres(EModelAgres.FIXE.name());
                }
              }

              // Club
              if ( equipe.getClub() != null )
              {
                // Club replaces the blank default only when one is set.
                club = equipe.getClub();
              }
              
              // Total after deductions, as in the ordinary list.
              notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
              // The team deduction may be null.
              dedEquipe = equipe.getDeductionEquipe();
              // The blank fallback is never printed, for the same reason as in the ordinary list.
              strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
              // Score before deductions, used only for the tie check.
              notefinale = equipe.getNoteFinale();
              // A declassee team tied with the previous row gets a blank rank, as above.
              if (notefinale != notefinaleTemp)
              {
                // The rank continues the ordinary list's numbering.
                index = ""+i;
              }

              // The cell order matches the masculine header row.
              pw.println("  <tr> ");
              // Numero equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
              // Nom equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + equipe.getNom() + "</" + strBaliseEquipe + "></td>\n");
              // Club
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");
              
              // Categorie
              pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

              // Sol
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Arcons
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notearcons + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
              
              // Anneaux
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + noteanneaux + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Saut
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Barres Paralléles
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Fixe
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefixe + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Note finale
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
              
              // End of this declassee row.
              pw.println("  </tr>\n");

              // Remembered for the next tie check.
              notefinaleTemp = notefinale;
              // The counter advances for every written declassee row.
              i++;
            }
          }
        }
      }
      else
      {
        // Non-masculine layout with four apparatus columns: Saut, Barres, Poutre, Sol.
        Iterator it = null;
        ModelEquipe equipe = null;   
        
        // Unlike the masculine branch, the name is held in a variable so it can fall back to a
        // blank.
        String nomEquipe       = null;

        String notesaut        = null;
        String notebarres      = null;
        String notepoutre      = null;
        // The note variables hold this branch's apparatus values, in display order.
        String notesol         = null;
        String notefinaleDeductions  = null;

        String club = null;            
        // strNoteFinale is filled and null-checked but the row prints notefinaleDeductions.
        String strNoteFinale = null;                  
        String strDedEquipe = null;                      
        Double dedEquipe = null;
        // The same Double.MIN_VALUE "no previous score" marker as in the masculine branch.
        double notefinale = Double.MIN_VALUE;
        double notefinaleTemp = Double.MIN_VALUE;
        String index = null;

        // Rank counter shared by both lists in this branch too.
        int i = 1;
        
        // Holds the icon file name for each header cell.
        String image_agres = null;

        //
        // Resultats
        //
        pw.println("  <tr>\n");
        // Blank header cell above the rank column.
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"> </span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Equipe</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Club</span></div></td>\n");
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Categorie</span></div></td>\n");

        // Option d'ajout des icones d'agre dans le header du tableau d'affichage
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED == true)
        {
          // SAUT
          image_agres = "../conf/icones/UFO-Gym_agres_saut.svg".substring("../conf/icones/UFO-Gym_agres_saut.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          // The icon name is derived the same way as in the masculine branch. This branch's order
          // is Saut, Barres, Poutre, Sol.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // BARRES
          image_agres = "../conf/icones/UFO-Gym_agres_assymetriques.svg".substring("../conf/icones/UFO-Gym_agres_assymetriques.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          // The barres icon uses the asymmetric bars file.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // POUTRE
          image_agres = "../conf/icones/UFO-Gym_agres_poutre.svg".substring("../conf/icones/UFO-Gym_agres_poutre.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          // Poutre icon, in the same way.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");

          // SOL
          image_agres = "../conf/icones/UFO-Gym_agres_sol.svg".substring("../conf/icones/UFO-Gym_agres_sol.svg".lastIndexOf("/") + 1).replaceAll(".svg", ".png");
          // Sol icon, in the same way.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\"><img src=\"./images/" + image_agres + "\"></span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        else // Pas d'icones d'agres
        {
          // Text headers used when icons are off, in the same order as the icons.
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Saut</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Barres</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Poutre</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
          pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Sol</span><font class=\"enteteTableauJugesParentese\"> </font><font class=\"enteteTableauJuges\"></font><font class=\"enteteTableauJugesParentese\"></font></div></td>\n");
        }
        // Total column, matching the last cell of each row.
        pw.println("    <td><div align=\"center\"><span class=\"enteteTableau\">Total</span></div></td>\n");
        // End of the header row.
        pw.println("  </tr>\n");

        // Listing des equipes
        it = listingEquipes.iterator();
        // Same ordering and ranking rules as in the masculine branch.
        while (it.hasNext())
        {
          // The same cast to ModelEquipe applies here.
          equipe = (ModelEquipe) it.next();
          
          // Individual entries are skipped and do not advance the rank.
          if ( equipe.isIndividuel() == false )
          {
            // Here the defaults are empty strings rather than the single spaces used in the
            // masculine branch.
            notesaut        = "";
            notebarres      = "";
            notepoutre      = "";
            notesol         = "";

            // Empty club and rank defaults; they are turned into blanks further down only if null.
            club = "";
            index = "";  
            // Reset before reading the team's real final score.
            notefinale = Double.MIN_VALUE;

            // Nom equipe
            nomEquipe = equipe.getNom();

            // Saut
            if (equipe.getHashTabNote() != null)
            {
              // Each apparatus re-checks the note table, so a null table leaves all four cells
              // empty.
              if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
              {
                // Same note formatting as the masculine branch.
                notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
              }
            }

            // Barre
            if (equipe.getHashTabNote() != null)
            {
              // The barres note is read under BARRES_ASSYMETRIQUES, not the parallel-bars key used
              // for masculine teams.
              if ( equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null )
              {
                // Stored as text for the Barres cell.
                notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name());
              }
            }

            // Poutre
            if (equipe.getHashTabNote() != null)
            {
              // Poutre note, same pattern.
              if ( equipe.getNoteForAgres(EModelAgres.POUTRE.name()) != null )
              {
                // Stored as text for the Poutre cell.
                notepoutre = ""+equipe.getNoteForAgres(EModelAgres.POUTRE.name());
              }
            }

            // Sol
            if (equipe.getHashTabNote() != null)
            {
              // Sol note, same pattern.
              if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
              {
                // Stored as text for the Sol cell.
                notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
              }
            }

            // Club
            if ( equipe.getClub() != null )
            {
              // Club replaces the empty default only when one is set.
              club = equipe.getClub();
            }
            
            // Total after deductions, printed in the last cell.
            notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
            // The team deduction may be null.
            dedEquipe = equipe.getDeductionEquipe();
            // The blank fallback is never printed, since the deduction is only shown when
            // positive.
            strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
            
            notefinale = equipe.getNoteFinale();
            // Text of the score before deductions; it is not used in the row.
            strNoteFinale = Double.toString(notefinale);

            // Same tie rule as above: equal pre-deduction scores leave the rank cell empty.
            if (notefinale != notefinaleTemp)
            {
              // The rank is the row position among non-individual teams.
              index = Integer.toString(i);
            }

            // Traitement des chaines potentiellement nulles
            index = (index != null)?index:" ";
            // getNom may return null; a null would otherwise print as the text "null".
            nomEquipe = (nomEquipe != null)?nomEquipe:" ";
            // club cannot be null here, because of the earlier guard.
            club = (club != null)?club:" ";
            // The note strings are never null at this point; these guards only matter if the
            // defaults above change.
            notesaut = (notesaut != null)?notesaut:" ";
            notebarres = (notebarres != null)?notebarres:" ";
            notepoutre = (notepoutre != null)?notepoutre:" ";
            notesol = (notesol != null)?notesol:" ";
            // strNoteFinale is never null here, since Double.toString always returns a string.
            strNoteFinale = (strNoteFinale != null)?strNoteFinale:" ";
            
            // The cell order must match this branch's header row.
            pw.println("  <tr> ");
            // Numero equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
            // Nom equipe
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + nomEquipe + "</" + strBaliseEquipe + "></td>\n");
            // Club
            pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");
            // Categorie
            pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

            // Saut
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Barres
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Poutre
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notepoutre + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Sol
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

            // Note finale
            pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
            
            // End of this team's row.
            pw.println("  </tr>\n");

            // Remembered for the next tie check.
            notefinaleTemp = notefinale;
            // Advances on every written row, tied or not.
            i++;
          }
        }

        // Listing des equipes declassees
        if (listingEquipesDeclassees.size() > 0)
        {
          // The separator spans five columns of the nine in this layout.
          pw.println("  <tr> ");
          // Header for the declassee section.
          pw.println("    <td colspan = '5' class=\"enteteTableau\">Equipes déclassées</td>");
          // End of the separator row.
          pw.println("  </tr>\n");

          // Listing des equipes declassees
          it = listingEquipesDeclassees.iterator();
          // The rank carries on from the ordinary list, and the tie check compares with the last
          // score written there.
          while (it.hasNext())
          {
            // The same cast applies here.
            equipe = (ModelEquipe) it.next();
            
            // Individual entries are skipped and do not advance the rank.
            if ( equipe.isIndividuel() == false )
            {
              // Per-team reset with empty strings, as in the ordinary list of this branch.
              notesaut        = "";
              notebarres      = "";
              notepoutre      = "";
              notesol         = "";

              // Empty club and rank defaults, as above.
              club = "";
              index = "";  
              // Reset before reading this team's score.
              notefinale = Double.MIN_VALUE;

              // Nom equipe
              nomEquipe = equipe.getNom();

              // Saut
              if (equipe.getHashTabNote() != null)
              {
                // Same per-apparatus lookup as in the ordinary list of this branch.
                if ( equipe.getNoteForAgres(EModelAgres.SAUT.name()) != null )
                {
                  notesaut = ""+equipe.getNoteForAgres(EModelAgres.SAUT.name());
                }
              }

              // Barre
              if (equipe.getHashTabNote() != null)
              {
                // The asymmetric bars key, as above.
                if ( equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()) != null )
                {
                  notebarres = ""+equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name());
                }
              }

              // Poutre
              if (equipe.getHashTabNote() != null)
              {
                // Poutre note, as above.
                if ( equipe.getNoteForAgres(EModelAgres.POUTRE.name()) != null )
                {
                  notepoutre = ""+equipe.getNoteForAgres(EModelAgres.POUTRE.name());
                }
              }

              // Sol
              if (equipe.getHashTabNote() != null)
              {
                // Sol note, as above.
                if ( equipe.getNoteForAgres(EModelAgres.SOL.name()) != null )
                {
                  notesol = ""+equipe.getNoteForAgres(EModelAgres.SOL.name());
                }
              }

              // Club
              if ( equipe.getClub() != null )
              {
                // Club replaces the empty default only when one is set.
                club = equipe.getClub();
              }
              
              // Total after deductions.
              notefinaleDeductions = Double.toString(equipe.getNoteFinaleAvecDeduction());
              // The team deduction may be null.
              dedEquipe = equipe.getDeductionEquipe();
              // The blank fallback is never printed.
              strDedEquipe = (dedEquipe != null)?(""+dedEquipe):" ";
              
              // Score before deductions, used only for the tie check.
              notefinale = equipe.getNoteFinale();
              // Computed but not printed.
              strNoteFinale = Double.toString(notefinale);

              // Tie rule shared with every other list.
              if (notefinale != notefinaleTemp)
              {
                // The rank continues the ordinary list's numbering.
                index = Integer.toString(i);
              }

              // Traitement des chaines potentiellement nulles
              index = (index != null)?index:" ";
              // A null name would otherwise print as "null".
              nomEquipe = (nomEquipe != null)?nomEquipe:" ";
              // The remaining guards mirror the ordinary list; these values are not null at this
              // point.
              club = (club != null)?club:" ";
              notesaut = (notesaut != null)?notesaut:" ";
              notebarres = (notebarres != null)?notebarres:" ";
              notepoutre = (notepoutre != null)?notepoutre:" ";
              notesol = (notesol != null)?notesol:" ";
              strNoteFinale = (strNoteFinale != null)?strNoteFinale:" ";
              
              // The cell order matches this branch's header row.
              pw.println("  <tr> ");
              // Numero equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + index + "</" + strBaliseEquipe + "></td>");
              // Nom equipe
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + nomEquipe + "</" + strBaliseEquipe + "></td>\n");
              // Club
              pw.println("    <td><" + strBaliseEquipe + " class=\"corpsTableau\">" + club + "</" + strBaliseEquipe + "></td>\n");
              // Categorie
              pw.println("    <td><" + strBaliseEquipe + " class=\"applicationCateForMixCate\">" + mapEquipeCategories.get(equipe) + "</" + strBaliseEquipe + "></td>\n");

              // Saut
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesaut + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Barres
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notebarres + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Poutre
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notepoutre + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Sol
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notesol + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");

              // Note finale
              pw.println("    <td>" + strBaliseCenterDebut + "<" + strBaliseResultats + " class=\"corpsTableau\">" + notefinaleDeductions + ((dedEquipe != null)&&(dedEquipe > 0)?(" (" + strDedEquipe + ")"):"") + "</" + strBaliseResultats + ">" + strBaliseCenterFin + "</td>\n");
              
              // End of this declassee row.
              pw.println("  </tr>\n");

              // Remembered for the next tie check.
              notefinaleTemp = notefinale;
              // The counter advances for every written declassee row.
              i++;
            }
          }
        }
      }

      // Closes the results table opened before the sex branch.
      pw.println("</table>");

      // Fin de la table
      pw.println("<hr noshade>");
      // Note
      pw.println("<p align=\"center\" class=\"applicationNotes\">Page composée le " + ServiceRessources.getInstance().getSimpleSlashedDate() + " par <b>" + "UFO-Gym" + "</b>");
      // Footer credit line closing the paragraph opened just above.
      pw.println("  - 1.8 - © <b>A.MARTIN</b> - <b>B.DURAND</b> - <b>C.PETIT</b></p>");

      // Si l'option d'affichage des sponsors est activee...      
      if (ServiceConfiguration.OPTION_SPONSORS_FOOTER_ENABLED == true)
      {
        // Optional footer logos, placed in one row rather than the column used in the header.
        pw.println("<table width=\"90%\" border=\"0\" align=\"center\">\n");        
        // Opens the single row that holds all three footer logos.
        pw.println("  <tr>\n");
          // First footer logo.
          pw.println("    <td><div align=\"center\"><img src=\"./images/logo_gymnova_50.jpg\"></div></td>\n");
          // Second footer logo.
          pw.println("    <td><div align=\"center\"><img src=\"./images/logo_agiva_50.jpg\"></div></td>\n");
          // Third footer logo.
          pw.println("    <td><div align=\"center\"><img src=\"./images/logo_nouansport_50.jpg\"></div></td>\n");
        // Closes the footer logo row.
        pw.println("  </tr>\n");
        // Closes the footer logo table.
        pw.println("</table>\n");
      }      

      // Fin de page
      pw.println("</body>");
      // Closes the html element opened at the top of the page.
      pw.println("</html>");

      // PrintWriter does not throw on write errors, so a failed write in the steps above never
      // reaches the IOException handler.
      pw.flush();
      // close also closes the underlying FileOutputStream.
      pw.close();
    }
    catch(IOException ex)
    {
    	// The error is logged and not rethrown, so the caller sees a normal return even when the
    	// page was not written.
    	_logger.error("Erreur d'écriture d'entrée sortie lors de la génération du fichier HTML " + ex); 
    }
  }
}
