package com.valdelia.gymApp.system.data.model.boutiqueGAM;

/*
 * GAM -> Le mode de reglement des clients (achat de leotards)
 */
public enum EModelReglement {

  /**
   * Only two ways of paying exist; adding one means every switch over this enum must handle it.
   */
  CHEQUE,
  ESPECES;
}
