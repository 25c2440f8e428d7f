package com.valdelia.gymApp.system.data.model.boutiqueGAM;

import java.io.Serializable;

/*
 * Interface de base pour accordé le modèle et l'acces à la bdd
 */
public interface IModelObjectDataBase extends Serializable {

	/**
	 * The identifier is an int, unlike the long modelUID used by the models in the unused package.
	 */
	public int getID();

	public void setID(int id);
}
