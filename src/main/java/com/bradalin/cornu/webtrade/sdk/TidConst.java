/*
 * Collects the int transaction codes used to tell message kinds apart, grouped into sections such
 * as public, quote, trading, mobile CRM and website. The sections are marked by the comment
 * banners and by the leading digits. Every field of an interface is implicitly public, static and
 * final, so these are compile-time constants, usable as switch case labels. A class that
 * implements this interface can name the constants without qualification. Because the compiler
 * copies such constants into the classes that use them, changing a value here takes effect in a
 * caller only after the caller is recompiled.
 */
package com.bradalin.cornu.webtrade.sdk;

/**
 *
 * @Description: 事务代码静态变量      
 */
public interface TidConst {

    ///  *****===============公有协议===============*****   ///

    //账户登录请求
    public final static int T10011 = 10011;

    //系统公告推送
    public final static int T10012 = 10012;

    //服务器存活心跳
    public final static int T10021 = 10021;

    //创建交易密码(入金时调用)
    public final static int T10031 = 10031;

    //密码加密开关请求
    public final static int T10041 = 10041;

    //验证登录账户密码(登录时，直接与认证服务器交互)
    public final static int T10051 = 10051;

    //验证交易密码
    public final static int T10061 = 10061;

    //发送短信
    public final static int T10071 = 10071;

    //获取系统日志字典
    public final static int T10081 = 10081;

    //重连系统
    public final static int T10091 = 10091;
    //获取广告请求
    public final static int T10092 = 10092;

    //获取美国付费信道
    public final static int T10101 = 10101;

    //设置美国付费信道
    public final static int T10102 =10102;

    //验证美国付费信道
    public final static int T10111 =10111;

    //获取用户的申请类型
    public final static int T10113 =10113;

    //申请交易
    public final static int T10123 =10123;

    //获取美国付费方式
    public final static int T10141 =10141;

    //查询委托状态
    public final static int T10153 =10153;

    //申请出金
    public final static int T10163 =10163;

    //查询出金状态
    public final static int T10173 =10173;

    //获取提现总额和冻结
    public final static int T10183 =10183;

    //查询可申请交易
    public final static int T10193 =10193;

    //网站申请开户默认信息
    public final static int T10201 =10201;

    //网站用户自主修改账户交易密码
    public final static int T10221 =10221;

    //网站自主获取账户交易密码
    public final static int T10241 =10241;

    //转发邮件的请求报文
    public final static int T10251 =10251;

    //分公司获取反向经纪人
    public final static int T10261 =10261;

    //转发邮件请求(带PDF附件)
    public final static int T10271 =10271;

    //系统日期
    public final static int T10992 =10992;

    ///  *****===============行情协议===============*****   ///

    //商品列表
    public final static int T12011 =12011;

    //获取文华财经行情实时行情
    public final static int T12012 =12012;

    //获取到价
    public final static int T12021 =12021;

    //获取文华线价格
    public final static int T12022 =12022;

    //获取历史K线数据
    public final static int T12031 =12031;

    //获取时间线数据
    public final static int T12041 =12041;

    //获取日线信息
    public final static int T12051 =12051;

    //获取实时行情
    public final static int T12061 =12061;

    //获取全部集团行情
    public final static int T12062 =12062;

    //获取价格线价格
    public final static int T12071 =12071;

    //获取时间线价格
    public final static int T12081 =12081;

    //获取价格线数据
    public final static int T12091 =12091;

    //获取时间线数据 (12091 同一效果)
    public final static int T12092 =12092;

    //通过编码获取行情轮推开关
    public final static int T12101 =12101;

    //获取设置成功状态
    public final static int T12106 =12106;

    //通过标的获取行情轮推开关
    public final static int T12111 =12111;

    //自定义商品（获取交易列表）
    public final static int T12123 =12123;

    //获取标的状态
    public final static int T12133 =12133;
    //跨集团更改标的行情
    public final static int T12141 =12141;

    //股票列表
    public final static int T12153 =12153;

    //实时到价
    public final static int T12161 =12161;

