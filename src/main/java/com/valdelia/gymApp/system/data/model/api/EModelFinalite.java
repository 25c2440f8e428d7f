package com.valdelia.gymApp.system.data.model.api;

/**
 * Finalité d'une catégorie
 */
public enum EModelFinalite
{
	/**
	 * ModelCategorie holds one of these, or null when unset.
	 */
	A, B, C, D, E, F
}
