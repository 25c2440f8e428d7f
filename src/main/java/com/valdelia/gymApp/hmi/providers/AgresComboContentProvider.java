/*
 * Supplies the apparatus of a category to a JFace combo in a fixed order that depends on the
 * category's sex. getElements reads the category's apparatus list, picks each apparatus by its
 * EModelAgres kind, places them in the female order (saut, barres, poutre, sol) or the other order
 * (sol, arçons, anneaux, saut, parallèles, fixe), and strips empty slots through sansCaseVide.
 * Remote failures are swallowed and shrink the result instead of raising an error. Any input that
 * is not a category yields an empty array.
 */
package com.valdelia.gymApp.hmi.providers;

import com.valdelia.gymApp.system.data.model.api.EModelAgres;
import com.valdelia.gymApp.system.data.model.api.EModelSexe;
import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelCategorie;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class AgresComboContentProvider implements IStructuredContentProvider {
	@Override
	public Object[] getElements(Object racine) {
		Object[] elements = new Object[0];

		if (racine != null && racine instanceof IModelCategorie) {
			int size = 0;
			EModelSexe sexeCategorie = null;
			try {
				// If this call fails, size stays 0, the array is empty, and the result is empty
				// whatever the sex.
				size = ((IModelCategorie) racine).getAgres().size();
				sexeCategorie = ((IModelCategorie) racine).getSexe();
			} catch (RemoteException e) {
			}
			// The array is sized from the category's apparatus count, so only the first size slots
			// of the fixed order are filled; a slot left null when no apparatus of that kind is
			// found is dropped on return.
			elements = new Object[size];
			if (sexeCategorie == EModelSexe.FEMININ) {
				IModelAgres saut = null;
				IModelAgres barres = null;
				IModelAgres poutre = null;
				IModelAgres sol = null;
				// Stays empty when the remote call fails, which leaves no apparatus to offer.
				List<IModelAgres> listeAgres = new ArrayList<IModelAgres>();

				try {
					listeAgres = ((IModelCategorie) racine).getAgres();
				} catch (RemoteException e) {
				}
				EModelAgres eagres;
				// If two apparatus share a kind, the later one in the list replaces the earlier;
				// an apparatus whose kind cannot be read keeps a null kind and is skipped.
				for (IModelAgres agres : listeAgres) {
					eagres = null;
					try {
						eagres = agres.getEModelAgres();
					} catch (RemoteException e) {
					}

					if (eagres == EModelAgres.SAUT) {
						saut = agres;
					} else if (eagres == EModelAgres.BARRES_ASSYMETRIQUES) {
						barres = agres;
					} else if (eagres == EModelAgres.POUTRE) {
						poutre = agres;
					} else if (eagres == EModelAgres.SOL) {
						sol = agres;
					}
				}

				// With four apparatus of all four kinds, the result is saut, barres, poutre, sol;
				// with a size of 2, only the saut and barres slots exist.
				if (elements.length >= 1) {
					elements[0] = saut;
				}
				if (elements.length >= 2) {
					elements[1] = barres;
				}
				if (elements.length >= 3) {
					elements[2] = poutre;
				}
				if (elements.length >= 4) {
					elements[3] = sol;
				}
				return sansCaseVide(elements);
			}

			else {
				IModelAgres sol = null;
				IModelAgres arcons = null;
				IModelAgres anneaux = null;
				IModelAgres saut = null;
				IModelAgres paralleles = null;
				IModelAgres fixe = null;
				// Stays empty when the remote call fails, which leaves no apparatus to offer.
				List<IModelAgres> listeAgres = new ArrayList<IModelAgres>();

				try {
					listeAgres = ((IModelCategorie) racine).getAgres();
				} catch (RemoteException e) {
				}
				EModelAgres eagres;
				for (IModelAgres agres : listeAgres) {
					eagres = null;
					try {
						eagres = agres.getEModelAgres();
					} catch (RemoteException e) {
					}

					if (eagres == EModelAgres.SOL) {
						sol = agres;
					} else if (eagres == EModelAgres.ARCONS) {
						arcons = agres;
					} else if (eagres == EModelAgres.ANNEAUX) {
						anneaux = agres;
					} else if (eagres == EModelAgres.SAUT) {
						saut = agres;
					} else if (eagres == EModelAgres.BARRES_PARRALLELES) {
						paralleles = agres;
					} else if (eagres == EModelAgres.FIXE) {
						fixe = agres;
					}
				}

				// With six apparatus, one of each kind, the result is sol, arçons, anneaux, saut,
				// parallèles, fixe.
				if (elements.length >= 1) {
					elements[0] = sol;
				}
				if (elements.length >= 2) {
					elements[1] = arcons;
				}
				if (elements.length >= 3) {
					elements[2] = anneaux;
				}
				if (elements.length >= 4) {
					elements[3] = saut;
				}
				if (elements.length >= 5) {
					elements[4] = paralleles;
				}
				if (elements.length >= 6) {
					elements[5] = fixe;
				}
				return sansCaseVide(elements);
			}
		}

		return elements;
	}

	/**
	 * Retire les cases vides (agrès absents de la catégorie)
	 */
	private Object[] sansCaseVide(Object[] elements) {
		// The list is copied into an ArrayList because the fixed-size list from Arrays.asList does
		// not support removal.
		List<Object> liste = new ArrayList<Object>(Arrays.asList(elements));
		// Removes every null entry and keeps the remaining entries in their slot order.
		liste.removeAll(Collections.singleton(null));
		return liste.toArray();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