    //批量实时到价
    public final static int T12162 =12162;

    //分集团历史K线
    public final static int T12203 =12203;

    //美国市场状态查询
    public final static int T122041 =12204;

    //用户自选分组
    public final static int T12301 =12301;

    ///  *****===============交易协议===============*****   ///

    //3.1.	开购买仓
    public final static int T13011 =13011;
    //3.2.	开平仓
    public final static int T13021 =13021;
    //3.3.	续订单
    public final static int T13031 =13031;
    //3.4.	修改订单
    public final static int T13041 =13041;
    //3.5.	修改密码
    public final static int T13051 =13051;
    //3.6.	开挂单
    public final static int T13061 =13061;
    /**
     * This trading-section code has no description, unlike its neighbours. Its value repeats its
     * name, and it sits between the 3.6 and 3.8 entries.
     */
    public final static int T13071 =13071;
    //3.8.	修改挂单
    public final static int T13081 =13081;
    //3.9.	删除上一步交易
    public final static int T13091 =13091;
    //3.10.	删除挂单
    public final static int T13101 =13101;
    //3.11.	平仓(双向)
    public final static int T13111 =13111;
    //3.13.	平仓(反向)
    public final static int T13131 =13131;
    //3.14.	批量平仓
    public final static int T13141 =13141;
    //3.15.	批量交割
    public final static int T13151 =13151;
    //3.16.	常持仓查询
    public final static int T13161 =13161;
    //3.17.	持仓查询
    public final static int T13171 =13171;
    //3.19.	标的分组
    public final static int T13191 =13191;
    //3.20.	标的信息
    public final static int T13201 =13201;
    //3.21.	系统信息
    public final static int T13211 =13211;
    //3.22.	综合信息
    public final static int T13221 =13221;
    //3.23.	反向合约查询
    public final static int T13231 =13231;
    //3.25.	交易请求
    public final static int T13251 =13251;
    //3.27.	标的保证金查询
    public final static int T13271 =13271;
    //3.28.	冻结保证金查询
    public final static int T13281 =13281;
    //3.31.	查询可开、可平、可平标的总信息
    public final static int T13311 =13311;
    //3.32.	单订单信息查询
    public final static int T13321 =13321;
    //3.33.	查询用户账户信息
    public final static int T13331 =13331;
    //3.34.	查询标的交易状态信息
    public final static int T13341 =13341;
    //3.35.	查询系统账号信息
    public final static int T13351 =13351;
    //3.36.	查询标的交易信息
    public final static int T13361 =13361;
    //3.37.	查询标的委托状态
    public final static int T13371 =13371;
    //3.38.	查询用户挂单信息
    public final static int T13381 =13381;
    //3.39.	手机端推荐配置查询
    public final static int T13391 =13391;
    //3.41.	配置交易显示信息
    public final static int T13411 =13411;
    //3.42.	查询客户集团信息
    public final static int T13421 =13421;
    //3.43.	批量挂单修改
    public final static int T13431 =13431;
    //3.45.	查询结算专户
    public final static int T13451 =13451;
    //3.46.	查询股票标签
    public final static int T13461 =13461;
    //3.47.	查询股票信息
    public final static int T13471 =13471;
    //3.49.	查询标的规则并判断可交易情况
    public final static int T13491 =13491;
    //3.50.	查询可挂、可关闭挂单
    public final static int T13501 =13501;
    //3.51.	查询用户订单统计
    public final static int T13511 =13511;
    //3.52.	查询用户信息
    public final static int T13521 =13521;
    //3.53.	查询用户集团信息
    public final static int T13531 =13531;
    //3.54.	合约权限信息查询
    public final static int T13541 =13541;
    //3.54.	二三级标的查询
    public final static int T13543 =13543;

    ///  *****===============手机CRM协议===============*****   ///

