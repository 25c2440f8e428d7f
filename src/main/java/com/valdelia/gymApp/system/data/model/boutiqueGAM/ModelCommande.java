/*
 * Holds one order of a shop: the tenue ordered, the extra shorts, the amount, the parent's and
 * child's names, the payment mode, whether the order is NEUF or OCCASION, and the order and
 * payment dates. It is a plain bean. Every setter only stores its value and fires no event, unlike
 * the list setters of ModelBoutique that hold these orders.
 */
package com.valdelia.gymApp.system.data.model.boutiqueGAM;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * Modèle Commande
 */
public class ModelCommande extends ModelObjectDataBase {

  /**
   * Fields are package-private, so other classes of this package can read or write them without
   * going through the accessors.
   */
  ModelTenue tenue = null;
  Date       dateCommande  = null;
  Date       dateReglement  = null;
  /**
   * Starts as an empty list so getModelshorts is non-null on a fresh order; setModelshorts
   * replaces the list itself and stores whatever it gets, null included.
   */
  List<ModelShort> modelshorts  = new ArrayList<ModelShort>();
  float montant    = 0;
  String nomParent    = null;
  String prenomParent	  = null;
  String nomEnfant	  = null;
  String prenomEnfant    = null;
  EModelReglement typeReglement	= null;
  EModelEtat typeCommande	= null;
  
  public Date getDateCommande() {
    return this.dateCommande;
  }
  public void setDateCommande(Date date) {
    this.dateCommande = date;
  }
  
  public Date getDateReglement() {
    return this.dateReglement;
  }
  public void setDateReglement(Date date) {
    this.dateReglement = date;
  }
  
  /**
   * Returns the stored list itself, so adding to it changes this order directly.
   */
  public List<ModelShort> getModelshorts() {
    return this.modelshorts;
  }
  public void setModelshorts(List<ModelShort> modelshorts) {
    this.modelshorts = modelshorts;
  }
  
  public float getMontant() {
    return this.montant;
  }
  public void setMontant(float montant) {
    this.montant = montant;
  }
  
  public String getNomEnfant() {
    return this.nomEnfant;
  }
  public void setNomEnfant(String nomEnfant) {
    this.nomEnfant = nomEnfant;
  }
  
  public String getNomParent() {
    return this.nomParent;
  }
  public void setNomParent(String nomParent) {
    this.nomParent = nomParent;
  }
  
  public String getPrenomEnfant() {
    return this.prenomEnfant;
  }
  public void setPrenomEnfant(String prenomEnfant) {
    this.prenomEnfant = prenomEnfant;
  }
  
  public String getPrenomParent() {
    return this.prenomParent;
  }
  public void setPrenomParent(String prenomParent) {
    this.prenomParent = prenomParent;
  }
  
  public ModelTenue getTenue() {
    return this.tenue;
  }
  public void setTenue(ModelTenue tenue) {
    this.tenue = tenue;
  }
  
  public EModelReglement getTypeReglement() {
    return this.typeReglement;
  }
  public void setTypeReglement(EModelReglement typeReglement) {
    this.typeReglement = typeReglement;
  }
  
  public EModelEtat getTypeCommande() {
    return this.typeCommande;
  }
  public void setTypeCommande(EModelEtat typeCommande) {
    this.typeCommande = typeCommande;
  }
}
