package com.valdelia.gymApp.system.data.model.api;

/**
 * Appartenance des gymnastes d'une catégorie
 */
public enum EModelAppartenance
{
	/**
	 * Three separate values; SA_DA is a constant of its own, not a combination of the other two.
	 */
	SIMPLE_APPARTENANCE, DOUBLE_APPARTENANCE, SA_DA
}
