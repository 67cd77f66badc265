/*
 * Base controller that sends requests through the ServiceAPIManager singleton, receives their
 * replies through the ServiceAPICallback methods, and hands the outcome to whichever screen is in
 * front through toView. Login runs in two steps: login stores the user and sends a challenge, and
 * the challenge reply (tid 220011) sends the real login with the returned string. A reconnect
 * reply (tid 220221) fills in the user's id and token and, on success, queries the user settings
 * (tid 220211), whose reply is merged into the same user before it goes to the screen. The server
 * clock offset is static, so every control instance shares it.
 */
package com.braronex.jjhcps.android.control.base;

import android.app.Activity;

import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.base.BaseFragmentActivity;
import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.entity.UserEntity;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.serviceapi.callback.ServiceAPICallback;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.act.base.fragact.TraderBaseFragActivity;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.control.callback.TraderControlCallback;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.common.massage.msg.p120.P120022;
import com.braronex.jjhcps.common.massage.msg.p120.P120222;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;

public abstract class BaseControl implements ServiceAPICallback
{
    public static final String TAG = BaseControl.class.getSimpleName();
    
    /** 系统时间与服务器时间差  单位：毫秒数 */
    public static long mDValue = 0;
    
    /**
     * User for the running login or reconnect; set by login(), or built in the 220221 reply when
     * still null, then read and updated by the later replies.
     */
    private UserEntity mUserEntity;

    /**
     * Local clock shifted by the offset last measured at the login challenge; it stays the plain
     * local time until that reply has arrived.
     */
    public static long getSystemTime()
    {
        return getSystemTimeByDValue(mDValue);
    }
    /**
     * 某一时间差的电脑时间是多少
     * @param dValue
     * @return
     */
    public static long getSystemTimeByDValue(long dValue)
    {
        // Every branch works out to time + dValue: a dValue of -1500 gives the current millis
        // minus 1500, and 0 leaves the local time unchanged.
        long time = System.currentTimeMillis();
        if(dValue!=0)
        {
            if(dValue>0)
            {
                time = time + dValue;
            }
            else
            {
                time = time - Math.abs(dValue);
            }
        }
        return time;
    }
    
    public static long getDValue()
    {
        return mDValue;
    }
    
    public boolean haveConnect()
    {
        return ServiceAPIManager.getInstance().haveConnect();
    }
    
    public void connect(int flag)
    {
        ServiceAPIManager.getInstance().connect(flag);
    }
    
    public boolean isConnecting()
    {
        return ServiceAPIManager.getInstance().isConnecting();
    }
    
    /**
     * The token is masked in the log and only the mcode is printed; the reply comes back to
     * onResult of this control.
     */
    public void reconnect(String token, String mcode)
    {
        LogUtil.e(TAG, "用户重连:TOKEN[***],MCODE["+mcode+"]");
        ServiceAPIManager.getInstance().reconnect(token, mcode, this);
    }
    
    @Override
    public void onResult(Object result, int tid)
    {
        // Subclasses call this first and then handle their own tids; any tid not listed here is
        // ignored.
        switch (tid)
        {            
            //服务器返回为空
            case -1:
            {
                LogUtil.e(TAG, "T["+result+"]返回为空");
                toView(result, -4);
                break;
            }
            //请求登录
            case 220011:
            {
                // Without a user stored by login(), the challenge reply is dropped silently and no
                // login is sent.
                if(result != null && result instanceof P120022 && mUserEntity != null)
                {
                    P120022 p120022 = (P120022)result;
                    LogUtil.e(TAG, "用户登录"+":NAME["+ mUserEntity.name+"],PWD[***],VERSION["+mUserEntity.version+"],CODE["+mUserEntity.code+"],RETURN_STR["+p120022.getReturnStr()+"]");
                    
                    
                    //系统时间与服务器时间差  毫秒数
                    mDValue = p120022.getCurrentTime()-System.currentTimeMillis();
                    //登录流程
                    if(p120022.getErrCode() != 0)
                    {
                        // The clock offset above is stored before this check, so it is kept even
                        // when the challenge fails; a nonzero error code goes to the screen with
                        // action -7 and no login request is sent.
                        toView(p120022.getErrCode(), -7);
                    }
                    else
                    {
                        // The login reply comes back to this control as a callback; the
                        // challenge's return string is passed along with the stored credentials.
                        ServiceAPIManager.getInstance().login(mUserEntity.name, mUserEntity.pwd, mUserEntity.version,mUserEntity.uniqueCode, ((P120022)result).getReturnStr(),this);
                    }
                }
                break;
            }
            //系统通知
            case 220061:
            {
                if(result instanceof P120992)
                {
                    toView(((P120992) result).getRtCode(), 31);
                }
                break;
            }
            //协议:220211 用户配置项查询
            case 220211:
            {
                // Only the VIP level, its name and the role list are copied into the existing
                // user, so the id, token and code set by the reconnect reply are kept; the merged
                // user then reaches the screen with action 0.
                UserEntity newUser = (UserEntity)result;

                mUserEntity.vipLevel = newUser.vipLevel;
                mUserEntity.vipLevelName = newUser.vipLevelName;
                mUserEntity.roleCodeList = newUser.roleCodeList;
                toView(mUserEntity, 0);
                break;
            }
            //协议:220221 用户重连
            case 220221:
            {
                if(result != null && result instanceof P120222)
                {
                    P120222 p120222 = (P120222) result;
                    if(mUserEntity == null)
                    {
                        // No login ran on this control, so the stored name and password are
                        // carried, as the screen saves them again from this user.
                        Activity activity = BaseActivityManager.getInstance().getCurrentActivity();
                        mUserEntity = new UserEntity();
                        mUserEntity.name = UserConfig.getInstance().getValueByKey("UserName", activity);
                        mUserEntity.pwd = UserConfig.getInstance().getValueByKey("UserPwd", activity);
                    }
                    
                    mUserEntity.id = p120222.getUserId();
                    mUserEntity.passportId = p120222.getPassportId();
                    mUserEntity.token = p120222.getToken();
                    mUserEntity.code = p120222.getRtnCode();
                    // Only a return code of 0 goes on to the settings query; the user reaches the
                    // screen later, through the 220211 reply, while any other code sends it at
                    // once.
                    if(mUserEntity.code == 0)
                    {           
                        //查询个人配置数据
                        ServiceAPIManager.getInstance().queryT220211(this);
                    }
                    else
                    {
                        toView(mUserEntity, 0);
                    }
                }
                break;
            }
            //协议:220231
            case 220231:
            {
                if(result instanceof P120222)
                {
                    P120222 p120222 = (P120222) result;
                    // The return code itself, not the user, goes to the screen with action -2.
                    toView(p120222.getRtnCode(), -2);
                    LogUtil.e(TAG, "用户重连回包:RETURN_CODE["+p120222.getRtnCode()+"]");
                }
                break;
            }
            default :
            {
                break;
            }
        }
    }
    
