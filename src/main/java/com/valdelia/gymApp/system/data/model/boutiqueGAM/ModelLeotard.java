/*
 * Holds one leotard's stock record (condition, size, price, owner, entry and exit dates) beside
 * the database id inherited from ModelObjectDataBase. Every setter only assigns its field. None
 * calls the inherited Observable's setChanged or notifyObservers, so observers hear of no change
 * made here.
 */
package com.valdelia.gymApp.system.data.model.boutiqueGAM;

import java.util.Date;

/*
 * Modèle Léotard : léotard de la tenue, vendu ou en stock
 */
public class ModelLeotard extends ModelObjectDataBase implements IStockElement {

  /**
   * Package-private fields that start at null or 0, so classes in this package can read and write
   * them without going through the accessors.
   */
  EModelEtat    etat          = null;
  EModelTaille  taille        = null;
  float         prix          = 0.0F;
  ModelPersonne proprietaire  = null;
  Date          dateEntree    = null;
  Date          dateSortie    = null;

  public EModelEtat getEtat() {
    return this.etat;
  }
  public void setEtat(EModelEtat etat) {
    this.etat = etat;
  }

  public EModelTaille getTaille() {
    return this.taille;
  }
  public void setTaille(EModelTaille taille) {
    this.taille = taille;
  }

  public float getPrix() {
    return this.prix;
  }
  public void setPrix(float prix) {
    this.prix = prix;
  }

  public ModelPersonne getProprietaire() {
    return this.proprietaire;
  }
  public void setProprietaire(ModelPersonne proprietaire) {
    this.proprietaire = proprietaire;
  }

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
}
