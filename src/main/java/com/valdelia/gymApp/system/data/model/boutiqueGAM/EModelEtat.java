package com.valdelia.gymApp.system.data.model.boutiqueGAM;

/*
 * GAM -> Gerer les commandes de lèsotards
 * Defini si le léo est NEUF ou OCCASION
 */
public enum EModelEtat {

  /**
   * Values are compared by name in ModelTenue.getEtat, which joins the names of the leotard and
   * the short, so renaming a constant changes that text.
   */
  NEUF,
  OCCASION;
}
