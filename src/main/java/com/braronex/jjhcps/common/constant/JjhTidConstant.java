/*
 * Collects integer protocol ids, grouped under short section comments by server or feature. Every
 * constant named T followed by six digits holds exactly those six digits, so values are distinct
 * across the class and a name gives its number. TID_DIFFERENT_SERVER_SUB_CLIENT is the one
 * exception, set to 100000. Where the inline comments label both sides, a request and its answer
 * or push often share a prefix and differ only in the last digits.
 */
package com.braronex.jjhcps.common.constant;

/**
 * Only public static final int fields with constant initializers, so the compiler copies each
 * value into every class that reads it; a changed number here reaches those classes only once they
 * are recompiled.
 */
public class JjhTidConstant {
	
	//agent,非业务类
	public static final int T320011 = 320011;//login to gather
	public static final int T320021 = 320021;//login to kernel
	
	public static final int T220011 = 220011;//请求挑战码
	public static final int T220021 = 220021;//挑战随机密钥
	public static final int T220051 = 220051;//挑战随机密钥(公共)
	public static final int T220061 = 220061;//登录
	public static final int T220041 = 220041;//请求gate&&backends
	public static final int T220043 = 220043;//gate&&backends(TidNtfSelectGate中返回的gate&&backends过多时使用)
	public static final int T220091 = 220091;//请求目前在线数量
	public static final int T220101 = 220101;//移动端刷新token
	public static final int T220111 = 220111;//请求验证授权码
	public static final int T220113 = 220113;//授权码下发明细
	public static final int T220141 = 220141;//授权码验证
	public static final int T220151 = 220151;//登出
	/**
	 * Heartbeat request 220171 and reply 220181 are separate ids ten apart, not one id used in
	 * both directions.
	 */
	public static final int T220171 = 220171;//心跳包请求
	public static final int T220181 = 220181;//心跳包回复
	public static final int T220211 = 220211;//服务端强制关闭客户端的连接
	/**
	 * Same pattern for the IP lists: 220221 asks and 220231 answers.
	 */
	public static final int T220221 = 220221;//请求正在使用的所有ip
	public static final int T220231 = 220231;//发送正在使用的所有ip
	
	public static final int T221011 = 221011;
	public static final int T221021 = 221021;
	public static final int T221033 = 221033;
	
	//profile-server
	public static final int T320121 = 320121;//login to profile
	
	//market-server
	public static final int T320041 = 320041;//login to market server
	
	//timemark-server 
	public static final int T321033 = 321033;//请求当前交易时间
	public static final int T320051 = 320051;//login to time mark
	
	//backends
	public static final int T320061 = 320061;//login to backends
	public static final int T321043 = 321043;//backends spend time
	
	//face
	public static final int T320071 = 320071;//login to face
	
	//db
	public static final int T320081 = 320081;//login to db
	
	//logic
	public static final int T320091 = 320091;//login to logic
	
	//routeserver
	public static final int T320111 = 320111;//login to routeserver
	/**
	 * Route limit shares the 32011x block with the routeserver login id 320111, differing only in
	 * the last digit.
	 */
	public static final int T320113 = 320113;//route limit
	
	/**
	 * Keepalive 320241 is a separate id from the heartbeat pair 220171 and 220181.
	 */
	public static final int T320241 = 320241;//keepalive
	
	//ace
	public static final int T320131 = 320131;//login to ace server 
	
	public static final int T320171 = 320171;
	public static final int T320181 = 320181;
	public static final int T320191 = 320191;
	public static final int T320221 = 320221;
	
	//登陆
	public static final int T322041 = 322041;//登陆请求
	/**
	 * Login result 322043 answers login request 322041: same prefix, last digit 3 instead of 1.
	 */
	public static final int T322043 = 322043;//登陆结果
	public static final int T322063 = 322063;
	public static final int T322071 = 322071;//请求修改昵称
	public static final int T322081 = 322081;//请求修改个人自定义信息
	public static final int T322101 = 322101;//通知昵称修改
	public static final int T322121 = 322121;//通知个人信息修改
	public static final int T322211 = 322211;//登陆注册请求
	public static final int T322243 = 322243;//个人帐号信息
	public static final int T322251 = 322251;
	public static final int T322253 = 322253;//登陆信息修改
	public static final int T322233 = 322233;//修改app订阅点数/长度请求
	public static final int T322261 = 322261;//请求更换手机号(发送验证码接口)
	public static final int T322303 = 322303;
	public static final int T322313 = 322313;
	public static final int T322323 = 322323;
	public static final int T322333 = 322333;
	public static final int T322363 = 322363;
	public static final int T322481 = 322481;
	
