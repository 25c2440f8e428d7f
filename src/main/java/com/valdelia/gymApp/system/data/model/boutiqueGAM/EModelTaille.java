package com.valdelia.gymApp.system.data.model.boutiqueGAM;

/*
 * GAM -> Gerer les commandes de lèsotards
 * Defini les tailles existantes
 */
public enum EModelTaille {

  /**
   * Declaration order gives the ordinal, so inserting a size in the middle shifts the ordinal of
   * every size after it.
   */
  T4A,
  T6A,
  T8A,
  T10A,
  T12A,
  T14A,
  T16A;
}
