/*
 * Defines the numeric error codes used across the program as int constants, grouped by their
 * leading digits, plus a lookup from a code to its message text. The constants are compile-time
 * constants, so the Java compiler copies their values into every class that uses them, and
 * changing a value means recompiling those classes as well. The class is abstract and has only
 * static members, so it cannot be instantiated directly and is used by name. getErrMsg reads a
 * static HashMap that the static initializer fills when the class loads, and so far that map holds
 * text for SUCCESS alone.
 */
package com.bradalin.cornu.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义错误代码
 * 0 表示没有失败
 *   10	--登录相关
 *   11	--注册相关
 *   20	--交易相关
 *   30	--查询相关
 *   40   --审核相关
 *   150  --后台管理错误
 */
public abstract class CcErrCode{
	
	// 共通错误
	public static final int SUCCESS = 0;				//处理成功
	/**
	 * UNKNOWN_ERR (9999) lies outside the five-digit group scheme described above. The common
	 * codes that follow are four-digit 2xxx values whose second digit marks the kind: 20 internal,
	 * 21 database, 22 socket, 23 parameter and session.
	 */
	public static final int UNKNOWN_ERR = 9999;			//系统内部错误
	public static final int INTERNAL_ERR = 2001;		//系统内部异常
	public static final int DB_ERR = 2101;				//数据库异常
	public static final int SOCKET_ERR = 2201;			//SOCKET连接异常
	public static final int INVALID_PARAM = 2301;		//参数不符合规则
	public static final int USER_BE_KICKED = 2302;		//用户交易session失效
	/**
	 * Carries the same comment text as USER_BE_KICKED, but its value is one higher, so a receiver
	 * can only tell a customer session loss from a user session loss by the number.
	 */
	public static final int CUST_BE_KICKED = 2303;		//用户交易session失效
	
	// 第十行错误代码,跟查询,登录等相关
	public static final int LOGIN_PWD_WRONG = 11001;		//密码不正确
	/**
	 * The login codes run from 11001 to 11015 without gaps, so 11016 is the next free value in
	 * this block. Values from 11501 upward are already taken by the account and registration codes
	 * below.
	 */
	public static final int LOGIN_NAME_NOT_EXISTED = 11002;	//用户不存在
	public static final int CUSTOMER_LOCKED = 11003;		//用户处于锁定状态
	public static final int INVALID_IP = 11004;				//发起请求IP不正确
	public static final int SESSION_TIME_OUT = 11005;		//session超时
	public static final int SOURCE_NOT_EXIST = 11006;		//交易源不存在
	public static final int LOGIN_SOURCE_NOT_MATCH = 11007;	//交易源不匹配
	public static final int LOGIN_NO_LOGIN_OR_TIMEOUT = 11008;	//未登录或超时
	public static final int LOGIN_LOGINED = 11009;			//用户已经登录
	public static final int LOGIN_ANOTHER_LOGIN = 11010;	//登陆被挤下线
	public static final int CANNOTLEND = 11011;	 			// 用户次日是否可融资
	public static final int LOGIN_TIMEOUT = 11012;			//登录超时
	public static final int CUSTOMER_FROZEN = 11013;		// 用户被冻结
	public static final int CUSTOMER_DELETED = 11014;		// 用户已被删除
	public static final int NO_PERMISSIIN = 11015;			// 没有权限
	
	// 第十一行,交易账户相关
	public static final int ACCNT_ISNOT_EXIST = 11506;		//交易账户不存在


	//第十一行,注册相关
	public static final int AUTO_REGISTER_ILLEGAL_CURR = 11501;			//币种不合法
	/**
	 * The registration codes are 11501 to 11505, and ACCNT_ISNOT_EXIST, declared above, continues
	 * that numbering at 11506.
	 */
	public static final int AUTO_REGISTER_INIT_MONEY_ERROR = 11502;		//初始金额不合法
	public static final int AUTO_REGISTER_EXIST_LOGIN_NAME = 11503;		//用户账号已存在
	public static final int AUTO_REGISTER_LOGIN_NAME_ILLEGAL = 11504;	//用户账号不合法
	public static final int SYS_SOURCE_IXSIT = 11505;		//交易源已存在
	
	
	