	public static final int T222041 = 222041;
	public static final int T222051 = 222051;
	public static final int T222061 = 222061;
	public static final int T222071 = 222071;
	public static final int T222081 = 222081;
	public static final int T222091 = 222091;
	public static final int T222101 = 222101;
	public static final int T222111 = 222111;
	public static final int T222121 = 222121;
	public static final int T222131 = 222131;
	public static final int T222141 = 222141;
	public static final int T222151 = 222151;
	public static final int T222181 = 222181;
	public static final int T222191 = 222191;
	public static final int T222201 = 222201;
	public static final int T222211 = 222211;
	public static final int T222271 = 222271;
	public static final int T222281 = 222281;
	public static final int T222311 = 222311;
	public static final int T222313 = 222313;
	public static final int T222331 = 222331;
	public static final int T222341 = 222341;
	public static final int T222351 = 222351;
	public static final int T222361 = 222361;
	public static final int T222371 = 222371;
	public static final int T222381 = 222381;
	public static final int T222391 = 222391;
	public static final int T222401 = 222401;
	public static final int T222411 = 222411;
	public static final int T222421 = 222421;
	public static final int T222431 = 222431;
	public static final int T222441 = 222441;
	public static final int T222451 = 222451;
	public static final int T222461 = 222461;
	public static final int T222471 = 222471;
	public static final int T222481 = 222481;

	public static final int T322451 = 322451;//个人信息子协议分发
	
	//主力合约
	public static final int T326011 = 326011;//获取主力合约
	public static final int T326021 = 326021;//获取品种月份合约
	public static final int T326031 = 326031;//添加自选
	public static final int T326041 = 326041;//删除自选
	public static final int T326051 = 326051;//调整自选位置
	
	public static final int T227041 = 227041;//app上传收藏行情合约
	public static final int T227051 = 227051;
	public static final int T227061 = 227061;
	
	/**
	 * News ids come in ask-then-deliver pairs ten apart: news types 330011 to 330021, home-page
	 * news 330031 to 330041, detail 330091 to 330101.
	 */
	public static final int T330011 = 330011;//首页新闻类型请求
	public static final int T330021 = 330021;//下发首页新闻类型
	public static final int T330031 = 330031;//首页新闻请求
	public static final int T330041 = 330041;//下发首页新闻数据
	public static final int T330071 = 330071;//身份认证
	public static final int T330081 = 330081;//下发新闻更新
	public static final int T330091 = 330091;//新闻详情
	public static final int T330101 = 330101;//下发新闻详情
	public static final int T330111 = 330111;//大家都在想分组请求
	public static final int T330112 = 330112;//所有新闻
	public static final int T330113 = 330113;//大家都在想新闻列表
	public static final int T330121 = 330121;//点赞
	/**
	 * Unlike 330123 undoes like 330121, again differing only in the last digit.
	 */
	public static final int T330123 = 330123;//取消点赞
	public static final int T330131 = 330131;//评论
	public static final int T330141 = 330141;//评论列表
	public static final int T330151 = 330151;//我的评论
	public static final int T331013 = 331013;//新闻头条 
	
	public static final int T325011 = 325011;
	public static final int T325021 = 325021;
	public static final int T325031 = 325031;
	public static final int T325041 = 325041;
	public static final int T325051 = 325051;
	public static final int T325061 = 325061;
	public static final int T325071 = 325071;
	public static final int T325081 = 325081;
	public static final int T325091 = 325091;
	
	//订阅分类
	public static final int T226011 = 226011;//订阅配置请求
	public static final int T226021 = 226021;//下发用户所有订阅品种节点
	public static final int T226031 = 226031;//添加订阅
	public static final int T226033 = 226033;//订阅添加下发
	public static final int T226041 = 226041;//删除订阅
	public static final int T226043 = 226043;//订阅删除下发
	public static final int T226051 = 226051;//调整订阅顺序
	public static final int T226053 = 226053;//订阅位置调整下发
	
	/**
	 * Node config request 426011 is answered by 426021, ten apart like the news pairs, while
	 * recommended nodes use the 1 and 3 ending pair 426031 and 426033.
	 */
	public static final int T426011 = 426011;//节点配置请求
	public static final int T426021 = 426021;//下发节点配置
	public static final int T426031 = 426031;//推荐节点请求
	public static final int T426033 = 426033;//推荐节点下发
	public static final int T426111 = 426111;//请求行情
	 
	/**
	 * At 100000 this sits below every T constant, whose values start at 220011, so it cannot
	 * collide with one.
	 */
	public static final int TID_DIFFERENT_SERVER_SUB_CLIENT = 100000; //不同服务器订阅
	
	//统计路由
	public static final int T327013 = 327013;//统计下发
	public static final int T327041 = 327041;
	
	//admin
	public static final int T230071 = 230071;//admin上报平台运行状态消息
	public static final int T230141 = 230141;//admin推送关机命令
	
	public static final int T331071 = 331071;
	
	//行情服务器
	public static final int T431013 = 431013;
	public static final int T420221 = 420221;
	public static final int T430011 = 430011;
	public static final int T430061 = 430061;
	public static final int T430031 = 430031;
	public static final int T430131 = 430131;
	
	public static final int T328011 = 328011;
	public static final int T328013 = 328013;
	public static final int T328021 = 328021;
	
	public static final int T227011 = 227011;//查找证券
	
	public static final int T231011 = 231011;//磁盘扫描上报
	
	/**
	 * Disk scan report 231011 and disk scan config notice 231013 share a prefix with endings 1 and
	 * 3.
	 */
	public static final int T231031 = 231031;//上传报警服务器配置通知
	public static final int T231081 = 231081;//上传IP
	public static final int T231013 = 231013;//磁盘扫描配置通知
	public static final int T231061 = 231061;//扫描硬盘目录
	public static final int T231051 = 231051;//删除硬盘目录
	public static final int T231021 = 231021;
}
