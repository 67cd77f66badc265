package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.message.all.MB10042;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10112;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10202;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB17172;

import java.util.Date;

/**
 * Customer-side client. The reads and writes of one login session must stay on one thread (see
 * login4Jjh). Server pushes reach the CommHandler set through setCommHandler.
 */
public interface CommClient extends SkyFallClient {

    /**
     * login会话中包含的所有读写消息不允许在不同线程中调用。 线程不安全。
     *
     * @param custId
     * @param password
     * @param ip
     * @return
     */
    MB10042 login4Jjh(int custId, String password, String ip);

    /**
     * 建立会话（用cms帐号登入）
     *
     * @param custId 客户ID
     * @param password 密码
     * @param ip 登陆IP
     * @return
     */
    MB10042 login4Cms(int custId, String password, String ip);

    /**
     * 使用密钥登入
     *
     * @param key 密钥
     * @return
     */
    MB10042 loginKey(String key);

    /**
     * 判断帐号名是否被人注册了,如果没有,则允许被使用
     *
     * @param loginName 登录帐号
     * @return
     */
    MB10112 checkLoginName(String loginName);

    /**
     * 获取可以注册的所有组的组名和id
     *
     * @return
     */
    MB10202 queryRegCustGroups();

    /**
     * 查询当前交易品种
     *
     * custId - 客户id
     * groupId - 组id
     *
     * @return
     */
    MB13032 getTradeSymbols(int groupId, int custId);

    /**
     * @param loginName 登录名
     * @param initPass 初始密码
     * @param name 客户姓名
     * @param pposType 证件类型
     * @param pposId 证件号
     * @param phone 联系手机
     * @param email 电子邮件
     * @param birthday 生日
     * @param adress 地址
     * @param postCode 邮编
     * @param company 所在公司
     * @param remark 备注
     * @param entrustOriginal
     * @param groupId 用户所在组
     * @return
     */
    @Deprecated
    MB10992 selfReg(String loginName, String initPass, String name, String pposType, String pposId, String phone, String email, Date birthday, String adress, String postCode, String company, String remark, String entrustOriginal, int groupId);

    /**
     * 获取WebOnlineSession
     *
     * @return
     */
    WebOnlineSession getWos();

    /**
     * currPage selects which page of bill results is returned. The other arguments are passed as
     * query filters.
     */
    public MB17172 queryCustBill(int changeFundType, int belongId, int statTransType, long beginTime, long endTime,
            int currPage, byte status, boolean zero, byte currencyUnit, String reserveInfo);

    /**
     * 设置WebOnlineSession
     *
     */
    public void setWebOnlineSession(WebOnlineSession wos);

    /**
     * Redeclared from the parent interface. The handler given here receives every notice pushed
     * for this client's session.
     */
    @Override
    public void setCommHandler(CommHandler commHandler);

    /**
     * 获取最后一次通讯消息的时间
     *
     * @return @see System.currentTimeMillis()
     */
    public long getLastAliveMills();
}
