/*
 * Lists the apparatus names, each carrying a display label.
 */
package com.valdelia.gymApp.system.data.model.unused;

/*
 * EModelNomAgres
 */
public enum EModelNomAgres {

  SOL("Sol"),
  ARCONS("Arçons"),
  ANNEAUX("Anneaux"),
  SAUT("Saut"),
  BARRE_PARRALLELES("Barres Parallèles"),
  FIXE("Fixe"),
  POUTRE("Poutre"),
  BARRE_ASSYMETRIQUES("Barres Assymetriques");
  
  String nom = null;
  
  EModelNomAgres(String nomAgres) {
    this.nom = nomAgres;
  }

  /**
   * Returns the label, not the constant name: ARCONS gives "Arçons".
   */
  public String getValue() {
    return this.nom;
  }
}
