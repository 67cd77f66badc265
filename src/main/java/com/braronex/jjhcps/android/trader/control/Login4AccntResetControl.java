/*
 * Runs a login reset. loginTraderT220151 keeps the context and callback, then sends the request.
 * On result 220151 with a zero return code, the server address and token are saved to
 * TraderConfig, local data is cleared and a connection is started, and then the callback receives
 * the return code.
 */
package com.braronex.jjhcps.android.trader.control;

import android.content.Context;

import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.callback.Callback;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.common.massage.msg.p120.P120152;

/**
 * 重置登录操作Control
 */
public class Login4AccntResetControl extends BaseControl {
	
	/**
	 * Both fields live on the shared instance, so a second call made before the first reply
	 * replaces the callback and the context used for saving.
	 */
	private Callback callback;
	private Context context;
	
	private Login4AccntResetControl(){
		
	}
	
	private static class Login4AccntResetControlHolder{
		
		public static Login4AccntResetControl instance = new Login4AccntResetControl();
	}
	
	public static Login4AccntResetControl getInstance(){
		
		return Login4AccntResetControlHolder.instance;
	}
	
	public void loginTraderT220151(Context context,Callback callback){
		this.context = context;
		this.callback = callback;
		ServiceAPIManager.getInstance().loginTraderT220151(Login4AccntResetControl.this);
	}
	
	@Override
	public void onResult(Object msg, int mid) {
		super.onResult(msg, mid);
		switch(mid){
		case 220151:
			doLoginReadyResult(msg);
			break;
		}
	}
	
	private void doLoginReadyResult(Object msg){
		
		P120152 p120152 = (P120152) msg;
		if ( p120152.getRtnCode() == 0 ) {
			
			// 服务器地址成功接收后，处理之前，先写入配置文件（共享参数）
			boolean isResult = saveTraderConfig(p120152.getServerAddress(), p120152.getLoginToken());
			
			// The return keeps the callback from being called a second time with the return code
			// after it has received -111.
			if ( !isResult ) {
				callback.call(-111);
				return;
			}
			// 连接服务，先清理本地内存数据
			GlobalDateProvider.getInstance().clearAllData();
			// 再连接服务器
			TraderServiceAPIManager.getInstance().connect(0);

		}
		callback.call(p120152.getRtnCode());
	}
	
	private boolean saveTraderConfig(String ipAndPort, String loginToken){
		boolean isResult = false;
		// Expects exactly "host:port", so "h:9000" gives ["h","9000"]. No colon or extra colons
		// give a length other than 2, in which case nothing is saved and the caller receives -111.
		String[] address = ipAndPort.split(":");
		if( address.length == 2 ){
			isResult = true;
			TraderConfig.getInstance().setValueByKey(context, "ip",address[0]);
			TraderConfig.getInstance().setValueByKey(context, "port",address[1]);
			TraderConfig.getInstance().setValueByKey(context, "token",loginToken);
		}
		return isResult;
	}
	
}
