package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13492;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15702;

import java.util.Date;
import java.util.List;

/**
 * Management-side client. Its session state is a ManagerOnlineSession, set and read through the
 * methods below.
 */
public interface ManagerClient extends SkyFallClient {

    /**
     * 添加客户信息
     *
     * @param custType 客户类型
     * @param entrustOriginal
     * @param loginName 客户登录用名称
     * @param initPass 客户登录密码
     * @param name 客户姓名
     * @param birthday 生日
     * @param phone 联系手机
     * @param email 电子邮件
     * @param adress 地址
     * @param postCode 邮编
     * @param company 所在公司
     * @param remark 备注
     * @param groupId 初始化组Id
     * @return
     */
    public MB15702 addCust(int custType, String entrustOriginal, String loginName, String initPass, String name, Date birthday, String phone, String email, String adress, String postCode, String company, String remark, int groupId);

    /**
     * The session passed here is the one getManagerOnlineSession() later returns.
     */
    public void setManagerOnlineSession(ManagerOnlineSession manOnlineSession);

    public ManagerOnlineSession getManagerOnlineSession();

    /**
     * Symbols are queried per group id, unlike CommClient.getTradeSymbols, which also takes an
     * account id.
     */
    public MB13032 querySymbols(int groupId);
    
    /**
     * 查询时间配置信息
     *
     * @param accntIds
     * @return
     */
    public MB13492 queryTimes(List<Integer> accntIds);
}
