package com.valdelia.gymApp.system.data.model;

/**
 * Sexe (ancien emplacement, utilisé par les modèles non utilisés)
 */
public enum EModelSexe
{
	/**
	 * A distinct type from api.EModelSexe; the constants share names but are not interchangeable.
	 */
	MASCULIN, FEMININ
}
