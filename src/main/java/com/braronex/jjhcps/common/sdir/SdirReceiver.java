/*
 * Collects server addresses from SDIR replies into a shared list and throttles lookups.
 * getIpUnitLists starts a lookup on its first call and repeats it while the list is null or empty
 * and more than eight seconds have passed. Replies reach receiveMsg on connection threads, where
 * decodeIp appends the parsed records.
 */
package com.braronex.jjhcps.common.sdir;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;

public class SdirReceiver extends ClientLineHandler{

    /**
     * The single instance handed to every SdirClient, created lazily under the class lock in
     * getSdirReceiver.
     */
    private static SdirReceiver self = null;
    private static volatile List<IpUnit> ipUnitLists = null;
    private static Long lastRequestTime = 0L;
    private Object lock = new Object();
    private SdirReceiver(){

    }

    public static synchronized SdirReceiver getSdirReceiver(){
        if(self == null){
            self = new SdirReceiver();
        }
        
        return self;
    }
    
    /**
     * Returns whatever has been collected so far, so the first call usually returns null because
     * replies come later. Example: a first call at 0 s sends a request, a call at 5 s with no list
     * just returns, and a call at 9 s requests again.
     */
    public static List<IpUnit> getIpUnitLists(String[] domainNameArr, String sdirPath){
       
       if(lastRequestTime.equals(0L)){
           lastRequestTime = new Date().getTime();
           SdirMain.requestSdir(domainNameArr, sdirPath);
       }else if(ipUnitLists == null || ipUnitLists.isEmpty()){
           Long currTime =  new Date().getTime();
           if((currTime - lastRequestTime) > (1000 * 8)){//IP信息有误时，不能频繁请求，此次设置8秒
               SdirMain.requestSdir(domainNameArr, sdirPath);
               lastRequestTime = currTime;
           }
       }        
       return ipUnitLists;  
    }

    @Override
    protected void receiveMsg(SdirMessage msg) {
        synchronized (lock) {
            String msgStr = msg.getMsg();
            decodeIp(msgStr);
		}        
    }
    
    /**
     * 消息以“|”分隔多条记录，每条记录以“:”分隔，
     * 第2段为IP，第3段为端口，第5段一并存入IpUnit
     */
    private void decodeIp(String str) {
        if(StringUtils.isNotEmpty(str)){
            // Example: "a:h:80:c:d" gives host h, port 80 and field d. Records with fewer than
            // five fields or a non-numeric port are skipped.
            String[] ipsArr = str.split("\\|");
            if(ipsArr != null){
                for(int i = 0; i <ipsArr.length; i++){
                    String[] ipArr = ipsArr[i].split(":");
                    if(ipArr != null && ipArr.length > 4){
                        String portStr = StringUtils.trim(ipArr[2]);
                        if(StringUtils.isNumeric(portStr)){
                            if(null == ipUnitLists){
                                ipUnitLists = new CopyOnWriteArrayList<IpUnit>();
                            }
                            
                            IpUnit unit = new IpUnit(StringUtils.trim(ipArr[1]), Integer.parseInt(portStr), ipArr[4], true);
                            ipUnitLists.add(unit);
                        }
                    }
                }
            }
        }
    }
}