    //1.1.	登录请求
    public final static int T15011 =15011;
    //1.2.	修改登录密码
    public final static int T15021 =15021;
    //1.3.	修改交易密码
    public final static int T15031 =15031;
    //1.4.	查询客户信息
    public final static int T15041 =15041;
    //1.5.	查询客户详细信息
    public final static int T15051 =15051;
    //1.6.	查询入金或提现审核记录
    public final static int T15061 =15061;
    //1.7.	查询客户已通过审核的入金或提现记录
    public final static int T15071 =15071;
    //1.8.	查询出金费率和手续费
    public final static int T15081 =15081;
    //1.9.	申请入金或出金
    public final static int T15091 =15091;
    //1.10.	入金或出金申请审核
    public final static int T15101 =15101;
    //1.11.	查询产品列表
    public final static int T15111 =15111;
    //1.12.	查询最新产品
    public final static int T15121 =15121;
    //1.13.	查询策略管理阀值
    public final static int T15131 =15131;
    //1.14.	查询推荐阀值
    public final static int T15141 =15141;
    //1.15.	查询所有客户信息
    public final static int T15151 =15151;
    //1.16.	查询所有代理信息
    public final static int T15161 =15161;
    //1.17.	统计代理在某一个时间段的交易量
    public final static int T15171 =15171;
    //1.18.	统计代理在某一个时间段的交易量和交易商品的组成
    public final static int T15181 =15181;
    //1.19.	统计交易量
    public final static int T15191 =15191;
    //1.20.	查询代理开户量
    public final static int T15201 =15201;
    //1.21.	查询关键数据
    public final static int T15211 =15211;
    //1.22.	查询代理
    public final static int T15221 =15221;
    //1.23.	查询客户交易信息
    public final static int T15231 =15231;
    //1.24.	查询客户实名证件信息
    public final static int T15241 =15241;
    //1.25.	实名证件审核
    public final static int T15251 =15251;
    //1.26.	修改客户等级
    public final static int T15261 =15261;
    //1.29.	查询消息
    public final static int T15291 =15291;
    //1.30.	阅读消息
    public final static int T15301 =15301;
    //1.31.	查询未读消息的数量
    public final static int T15311 =15311;
    //1.34.	查询追帐信息
    public final static int T15341 =15341;
    //1.35.	查询月项目数量
    public final static int T15351 =15351;
    //1.36.	获取项目信息
    public final static int T15361 =15361;
    //1.37.	保存月项目信息
    public final static int T15371 =15371;
    //1.38.	月项目信息审核不通过
    public final static int T15381 =15381;
    //1.39.	查询价格线数据
    public final static int T15391 =15391;
    //1.40.	查询K线线数据
    public final static int T15401 =15401;
    //1.41.	查询标的实时行情
    public final static int T15411 =15411;
    //1.42.	通过标的获取行情轮推开关
    public final static int T15421 =15421;
    //1.43.	查询用户信息
    public final static int T15431 =15431;
    //1.44.	查询股票标签
    public final static int T15441 =15441;
    //1.45.	查询标的组别，价格属性规则
    public final static int T15451 =15451;
    //1.46.	查询标的交易状态
    public final static int T15461 =15461;
    //1.47.	查询不可交易时间
    public final static int T15471 =15471;
    //1.48.	查询营业中的标的
    public final static int T15481 =15481;
    //1.51.	查询直客或代理关键数据
    public final static int T15511 =15511;
    //1.52.	查询直客或代理交易量
    public final static int T15521 =15521;
    //1.53.	统计代理交易量和交易盈亏
    public final static int T15531 =15531;
    //1.54.	统计代理交易量和交易商品的组成
    public final static int T15541 =15541;
    //1.55.	统计代理或直客在某一个时间段的每日交易量
    public final static int T15551 =15551;
    //1.56.	统计直客在某一个时间段的交易量和交易商品的组成
    public final static int T15561 =15561;
    //1.57.	统计直客在某一个时间段的交易盈亏
    public final static int T15571 =15571;
    //1.58.	统计直客每月新增客户量
    public final static int T15581 =15581;
    //1.59.	统计代理每月新增客户量
    public final static int T15591 =15591;
    //1.60.	统计代理每月新增客户量和总客户量
    public final static int T15601 =15601;
    //1.61.	查询两级代理信息
    public final static int T15611 =15611;
    //1.62.	查询直客信息
    public final static int T15621 =15621;
    //1.70.	用户绑定交易账户密码
    public final static int T15701 =15701;
    //1.79.	绑定美国付费账户
    public final static int T15913 =15913;
    //1.80. 解绑美国付费账户
    public final static int T15923 =15923;
    //1.81. 美国注册
    public final static int T15992 =15992;
    //1.17.1.  查询租金列表
    public final static int T17011 =17011;
    //1.17.2.  获取租金
    public final static int T17012 =17012;
    //1.17.3.  查询美国奖励余额
    public final static int T17021 =17021;
    //1.17.4.  查询美国奖励提现
    public final static int T17022 =17022;
    //1.17.5.  美国奖励申请提现
    public final static int T17023 =17023;
    //1.17.17. 查询客户手续费
    public final static int T17171 =17171;

