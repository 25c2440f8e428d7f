package com.valdelia.gymApp.system.data.model.api;

/**
 * Sexe des gymnastes d'une catégorie
 */
public enum EModelSexe
{
	/**
	 * ModelCategorie uses this type to choose its agrès; only MASCULIN gets the men's list.
	 */
	MASCULIN, FEMININ
}
