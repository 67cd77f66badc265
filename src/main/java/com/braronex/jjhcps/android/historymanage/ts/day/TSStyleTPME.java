package com.braronex.jjhcps.android.historymanage.ts.day;

/** 日K 分时图类
 */
public class TSStyleTPME extends TSStylePMEC {
}