    @Override
    public void onPush(int tid, Object data)
    {
        // Only the empty push (-1) is handled here; subclasses add their own push tids after
        // calling this.
        switch(tid)
        {
            //服务器推送为空
            case -1:
            {
                LogUtil.e(TAG, "T["+data+"]返回为空");
                toView(data, -4);
                break;
            }
            default :
            {
                break;
            }
        }
    }
    
    /**
     * Action codes of 1000 or more go to the current trader screen, and only when at least one
     * trader screen is open; that screen is cast to TraderControlCallback. Every lower code goes
     * to the top activity from BaseActivityManager.
     */
    protected void toView(Object result, int action)
    {
        // 这里作特殊处理，消息是交易相关的，我们推送过去。否则不动作。
        if (action >= 1000)
        {
            int size = TraderActivityManager.getInstance().getSize();
            if (size > 0)
            {
                TraderControlCallback viewCallback = (TraderControlCallback)TraderActivityManager.getInstance()
                    .getCurrentActivity();
                if (viewCallback != null)
                {
                    viewCallback.onTraderViewResult(result, action);
                }
            }
        }
        else
        {
            // 处理非交易员相关的。
            Activity topActivity = BaseActivityManager.getInstance().getCurrentActivity();
            if (topActivity != null)
            {
            	// The top activity has to be one of these four base types; an activity of any
            	// other type receives nothing.
            	if(topActivity instanceof BaseActivity)
            	{
            		 ((BaseActivity) topActivity).onViewResult(result, action);
            	}
            	else if(topActivity instanceof BaseFragmentActivity)
            	{
            		((BaseFragmentActivity) topActivity).onViewResult(result, action);
            	}
            	else if(topActivity instanceof TraderBaseActivity)
            	{
            		((TraderBaseActivity) topActivity).onViewResult(result, action);
            	}
            	else if(topActivity instanceof TraderBaseFragActivity)
            	{
            		((TraderBaseFragActivity) topActivity).onViewResult(result, action);
            	}
            }
        }
    }
    
    /**
     * 用户登录
     */
    public void login(UserEntity user)
    {
        // A null user is ignored: no user is stored and no challenge is sent.
        if (null != user)
        {
            this.mUserEntity = user;
            loginChallenge();
        }
    }

    /**
     * 用户登出
     */
    public void loginOut()
    {
        // Logging out only disconnects, with flag 1; the stored user is left in place.
        ServiceAPIManager.getInstance().disconnect(1);
    }
    
    /**
     * 登录挑战
     */
    private void loginChallenge()
    {
        // The current local time is sent with the challenge, and the reply arrives at onResult as
        // tid 220011.
        ServiceAPIManager.getInstance().loginChallenge(System.currentTimeMillis(), this);
    }
    
    /**
     * 客户端网络错误
     * 
     * @param tid
     */
    @Override
    public void onError(int tid)
    {
        // The failing tid is passed on as the result, with action -6.
        toView(tid, -6);
    }
    
}
