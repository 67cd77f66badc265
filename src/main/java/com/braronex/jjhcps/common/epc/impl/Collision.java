package com.braronex.jjhcps.common.epc.impl;

/**
 * 事件冲突标识, 规则同cornu的Collision: 相等(equals)的Collision的事件不会并发执行
 */
public class Collision extends com.bradalin.cornu.common.epc.Collision {
}
