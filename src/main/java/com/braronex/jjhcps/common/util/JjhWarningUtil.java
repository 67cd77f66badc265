/*
 * Builds the alert text for a quote warning by choosing a message template from the warning's
 * price field and then filling its placeholders with values from the warning. Prices are formatted
 * with warnPoint, and the time is formatted by JjhDateUtil. The placeholder list comes from the
 * constant substitution map.
 */
package com.braronex.jjhcps.common.util;

import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.constant.JjhConstant;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 处理品种预警
 * */
public class JjhWarningUtil {
	
	
	/**
	 * 获取预警消息,将替换符替换掉
	 * */
	public static String getWarningMsgSubstitution(JjhQuotoEarlyWarning warn, int warnPoint){
		//预警消息
		String defWarnMsg = JjhConstant.JJH_SYMBOL_WARNING_MSG;
		// Price fields 1089 and 1090 select the repeat template, and 1013 and 1088 select the
		// raise templates; any other value keeps the default template.
		if(warn.getPrice_field() == 1089 || warn.getPrice_field() == 1090){//重复报警感知
			defWarnMsg = JjhConstant.JJH_SYMBOL_WARNING_MSG_REPEAT;
		//递增预警
		} else if(warn.getPrice_field() == 1013){
			// The raise templates use at least 2 for warnPoint, so 0 becomes 2 and 4 stays 4; only
			// this local copy changes.
			warnPoint = warnPoint < 2 ? 2 : warnPoint;
			defWarnMsg = JjhConstant.JJH_SYMBOL_WARNING_MSG_RAISE;
		//递增预警 5
		} else if(warn.getPrice_field() == 1088){
			defWarnMsg = JjhConstant.JJH_SYMBOL_WARNING_MSG_RAISE_FIVE;
			warnPoint = warnPoint < 2 ? 2 : warnPoint;
		}
		
        //提示内容替换
        Map<String, String> subMap = JjhConstant.WARNING_MSG_SUBSTITUTION_MAP;
        Set<String> key = subMap.keySet();
        // Each map value is tested against the placeholders in this fixed order, and only the
        // first placeholder that contains it is replaced; String.replace swaps every occurrence of
        // it.
        for (Iterator<String> it = key.iterator(); it.hasNext();) {
        	String msg = subMap.get(it.next());
        	if(JjhConstant.JJH_WARNING_SYMBOL_NAME.indexOf(msg) != -1){
        		defWarnMsg = defWarnMsg.replace(JjhConstant.JJH_WARNING_SYMBOL_NAME, warn.getSymbol_name());
        	} else if(JjhConstant.JJH_WARNING_SYMBOL_CODE.indexOf(msg) != -1){
        		defWarnMsg = defWarnMsg.replace(JjhConstant.JJH_WARNING_SYMBOL_CODE, warn.getSymbol_code());
        	} else if(JjhConstant.JJH_WARNING_NOW_PRICE.indexOf(msg) != -1){
        		String nowPirceVal = JjhDoubleUtil.format(warn.getWarn_price(), warnPoint);
        		defWarnMsg = defWarnMsg.replace(JjhConstant.JJH_WARNING_NOW_PRICE, nowPirceVal);
        	} else if(JjhConstant.JJH_WARNING_WARNING_TIME.indexOf(msg) != -1){
        		defWarnMsg = defWarnMsg.replace(JjhConstant.JJH_WARNING_WARNING_TIME, JjhDateUtil.getSecondDateStr(warn.getWarn_time()));
        	} else if(JjhConstant.JJH_WARNING_WARNING_PRICE.indexOf(msg) != -1){
        		// price1 is used when warn_type1 is positive; otherwise price2 is used.
        		String warnPriceValue = JjhDoubleUtil.format(warn.getWarn_type1() > 0 ? warn.getPrice1() : warn.getPrice2(), warnPoint);
				defWarnMsg = defWarnMsg.replace(JjhConstant.JJH_WARNING_WARNING_PRICE, warnPriceValue);
        	} else if(JjhConstant.JJH_WARNING_WARNING_RAISE.indexOf(msg) != -1){
        		// Only a warn_type1 equal to GREATER's type gives GREATER's name; any other value
        		// gives LESS's name.
        		defWarnMsg = defWarnMsg.replace(JjhConstant.JJH_WARNING_WARNING_RAISE, warn.getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType() ? JjhConstant.WarnCompare.GREATER.getName() : JjhConstant.WarnCompare.LESS.getName());
        	} else if(JjhConstant.JJH_WARNING_WARNING_RAISE_REPEAT.indexOf(msg) != -1){
        		defWarnMsg = defWarnMsg.replace(JjhConstant.JJH_WARNING_WARNING_RAISE_REPEAT, warn.getWarn_type1() + "");
        	}
        }
        return defWarnMsg;
	}
}
