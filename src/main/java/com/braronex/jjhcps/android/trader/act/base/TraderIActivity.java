package com.braronex.jjhcps.android.trader.act.base;

/**
 * Setup steps that TraderBaseActivity runs in the order dataInit, findUI, listener, adapter, init.
 */
public interface TraderIActivity {

	/**
	 * 其他处理，例如把参数等相关的东西赋值给各自的对象。<br>
	 * 
	 * @return 返回值会传递给onPostExecute的result
	 */
	Object dataInit();
	
	/**
	 * findViewById<br>
	 */
	void findUI();
	
	/**
	 * 绑定事件<br>
	 */
	void listener();
	
	/**
	 * 设置适配器和显示相关的东西<br>
	 */
	void adapter();
	
	/**
	 * 初始化<br>
	 */
	void init();
}
