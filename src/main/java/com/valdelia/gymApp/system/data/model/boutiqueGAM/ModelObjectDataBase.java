package com.valdelia.gymApp.system.data.model.boutiqueGAM;

import java.util.Observable;

/**
 * Classe de base des objets du modèle stockés en base de données
 */
public abstract class ModelObjectDataBase extends Observable implements IModelObjectDataBase
{
	private static final long serialVersionUID = 1L;

	/** Identifiant en base */
	private int id = 0;

	/**
	 * Returns 0 until setID is called; this class never assigns any other value itself.
	 */
	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}
}
