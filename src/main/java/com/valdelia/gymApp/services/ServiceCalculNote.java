/*
 * Computes gymnastics scores from judges' deductions. Small helpers find the lowest, highest or
 * sum of the n highest values in a list. Rounding methods cut or round a score to one decimal.
 * calculerNoteFinale averages the deductions according to the apparatus judge count, using the min
 * and max helpers to drop extremes, and subtracts that average from the start value. getMinAndMax
 * reports which deductions tie for lowest and highest, or posts a status message when there are
 * more deductions than judges.
 */
package com.valdelia.gymApp.services;

import com.valdelia.gymApp.system.data.model.api.IModelAgres;
import com.valdelia.gymApp.system.data.model.api.IModelGymnaste;
import com.valdelia.gymApp.system.data.model.api.IModelNote;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ServiceCalculNote{

	/*-------------------------------------------
	------------- Service de gestion des notes
	-------------------------------------------*/
	
	private static ServiceCalculNote instance = null;
	
	/**
     * Interface de log4j.
     */
	private static Logger _logger = Logger.getLogger(ServiceCalculNote.class);
	
	/**
     * La methode <code>getInstance</code> permet d'acceder au conteneur d'objet.
     * Cette methode est statique car elle doit etre independante de tout objet appelant.
     * 
     * @return le conteneur d'objet
     */
	public static ServiceCalculNote getInstance() {
		//-- Si instance == null, alors on commence par le brancher
		if(instance == null) {
			// The single instance is created lazily on the first call and reused afterwards.
			if (_logger.isInfoEnabled()) {
				_logger.info("Instanciation du service ServiceCalculNote");
			}
			//-- Creation du singleton
			instance = new ServiceCalculNote();
		}
		return instance;
	}
	
	/**
	 * Seeds the minimum with the first element and scans the rest, e.g. [3, 1, 2] gives 1.
	 */
	public static int findMin(List<Integer> listInteger){
		Iterator<Integer> it = listInteger.iterator();
		int currentMin = it.next(); //doesn't check if there's 0 item

		while (it.hasNext()){
		  int currentInteger = it.next();
		  if (currentMin > currentInteger)
		     currentMin = currentInteger;
		}
		return currentMin;
	}
	
	public static double findMinForDouble(List<Double> listDouble){
		Iterator<Double> it = listDouble.iterator();
		double currentMin = it.next(); //doesn't check if there's 0 item

		while (it.hasNext()){
		  double currentDouble = it.next();
		  if (currentMin > currentDouble)
		     currentMin = currentDouble;
		}
		return currentMin;
	}
	
	/**
	 * Starts from 0 and skips null entries, so an empty list, an all-null list or one with only
	 * negative values gives 0; e.g. [null, 2.5, 1.0] gives 2.5. Skipping nulls matters to
	 * findNMax, which nulls out values it has already taken.
	 */
	public static double findMax(List<Double> listDouble){
		Iterator<Double> it = listDouble.iterator();
		double currentMax = 0;
		
		while (it.hasNext()){
			Double current = it.next();
			if (current != null) {
				double currentDouble = current.doubleValue();
				if (currentMax < currentDouble)
					currentMax = currentDouble;	
			}
		}
		return currentMax;
	}
	
	/**
	 * Also starts from 0, but unlike findMax every entry must be non-null, since each is unboxed
	 * for the comparison.
	 */
	public static double findMaxForDouble(List<Double> listDouble){
		Iterator<Double> it = listDouble.iterator();
		double currentMax = 0;

		while (it.hasNext()){
			Double currentDouble = it.next();
			//-- Royal Flush !! On se protege de nullPointerException
			assert currentDouble != null;
			if (currentMax < currentDouble)
				currentMax = currentDouble;	
		}
		return currentMax;
	}
	 
	/**
	 * Sums the n largest values, removing each chosen maximum before the next pass, e.g. [8.0,
	 * 9.5, 9.0] with n = 2 gives 9.5 + 9.0 = 18.5. Only the first pass writes to the caller's
	 * list, where it sets the chosen entry to null; later passes work on a rebuilt copy. When n
	 * exceeds the size, the extra passes add 0.
	 */
	public static double findNMax(List<Double> listDouble, int n){
		if (listDouble == null || listDouble.size() <=0) return 0;
		double totalMax = 0;
		double max = 0;
		for (int i = 0; i < n; i++) {
			max = findMax(listDouble);
			totalMax += max;
			int index = listDouble.indexOf(max);
			if (index >=0 && index < listDouble.size()) {
				listDouble.set(index, null);
				Double[] values = listDouble.toArray(new Double[0]);
				listDouble = new ArrayList<Double>();
				for (Double dDouble : values) {
					if (dDouble != null) listDouble.add(dDouble);
				}
			}
		}
		return totalMax;
	}
	
	// Methode retournant note arrondie, selon la note fourni
	public double getNoteArrondie(double note){
		// +1e-9 : erreur Java, certain chiffre (94.95) deviennent tronque au centieme (94.949...)
		BigDecimal note_ = new BigDecimal(note+1e-9).setScale(1, BigDecimal.ROUND_FLOOR);	
		// The value is floored, so 9.87 gives 9.8 and -0.35 gives -0.4.
		return note_.doubleValue();
	}
	
	/**
	 * Same truncation to one decimal as getNoteArrondie, e.g. 12.69 gives 12.6.
	 */
	public double getNoteforAgres(double noteAgres){
		// +1e-9 comme getNoteArrondie : 12.6 ne doit pas devenir 12.5
		BigDecimal noteAgres_ = new BigDecimal(noteAgres+1e-9).setScale(1, BigDecimal.ROUND_FLOOR);
		return noteAgres_.doubleValue();
	}
	
	public double getNoteArrondieGymnaste(double note){
		// Rounds half up, e.g. 9.45 gives 9.5, unlike the truncating helpers above; +1e-9 as there,
		// for a double stored just under the midpoint (9.4499...).
		BigDecimal note_ = new BigDecimal(note+1e-9).setScale(1, BigDecimal.ROUND_HALF_UP);	
		return note_.doubleValue();
	}
	
	/**
	 * The incoming noteFinale value is ignored and replaced by the computed score. The deductions
	 * list must hold at least as many entries as the judge count, or get throws.
	 */
	public double calculerNoteFinale(IModelAgres agres, double noteDepart, double noteFinale, List<Double> deductions) throws RemoteException{
		// Sans le nombre de juges, aucune note finale : l'erreur est transmise a l'appelant
		int sizeDeduction = agres.getNbJuges();
		BigDecimal deductionFinale = null;
		double min = 0, max = 0;
    	// Two or three judges give a plain mean. With four or five, one lowest and one highest
    	// deduction are removed and the other two or three are averaged. Any other count gives no
    	// deduction. Example with five judges: 1.0, 1.2, 1.4, 1.1, 1.5 gives (6.2 - 1.0 - 1.5) / 3
    	// = 1.233, floored to 1.2.
    	switch(sizeDeduction) {
	    	case 2:
	    		deductionFinale = new BigDecimal(
	    		(deductions.get(0) + deductions.get(1))/2+1e-12).setScale(1, BigDecimal.ROUND_FLOOR);
	    		break;
	    	case 3:
	    		deductionFinale = new BigDecimal(
	    		(deductions.get(0) + deductions.get(1) + deductions.get(2))/3+1e-12).setScale(1, BigDecimal.ROUND_FLOOR);
	    		break;
	    	case 4:
	    		min = findMinForDouble(deductions);
	    		max = findMaxForDouble(deductions);
	    		deductionFinale = new BigDecimal(
	    		(deductions.get(0) + deductions.get(1) + deductions.get(2) + deductions.get(3) -min -max)/2+1e-12).setScale(1, BigDecimal.ROUND_FLOOR);
	    		break;
	    	case 5:
	    		min = findMinForDouble(deductions);
	    		max = findMaxForDouble(deductions);
	    		deductionFinale = new BigDecimal(
	    		(deductions.get(0) + deductions.get(1) + deductions.get(2) + deductions.get(3) + deductions.get(4) -min -max)/3+1e-12).setScale(1, BigDecimal.ROUND_FLOOR);
	    		break;
	    	default : 
    			deductionFinale = new BigDecimal(0);
    			break;
    	}
    	
    	// With a start value of 10.0 and that deduction of 1.2, the result is 8.8, rounded half up
    	// to four decimals.
    	BigDecimal resultat = new BigDecimal(noteDepart-deductionFinale.doubleValue()).setScale(4, BigDecimal.ROUND_HALF_UP);
    	noteFinale = resultat.doubleValue();			
		return noteFinale;
	}
	
	/**
	 * Returns two lists: index 0 holds every deduction equal to the smallest and index 1 every
	 * deduction equal to the largest. For example [1.0, 1.5, 1.0] gives [1.0, 1.0] and [1.5]. The
	 * caller's list is copied before sorting, so it is left unchanged.
	 */
	public static List[] getMinAndMax(IModelGymnaste gymnaste, IModelNote note){
		List[] notesMinAndMax = new ArrayList[2];
		List<Double> notesMin = new ArrayList<Double>();
		List<Double> notesMax = new ArrayList<Double>();
		notesMinAndMax[0] = notesMin;
		notesMinAndMax[1] = notesMax;
		try {
			List<Double> deductions = note.getDeductions();
			List<Double> deductionsminmax = new ArrayList<Double>();
			// When there are more deductions than judges, both lists stay empty and a status
			// message names the gymnast.
			if (deductions.size() <= note.getAgres().getNbJuges()) {
				for (Double deduction : deductions) {
					deductionsminmax.add(deduction);
				}
				Collections.sort(deductionsminmax);
				if (deductionsminmax.size()>0) {
					for (Double deduction : deductionsminmax) {
						if (deduction <= deductionsminmax.get(0)) {
							notesMin.add(deduction);
						}
					}
					for (Double deduction : deductionsminmax) {
						if (deduction >= deductionsminmax.get(deductionsminmax.size() -1)) {
							notesMax.add(deduction);
						}
					}
				}
			}
			else {
				ServiceConfiguration.getInstance().setStatusMessage(
						new Image(
		                    Display.getCurrent(),
		                    ServiceCalculNote.class.getResourceAsStream( "/com/valdelia/gymApp/ressources/icones/delete.gif" )
	                    ),
	                    "Le nombre de d\u00e9ductions > nombre de juges " +
	                    gymnaste.getNom() +" "+ gymnaste.getPrenom() +
	                    "(" + note.getAgres().toString() + ")");
			}
		}
		catch (Exception e) {
			// On any error both lists are still returned, as far as they were filled.
			_logger.error("Erreur de v\u00e9rification de l'\u00e9cart des d\u00e9ductions");
		}
		
		return notesMinAndMax;
	}
}
