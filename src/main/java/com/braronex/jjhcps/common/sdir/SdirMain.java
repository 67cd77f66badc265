/*
 * Starts one SDIR lookup for each non-empty host in the array, each on its own thread, sending the
 * path as the message text. Replies arrive asynchronously through the shared SdirReceiver.
 */
package com.braronex.jjhcps.common.sdir;

import org.apache.commons.lang3.StringUtils;

public class SdirMain {

    /**
     * Returns at once without waiting for any reply; a null array does nothing.
     */
    public static void requestSdir(String[] domainNameArr, String sdirPath){
        if(domainNameArr != null){
            for(int i = 0 ;i < domainNameArr.length; i++) {
            	String ip = domainNameArr[i];
            	if(StringUtils.isNotEmpty(ip)){
            		 Thread requetThread =  new Thread(new RunSdir(domainNameArr[i], sdirPath));
            		 // Uncaught exceptions in request threads are printed to standard error.
            		 requetThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
						
						@Override
						public void uncaughtException(Thread t, Throwable e) {
							System.err.println("Sdir request thread " + t.getName() + " failed");
							e.printStackTrace();
						}
					});
                    requetThread.start();
                }
            }          
        } 
    }


    private static class RunSdir implements Runnable {
        private String ip;
        private String sdirPath;
        public RunSdir(String ip, String sdirPath){
            this.ip = ip;
            this.sdirPath = sdirPath;
        }
        
        @Override
        public void run() {
            SdirClient client = new SdirClient();
            // Port 20088 is fixed for every host, and init blocks this thread until it connects or
            // three attempts fail.
            client.init(ip, 20088, SdirReceiver.getSdirReceiver());
            SdirMessage msg = new SdirMessage();
            msg.setMsg(sdirPath);
            // If every connection attempt failed there is no session, and the message is not sent.
            client.send(msg);
        }
    }
}
