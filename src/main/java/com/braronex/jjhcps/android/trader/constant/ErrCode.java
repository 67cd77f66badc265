/*
 * Holds a fixed table from integer error codes to Chinese message text and answers lookups against
 * it. The table is one static map. The static initializer fills it once, when the class is first
 * initialized, and the single public method only reads it afterwards. Codes are grouped in the
 * source by their leading digits. Where a code is put more than once, the later put replaces the
 * earlier one, so only the last text given for that code is ever returned.
 */
package com.braronex.jjhcps.android.trader.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * No instance is ever needed. Every caller goes through the static lookup, which reads the map
 * filled below.
 */
public class ErrCode {
    /**
     * Keys are boxed Integers, so an int passed to the lookup is autoboxed and matched by value
     * through Integer.equals and hashCode. HashMap keeps no insertion order, so the grouping in
     * the initializer only aids reading and has no effect on lookups.
     */
    private static Map<Integer, String> map = new HashMap<Integer, String>();

    static {
        // Code 0 maps to a success text, so callers get a message for the non-error result too.
        // 8888 and 9999 sit outside the numbered ranges that follow.
        map.put(0, "成功");
        map.put(8888, "不允许修改配置");
        map.put(9999, "未知错误");
        map.put(1001, "非法的SessionId");
        map.put(1002, "非法的消息格式");
        map.put(1003, "非法的单子状态");
        map.put(1004, "没有权限");
        map.put(2001, "系统内部错误");
        map.put(2101, "数据库错误");
        map.put(2201, "通讯错误");
        map.put(2301, "非法事件参数");
        map.put(11001, "密码不正确");
        map.put(11002, "用户名不存在");
        map.put(11003, "用户已被锁定");
        map.put(11004, "用户登陆ip地址非法");
        map.put(11005, "session超时");
        map.put(11006, "不存在的来源类型");
        map.put(11007, "来源与登陆类型不符合");
        map.put(11008, "未登陆或者登陆超时");
        map.put(11009, "已登陆");
        map.put(11010, "他处登陆");
        map.put(11011, "已被冻结或删除");
        map.put(11012, "登陆令牌超时");
        map.put(11013, "用户已被冻结");
        map.put(11014, "用户已被删除");
        map.put(11015, "没有权限");
        map.put(11016, "客户被复拉");
        map.put(11017, "重复登陆");
        map.put(11018, "TS不允许直接登陆");
        map.put(11501, "货币类型不正确");
        map.put(11502, "初始化资金有误");
        map.put(11503, "用户名被占用");
        map.put(11504, "用户名不合法");
        map.put(11505, "数据源名字已存在");
        map.put(11506, "银行帐户不存在");
        map.put(11507, "自注册需要审核");
        map.put(11508, "CMS约定key不存在");
        map.put(13001, "查询请求参数错误");
        map.put(15001, "设置请求参数不正确");
        map.put(15002, "出入金申请请求参数错误Balance");
        map.put(15003, "信用额度变动请求参数错误");
        map.put(15004, "用户不存在");
        map.put(15005, "用户老密码输入错误");
        map.put(15006, "客户自己不能修改密码");
        map.put(15007, "无法新增数据，因为数据已存在");
        map.put(15008, "无法删除数据");
        map.put(15009, "数据不存在");
        map.put(15010, "新增数据失败");
        map.put(15011, "修改数据失败");
        map.put(15012, "客户组已经和代理商关联,不能删除");
        map.put(15013, "修改密码错误");
        map.put(15014, "客户账户不存在");
        map.put(15015, "银行账户不存在");
        map.put(15016, "出入金为零");
        map.put(15017, "出入金类型错误");
        map.put(15018, "单子已经处理");
        map.put(15101, "基本设定非法");
        map.put(15102, "基本设定为只读");
        map.put(15201, "角色已经存在");
        map.put(15202, "菜单不存在");
        map.put(15203, "角色不存在");
        map.put(15204, "角色已经被使用,无法删除");
        map.put(15205, "角色不允许有空格");
        map.put(15206, "角色为ADMIN不能删除");
        map.put(15207, "没有此仓单");
        map.put(15301, "节假日不存在");
        map.put(15302, "节假日时间不合法");
        map.put(15303, "节假日类型不合法");
        map.put(15304, "节假日已存在");
        map.put(15305, "节假日时间不合法");
        map.put(15306, "节假日时间,类型,对应类型不能被修改");
        map.put(15307, "节假日不合法,不能添加");
        map.put(15400, "商品不存在");
        map.put(15401, "商品CODE不正确");
        map.put(15402, "商品sys code不存在");
        map.put(15403, "商品小数点不正确");
        map.put(15404, "商品市场不存在");
        map.put(15405, "商品交易模式不正确");
        map.put(15406, "商品通货种类不正确");
        map.put(15407, "交易许可不正确");
        map.put(15408, "点差不正确");
        map.put(15409, "点差比例不正确");
        map.put(15410, "过滤水平不正确");
        map.put(15411, "自动限制不正确");
        map.put(15412, "连续错价次数不正确");
        map.put(15413, "交易节前多少秒舍弃不正确");
        map.put(15414, "合约数量不正确");
        map.put(15415, "挂单模式不正确");
        map.put(15416, "普通保证金不正确");
        map.put(15417, "锁单保证金不正确");
        map.put(15418, "冻结保证金不正确");
        map.put(15419, "挂单上限不正确");
        map.put(15420, "挂单下限不正确");
        map.put(15421, "止损上限不正确");
        map.put(15422, "止损下限不正确");
        map.put(15423, "止盈上限不正确");
        map.put(15424, "止盈下限不正确");
        map.put(15425, "买单隔夜");
        map.put(15426, "卖单隔夜");
        map.put(15427, "建仓手续费");
        map.put(15428, "平仓手续费");
        map.put(15429, "结算时间");
        // 15429 and 15430 carry identical text under distinct keys, so both stay in the table.
        // Repeated text is not a repeated key and overwrites nothing. The same holds for pairs
        // such as 15502/15503 and 15612/15613.
        map.put(15430, "结算时间");
        map.put(15431, "三日记息 1-5");
        map.put(15432, "外汇保证金code与商品code前三位不对应");
        map.put(15433, "外汇盈亏code与商品code后三位不对应");
        map.put(15434, "这个交易节已存在");
        map.put(15435, "交易商品时间不能被添加");
        map.put(15436, "交易节不存在");
        map.put(15437, "交易节时间不合法");
        map.put(15438, "交易节不存在");
        map.put(15439, "公式不正确");
        map.put(15440, "商品下有持单");
        map.put(15441, "时效周期不正确（10-30）");
        map.put(15442, "续约方式不正确");
        map.put(15443, "交割手续费不正确");
        map.put(15444, "续约手续费不正确");
        map.put(15445, "市场杠杆设置不正确");
        map.put(15446, "商品下有持单");
        map.put(15447, "续约方式设置错误");
        map.put(15448, "商品下有仓单,不能删除");
        map.put(15501, "市场不存在");
        map.put(15502, "市场下存在商品");
        map.put(15503, "市场下存在商品");
        map.put(15504, "市场已存在");
        map.put(15505, "市场类型不正确");
        map.put(15506, "商品ID错误");
        map.put(15507, "市场名不能有空格");
        map.put(15600, "客户组不存在");
        map.put(15601, "名称不正确");
        map.put(15602, "入金货币");
        map.put(15603, "默认入金");
        map.put(15604, "实收比例");
        map.put(15605, "利率");
        map.put(15606, "询价等待确认时间");
        map.put(15607, "新闻显示模式");
        map.put(15608, "商品数量");
        map.put(15609, "最大交易量");
        map.put(15610, "帐户休眠方式");
        map.put(15611, "余额上限");
        map.put(15612, "保证金预警水平");
        map.put(15613, "保证金预警水平");
        map.put(15614, "强平水平");
        map.put(15615, "强平模式");
        map.put(15616, "空余保证金计算模式");
        map.put(15617, "信用额度");
        map.put(15618, "财务SMTP服务器地址");
        map.put(15619, "财务模板目录");
        map.put(15620, "登陆帐号");
        map.put(15621, "登陆密码");
        map.put(15622, "支持邮箱");

        map.put(15623, "客户组商品");
        map.put(15624, "客户组市场");
        map.put(15625, "客户组名称已经存在");
        map.put(15626, "强平方式错误");
        map.put(15627, "到期处理方式");

        map.put(15630, "交易模式");
        map.put(15631, "点差调整范围");
        map.put(15632, "最大偏差");
        map.put(15633, "多部位平仓方式(7种)");
        map.put(15634, "最小手数");
        map.put(15635, "最大手数");
        map.put(15636, "最小手数>最大手数");
        map.put(15637, "步长");
        map.put(15638, "步长>最大手数");
        map.put(15639, "显示最小步长的手数");
        map.put(15641, "最小显示手数>最大手数");
        map.put(15642, "审核类型 ");
        map.put(15643, "客户组市场");
        map.put(15644, "市场下有客户组商品");
        map.put(15645, "客户组下有此市场持单");
        map.put(15646, "客户组下有市场下商品");

        map.put(15701, "用户不存在");
        map.put(15702, "用户下有代理商");
        map.put(15703, "用户下有用户");
        map.put(15704, "用户下有用户");
        map.put(15705, "用户已存在");
        map.put(15706, "用户对应代理商不存在");
        map.put(15707, "用户参数错误");
        map.put(15708, "代理商参数错误");
        map.put(15709, "代理商对应用户不存在");
        // Code 15710 is put twice. HashMap.put replaces the earlier value, so the text on the next
        // line is the one lookups return for 15710.
        map.put(15710, "用户类型不正确");
        map.put(15710, "用户状态不正确");
        map.put(15711, "用户邮箱不正确");
        map.put(15712, "角色参数错误");
        map.put(15713, "角色不合法");
        map.put(15714, "用户名不能修改");
        map.put(15715, "用户代理商不能被修改");
        map.put(15716, "用户经理人不能被修改");
        map.put(15717, "数据查询不合法");
        map.put(15718, "用户密码错误");
        map.put(15719, "用户名格式不正确");
        map.put(15720, "用户不能删除");
        map.put(15721, "admin不能被修改");

        map.put(15801, "代理商不存在");
        map.put(15802, "代理商ID不合法");
        map.put(15803, "代理商有相关用户或则下级代理商,不能删除");
        map.put(15804, "代理商名已存在");
        map.put(15805, "代理商经理人错误");
        // 15816 is placed among the 1580x entries out of numeric order. Position inside the
        // initializer does not affect a hash map, so it is still found by its own key.
        map.put(15816, "代理商上级代理商错误");
        map.put(15806, "代理商经理人ID或者代理商ID错误");
        map.put(15807, "上级代理商参数或经理人错误");
        map.put(15808, "所添加的代理商客户组不存在");
        map.put(15809, "此代理商下有相关资源,不允许修改");

        map.put(15810, "上级代理商不合法,不允许修改");
        map.put(15811, "用户名不能为空");
        map.put(15812, "上级代理商不能是自己或者跟自己相关的下级代理商");
        map.put(15813, "代理商没有客户组");
        map.put(15814, "添加的客户组不属于这个代理商");
        map.put(15815, "代理商客户组不能被修改");

        map.put(15901, "此客户名已经存在,不能添加");
        map.put(15902, "客户密码不能为空");
        map.put(15903, "代理商ID错误");
        map.put(15904, "用户ID错误");
        map.put(15905, "客户组ID错误");
        map.put(15906, "客户组状态ID不正确");
        map.put(15907, "杠杆比例不正确");
        map.put(15909, "税收比例不正确");
        map.put(15910, "客户下有单,不能删除");
        map.put(15911, "此客户不存在");
        map.put(15912, "客户名格式不正确");
        map.put(15913, "代理商不能被修改");
        map.put(15914, "客户组不能被修改");
        map.put(15915, "代理商不存在");
        // 15917 is put here and again two lines later. The second put overwrites this value, so a
        // lookup of 15917 yields the later text.
        map.put(15917, "上级经理人不存在");
        map.put(15916, "此客户组不存在");
        map.put(15917, "客户不存在");
        // 15918 and 15919 are put here and again in the next group. Those later puts replace these
        // values, so the texts on these two lines are never returned.
        map.put(15918, "批量增加客户规则错误");
        map.put(15919, "批量增加生成总量错误");
        // 15924 is overwritten by the put in the following group, so this value is replaced before
        // any lookup can run.
        map.put(15924, "系统银行账户未激活");

        // This group reuses 15918, 15919 and 15924 from the block above. Because it executes later
        // in the initializer, its values are the ones kept in the map.
        map.put(15918, "交易时间不存在");
        map.put(15919, "交易时间不存在");
        map.put(15920, "交易时间不合法");
        map.put(15921, "交易时间已存在");
        map.put(15922, "参数变化");
        map.put(15923, "至少需要一个交易节");
        map.put(15924, "提成比例错误");
        map.put(15925, "信用额度设置错误");
        map.put(15926, "有下级提成比例高于修改后的提成比例");

        map.put(17001, "时间格式不对，结束时间早与开始时间");

        map.put(21001, "没有交易权限");
        map.put(21002, "挂价非法");
        map.put(21003, "不合理的止盈价");
        map.put(21004, "不合理的止损价");
        map.put(21005, "现价与成交价超过偏差");
        map.put(21006, "与平单子参数非法");
        map.put(21007, "对平不开放");
        map.put(21008, "价格非法");
        map.put(21009, "手数非法");
        map.put(21010, "不合法的定单类型");
        map.put(21011, "定单不存在");
        map.put(21013, "可用保证金不足");
        // 21013 is put a second time with the same text, so this call leaves the table as it was.
        map.put(21013, "可用保证金不足");
        map.put(21015, "手数小于最小手数");
        map.put(21016, "手数大于最大手数");
        // The value joins several alternative messages with '|'. getErrorCodeValue returns the
        // whole string without splitting it, so any splitting into separate messages is left to
        // the caller.
        map.put(21018,
                "低价比高价的价格高|可用保证金不足|移动止损比较价不正确|小于最小手数|大于最大手数|手数不合法|挂单或止损止盈时间不正确");
        map.put(21019, "商品不是T+D市场");
        map.put(21020, "续约时间未到");
        // Like 21018, this value packs more than one message separated by '|' and is returned as a
        // single string.
        map.put(22001, "余额不足|只读用户不允许交易|买单未开放");
        map.put(22002, "卖单未开放");
        map.put(22003, "买单挂单未开放");
        map.put(22004, "卖单挂单未开放");
        map.put(22005, "买单平单未开放");
        map.put(22006, "卖单平单未开放");
        map.put(22007, "与平未开放");
        map.put(22008, "对平未开放");
        map.put(22009, "买单交割未开放");
        map.put(22010, "卖单交割未开放");
        map.put(22011, "买单续约未开放");
        map.put(22012, "卖单续约未开放");
        map.put(22013, "买单改持单未开放");
        map.put(22014, "卖单改持单未开放");
        map.put(22015, "买单改挂单未开放");
        map.put(22016, "卖单改挂单未开放");
        map.put(22017, "买单无持单交割未开放");
        map.put(22018, "卖单无持单交割未开放");
        map.put(22019, "买单改挂单未开放");
        map.put(22020, "卖单改挂单未开放");
        // 22021 is put twice. The put on the next line replaces this value, so only that later
        // text is returned for 22021.
        map.put(22021, "TD交易模式未开放");
        map.put(22021, "普通交易模式未开放");

        map.put(25101, "特权改单不允许改商品ID");
        map.put(25102, "特权改单不允许改账户ID");
        map.put(25103, "特权改单不允许改订单ID");
        map.put(25104, "特权改单不允许改订单状态");
        map.put(25105, "特权改单平仓有非法的平单类型");
        map.put(25106, "超过最大交易量");
        // 25017 sits with the 251xx and 250xx entries but is its own key. Its position among them
        // has no bearing on lookup.
        map.put(25017, "行情不同步(等待报价中)");
        map.put(25001, "交易时间： 系统闭市时间");
        map.put(25002, "交易时间： 商品闭市时间");
        map.put(25003, "交易时间： 系统特殊休假日");
        map.put(25004, "交易时间： 商品休市时间");

        // The 231xx entries come after the 25xxx group in the source. Order of puts matters only
        // when a key repeats, and none of these do.
        map.put(23101, "提款金额错误");
        map.put(23102, "信用额度错误");
        map.put(23103, "非法客户状态");

        map.put(30001, "历史行情请求参数错误");
        // 审核错误
        map.put(40001, "审核请求参数错误");
        map.put(40002, "审核不通过");
        map.put(40003, "审核强平设置错误:只能是通过或者不通过");
        map.put(40004, "审核设置错误:不能设置偏差");
        map.put(40005, "审核设置错误:下单审核等待时间过长");
        // 仓库错误
        map.put(50001, "仓库不存在");
        map.put(50002, "仓库正在被使用");
        // 仓单错误
        map.put(53001, "仓单不存在");
    }

    /**
     * Returns the text stored for key. It returns null when the code was never put, for example
     * 15640, 15908 or any number outside the list above. It also returns null when key is null,
     * because HashMap accepts a null key and none was stored. Callers that display the result must
     * handle that null. Otherwise the lookup is a single map read with no side effects.
     */
    public static String getErrorCodeValue(Integer key) {
        return map.get(key);
    };
}