    ///  *****===============网站协议===============*****   ///

    //1.	查询行情信息
    public final static int T20011 =20011;
    //2.	获取交易合约的规则信息
    public final static int T20021 =20021;
    //3.	查询交易合约的交易时间状态
    public final static int T20031 =20031;
    //4.	查询行情轮推推送订阅开关标识
    public final static int T20041 =20041;
    //5. 修改交易合约的轮推开关标识
    public final static int T20051 =20051;
    //6. 获取时间价格线数据
    public final static int T20061 =20061;
    //7. 获取图形分析周期
    public final static int T20071 =20071;
    //8. 获取成交明细数据
    public final static int T20081 =20081;
    //9. 获取多日时间线
    public final static int T20091 =20091;
    //10.	获取买卖盘
    public final static int T20101 =20101;
    //11.	获取标的交易类型
    public final static int T20111 =20111;
    //12.	获取交易账户信息
    public final static int T20121 =20121;
    //13.	获取文华 Bars 数据
    public final static int T20131 =20131;
    //14.	获取常用交易合约的平仓费与开仓费
    public final static int T20141 =20141;
    //15.	获取交易列表
    public final static int T20151 =20151;
    //16.	获取公告信息
    public final static int T20161 =20161;
    //17.	获取行情主页信息
    public final static int T20171 =20171;
    //18. 用户账号授信参数设置
    public final static int T20183 =20183;
    //20.	用户资金操作历史信息(余额操作记录)
    public final static int T20193 =20193;
    //21.	用户持仓信息
    public final static int T20203 =20203;
    /**
     * This code sits between entries 21 and 23 of the website section and carries no description.
     * Its value equals the digits of its name.
     */
    public final static int T20213 =20213;
    //23.	用户交易信息
    public final static int T20223 =20223;
    //25.	获取日线信息
    public final static int T20251 =20251;
    //26.	用户挂单信息
    public final static int T20261 =20261;
    //27.	用户反向合约信息
    public final static int T20271 =20271;
    //28.	系统配置信息
    public final static int T20281 =20281;
    //29.	系统标的分组
    public final static int T20293 =20293;
    //21.	查询客户出入金申请记录
    public final static int  T22011 =22101;
    //1.	用户信息
    public final static int  T22021 =22102;
    //1.	查询客户资产
    public final static int  T22041 =22104;
    //1.	修改客户资产
    public final static int  T22051 =22105;
    //交易资金转入转出
    public final static int T22103 =22103;
    //1.	获取经纪人权限
    public final static int T22106 =22106;
    //2.	修改经纪人权限
    public final static int T22107 =22107;
    //3.	增加经纪人
    public final static int T22108 =22108;
    //4.	查询经纪人
    public final static int  T22109 =22109;
    //5.	修改经纪人手机号码
    public final static int T22110 =22110;
    //7.	修改经纪人姓名
    public final static int T22112 =22112;
    //8.	查询经纪人ID
    public final static int T22113 =22113;
    //1.	总经纪人代理信息列表
    public final static int T22305 =22305;
    //2.	查询总经纪人开户数
    public final static int T22306 =22306;
    //3.	分经纪人代理信息列表
    public final static int T22307 =22307;
    //4.	分经纪人开户量
    public final static int T22308 =22308;



