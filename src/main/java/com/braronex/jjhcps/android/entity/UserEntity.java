package com.braronex.jjhcps.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Login and VIP data for the user. roleCodeList starts as an empty list, not null.
 */
public class UserEntity {

	public String pwd;// 密码

	public String name;// 姓名
	
	public int id;//服务端登陆返回的appUserId

	public String version;//服务端版本号
	
	public int passportId;//服务端登陆passportId
	
	public String token;//服务端登陆token
	
	public int code;//服务端登陆code
	
	public List<Integer> roleCodeList = new ArrayList<Integer>();//角色code

	public short vipLevel;//vip等级

	public String vipLevelName;//vip等级名称
	
	public String uniqueCode; //唯一码
}
