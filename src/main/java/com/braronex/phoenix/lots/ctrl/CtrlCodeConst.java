/*
 * Command codes for the control messages, plus the one sequence counter that every control-message
 * constructor increments, so echo, time, file-transfer and live-update messages all share a single
 * numbering.
 */
package com.braronex.phoenix.lots.ctrl;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定义了controlcode类型
 */
public interface CtrlCodeConst {

    public static final int EchoReq = 1;
    /**
     * Each response code is its request code plus ten: EchoReq 1 pairs with EchoResp 11, and
     * TimeReq 2 pairs with TimeResp 12.
     */
    public static final int EchoResp = 11;

    public static final int TimeReq = 2;
    public static final int TimeResp = 12;

    public static final int FT_PREPARE_SEND_FILE = 101; // 预发送文件信息
    public static final int FT_ANSWER = 102; // 对预发送文件信息答复
    public static final int FT_TRANSFER = 103; // 传送文件

    // 动态更新服务
    public static final int LU_ASK_VERSION = 111; // 获取maxversion
    public static final int LU_RESP_CHECK = 112; // 反馈检查结果
    public static final int LU_ASK_UPDATE = 113; // 申请修正某一个文件

    // 所有控制消息共享的序列号
    public static AtomicInteger SeqGen = new AtomicInteger(0);

}