    //1.	修改交易密码
    public final static int T23011 =23011;
    //3.	签到或抽奖
    public final static int T23031 =23031;
    //4.	获取签到时间
    public final static int T23041 =23041;
    //6.	查询客户出入金汇总
    public final static int T23063 =23063;


    //观察者系统
    //查询用户订单和查看当前用户角色
    public final static int T24101 =24101;
    //当用户角色为代理人查询代理人所拥有的客户订单
    public final static int T24102 =24102;
    //执行相关订单指令
    public final static int T24201 =24201;
    //平仓随动指令
    public final static int T24202 =24202;
    //修改止盈止损指令
    public final static int T24203 =24203;


    //---------------房地产---------------------
    //大额提醒
    public final static int T25011 =25101;
    //分期
    public final static int T25021 =25102;
    //定期投资输入投资金额之后返回结果
    public final static int T25031 =25103;
    //散标标的总人数扥基础染发
    public final static int T25306 =25306;

    //---------------短线大额定期千手----------
    //生成客户ID
    public final static int T26101 =26101;
    //大额定期第一步界面初始基础消息（适用英开普，美开普，羿开普）
    public final static int T26102 =26102;
    //大额定期比例增贷系统异步
    public final static int T26103 =26103;
    //短线信速比例增贷
    public final static int T26104 =26104;
    //短线信速倍数增贷
    public final static int T26201 =26201;
    //短线信速比例增贷
    public final static int T26202 =26202;
    //短线信速申请列表提交列表
    public final static int T26203 =26203;
    //定期按比赛例增贷查询
    public final static int T26205 =26205;


    //---------------自定义行情---------------------
    //客户行情操控申请
    public final static int  T30011 =30011;
    //开始盘前理论测试
    public final static int T31011 =31011;
    //拉取理论结果(来自预计数据)
    public final static int T31012 =31012;
    //自动完成盘前理论测试
    public final static int T31021 =31021;
    //自动完成盘前理论测试拉取
    public final static int T31022 =31022;
    //开始盘前测试
    public final static int T31031 =31031;
    //拉取盘前测试
    public final static int T31032 =31032;
    //终止盘前测试
    public final static int T31041 =31041;
    public final static int T31042 =31032;


    //自定义美股开关持久化存储
    public final static int  T32013 =32013;
    //独立行情化查询时读取持久化数据
    public final static int  T32023 =32023;
    //独立行情化查询列表
    public final static int  T32033 =32033;
    //独立行情化修改
    public final static int  T32043 =32043;
    //删除修改
    public final static int  T32053 =32053;

    //定时器持久化方案
    public final static int  T33013 =33013;
    //定时器查询
    public final static int  T33023 =33023;
    //定时器修改
    public final static int  T33033 =33033;
    //定时器删除
    public final static int  T33043 =33043;
    //定时器批量删除
    public final static int  T33053 =33053;
    //定时器通过ID查询
    public final static int  T33063 =33063;

    //实时显示时定时器的编辑
    public final static int  T33073 =33073;
    //实时显示时定时器的查看
    public final static int  T33083 =33083;
    //实时显示时定时器的删除
    public final static int  T33093 =33093;
    //定时器变动记录日志报表的统计
    public final static int  T33103 =33103;

    //美股行情空门冲突提出警告
    public final static int  T35101 =35101;
    //读取保存历史曲线涨跌值
    public final static int  T35102 =35102;
    //修改保存历史曲线涨跌值
    public final static int  T35103 =35103;
    //返回文化主流
    public final static int  T35104 =35104;
    //文华行情化查询列表
    public final static int  T35105 =35105;
    //价格查询
    public final static int  T35106 =35106;
    //编程修改价差或按钮价格
    public final static int  T35107 =35107;
    //编程自定义备注
    public final static int  T35108 =35108;
    //编程自定义历史测试
    public final static int  T35109 =35109;
    //生成结果列表
    public final static int  T35110 =35110;
    //拉取推送程序数据
    public final static int  T35111 =35111;
    //进行开始行情变化
    public final static int  T35112 =35112;
    //拉取自动确认委托协程数据
    public final static int  T35113 =35113;
    //修改历史数据
    public final static int  T35114 =35114;
    //日志报表的统计
    public final static int  T35115 =35115;
    //空间冲突判断
    public final static int  T35116 =35116;
    //查询单个真实数据
    public final static int  T35117 =35117;

