/*
 * Describes one person, parent or child, by name, with optional links to a child and to a parent.
 */
package com.valdelia.gymApp.system.data.model.boutiqueGAM;

/*
 * Modèle Personne
 * Comprend Parent et ENfant
 *
 */

public class ModelPersonne extends ModelObjectDataBase {
  String    nom         = null;
  String    prenom      = null;
  /**
   * The enfant and parent links and the isParent flag are set independently. setEnfant does not
   * set the child's parent or this person's isParent, so callers keep them consistent.
   */
  ModelPersonne enfant = null;
  ModelPersonne		parent	= null;
  boolean		isParent = false;
  
  
  public ModelPersonne getEnfant() {
    return this.enfant;
  }
  public void setEnfant(ModelPersonne enfant) {
    this.enfant = enfant;
  }
  
  public boolean getIsParent() {
		return isParent;
	}
	
	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}
  
  public String getNom() {
    return this.nom;
  }
  public void setNom(String nom) {
    this.nom = nom;
  }
  
  public ModelPersonne getParent() {
    return this.parent;
  }
  public void setParent(ModelPersonne parent) {
    this.parent = parent;
  }
  
  public String getPrenom() {
    return this.prenom;
  }
  public void setPrenom(String prenom) {
    this.prenom = prenom;
  }
}
