/*
 * Launches the JDK's rmiregistry executable as a child process when port 1099 is free.
 * startRMIRegistry probes the port, starts an RMIThread that runs the process, waits five seconds
 * and probes again. stopRMIRegistry signals that thread, which then destroys the process. The
 * manager is a lazily created singleton that holds at most one RMIThread at a time.
 */
package com.valdelia.gymApp.services;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

/**
 * 
 * Le service RMIRegistryManager a comme seul et unique role de
 * gerer le lancement de rmiregistry.
 * 
 */

public class ServiceRMIRegistryManager {

	private static final int RMI_PORT = 1099; //qui doit etre libre !

	/**
	 * Built from the running JVM's java.home, so the registry comes from the same runtime.
	 */
	private static final String JAVA_BIN_HOME = System.getProperty("java.home") + File.separator + "bin" + File.separator;
	private static final String RMIREGISTRY = "rmiregistry";
	
	private RMIThread RMIthread = null;
	
	private static ServiceRMIRegistryManager instance = null;
	
	private ServiceRMIRegistryManager(){
		
	}
	
	public static ServiceRMIRegistryManager getInstance(){
		if(instance == null){
			instance = new ServiceRMIRegistryManager();
		}
		return instance;
	}
	
	public void startRMIRegistry(){
		// le port 1099 doit obligatoirement etre libre !
		if (!RMIPortOccupied(RMI_PORT)) {
			if(RMIthread == null)startRMIThreadProcess();
			// Fixed five-second wait before checking that the registry now holds the port; nothing
			// is printed if it still does not.
			pause(5000);
			if(RMIPortOccupied(RMI_PORT)) System.out.println("RMI demarre");
		} else {
			System.out.println("Le registre RMI semble deja demarre; le port ("+RMI_PORT+")" + "est deja occupe");
		}
	}
	
	public void stopRMIRegistry(){
		if(RMIthread != null) {
			RMIthread.Stop();
			RMIthread = null;
		}
		else System.out.println("Le processus RMI semble deja stoppe.");
	}
	
	private void pause(long delay){
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Tries to bind a ServerSocket on the port. A BindException means another process holds it,
     * while any other IOException is printed and the port is reported as free. A socket that binds
     * is closed at once so the port stays available.
     */
    private boolean RMIPortOccupied(int nport) {  
        boolean occupied = false;  
        ServerSocket serversocket = null;  
        try {  
            serversocket = new ServerSocket(nport);  
        } catch (BindException e) {  
            occupied = true;  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            if (serversocket != null) {  
                try {  
                    serversocket.close();  
                } catch (IOException e1) {  
                    e1.printStackTrace();  
                }  
                serversocket = null;  
            }  
        }  
        return occupied;  
    }  

	private void startRMIThreadProcess(){
		RMIthread = new RMIThread();
	}

	private class RMIThread implements Runnable{
		
		private volatile boolean stopProcess = false;
		private Thread registreThread = null;
		
		public RMIThread(){
			registreThread = new Thread(this);
			registreThread.setName("Registre RMI");
			registreThread.setPriority(Thread.NORM_PRIORITY);
			registreThread.start();
		}
		
		public void run(){
			Process process = demarreRMI();
			// Spins until Stop sets the flag; because the flag is volatile, this thread sees the
			// change.
			while(!stopProcess){}
			process.destroy();
			process = null;
		}
		
		/**
		 * Only sets the flag; the registry thread destroys the process afterwards, not before Stop
		 * returns.
		 */
		public void Stop(){
			stopProcess = true;
		}
		
	    private Process demarreRMI() {
	        Process process = null;  
	        try {  
	            process = Runtime.getRuntime().exec(JAVA_BIN_HOME + RMIREGISTRY);  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	        return process;  
	    }
		
	}
	
}
