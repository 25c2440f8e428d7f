package com.valdelia.gymApp.services;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.valdelia.gymApp.system.data.comparator.EquipesComparator;
import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;
import com.valdelia.gymApp.system.data.model.api.IModelEquipe;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import org.apache.log4j.Logger;

public class ServiceImportExport
{
    private static Logger _logger = Logger.getLogger(ServiceImportExport.class);


    /**
     * Five percent for the rank, thirty-five each for team and club, fifteen for the total, with
     * the four apparatus columns sharing the note width.
     */
    private static final float GAF_EQUIPES_WIDTHS[] =
    {
        5f/100,35f/100,35f/100,LARGEUR_NOTE,LARGEUR_NOTE,LARGEUR_NOTE,LARGEUR_NOTE,15f/100
    };
    
    /**
     * Crée un tableau contenant la liste des équipes classées par agrès
     * @param p le container du tableau
     * @param categorie la categorie correspondante aux équipes à lister
     * @return un paragraphe correspontant à la section
     */
    private Paragraph createPDFTableResultsForCategorieEquipes(Chapter p, IModelCategorie categorie)
    {
        assert categorie != null;
        
        final float image_largeur       = 60;
        final float image_hauteur       = 60;
        String sectionText = "Résultats par équipes";
        Paragraph section = null;
        try
        {
            TreeSet<IModelEquipe> listingEquipes = null;
            TreeSet<IModelEquipe> listingEquipesDeclassees = null;
            // on extrait uniquement de la categorie les equipes
            List<IModelEquipe> equipes = categorie.getEquipes();
            {
                // Both sets use the same comparator, which fixes the ranking order; teams the
                // comparator sees as equal are kept only once in a set.
                listingEquipes = new TreeSet<IModelEquipe>(new EquipesComparator());
                listingEquipesDeclassees = new TreeSet<IModelEquipe>(new EquipesComparator());
                // Each team goes into exactly one set, so a relegated team never appears in the
                // main ranking and is ranked separately below it.
                for (IModelEquipe equipe : equipes)
                    if (! equipe.isDeclassee())
                        listingEquipes.add(equipe);
                    else
                        listingEquipesDeclassees.add(equipe);
            }
            // on creee la section et le talbeau
            section = new Paragraph(sectionText);
            PdfPTable table = null;
            PdfPCell c1, c2, c3, c4, c5, c6, c7, c8, c9, c11 = null;

            // pour les agres
            BufferedImage iconeSol = null;
            BufferedImage iconeArcons = null;
            BufferedImage iconeAnneaux = null;
            BufferedImage iconeSaut = null;
            BufferedImage iconeParalleles = null;
            BufferedImage iconeFixe = null;
            BufferedImage iconePoutre = null;
            BufferedImage iconeAssymetriques = null;

            if (categorie.getSexe() == EModelSexe.MASCULIN)
            {
                // The icon variables are still null here; each table generator loads its own icons
                // when the option is enabled, so passing them only fills parameters.
                PdfPTable tableMasculins = generatePDFTableForMasculins(
                        categorie, image_largeur, image_hauteur, listingEquipes,
                        iconeSol, iconeArcons, iconeAnneaux, iconeSaut,
                        iconeParalleles, iconeFixe);
                section.add(tableMasculins);
                {  // ajout des équipes déclassées
                    // The relegated block, with its one-column heading, is added only when at
                    // least one team is relegated, so an empty second table is never printed.
                    if (listingEquipesDeclassees.size() > 0)
                    {
                        PdfPTable t = new PdfPTable(new float[] {1.0f});
                        t.addCell(new PdfPCell(new Phrase("Equipes déclassees",PDFFontes.TEXTE)));
                        section.add(t);
                        section.add(generatePDFTableForMasculins(
                                categorie, image_largeur, image_hauteur, listingEquipesDeclassees,
                                iconeSol, iconeArcons, iconeAnneaux, iconeSaut,
                                iconeParalleles, iconeFixe));
                    }
                }
            } else {
                PdfPTable tableFeminins = generatePDFTableForFeminins(
                        categorie, image_largeur, image_hauteur, listingEquipes, iconeSol, iconeSaut, iconePoutre,
                        iconeAssymetriques);
                section.add(tableFeminins);
                {  // ajout des équipes déclassées
                    if (listingEquipesDeclassees.size() > 0)
                    {
                        PdfPTable t = new PdfPTable(new float[] {1.0f});
                        t.addCell(new PdfPCell(new Phrase("Equipes déclassees",PDFFontes.TEXTE)));
                        section.add(t);
                        section.add(generatePDFTableForFeminins(
                                categorie, image_largeur, image_hauteur, listingEquipesDeclassees, iconeSol, iconeSaut, iconePoutre,
                                iconeAssymetriques));
                    }
                }
            }
        } catch (Exception e){
            // Errors are only logged when trace is enabled, and the section built so far is still
            // returned, possibly without its table, or null if the failure came before the
            // paragraph was created.
            if (_logger.isTraceEnabled())
                _logger.error ("erreur lors de la creation du document PDF " + e);
        }
        // retour du paragraphe
        return section;
    }