	//=============终端错误,15001 以后===========
	// 交易错误
	public static final int SETTING_WRONG = 15001;		// 股东设置错误
	/**
	 * Terminal codes split by hundreds: 150xx trade, 151xx base settings, 152xx roles, 153xx
	 * holidays, 154xx products, 155xx product groups, 156xx trade groups, 157xx users, 158xx
	 * agents, 159xx customers and trade times. The blocks are not declared in numeric order; for
	 * example, roles come before base settings.
	 */
	public static final int BALANCE_APPLY_WRONG = 15002;// 划款申请不合法
	public static final int CREDIT_APPLY_WRONG = 15003;	// 授信申请不合法
	public static final int NOT_USER = 15004;			// 非用户
	public static final int USER_OLDPWD_WRONG = 15005;	// 旧密码错误
	public static final int CAN_NOT_CHANGE_PWD = 15006;	// 密码验证错误(旧密码错误)
	public static final int CAN_NOT_CREATE_DATA = 15007;// 加载数据错误（获取加载委托数据，加载抛出）
	public static final int CAN_NOT_DEL_DATA = 15008;	// 加载数据错误（获取加载委托数据，删除抛出）
	public static final int NOT_MODIFY_DATA = 15009;	// 设置错误（没有修改权限）
	public static final int CAN_NOT_INSERT_DATA = 15010;// 数据添加失败
	public static final int CAN_NOT_MODIFY_DATA = 15011;// 数据修改失败
	public static final int DEL_GROUP_WRONG = 15012;	// 删除点差表错误
	public static final int MODIFY_PWD_ERROR = 15013;	// 修改密码错误
	public static final int CUST_ACCNT_NOT_EXIST = 15014;// 客户资金账户不存在
	public static final int BANK_ACCNT_NOT_EXIST = 15015;// 上级银行账户不存在
	/**
	 * A zero amount gets its own code rather than the general BALANCE_APPLY_WRONG (15002), so
	 * callers can report that case separately.
	 */
	public static final int REQ_BALANCE_IS_ZERO = 15016;// 划款申请的金额为0
	public static final int REQ_TYPE_ERROR = 15017;		// 手动划款和银行划款不支持审核
	public static final int REQ_HAS_DEALED = 15018;		// 划款申请已经处理
	
	
	// 角色管理错误
	public static final int ROLE_IS_HAVE = 15201;				//角色已存在
	public static final int ROLE_MENU_IS_EXIST = 15202;			//角色与菜单关系已存在
	public static final int ROLE_IS_NOTEXIST = 15203;			//角色不存在		
	public static final int ROLE_IS_CONOT_DELETE = 15204;		//该角色不能删除	
	public static final int ROLE_NAME_WRONG = 15205;			//角色名称非法
	
	// 基础设置错误
	public static final int BASE_SETTING_ = 15101;				//基础设置错误
	/**
	 * BASE_SETTING_ and BASE_SETTING_READABLE carry identical comment text, so only their values,
	 * 15101 and 15102, tell them apart.
	 */
	public static final int BASE_SETTING_READABLE = 15102;		//基础设置错误
	
	//系统时间管理错误
	public static final int HOLIDAY_IS_NOT_EXIST = 15301;		//休假时间不存在
	/**
	 * The holiday codes cover 15301 to 15307 with no gaps.
	 */
	public static final int HOLIDAYTIME_ISNOT_LEGAL = 15302;	// 假日时间不合法
	public static final int HOLIDAYTYPE_ISNOT_LEAGL = 15303;	// 假日类型不合法
	public static final int HOLIDAY_IS_EXIST = 15304;    		//休假时间类型已存在
	public static final int HOLIDAY_TIME_WRONG = 15305;			//休假时间非法
	public static final int HOLIDAY_CANNOT_MODIFY = 15306;		//该休假时间不能更改
	public static final int HOLIDAY_IS_CANNOT_ADD = 15307;		//休假时间不能添加	
	
