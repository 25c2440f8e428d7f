package com.valdelia.gymApp.system.data.model.boutiqueGAM;

import java.util.Date;

/*
 * IStockelement
 * Défini une interface pour la gestion du stock
 */
public interface IStockElement {

	
	/**
	 * Either date may be null; ModelTenue starts with both unset until they are assigned.
	 */
	public Date getDateEntree();
	public Date getDateSortie();
}
