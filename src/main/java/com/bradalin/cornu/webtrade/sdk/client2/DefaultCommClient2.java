/*
 * Synchronous request/response client for Cornu messages, built on the inherited dialog machinery.
 * Each request method takes dialogLock, builds a request body and sends it: login-style calls go
 * as unlogged messages with the dialog sequence reset to 0, the others through sendMsgAndSetNoSeq.
 * It then waits up to TIME_OUT_TIME seconds on sending and casts whatever reply sits in
 * nowCornuMessage. Because nowCornuMessage is one shared slot, one dialog runs at a time, and
 * every method clears it in finally. Server pushes arrive separately through noticeMsg, which,
 * once a WebOnlineSession is attached, forwards each known push type to commHandler keyed by the
 * session uid.
 */
package com.bradalin.cornu.webtrade.sdk.client2;

import com.bradalin.cornu.webtrade.sdk.CommClient;
import com.bradalin.cornu.webtrade.sdk.WebOnlineSession;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10041;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10042;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10091;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10111;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10112;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10113;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10201;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10202;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10221;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12123;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12153;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13091;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13502;
import com.bradalin.cornu.webtrade.sdk.message.all.MB17031;
import com.bradalin.cornu.webtrade.sdk.message.all.MB17172;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20223;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 同步版本的CornuMessage客户端
 *
 */
public class DefaultCommClient2 extends BaseSkyfallBizClient implements CommClient {
	private static final Log log = LogFactory.getLog(DefaultCommClient2.class);
		
	/**
	 * Session whose uid keys every callback to commHandler; while it is null, noticeMsg and
	 * beClosed do nothing.
	 */
	WebOnlineSession wos;
		