	//产品管理错误
	public static final int MKT_ISNOT_EXIST = 15501;			//产品组不存在
	public static final int MKT_IS_HAVE_SMBL = 15502;			//产品组下已经有产品
	public static final int MKT_IS_HAVE_GROUP = 15503;			//产品组下已经有交易组设置
	public static final int MKT_IS_EXIST = 15504;				//产品组已经存在
	public static final int MKT_TYPE_ERROR = 15505;				//产品类型错误	
	public static final int SBML_ID_WRONG = 15506;				//产品代码错误	
	public static final int MARTKET_NAME_WRONG = 15507;			//产品组名称错误	
	
	
	
	//交易组相关错误
	public static final int GROUP_NONEXIST = 15600;				//交易组不存在		
	public static final int GROUP_NAME_ERROR = 15601; 		    //交易组名称错误	
	public static final int GROUP_SAVE_UNIT_ERROR = 15602; 		//保留个数错误	
	public static final int GROUP_INIT_MONEY_ERROR = 15603; 	//初始金额错误	
	public static final int GROUP_LEVERAGE_ERROR = 15604; 		//杠杆	
	public static final int GROUP_INTST_RATE_ERROR = 15605; 	//   掉期
	public static final int GROUP_WAIT_TIME_ERROR = 15606; 		//   排队
	public static final int GROUP_NEWS_MODE_ERROR = 15607; 		//   新闻
	public static final int GROUP_SMBL_NUM_ERROR = 15608; 		//   购买产品数量
	public static final int GROUP_MAX_TRADE_ERROR = 15609; 		//   最大交易手数
	public static final int GROUP_ACCNT_FROZEN_ERROR = 15610;
	public static final int GROUP_MAX_BALANCE_ERROR = 15611; 	//   最大用户余额
	public static final int GROUP_ALERT_LESS_FORCE_ERROR = 15612;
	public static final int GROUP_ALERT_ERROR = 15613; 		  	// 发出警报的最小占用保证金比例
	public static final int GROUP_FORCE_ERROR = 15614; 		  	// 强制平仓的最小占用保证金比例
	public static final int GROUP_FORCE_MODE_ERROR = 15615;	  	// 强制平仓模式
	public static final int GROUP_IDLE_MODE_ERROR = 15616; 		// free_model
	public static final int GROUP_CREADIT_ERROR = 15617; 		// 授信
	public static final int GROUP_SMTP_ERROR = 15618; 		    // SMTP设置
	public static final int GROUP_MODEL_ERROR = 15619;		  	// 模板错误
	public static final int GROUP_LOGIN_ERROR = 15620;		  	// 登陆模式
	public static final int GROUP_PWD_ERROR = 15621;		  	// 密码
	public static final int GROUP_MAIL_ERROR = 15622;		  	// 邮件
	public static final int GROUP_SBML_EXIST = 15623;
	public static final int GROUP_MKT_EXIST = 15624;
	public static final int GROUP_NAME_EXIST = 15625;
	public static final int GROUP_MUTI_CLOSE_ERROR = 15633;
	public static final int GROUP_MIN_LENGTH_ERROR = 15634;		  	// 最小长度
	public static final int GROUP_MAX_LENGTH_ERROR = 15635;		  	// 最大长度
	/**
	 * Reports a cross-field check, minimum above maximum, which is separate from the per-field
	 * range codes 15634 and 15635 just above.
	 */
	public static final int GROUP_MIN_GREAT_THAN_MAX = 15636;		  	// 最小长度大于最大长度
	public static final int GROUP_LENGTH_ERROR = 15637;		  	// 长度错误
	public static final int GROUP_STEP_GREAT_THAN_MAX = 15638;
	public static final int GROUP_SHOW_STEP_ERROR = 15639;
	public static final int GROUP_SHOWSTEP_GREAT_THAN_MAX = 15641;
	public static final int GROUP_AUDIT_TYPE_ERROR = 15642;
	public static final int GROUP_MKT_NOT_EXIST = 15643;
	public static final int GROUP_MKT_HAS_SMBL = 15644;
	public static final int GROUP_MKT_HAS_ORDER = 15645;
	
