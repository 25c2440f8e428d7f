package com.valdelia.gymApp.system.data.model.api;

/**
 * Agrès masculins et féminins
 */
public enum EModelAgres
{
	/**
	 * One enum for both sexes; ModelCategorie picks the subset. Constant names are the strings
	 * that getNomAgres returns.
	 */
	SOL, ARCONS, ANNEAUX, SAUT, BARRES_PARRALLELES, FIXE, BARRES_ASSYMETRIQUES, POUTRE
}