	public DefaultCommClient2(WebTraderConfig config) { 
		super(config);
	}
	
	
	/**
	 * 获取交易产品
	 *@param groupId 用户组
	 *@param custId 客户ID
	 * @return
	 */
	@Override
	public synchronized com.bradalin.cornu.webtrade.sdk.message.all.MB13032 getTradeSymbols(int groupId,int custId){
		// Held for the whole dialog so the shared nowCornuMessage slot belongs to this request
		// until the finally block releases it.
		this.dialogLock.lock();
		MB13032 mb13032=null;
		try{
			MB13091 mb13091=new MB13091(groupId,custId);
			// Sent under tid 13091 with an MB13091 body, through the logged-in send path rather
			// than sendUnloginMsg.
			this.sendMsgAndSetNoSeq(13091,mb13091);
			// The wait's return value is ignored: a timeout shows only as nowCornuMessage still
			// being null, and then null is returned.
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				// A reply of another type raises ClassCastException, which the catch logs, so the
				// caller gets null in that case too.
				mb13032=(MB13032)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			// Cleared in finally, even after an exception, so a later dialog does not read this
			// reply.
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb13032;
	}
	
	/**
	 * 客户登陆
	 * @param loginName 客户登陆名
	 * @param password 登陆密码
	 * @param ip 登陆的IP
	 * @return
	 */
	@Override
	@Deprecated
	public synchronized MB10042 login(String loginName,String password,String ip){
		this.dialogLock.lock();
		MB10042 mb10042=null;
		try{
			// The login name goes in the first field and the MAC field gets a fixed placeholder;
			// the version comes from the configured server version, and the IP is prefixed with
			// "IP:".
			MB10041 mb10041 = new MB10041(loginName,password,"AAAAAAAAAAAAA",15,this.comminicationClient.getConfig().getServerVersion(),"IP:"+ip);
			// Unlogged dialogs restart the sequence at 0 before sending.
			this.nowDialogSeq=0;
			this.sendUnloginMsg(10041, mb10041, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10042=(MB10042)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10042;
	}
	
	/**
	 * 客户登陆
	 * @param userId 用户Id
	 * @param passportId 登陆凭证Id
	 * @param password 登陆密码
	 * @param ip 登陆IP
	 * @return
	 */
	public synchronized MB10042 login(int userId,int passportId,String password,String ip){
		this.dialogLock.lock();
		MB10042 mb10042=null;
		try{
			// Identifies the user as "userId:passportId", e.g. userId 12 and passportId 7 give
			// "12:7"; otherwise this is the same request as the name-based login.
			MB10041 mb10041 = new MB10041(userId+":"+passportId,password,"AAAAAAAAAAAAA",15,this.comminicationClient.getConfig().getServerVersion(),"IP:"+ip);
			this.nowDialogSeq=0;
			this.sendUnloginMsg(10041, mb10041, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10042=(MB10042)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10042;
	}
	
	/**
	 * 客户登陆 CMS专用登陆接口
	 * @param custId 客户ID
	 * @param password 登陆密码
	 * @param ip 登陆IP
	 * @return
	 */
	@Override
	public synchronized MB10042 login4Cms(int custId,String password,String ip){
		this.dialogLock.lock();
		MB10042 mb10042=null;
		try{
			// The customer id becomes the name string, e.g. 1001 gives "1001".
			MB10041 mb10041 = new MB10041(custId+"",password,"AAAAAAAAAAAAA",15,this.comminicationClient.getConfig().getServerVersion(),"IP:"+ip);
			this.nowDialogSeq=0;
			// Same MB10041 body as login but sent under tid 10241; the reply is still cast to
			// MB10042.
			this.sendUnloginMsg(10241, mb10041, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10042=(MB10042)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10042;
	}
	
	
	/**
	 * 客户登陆
	 * @param custId 客户ID
	 * @param password 密码
	 * @param ip 客户端IP
	 */
	@Override
	public synchronized MB10042 login4Jjh(int custId, String password, String ip){
		this.dialogLock.lock();
		MB10042 mb10042=null;
		try{
			MB10041 mb10041 = new MB10041(custId+"",password,"AAAAAAAAAAAAA",15,this.comminicationClient.getConfig().getServerVersion(),"IP:"+ip);
			this.nowDialogSeq=0;
			// Differs from login4Cms only in the tid, 10251.
			this.sendUnloginMsg(10251, mb10041, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10042=(MB10042)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10042;
	}
	
	/**
	 * Like login4Jjh(int, String, String), but the version field carries clientVsersion instead of
	 * the configured server version, and the MAC field carries clientMac.
	 */
	public synchronized MB10042 login4Jjh(int custId,String password,String ip,String clientMac,String clientVsersion){
		this.dialogLock.lock();
		MB10042 mb10042=null;
		try{
			MB10041 mb10041 = new MB10041(custId+"",password,clientMac,15,clientVsersion,"IP:"+ip);
			this.nowDialogSeq=0;
			this.sendUnloginMsg(10251, mb10041, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10042=(MB10042)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10042;
	}
	
	
	
	/**
	 * 客户进行载之密码登陆
	 * @param loginkey 登陆密钥
	 * @return
	 */
	@Override
	public MB10042 loginKey(String loginkey){
		// Unlike the login methods this one is not synchronized, so only dialogLock serialises it
		// against other dialogs; the reply is the same MB10042 type as a password login.
		this.dialogLock.lock();
		MB10042 mb10042=null;
		try{
			MB10221 mb10221 = new MB10221(loginkey);
			this.nowDialogSeq=0;
			// Tid 10221 carries only the key, in an MB10221 body.
			this.sendUnloginMsg(10221, mb10221, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10042=(MB10042)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10042; 
	}
	
	/**
	 * 检查某个用户名是否已经使用
	 * @param loginName 用户名
	 * @return
	 */
	@Override
	public MB10112 checkLoginName(String loginName){
		this.dialogLock.lock();
		MB10112 mb10112=null;
		try{
			MB10111 mb10111 =new MB10111(loginName);
			this.nowDialogSeq=0;
			// The reply is an MB10112; null comes back on timeout or error, so a null result says
			// nothing about whether the name is taken.
			this.sendUnloginMsg(10111, mb10111, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10112=(MB10112)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10112; 
	}

	/**
	 * 获取注册用户组
	 * @return
	 */
	@Override
	public MB10202 queryRegCustGroups(){
		this.dialogLock.lock();
		MB10202 mb10202=null;
		try{
			MB10201 mb10201=new MB10201();
			this.nowDialogSeq=0;
			// MB10201 is built with no arguments; the groups come back in an MB10202.
			this.sendUnloginMsg(10201, mb10201, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10202=(MB10202)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10202; 
	}
	
	
	/**
	 * 自注册请求
	 * @param loginName  登陆名
	 * @param loginPwd  登陆密码
	 * @param readOnlyPwd 只读密码
	 * @param realName  真实姓名
	 * @param province	省
	 * @param city		市
	 * @param addr		地址
	 * @param birthday  生日
	 * @param zipCode	邮编
	 * @param phone		客户联系电话
	 * @param mobile	手机号
	 * @param eMail		邮箱
	 * @param cardId	身份证
	 * @param groupId
	 * @return
	 */
	@Override
	public MB10992 selfReg(String loginName,String loginPwd,String readOnlyPwd,
			String realName,String province,String city,String addr,Date birthday,
			String zipCode,String phone,String mobile,String eMail,String cardId,int groupId){
		this.dialogLock.lock();
		MB10992 mb10992=null;
		try{
			// All fields pass into MB10091 unchanged; no checks on empty or null values are made
			// here.
			MB10091 mb10091=new MB10091(loginName,loginPwd,readOnlyPwd,
					realName,province,city,addr,birthday,zipCode,
					phone,mobile,eMail,cardId,groupId);
			this.nowDialogSeq=0;
			this.sendUnloginMsg(10091, mb10091, this.nowDialogSeq);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb10992=(MB10992)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb10992;
	}

	/**
	 * Passes the time range and filters straight into MB17031, sends it on the logged-in path
	 * under tid 17171 and reads an MB17172, with the same null-on-timeout-or-error rule as the
	 * other dialogs.
	 */
	@Override
	public MB17172 queryCustBill(int agentId, int userId,int custId, long beginTime, long endTime, int symbolId, byte queryView,
			boolean deepQuery, byte custStatus, String currency) {
		this.dialogLock.lock();
		MB17172 mb17172=null;
		try{
			MB17031 mb17031=new MB17031(agentId, userId, custId, beginTime, endTime, symbolId, queryView, deepQuery, custStatus, currency);
			this.sendMsgAndSetNoSeq(17171, mb17031);
			this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if(nowCornuMessage!=null){
				mb17172=(MB17172)this.nowCornuMessage;
			}
		}catch(Exception e){
			log.error("error",e);
		}finally{
			this.nowCornuMessage=null;
			this.dialogLock.unlock();
		}
		return mb17172;
	}
	
	/**
	 * A close before setWebOnlineSession, or without a commHandler, goes unreported.
	 */
	@Override
	public void beClosed(){
		if(this.commHandler!=null&&this.wos!=null){
			commHandler.noticeSessionClose(this.wos.uid());
		}
	}

	@Override
	public WebOnlineSession getWos() {
		return wos;
	}

	@Override
	public void setWebOnlineSession(WebOnlineSession wos) {
		this.wos=wos;
	}
	

	@Override
	public void noticeMsg(CornuMessage message) {
		// Without both handler and session the message is dropped without even reaching
		// super.noticeMsg.
		if(this.commHandler!=null&&this.wos!=null){
			// The base class sees every forwarded push first, including tids not handled below.
			super.noticeMsg(message);
			switch(message.getTid()){
				case 12123://报价推送
					// Each push carries its body as the first field; every cast assumes the tid
					// matches that body type.
					MB12123 mb12123=(MB12123)message.getFields()[0];
					commHandler.noticeQuoto(this.wos.uid(),mb12123.getRt());
					return;
			case 12153:// 获取最新报价
				MB12153 mb12153= (MB12153) message.getFields()[0];
				commHandler.noticeStockQuoto(this.wos.uid(), mb12153.getStockQuoto());
				return;
			case 20183: // 交易结果推送
				MB20183 mb20183 = (MB20183)message.getFields()[0];
				commHandler.noticeTradeResult(this.wos.uid(), mb20183);
				return;
			// Order-change pushes arrive under 20193 with an MB13332 body.
			case 20193: // 交易订单变更推送
				MB13332 mb13332 = (MB13332) message.getFields()[0];
				commHandler.noticeOrderChange(this.wos.uid(), mb13332.getTradeOrders());
				return;
			case 20203: //交易帐户变化
				MB13312 mb13312=(MB13312)message.getFields()[0];
				commHandler.noticeAccntChange(this.wos.uid(), mb13312.getTradeAccnts());
				return;

			// Same MB13312 body as 20203, but routed to noticeStopOut instead of
			// noticeAccntChange.
			case 20213: //斩仓
				MB13312 stopOutMb13312 = (MB13312) message.getFields()[0];
				commHandler.noticeStopOut(this.wos.uid(), stopOutMb13312.getTradeAccnts());
				return;
			case 20223: // 隔夜费推送
				MB20223 mb20223 = (MB20223)message.getFields()[0];
				commHandler.noticeOverNight(this.wos.uid(), mb20223);
				return;
				
			case 20293: // 获取持仓统计信息推送
				MB13502 mb13502 = (MB13502)message.getFields()[0];
				commHandler.noticeHoldStatistics(this.wos.uid(), mb13502);
				return;

			case 10113: // 用户在别出登陆，被踢
				MB10113 mb10113 = (MB10113) message.getFields()[0];
				commHandler.noticeBeKicked(this.wos.uid(), mb10113);
				return;
				
			// Unhandled tids are only logged at warn level, after super.noticeMsg has already run.
			default :
				log.warn("通知事件没有处理: Tid: " + message.getTid());
			}
		}
	}
	
}