	/**
	 * These three values fill 15630 to 15632, between GROUP_NAME_EXIST and GROUP_MUTI_CLOSE_ERROR,
	 * even though they appear here. Search by value, not by position, before choosing a new
	 * trade-group code.
	 */
	public static final int GROUP_SPREAD_ROUND_ERROR = 15631;		//保留点差位数
	public static final int GROUP_MKT_TRADE_MODE_ERROR = 15630;		//产品组所属交易组产品组必须是效益交易方式
	public static final int GROUP_MAX_WAP_ERROR = 15632;  			// MAX_WAP
	
	
	// 产品错误
	public static final int SBML_NONEXISTENT	 = 15400;			// 产品不存在
	/**
	 * The product codes run without gaps from 15400 to 15444. From 15434 onward the prefix is
	 * spelled SMBL_ instead of SBML_, so a search for product codes must cover both spellings.
	 */
	public static final int SBML_TS_CODE_ERROR  = 15401;		    // 交易时间表代码错误
	public static final int SBML_SYS_CODE_NONEXISTENT = 15402;      // 报价系统代码不存在
	public static final int SBML_DEC_POINT_ERROR = 15403; 			// 小数点错误
	public static final int SBML_MKT_NONEXISTENT = 15404;			// 报价市场不存在
	public static final int SBML_TRADE_MODE_ERROR = 15405;			// 交易方式错误
	public static final int SBML_TEAM_CURR_ERROR = 15406;			// 货币代码错误
	public static final int SBML_TRADE_PERMIT_ERROR = 15407;		// 允许交易
	public static final int SBML_SPREAD_ERROR = 15408;				// 点差错误
	public static final int SBML_SPREAD_SCALE_ERROR = 15409;		// 点差幅度错误
	public static final int SBML_FILTER_LEVEL_ERROR = 15410;		// 报价过滤级别错误
	public static final int SBML_AUTO_RESTRICT_ERROR = 15411;		// 自动更改数量错误
	public static final int SBML_FILTER_COUNT_ERROR = 15412;		// 报价Filter最大记录数
	public static final int SBML_ABANDED_SECOND_ERROR = 15413;		// 抛掉记录秒
	public static final int SBML_CONTRACT_SIZE_ERROR = 15414;		// 合约大小
	public static final int SBML_HANG_MODE_ERROR = 15415;			// 掉期方式
	public static final int SBML_MARGIN_ERROR = 15416;				// 保证金设置
	public static final int SBML_LOCK_MARGIN_ERROR = 15417;			// 锁仓保证金
	public static final int SBML_FROZEN_MARGIN_ERROR = 15418;		// 冻结保证金
	public static final int SBML_HIGN_ORDER_ERROR = 15419;			// 最大交易值
	public static final int SBML_LOW_ORDER_ERROR = 15420;			// 最小交易值
	public static final int SBML_HIGH_LOSS_ERROR = 15421;			// 最大止损
	public static final int SBML_LOW_LOSS_ERROR = 15422;			// 最小止损
	public static final int SBML_HIGH_PROFIT_ERROR = 15423;			// 最大止盈
	public static final int SBML_LOW_PROFIT_ERROR = 15424;			// 最小止盈
	public static final int SBML_BUY_INTST_ERROR = 15425;			// 买入掉期
	public static final int SBML_SELL_INTST_ERROR = 15426;			// 卖出掉期
	public static final int SBML_FOUND_COMM_ERROR = 15427;			// 开仓点差
	public static final int SBML_CLOSE_COMM_ERROR = 15428;			// 平仓点差
	public static final int SBML_BALANCE_TIME_ERROR = 15429;		// 结算时间
	public static final int SBML_TRADE_TIME_ERROR = 15430;			// 交易时间
	public static final int SBML_THREE_INST_ERROR = 15431;			// 三天掉期
	public static final int SBML_FE_MARGINCODE_ERROR = 15432;		// 外汇优先级保证金代码
	public static final int SBML_FE_PLCODE_ERROR = 15433;			// 外汇优先级平仓代码
	
	
	/**
	 * The trading-time, name, formula and charge codes continue the product numbering directly
	 * after SBML_FE_PLCODE_ERROR (15433).
	 */
	public static final int SMBL_TIME_EXIST = 15434;
	public static final int SMBL_TIME_NOT_ADD = 15435;
	public static final int SMBL_TIME_NOT_EXIST = 15436;
	public static final int SMBL_TIME_WRONG = 15437;
	public static final int SMBL_SMBL_NAME_EMPTY = 15438;
	public static final int SMBL_SMBL_FORMULA_ERROR = 15439;
	public static final int SMBL_HAS_ORDER = 15440;
	public static final int SMBL_EFFTIVE_TIME_ERROR = 15441;
	public static final int SMBL_EXTENTION_TYPE_ERROR = 15442;
	public static final int SMBL_DELIVEY_CHARGE_ERROR = 15443;
	public static final int SMBL_EXTENTION_CHARGE_ERROR = 15444;
	
	
	/**
	 * These two continue the product range at 15445 and 15446. LOCK_MARGIN_WRONG is a different
	 * value from SBML_LOCK_MARGIN_ERROR (15417), so the two cannot be swapped for each other.
	 */
	public static final int LOCK_MARGIN_WRONG = 15445;
	public static final int IS_HAVE_HOUSENAME = 15446;
	//用户错误
	public static final int USER_ISNOT_EXIST = 15701;		//用户不存在
	/**
	 * The user codes occupy 15701 to 15720.
	 */
	public static final int USER_HAVE_AGENT = 15702;    //用户拥有代理
	public static final int USER_HAVE_USER = 15703;			//拥有下级用户
	public static final int USER_HAVE_CUST = 15704;			//拥有客户
	public static final int USER_IS_EXIS = 15705;			//用户已存在	
	public static final int USER_AGENT_ISNOT_EXIST = 15706;	//用户代理不存在	
	public static final int USER_PARENTID_WRONG = 15707;	//用户上级代理ID错误		
	public static final int USER_AGENTID_WRONG = 15708;		//用户代理ID错误
	public static final int USER_AGENTID_USER_WRONG = 15709;		//用户上级代理不是用户
	public static final int USER_STATE_IS_WRONG = 15710;	//用户状态错误	
	public static final int USER_TYPE_IS_WRONG = 15710;	//用户类型错误
	public static final int USER_MAIL_IS_WRONG = 15711;	//邮件非法
	public static final int USER_ROLE_ISNOT_EXIST = 15712;	//角色不存在
	public static final int USER_ROLE_WRONG = 15713;		//角色非法	
	public static final int USER_NAME_CANNOT_CHANGE = 15714; //登录名不能更改
	public static final int USER_AGENT_CANNOT_CHANGE = 15715; //代理不能更改
	public static final int USER_PARENT_CANNOT_CHANGE = 15716; //上级代理不能更改
	public static final int USER_EFFTIME_WRONG = 15717;	//生效时间非法	
	public static final int USER_PWD_WRONG = 15718;		//密码不合法	
	public static final int USER_NAME_WRONG = 15719;		//登录名不合法	
	public static final int USER_CANNOT_DEL = 15720;		//代理商帐号不能删除	
	
