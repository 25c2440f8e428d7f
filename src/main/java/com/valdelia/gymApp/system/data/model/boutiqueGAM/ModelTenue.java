/*
 * Describes an outfit made of an optional leotard and an optional short, with a price and stock
 * entry and exit dates. Those dates make it an IStockElement that a shop's stock list can hold.
 */
package com.valdelia.gymApp.system.data.model.boutiqueGAM;

import java.util.Date;

/*
 * Modèle Tenue
 */
public class ModelTenue extends ModelObjectDataBase implements IStockElement{

  ModelShort  shortTenue = null;
  ModelLeotard  leotardTenue = null;
  /**
   * Boxed and starts at zero; setMontant may store null.
   */
  Float  montant      = 0.0F;
  Date      dateEntree    = null;
  Date      dateSortie    = null;
  
  
  public Date getDateEntree() {
    return this.dateEntree;
  }
  public void setDateEntree(Date dateEntree) {
    this.dateEntree = dateEntree;
  }
  
  public Date getDateSortie() {
    return this.dateSortie;
  }
  public void setDateSortie(Date dateSortie) {
    this.dateSortie = dateSortie;
  }
  
  public ModelLeotard getLeotardTenue() {
    return this.leotardTenue;
  }
  public void setLeotardTenue(ModelLeotard leotardTenue) {
    this.leotardTenue = leotardTenue;
  }
  
  public Float getMontant() {
    return this.montant;
  }
  public void setMontant(Float montant) {
    this.montant = montant;
  }
  
  public ModelShort getShortTenue() {
    return this.shortTenue;
  }
  public void setShortTenue(ModelShort shortTenue) {
    this.shortTenue = shortTenue;
  }
  
  /**
   * Joins the leotard's etat name, then the short's, with no separator: NEUF and OCCASION give
   * NEUFOCCASION, and no parts give an empty string.
   */
  public String getEtat() {
    String etat	= "";
    if (leotardTenue != null) {
      etat += leotardTenue.getEtat().name();
    }
    if (shortTenue != null) {
      etat += shortTenue.getEtat().name();
    }
    return etat;
  }
  
  /**
   * Built like getEtat; for example T8A then T10A gives T8AT10A.
   */
  public String getTaille() {
    String taille	= "";
    if (leotardTenue != null) {
      taille += leotardTenue.getTaille().name();
    }
    if (shortTenue != null) {
      taille += shortTenue.getTaille().name();
    }
    return taille;
  }
  
}