    private PdfPTable generatePDFTableForFeminins(IModelCategorie categorie, float image_largeur, float image_hauteur, TreeSet<IModelEquipe> listingEquipes, BufferedImage iconeSol, BufferedImage iconeSaut, BufferedImage iconePoutre, BufferedImage iconeAssymetriques) throws BadElementException, IOException, RemoteException {
        // On construit un tableau à 8 cellules pour un resultat feminin (saut, symétriques, poutre à sol)
        // On recherche les différentes notes des feminines en fonctions des agres
        IModelEquipe equipe = null;
        Iterator it = null;
        String nomclub = null;
        String nomequipe = null;
        String notesaut = null;
        String notebarres = null;
        String notepoutre = null;
        String notesol = null;
        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so it
        // serves only as a value no real total is expected to equal on the first row.
        double notefinale = Double.MIN_VALUE;
        double notefinaleTemp = Double.MIN_VALUE;
        String index = null;
        String strNoteFinale   = null;
        String notefinaleDeductions = null;
        // En fonction du classement, on affiche l'index dans les resultats
        int i = 1;
        Double dedEquipe    = null;
        String strDedEquipe = null;

        // The shared widths give eight columns, so each header and each row must add exactly eight
        // cells in the same order: rank, team, club, vault, bars, beam, floor, total.
        PdfPTable table = new PdfPTable(GAF_EQUIPES_WIDTHS);
        // cellules de l'en-tete
        PdfPCell c1 = new PdfPCell(new Phrase("",PDFFontes.RESULTSHEADER));
        c1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER); //index
        // Titre
        PdfPCell c2 = new PdfPCell(new Phrase("Equipe",PDFFontes.RESULTSHEADER));
        c2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        // Club
        PdfPCell c3 = new PdfPCell(new Phrase("Club",PDFFontes.RESULTSHEADER));
        c3.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