    //----------------外汇行情化----------------------------------------------------------

    //外汇行情通过标的获得窗口
    public final static int T36101 =36101;
    //获取行情化标的下拉列表
    public final static int T36102 =36102;
    //获取行情化标的最新到价
    public final static int T36103 =36103;
    //获取当前服务器真实到价
    public final static int T36104 =36104;
    //外汇行情化批量修改
    public final static int T36105 =36105;
    //行情化标的配置编辑
    public final static int T36106 =36106;
    //行情基础配置最大正负阀值
    public final static int T36107 =36107;
    //查询历史理论价格
    public final static int T36108 =36108;
    //查询还原记录
    public final static int T36109 =36109;
    //修改历史理论价格
    public final static int T36110 =36110;
    //清除某个行情所有实时数据
    public final static int T36111 =36111;
    //查询某个真实行情数据
    public final static int T36112 =36112;
    //编辑还原高低（写入方法）
    public final static int T36113 =36113;
    //形式现实美国在修改该时间之后时间的所有历史行情数据，但是不包括本时间
    public final static int T36114 =36114;

    //----------------港股行情化----------------------------------------------------------
    //HK标的日志报表的统计
    public final static int T37101  =  37101;
    //HK读取持久化数据
    public final static int T37102  =  37102;
    //HK查询列表
    public final static int T37103  =	 37103;
    //HK查询标的商品
    public final static int T37104  =	 37104;
    //HK编程修改时间周期推送
    public final static int T37105  =	 37105;
    //HK编程停止修改
    public final static int T37106  =	 37106;
    //HK编程清除数据
    public final static int T37107  =	 37107;
    //HK编程开始推送
    public final static int T37108  =	 37108;
    //HK编程之后结果
    public final static int T37109  =	 37109;
    //HK编程开始行情
    public final static int T37110  =	 37110;
    //HK编程空间冲突判断
    public final static int T37111  =	 37111;
    //HK编程获取实时真实推送
    public final static int T37112  =	 37112;
    //HK编程获取服务器时间
    public final static int T37113  =  37113;
    //HK编程生成实时曲线
    public final static int T37114  =  37114;

    //----------------串联定时器----------------------------------------------------------
    //definesThe status of the query when the phrase is changed
    public final static int T39103  =  39103;
    //JPS读取持久化数据
    public final static int T39203  =  39203;
    //----------------TD柱线指标----------------------------------------------------------
    //理论过程的帮助方案的数据模拟测试
    public final static int T40101  =  40101;
    //动态的实时线推送的停止服务
    public final static int T40102  =  40102;
    //查询动态推送的时间列表
    public final static int T40103  =  40103;
    //修改之后被推送的接口服务
    public final static int T40104  =  40104;
    //清楚所选择商品的持久化数据
    public final static int T40105  =  40105;
    //获取数据
    public final static int T40106  =  40106;
    //生成当前服务器的时间
    public final static int T40107  =  40107;
    //模拟推送之单个开收盘的比较
    public final static int T40108  =  40108;
    //将当前的数据初始化
    public final static int T40109  =  40109;
    //生成多数据的列表
    public final static int T40110  =  40110;

    ////止盈止损功能
    //修改止盈止损状态
    public final static int T40111  =  40111;
    //止盈止损启用状态
    public final static int T40112  =  40112;
    //止盈止损价值
    public final static int T40113  =  40113;
    //生成该现价以锁定为该现价
    public final static int T40114  =  40114;
    ////结束止盈止损功能
    //生成虚拟当前现价的交易时间
    public final static int T40115  =  40115;

}
