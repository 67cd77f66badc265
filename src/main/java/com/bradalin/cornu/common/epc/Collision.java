package com.bradalin.cornu.common.epc;

/**
 * 事件冲突标识: 推入同一Epc的事件, 其Collision相等(equals)时不会并发执行, 按推入顺序逐个执行;
 * 不同的Collision或null互不影响.
 */
public class Collision {
}
