/*
 * Remplaçant (stubs/) de l'interface org.eclipse.nebula.widgets.calendarcombo.ICalendarListener
 * de la bibliothèque Nebula CalendarCombo, qu'aucun dépôt Maven ne sert. Écrit d'après les
 * appelants du programme, avec les seuls membres qu'ils utilisent.
 */
package org.eclipse.nebula.widgets.calendarcombo;

import java.util.Calendar;

/**
 * Écouteur d'un {@link CalendarCombo}
 */
public interface ICalendarListener
{
	/** Une date a été choisie dans le calendrier déroulant */
	public void dateChanged(Calendar date);

	/** Le calendrier déroulant s'est refermé */
	public void popupClosed();
}
