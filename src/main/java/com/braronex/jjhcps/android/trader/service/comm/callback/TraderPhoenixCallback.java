package com.braronex.jjhcps.android.trader.service.comm.callback;

/**
 * 服务器 发给客户端的命令 接口响应 返回值 统一处理接口
 * 
 * 
 */
public interface TraderPhoenixCallback {


    /**
     * 服务器响应接口返回值正常的情况
     *
     * @param result 返回值
     * @param tid    接口
     * @param seq    消息
     */
    public void onResult(Object result, int tid, int seq);

    /**
     * tid通知(服务器主动推送的消息)
     *
     * @param tid    接口
     * @param result 推送的参数
     */
    public void onPush(int tid, Object result);

    /**
     * 公用断开链接回调方法
     */
    public void onDisconnect();
}