	//客户错误
	public static final int CUST_NAME_IS_EXIST   = 15901;		//客户别名已存在	
	/**
	 * The customer codes run from 15901 to 15916 and skip 15908. NO_CUST (15917), the system
	 * trade-time codes (15918 to 15921) and HOUSE_IS_NOT_EXIST (15922) also fall in this hundred,
	 * though they are declared further down.
	 */
	public static final int CUST_PWD_WRONG       = 15902;		// 密码不合法	
	public static final int CUST_AGENTID_WRONG   = 15903;		//agentId非法	
	public static final int CUST_USERID_WRONG    = 15904;		//userId非法	
	public static final int CUST_CUSTID_WRONG    = 15905;		//custId非法	
	public static final int CUST_STATUS_WRONG    = 15906;		//状态非法	
	public static final int CUST_LEVERAGE_WRONG  = 15907;		//杠杆非法	
	public static final int CUST_TAX_PERCENT_WRONG = 15909; //税率非法	
	public static final int CUST_CANNOT_DELETE = 15910;			//客户不能删除	
	public static final int CUST_ISNOT_EXIST = 15911;		//客户不存在	
	public static final int CUST_NAME_WRONG = 15912;		//客户名不合法	
	public static final int CUST_CAN_NOT_MODIFY = 15913;		//客户不能修改
	public static final int GROUP_CAN_NOT_MODIFY = 15914;		//客户交易组不能修改
	public static final int CUST_AGENT_NOT_EXIST = 15915;		//客户代理不存在
	public static final int CUST_GROUP_NOT_EXIST = 15916;		//客户交易组不存在
	/**
	 * Its value places it numerically with ORDER_DRAWMONEY_WRONG (23101) and ORDER_CREDIT_WRONG
	 * (23102), not with the 159xx customer codes. It is also a separate value from
	 * CUST_STATUS_WRONG (15906).
	 */
	public static final int CUST_STATUS_INVALID = 23103;		//客户状态无效
	
	
	
