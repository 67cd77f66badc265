/*
 * Base for components that own a keyed set of communication clients for one server main object and
 * share its event processor. Subclasses supply the default key and the two setup steps. start runs
 * initCommon before initConnections, so shared registrations exist before any client is created.
 * Callers then look clients up by key or send one message to every registered client.
 */
package com.braronex.jjhcps.common.serverbase.client;

import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.DialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeSessionCloseHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.client.pheonix.notice.PrivateMsgTheadPool;
import com.braronex.jjhcps.common.serverbase.control.BaseServerMain;
import com.braronex.phoenix.cornu.CornuFieldFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public abstract class BaseClientManager {

	private static Logger log = Logger.getLogger(BaseClientManager.class);
	protected BaseServerMain serverMain;
	
	protected Epc epc;
	
	protected CornuFieldFactory cornuFieldFactory;
	
	/**
	 * 私有消息处理线程池
	 */
	
	protected PrivateMsgTheadPool privateMsgTheadPool;
	protected DialogMsgHandler dialogMsgHandler;
	
	protected NoticeMsgHandler noticeMsgHandler;
	
	/**
	 * A concurrent map, so lookups and iteration need no outside locking while clients are added.
	 */
	protected Map<String, NoticeSessionCloseHandler> sessionCloseHandlers = new ConcurrentHashMap<String, NoticeSessionCloseHandler>();
	
	protected Map<String, ComminicationClient> clients = new ConcurrentHashMap<String, ComminicationClient>();
	
	/**
	 * serverMain must not be null. epc is read once here, so a later change in serverMain is not
	 * picked up.
	 */
	public BaseClientManager(BaseServerMain serverMain){
		this.serverMain = serverMain;
		this.epc = serverMain.getEpc();
	}
	
	public void start(){
		//公用消息注册
		initCommon();
		
		//客户端注册
		initConnections();
	}
	
	/**
	 * 获取默认的连接
	 * @return
	 */
	public ComminicationClient getDefaultClient(){
		return getClient(getDefaultClientKey());
	}
	
	public abstract String getDefaultClientKey();
	
	/**
	 * Returns null when no client is registered under the key. A null key throws
	 * NullPointerException, because the map is a ConcurrentHashMap.
	 */
	public ComminicationClient getClient(String key){
		return clients.get(key); 
	}
	
	protected abstract void initCommon();
	protected abstract void initConnections();
	
	
	/**
	 * Sends the same tid and field to each client in turn. An exception from one client is logged
	 * and the loop moves on, so one failed send does not stop the others. An empty map returns at
	 * once.
	 */
	public void broadCastAll(int tid, BaseJjhField bwtf){
		if(clients == null || clients.size() == 0){
			return;
		}
		for(ComminicationClient client:clients.values()){
			try{
			   client.sendMsg(tid, bwtf);
			}catch(Exception e){
				log.error("消息发送error", e);
			}
		}
	}
	
	
	
	public BaseServerMain getServerMain() {
		return serverMain;
	}

}
