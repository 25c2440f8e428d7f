/*
 * Runs a Runnable over and over on a daemon java.util.Timer thread named after the task. The first
 * run is either immediate, with later runs at a fixed rate, or at the next occurrence of a given
 * time of day, with later runs at a fixed delay. The constructor only stores settings. start
 * creates the Calendar, the Timer and a GymAppPeriodicTimerTask wrapping the Runnable, and calls
 * setFirst to move the calendar forward before scheduling. Each timed run locks on the Runnable
 * and logs either success or the caught Throwable, so a failing run does not stop later ones. stop
 * cancels the Timer, so it must come after start.
 */
package com.valdelia.gymApp.system;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class PeriodicTask
{
   private static Logger        _logger              = Logger.getLogger(PeriodicTask.class);

   /**
    * Used as the timer thread name and in every log message.
    */
   protected String             m_strName            = null;

   /**
    * Only its hour, minute and second are read, by setFirst; null makes start run the first
    * execution at once.
    */
   private Date                 m_dDayTimeOfUpdate   = null;

   /**
    * Created by start; null until then.
    */
   private Timer                m_tTimer             = null;

   /**
    * Set by start to the current time; setFirst moves it to the first planned run, and start logs
    * its value.
    */
   private Calendar             m_cCal               = null;

   /**
    * Milliseconds between runs; the int constructor argument caps it at Integer.MAX_VALUE, about
    * 24.8 days, and Timer rejects zero or less when start schedules.
    */
   private final long           m_lPeriod;

   /**
    * When true, setFirst moves the first run one extra day if it would fall less than one period
    * from now.
    */
   private boolean  m_bMinimalPeriodCheck = false;

   /**
    * The work done on each run; the timer task also locks on this object while running it.
    */
   private Runnable m_ctuCacheToUpdate = null;


   private static SimpleDateFormat sdfSimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

   /**
    * Stores the arguments without checking them; nothing is scheduled until start is called.
    */
   public PeriodicTask(String strProcessName,
                       Runnable ctuCacheToUpdate,
                       Date dDayTimeOfUpdate,
                       int f_nPeriod,
                       boolean bMinimalPeriodCheck)
   {
      m_ctuCacheToUpdate   = ctuCacheToUpdate;
      m_dDayTimeOfUpdate   = dDayTimeOfUpdate;
      m_bMinimalPeriodCheck   = bMinimalPeriodCheck;
      m_strName            = strProcessName;
      m_lPeriod            = f_nPeriod;
   }

   public void start()
   {
      // Calcul le prochain moment de "horloger" si nécessaire
      m_cCal = Calendar.getInstance();

      // Demarre le process d'actualisation du cache
      m_tTimer = new Timer(m_strName, true);

      // The task receives the period only to log the next planned time.
      GymAppPeriodicTimerTask tTask = new GymAppPeriodicTimerTask(_logger,
                                                      m_ctuCacheToUpdate,
                                                      m_strName,
                                                      m_lPeriod);
      if (m_dDayTimeOfUpdate != null)
      {
         // Must come before the delay is computed, because it moves m_cCal to the target time.
         setFirst(m_tTimer,tTask);
         // Example: a target 30 minutes ahead gives about 1 800 000 ms.
         long lDelay = m_cCal.getTimeInMillis() - System.currentTimeMillis();
         // schedule is fixed-delay: each later run is timed from the actual start of the previous
         // one, so a late run shifts all later runs.
         m_tTimer.schedule(tTask, lDelay, m_lPeriod);
      }
      else
      {
         // Fixed rate: if runs fall behind, Timer runs the missed ones in quick succession to
         // catch up.
         m_tTimer.scheduleAtFixedRate(tTask, 0, m_lPeriod);
      }
      // In the immediate branch m_cCal still holds the time read at start, which is when the first
      // run is due.
      _logger.info("'" + m_strName +"' programmee pour " + sdfSimpleDateFormat.format(m_cCal.getTime()));
   }

   /**
    * Example: at 14:00 with an update time of 09:30, today's 09:30 has passed, so the result is
    * tomorrow at 09:30. With the check on, a one-hour period and the clock at 09:00, today's 09:30
    * is only 30 minutes away, so it also moves to tomorrow.
    */
   private void setFirst(Timer t, TimerTask task)
   {
      // initialise le calendrier m_cCal avec l'heure de la date du premier update prevu
      Calendar c1 = Calendar.getInstance();
      c1.setTime(m_dDayTimeOfUpdate);
      // The milliseconds stay those of the current time, because only hour, minute and second are
      // overwritten.
      m_cCal.setTime(new Date());
      m_cCal.set(Calendar.HOUR_OF_DAY, c1.get(Calendar.HOUR_OF_DAY));
      m_cCal.set(Calendar.MINUTE     , c1.get(Calendar.MINUTE)     );
      m_cCal.set(Calendar.SECOND     , c1.get(Calendar.SECOND)     );
      // on avance dans le temps tant que le premier d'update n'est pas future
      long lCurrentTimeMillis = System.currentTimeMillis();

      // The target must be strictly after now, so a target equal to the current millisecond also
      // moves a day.
      while (m_cCal.getTimeInMillis() <= lCurrentTimeMillis)
      {
         m_cCal.add(Calendar.DAY_OF_YEAR, 1);
      }
      // Adds a single day rather than looping, so with a period longer than a day the first run
      // can still be closer than one period.
      if ((m_bMinimalPeriodCheck) && (m_cCal.getTimeInMillis() - lCurrentTimeMillis < m_lPeriod))
      {
        m_cCal.add(Calendar.DAY_OF_YEAR, 1);
      }
   }

   /**
    * Runs the work once on the caller's thread, outside the timer; a Throwable is logged with the
    * name and not rethrown.
    */
   public void action()
   {
      try
      {
         m_ctuCacheToUpdate.run();
      }
      catch (Throwable t)
      {
         _logger.error("impossible d'executer '" + m_strName + "'" + t);
      }
   }

   /**
    * cancel lets a run already in progress finish and stops further runs; purge then drops the
    * cancelled tasks from the queue. m_tTimer is null before start.
    */
   public void stop()
   {
      m_tTimer.cancel();
      m_tTimer.purge();
   }

   /**
    * Takes effect only at the next start, because setFirst reads the flag there.
    */
   public void setMinimalPeriodCheck()
   {
      m_bMinimalPeriodCheck = true;
   }

   public boolean isMinimalPeriodCheckEnabled()
   {
      return m_bMinimalPeriodCheck;
   }

   // Classe qui exécute l'action dans un try catch
   private static class GymAppPeriodicTimerTask extends TimerTask
   {
      private Logger    s_log                = null;

      private Runnable  m_ctuCacheToUpdate   = null;

      protected String  m_strName            = null;

      /**
       * Read only to work out the next time shown in the success log.
       */
      private final long lPeriod;

      public GymAppPeriodicTimerTask(Logger log,
                                     Runnable ctuCacheToUpdate,
                                     String name,
                                     long p)
      {
         s_log                = log;
         m_ctuCacheToUpdate   = ctuCacheToUpdate;
         m_strName            = name;
         lPeriod              = p;
      }

      /**
       * Catching Throwable keeps the Timer thread alive: an exception escaping a TimerTask would
       * end that thread and cancel every task on the Timer.
       */
      public void run()
      {
         try
         {
            // scheduledExecutionTime plus the period is the next planned run; with fixed-delay
            // scheduling the real next run can come later.
            Date executionDate = new Date(this.scheduledExecutionTime() + lPeriod );
            // Locking on the Runnable means only one thread at a time runs it among threads that
            // lock this same object.
            synchronized (m_ctuCacheToUpdate)
            {
              m_ctuCacheToUpdate.run();
            }

            s_log.info("'" + m_strName +"' executee et programmee pour " + sdfSimpleDateFormat.format(executionDate));
         }
         catch (Throwable t)
         {
            // Logs the time this failed run was scheduled for, not the next one.
            Date dInitialSchedule = new Date(this.scheduledExecutionTime());
            s_log.error("Impossible d'executer '" + m_strName + "'  " + sdfSimpleDateFormat.format(dInitialSchedule) + t);
         }

      }
   }
}
