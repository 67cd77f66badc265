/*
 * Turns each incoming dialog message into an event and pushes it onto the event queue returned by
 * getEpc. receiveMsg is the entry point and filters messages first. Tid 320011 becomes a JjhLogin
 * event. Tid 320051 is dropped. Tid 320071 is dropped while notDealLoginOk returns true. Any tid
 * in undealTids is dropped. Everything else goes to receiveMsg0. There the subclass-supplied event
 * factory builds the event, which is filled with the message fields, a MsgSource and the managers
 * before it is pushed.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.impl;

import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.epc.EventFactory;
import com.braronex.jjhcps.common.serverbase.client.BaseClientManager;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.DialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.event.JjhLogin;
import com.braronex.jjhcps.common.serverbase.event.BaseEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.jjhcps.common.serverbase.server.online.MsgSource;
import com.braronex.jjhcps.common.serverbase.server.online.base.BaseOnlineManager;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseDialogMsgHandler implements DialogMsgHandler {
	
	/**
	 * Tids listed here are silently dropped by receiveMsg; subclasses fill it through
	 * addUndealTid.
	 */
	protected Set<Integer> undealTids = new HashSet<Integer>();
	public BaseDialogMsgHandler(){
		// This runs during construction, before any subclass field initializers, so an override of
		// addUndealTid can only rely on the inherited undealTids set.
		addUndealTid();
	} 
	
	public void receiveMsg(ComminicationClient client, CornuMessage msg) throws Exception {
		if (msg.getTid() == 320011) {
			JjhLogin loginEvent = new JjhLogin(client);
			// The login event gets only the fields and the online manager, with no MsgSource or
			// client manager, unlike events built in receiveMsg0.
			JjhEventParam ep = JjhEventParam.createEventParam();
			ep.setFields(msg.getFields());
			loginEvent.setEventParam(ep);
			loginEvent.setUserOnlineManager(getOnlineManager());
			getEpc().pushEvent(loginEvent, loginEvent.getCollision());
			return;
		}
		if(msg.getTid() == 320051){
			return;
		}
		
		//notDeal
		if(msg.getTid() == 320071 ){
			if(notDealLoginOk(client)){
				return;
			}
		}
		
		if(undealTids.contains(msg.getTid())){
			return ;
		}
		receiveMsg0(client, msg);
	}
	public void receiveMsg0(ComminicationClient client, CornuMessage msg) throws Exception {
		// A null result means the factory has no event for this tid, and the message is rejected
		// with an exception instead of being dropped.
		BaseEvent be = getEventFactory().createEvent(msg.getTid());
		if (be == null) {
			throw new IllegalAccessException("client 接收到的msg 转 event 失败, tid[" + msg.getTid() + "]");// event error
		}
		JjhEventParam ep = JjhEventParam.createEventParam();
		ep.setFields(msg.getFields());
		// The MsgSource keeps the request's tid and sequence number inside the event parameters.
		MsgSource msgSource = new MsgSource();
		msgSource.setTid(msg.getTid());
		msgSource.setSeqNo(msg.getSeqNo());
		ep.setMsgSource(msgSource);
		be.setEventParam(ep);
		be.setUserOnlineManager(getOnlineManager());
		be.setClientManger(getClientManager());
		eventSetSpacilEntity(be, msg,client);
		getEpc().pushEvent(be, be.getCollision());
	}
	/**
	 * By default the client is ignored and the call falls through to the two-argument hook.
	 */
	protected void eventSetSpacilEntity(BaseEvent be, CornuMessage msg,ComminicationClient client) {
		eventSetSpacilEntity(be, msg);
	}
	protected abstract void eventSetSpacilEntity(BaseEvent be, CornuMessage msg);
	public abstract EventFactory getEventFactory();
	protected abstract BaseOnlineManager  getOnlineManager();
	protected abstract Epc getEpc();
	public abstract BaseClientManager getClientManager();
	
	/**
	 * 不处理 登陆成功标识<br/>
	 * TRUE 不处理<br/>
	 * @param client
	 * @return
	 */
	protected boolean notDealLoginOk(ComminicationClient client){
		// The default of true means tid 320071 never reaches receiveMsg0 unless a subclass
		// overrides this.
		return true;
	}
	/**
	 * 添加不处理的消息tid
	 */
	protected  void addUndealTid(){
		
	}
}