        // Préparations des images (si besoin)
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED)
        {
            // chergement des fichiers des icones
            try{
                iconeSol     = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_sol.svg",         image_largeur, image_hauteur);
                iconeAssymetriques  = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_assymetriques.svg",  image_largeur, image_hauteur);
                iconePoutre   = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_poutre.svg",        image_largeur, image_hauteur);
                iconeSaut       = ServiceRessources.getImageFromSVGFile("../conf/icones/UFO-Gym_agres_saut.svg",            image_largeur, image_hauteur);
            } catch (Throwable t)
            {ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED  = false;}
        }
        // pas d'image, on utilise le texte du type d'agres
        PdfPCell c4 = null;
        PdfPCell c5 = null;
        PdfPCell c6 = null;
        PdfPCell c7 = null;
        // The option is tested again after loading, because the catch above may have just cleared
        // it; without this re-check a null image would reach Image.getInstance.
        if (ServiceConfiguration.OPTION_ICONES_FOR_AGRES_ENABLED )
        {
            c4 = new PdfPCell(Image.getInstance(iconeSaut, Color.WHITE),true);
            c4.setPadding(1);
            c5 = new PdfPCell(Image.getInstance(iconeAssymetriques, Color.WHITE),true);
            c5.setPadding(1);
            c6 = new PdfPCell(Image.getInstance(iconePoutre, Color.WHITE),true);
            c6.setPadding(1);
            c7 = new PdfPCell(Image.getInstance(iconeSol, Color.WHITE),true);
            c7.setPadding(1);
        } else {
            // The text headers show each apparatus with its number of judges in brackets, which
            // requires the category to define all four apparatus.
            c4 = new PdfPCell(new Phrase("Saut ("+categorie.getAgres(EModelAgres.SAUT).getNbJuges()+")",PDFFontes.RESULTSHEADER));
            c5 = new PdfPCell(new Phrase("Barres ("+categorie.getAgres(EModelAgres.BARRES_ASSYMETRIQUES).getNbJuges()+")",PDFFontes.RESULTSHEADER));
            c6 = new PdfPCell(new Phrase("Poutre ("+categorie.getAgres(EModelAgres.POUTRE).getNbJuges()+")",PDFFontes.RESULTSHEADER));
            c7 = new PdfPCell(new Phrase("Sol ("+categorie.getAgres(EModelAgres.SOL).getNbJuges()+")",PDFFontes.RESULTSHEADER));
        }

        // note finale
        PdfPCell c9 = new PdfPCell(new Phrase("Total",PDFFontes.RESULTSHEADER));
        c9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        table.addCell(c1);
        table.addCell(c2);
        table.addCell(c3);
        table.addCell(c4);
        table.addCell(c5);
        table.addCell(c6);
        table.addCell(c7);
        table.addCell(c9);
        // corps du tableau
        it = listingEquipes.iterator();
        while (it.hasNext()){
            equipe = (IModelEquipe) it.next();
            // Individual entries inside the listing are skipped and do not consume a rank number,
            // because i only advances inside this branch.
            if (! equipe.isIndividuel())
            {
                notesaut = "";
                notebarres = "";
                notepoutre = "";
                notesol = "";
                // Index is reset to a blank each row; together with the test below, a team tied
                // with the previous one shows no rank at all rather than repeating it.
                index = " ";
                notefinale = Double.MIN_VALUE;
                // Deduction sur equipe
                dedEquipe = equipe.getDeductionEquipe();
                strDedEquipe     = ( (dedEquipe   != null) ? dedEquipe.toString()          : " ");
                notefinaleDeductions           = Double.toString(equipe.getNoteFinaleAvecDeduction());
                // Recherche des notes de chaque agres
                if (equipe.getNoteForAgres(EModelAgres.SAUT.name())!=null)
                    notesaut = equipe.getNoteForAgres(EModelAgres.SAUT.name()).toString();
                if (equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name())!=null)
                    notebarres = equipe.getNoteForAgres(EModelAgres.BARRES_ASSYMETRIQUES.name()).toString();
                if (equipe.getNoteForAgres(EModelAgres.POUTRE.name())!=null)
                    notepoutre = equipe.getNoteForAgres(EModelAgres.POUTRE.name()).toString();
                if (equipe.getNoteForAgres(EModelAgres.SOL.name())!=null)
                    notesol = equipe.getNoteForAgres(EModelAgres.SOL.name()).toString();
                // affichage de deduction
                strDedEquipe     = ( (dedEquipe   != null) ? dedEquipe.toString()          : " ");
                nomequipe = equipe.getNom();
                nomclub   = equipe.getClub();
                notefinale = equipe.getNoteFinale();
                strNoteFinale   = Double.toString(notefinale);
                // en cas d'egalite avec l'equipe precedente, l'index n'est pas affiche
                if (notefinale != notefinaleTemp) index = ((Integer)i).toString();
                // si une de ces valeurs n'est pas initialisee, on ajoute un padding ou un pseudo jouer
                index = ( (index != null)   ? index  : " ");
                nomequipe = ( (nomequipe != null)   ? nomequipe : " ");
                nomclub = ( (nomclub!= null)   ? nomclub  : " ");
                notesol = ( (notesol != null)   ? notesol  : " ");
                notepoutre = ( (notepoutre != null)   ? notepoutre : " ");
                notesaut = ( (notesaut != null)   ? notesaut  : " ");
                notebarres = ( (notebarres != null)   ? notebarres : " ");
                strNoteFinale = ( (strNoteFinale != null)   ? strNoteFinale : " ");
                // affichage dans le document
                c1 = new PdfPCell(new Phrase(index,PDFFontes.RESULTS));
                c1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER); //index
                // Titre
                c2 = new PdfPCell(new Phrase(nomequipe,PDFFontes.RESULTS));
                c2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // Club
                c3 = new PdfPCell(new Phrase(nomclub,PDFFontes.RESULTS));
                c3.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // notes des agres
                c4 = new PdfPCell(new Phrase(notesaut,PDFFontes.NOTE));
                c4.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                c5 = new PdfPCell(new Phrase(notebarres,PDFFontes.NOTE));
                c5.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                c6 = new PdfPCell(new Phrase(notepoutre,PDFFontes.NOTE));
                c6.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                c7 = new PdfPCell(new Phrase(notesol,PDFFontes.NOTE));
                c7.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // note finale et deduction équipe
                c9 = new PdfPCell(new Phrase(notefinaleDeductions+(((dedEquipe != null) && (dedEquipe.doubleValue() > 0)) ?" ("+strDedEquipe+")":"" ),PDFFontes.NOTE));
                c9.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                // ajout des cellules à la ligne
                table.addCell(c1);
                table.addCell(c2);
                table.addCell(c3);
                table.addCell(c4);
                table.addCell(c5);
                table.addCell(c6);
                table.addCell(c7);
                table.addCell(c9);
                // The previous total must be stored after the row is written, since the next row's
                // tie test reads it.
                notefinaleTemp = notefinale;
                i++;
            }
        }
        return table;
    }
}
