/*
 * Logging helpers: the three throw* methods only log msg under tag "errors" through LogUtil.e and
 * throw nothing, so they show output only when LogUtil logging is on. printStackTrace hands a
 * non-null exception to SdCardLogUtil.
 */
package com.braronex.jjhcps.android.utils;

import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;

public class ExceptionUtil {

    public static void throwIllegalAccessError(String msg){

    	if(null != msg){
    		LogUtil.e("errors", msg);
    	}
    }

    public static void throwIllegalStateExceptionError(String msg){
        if(null != msg){
    		LogUtil.e("errors", msg);
    	}
    }

    public static void throwNullPointerExceptionError(String msg){
    	if(null != msg){
    		LogUtil.e("errors", msg);
    	}
    }

    /**
     * A null exception is skipped silently.
     */
    public static void printStackTrace(Exception e){
    	

    	if(null != e){
    		SdCardLogUtil.writeExceptionMsg(e);
    	}
    }
}