	/**
	 * The agent codes take 15801 to 15815 in sequence, filling the gap between the user block and
	 * the customer block.
	 */
	public static final int AGENT_IS_NOT_EXIST = 15801;
	public static final int AGENTID_IS_WRONG = 15802;
	public static final int AGENT_CAN_NOT_DELETE = 15803;
	public static final int AGENT_IS_EXIST = 15804;
	public static final int AGENT_USER_WRONG = 15805;
	public static final int AGENT_SETTING_WRONG = 15806;
	public static final int AGENT_IS_CANNOT_ADD = 15807;
	public static final int AGENT_GROUP_ISNOT_EXIST = 15808;
	public static final int AGENT_CAN_NOT_UPDATE = 15809;
	public static final int PARENT_IS_NOT_MODIFY = 15810;
	public static final int AGENT_NAME_WRONG = 15811;
	public static final int PARENT_IS_OWN = 15812;
	public static final int AGENT_IS_WRONG = 15813;
	public static final int AGENT_CUST_IS_WRONG = 15814;
	public static final int AGENT_GROUP_NOT_MODIFY = 15815;
	
	/**
	 * This value follows the last trade-time code, SYS_TRADE_TIME_EXIST (15921).
	 */
	public static final int HOUSE_IS_NOT_EXIST =15922;
	
	//系统交易时间错误
	public static final int SYS_TRADE_TIME_NOTEXIST =15918;
	public static final int SYS_TRADE_TIME_WEEKDAY_WRONG =15919;
	public static final int SYS_TRADE_TIME_NOT_CHANGE =15920;
	public static final int SYS_TRADE_TIME_EXIST =15921;
	/**
	 * Numerically, 15917 comes before the four trade-time codes above, even though it is declared
	 * after them.
	 */
	public static final int NO_CUST =15917;

	
	// 第二十行,交易相关
	public static final int AUTH_FROBIDEN = 1004;		//游客无操作权限
	/**
	 * The session and format codes are four-digit values from 1001 to 1004, outside the 2xxxx
	 * trading range named in the heading, and they are declared out of order, with 1004 first.
	 */
	public static final int INVALID_SESSION_ID = 1001;	//sessionId不存在
	public static final int INVALID_MSG_FORMAT = 1002;	//消息格式错误
	
	public static final int INVALID_ORDER_STATUS = 1003;	//委托状态不正确
	/**
	 * The order and trade codes run without gaps from 21001 to 21021.
	 */
	public static final int TRADE_AUTO_FORBDEN = 21001;		//自动交易已禁止
	public static final int PENDING_PRICE_WRONG = 21002;	//挂单价格错误
	public static final int ORDER_PROFIT_PRICE_WRONG = 21003;//止赢价格错误
	public static final int ORDER_LOSS_PRICE_WRONG = 21004;	 //止损价格错误         
	public static final int ORDER_PRICE_GREATTHAN_WAP = 21005;	 //委托价格必须小于最大配资比例的价格        
	public static final int ORDER_CLOSEBY_WRONG = 21006;	  // 平仓方式不正确	
	public static final int ORDER_MIX_CLOSE_WRONG = 21007;	  // 平仓算法不正确	
	public static final int PRICE_WRONG = 21008;	  		  // 当前价格不正确	
	public static final int AMOUNT_WRONG = 21009;	  		  // AMOUNT错误	
	public static final int ORDER_TYPE_WRONG = 21010;	  	   // 委托类型错误	
	public static final int ORDER_NOT_EXIST = 21011;	  	   // ORDER_NOT_EXIST	
	public static final int LOW_PRICE_GREATETER_HIGER_PRICE = 21012;  	   // 最低价大于最高价	
	public static final int NOT_ENOUGH_ACCNT_AVAILABLE = 21013;  	   // 账户可用资金不足	
	public static final int ORDER_DRAFT_PRICE_ERROR = 21014;
	public static final int ORDER_LOTS_LESS_THAN_MIN = 21015;  	   // 手数小于最小值	
	public static final int ORDER_LOTS_GREATER_THAN_MAX = 21016;  	   // 手数大于最大值	
	public static final int ORDER_LOTS_NOT_ALLOW = 21017;  	   // 手数不允许	
	public static final int ORDER_PENDING_PL_WRONG = 21018;
	public static final int TRADE_NOT_TD_MARKET = 21019;
	public static final int TRADE_NOT_EXPIRE_TIME = 21020;
	public static final int NOT_ENOUGH_BALANCE = 21021;  	   // 余额不足	
	
