/*
 * Remplaçant (stubs/) du widget org.eclipse.nebula.widgets.calendarcombo.CalendarCombo de la
 * bibliothèque Nebula CalendarCombo, qu'aucun dépôt Maven ne sert. Écrit d'après les appelants
 * du programme, avec les seuls membres qu'ils utilisent : un champ de date (jj/mm/aaaa) et un bouton
 * qui déroule un calendrier SWT (DateTime).
 */
package org.eclipse.nebula.widgets.calendarcombo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Champ de date avec calendrier déroulant. Un champ vide ou illisible n'a pas de date :
 * getDate() rend alors null.
 */
public class CalendarCombo extends Composite
{
	private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

	private final List<ICalendarListener> listeners = new ArrayList<ICalendarListener>();

	private Text texte = null;

	private Button bouton = null;

	public CalendarCombo(Composite parent, int style)
	{
		super(parent, style);
		format.setLenient(false);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);
		texte = new Text(this, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Largeur d'une date entière
		texte.setText("00/00/0000");
		gridData.widthHint = texte.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		texte.setText("");
		texte.setLayoutData(gridData);
		bouton = new Button(this, SWT.ARROW | SWT.DOWN);
		bouton.addListener(SWT.Selection, e -> deroulerCalendrier());
	}

	public void addCalendarListener(ICalendarListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * @param date la date affichée, ou null pour vider le champ
	 */
	public void setDate(Calendar date)
	{
		texte.setText(date == null ? "" : format.format(date.getTime()));
	}

	/**
	 * @return une nouvelle instance portant la date du champ, ou null si le champ n'en a pas
	 */
	public Calendar getDate()
	{
		try
		{
			Calendar date = GregorianCalendar.getInstance(Locale.FRANCE);
			date.setTime(format.parse(texte.getText().trim()));
			return date;
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		texte.setEnabled(enabled);
		bouton.setEnabled(enabled);
	}

	/**
	 * Calendrier sous le champ : un jour choisi est reporté dans le champ ; un jour du mois affiché,
	 * un double clic ou un clic hors du calendrier le referme.
	 */
	private void deroulerCalendrier()
	{
		final Shell popup = new Shell(getShell(), SWT.ON_TOP | SWT.TOOL);
		popup.setLayout(new FillLayout());
		final DateTime calendrier = new DateTime(popup, SWT.CALENDAR);
		Calendar date = getDate();
		if (date != null)
			calendrier.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		final int[] moisAffiche = { calendrier.getYear(), calendrier.getMonth() };
		calendrier.addListener(SWT.Selection, e -> {
			Calendar choisie = new GregorianCalendar(calendrier.getYear(), calendrier.getMonth(), calendrier.getDay());
			setDate(choisie);
			for (ICalendarListener listener : new ArrayList<ICalendarListener>(listeners))
				listener.dateChanged(choisie);
			// Changer de mois laisse le calendrier ouvert
			if (moisAffiche[0] == calendrier.getYear() && moisAffiche[1] == calendrier.getMonth())
			{
				popup.close();
				return;
			}
			moisAffiche[0] = calendrier.getYear();
			moisAffiche[1] = calendrier.getMonth();
		});
		calendrier.addListener(SWT.DefaultSelection, e -> popup.close());
		final Listener clicAilleurs = e -> {
			if (!(e.widget instanceof Control) || ((Control) e.widget).getShell() != popup)
				popup.close();
		};
		getDisplay().addFilter(SWT.MouseDown, clicAilleurs);
		popup.addListener(SWT.Dispose, e -> {
			getDisplay().removeFilter(SWT.MouseDown, clicAilleurs);
			for (ICalendarListener listener : new ArrayList<ICalendarListener>(listeners))
				listener.popupClosed();
		});
		popup.pack();
		Point position = toDisplay(0, getSize().y);
		Rectangle ecran = getMonitor().getClientArea();
		position.x = Math.max(ecran.x, Math.min(position.x, ecran.x + ecran.width - popup.getSize().x));
		popup.setLocation(position);
		popup.open();
	}
}
