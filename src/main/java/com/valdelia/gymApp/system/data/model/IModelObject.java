package com.valdelia.gymApp.system.data.model;

/**
 * Ancien nom de l'interface de base des objets du modèle, gardé pour les modèles non utilisés
 */
public interface IModelObject extends com.valdelia.gymApp.system.data.model.api.IModelObject
{
}