	/**
	 * The trading-time closure codes are 25001 to 25004. WAIT_RIGHT_PRICE sits at 25017, leaving
	 * 25005 to 25016 unused.
	 */
	public static final int TRADE_TIME_SYS_CLOSE = 25001;
	public static final int TRADE_TIME_SYMBOL_CLOSE = 25002;	  
	public static final int TRADE_TIME_SYS_HOLIDAY = 25003;	  
	public static final int TRADE_TIME_SYMBOL_REST = 25004;	  
	public static final int WAIT_RIGHT_PRICE = 25017;	

	/**
	 * The codes for forced order changes run from 25101 to 25106. GREATE_THAN_MAX_TRADE shares
	 * this hundred even though its name has a different prefix.
	 */
	public static final int  SUPERR_CHANG_ORDER_ERROR_SYMBOLID = 25101;
	public static final int  SUPERR_CHANG_ORDER_ERROR_ACCNTID = 25102;
	public static final int  SUPERR_CHANG_ORDER_ERROR_ORDERID = 25103;
	public static final int  SUPERR_CHANG_ORDER_ERROR_ORDER_STATUS = 25104;
	public static final int  SUPERR_CHANG_ORDER_ERROR_HOLDING_HASPROFIT = 25105;
	public static final int  GREATE_THAN_MAX_TRADE = 25106;

	// 第三十行：账户查询相关
	public static final int MHIS_PARAM_WRONG = 30001;	//查询信息不合法
	
	// 第四十行：审核相关
	public static final int AUDIT_PARAM_WRONG = 40001;	//审核信息不合法
	/**
	 * Besides the audit codes 40001 to 40004, this section declares QUERY_PARAM_WRONG (13001) and
	 * two 2310x order codes, whose numbers belong to other groups.
	 */
	public static final int AUDIT_REFUSED = 40002;		//审核被拒绝
	public static final int AUDIT_STOP_OUT_ERROR = 40003;		//强平设置错误
	public static final int AUDIT_MAX_WAP_ERROR = 40004;		//最大配资比例错误
	public static final int QUERY_PARAM_WRONG = 13001;   //最新委托查询条件不合法
	public static final int ORDER_DRAWMONEY_WRONG = 23101;   //出金不合法
	public static final int ORDER_CREDIT_WRONG = 23102;   //授信不合法
	
	
	/**
	 * The map is keyed by boxed Integer values and is filled only in the static initializer below,
	 * which runs once, when the class is initialized.
	 */
	private static final Map<Integer,String> map = new HashMap<>();
	
	static{
		// HashMap.put replaces any earlier message stored under an equal key, so each code maps to
		// at most one message. A constant returns text from getErrMsg only after an entry for it
		// is added here.
		map.put(SUCCESS, "操作成功");
	}
	
	/**
	 * The int argument is autoboxed to an Integer key. For example, getErrMsg(0) returns "操作成功",
	 * while getErrMsg(11001), or any other code without an entry, returns null, so callers must
	 * handle a null result.
	 */
	public static String getErrMsg(int errCode){
		return map.get(errCode);
	}

	
}
