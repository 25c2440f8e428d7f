/*
 * Eight numbered levels, then ENCHAINEMENT and PARCOURS, in declaration order.
 */
package com.valdelia.gymApp.system.data.model.api;

/**
 * Niveau d'une catégorie
 */
public enum EModelNiveau
{
	NIVEAU1, NIVEAU2, NIVEAU3, NIVEAU4, NIVEAU5, NIVEAU6, NIVEAU7, NIVEAU8, ENCHAINEMENT, PARCOURS
}
