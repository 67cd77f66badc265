/*
 * Keeps user settings in a static in-memory map backed by shared preferences through
 * PreferenceUtils. load rebuilds the version-specific flag keys and copies every known entry from
 * preferences with a default, decrypting UserName and UserPwd. save writes the same fixed set back
 * and encrypts those two values only while writing. getValueByKey reloads when the map looks
 * empty, while saveLocal and readLocal move single keys directly between the map and preferences.
 * load must run before save or any use of the KEY_ fields, since those keys are null until then.
 */
package com.braronex.jjhcps.android.config;

import android.content.Context;
import android.text.TextUtils;

import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.EncryptorUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/** 用户配置属性*/
public class UserConfig implements ConfigImpl {

	/**
	 * Static and shared by all callers. getMmap hands out this same map, so changes made through
	 * it affect later lookups and the next save.
	 */
	private static final Map<String, String> mMap = new HashMap<String, String>();
	private static UserConfig mUserConfig = null;
	
	/**
	 * load fills these fields with version-tagged keys; each one stays null until load has run
	 * once.
	 */
	public static String KEY_UPDATE_FLAG = null;//更新提醒标识
	public static String KEY_WELCOME_PAGE_FLAG = null;
	public static String KEY_DIRECTION_FLAG_QUOTE = null;//显示重力感应标识
	public static String KEY_DIRECTION_FLAG_TS_VER = null;//显示重力感应标识
	public static String KEY_DIRECTION_FLAG_K_VER = null;//显示重力感应标识
	public static String KEY_DIRECTION_FLAG_K_LAND = null;//显示重力感应标识
	
	public static Map<String, String> getMmap() {
		return mMap;
	}

	/**
	 * Key handed to EncryptorUtil for the stored UserName and UserPwd. load and save must use the
	 * same value, or stored credentials will not decrypt.
	 */
	private char mCryptKey = 1123;
	
	public UserConfig load(Context context){

		// Each flag key ends with the version name and code. For example, name 2.1 and code 21
		// give app_2.1_21, so after an upgrade the lookup uses a new key and the flag falls back
		// to its default of false.
		KEY_UPDATE_FLAG = "app_"+AppUtil.getCurrentVerName(context)+"_"+AppUtil.getCurrentVerCode(context);//更新提醒标识
		KEY_WELCOME_PAGE_FLAG = "welcome_page_"+AppUtil.getCurrentVerName(context)+"_"+AppUtil.getCurrentVerCode(context);
		KEY_DIRECTION_FLAG_QUOTE = "quote_"+AppUtil.getCurrentVerName(context)+"_"+AppUtil.getCurrentVerCode(context);
		KEY_DIRECTION_FLAG_K_VER = "k_ver_"+AppUtil.getCurrentVerName(context)+"_"+AppUtil.getCurrentVerCode(context);
		KEY_DIRECTION_FLAG_TS_VER = "ts_ver_"+AppUtil.getCurrentVerName(context)+"_"+AppUtil.getCurrentVerCode(context);
		KEY_DIRECTION_FLAG_K_LAND = "k_land_"+AppUtil.getCurrentVerName(context)+"_"+AppUtil.getCurrentVerCode(context);
		
	    // UserName is stored encrypted. It is decrypted into the map, or set to jjh when the
	    // preference is absent.
	    if(PreferenceUtils.hasKey(context, "UserName")){
	    	mMap.put("UserName", EncryptorUtil.decrypt(PreferenceUtils.getPrefString(context, "UserName", "jjh"),mCryptKey));
	    }else{
	    	mMap.put("UserName", "jjh");
	    }
	    
	    // UserPwd follows the same pattern: the stored value is decrypted, and a fixed fallback is
	    // used when the key is missing.
	    if(PreferenceUtils.hasKey(context, "UserPwd")){
	    	mMap.put("UserPwd", EncryptorUtil.decrypt(PreferenceUtils.getPrefString(context, "UserPwd", "DEFAULT_PASSWORD"),mCryptKey));
	    }else{
	    	mMap.put("UserPwd", "GUEST_PASSWORD");
	    }
	    
	    // The remaining entries are copied as plain strings, each with the default used when its
	    // preference is absent. load overwrites any in-memory value held for these keys.
	    mMap.put("Permission", PreferenceUtils.getPrefString(context, "Permission", "0"));
	    mMap.put("PermissionLevel", PreferenceUtils.getPrefString(context, "PermissionLevel", "102"));
	    mMap.put("PermissionLevelName", PreferenceUtils.getPrefString(context, "PermissionLevelName", "未登录"));
	    mMap.put("Push", PreferenceUtils.getPrefString(context, "Push", "5"));
	    mMap.put(KEY_UPDATE_FLAG,PreferenceUtils.getPrefString(context,KEY_UPDATE_FLAG,"false"));
	    mMap.put(KEY_DIRECTION_FLAG_QUOTE,PreferenceUtils.getPrefString(context,KEY_DIRECTION_FLAG_QUOTE,"false"));
	    mMap.put(KEY_DIRECTION_FLAG_TS_VER,PreferenceUtils.getPrefString(context,KEY_DIRECTION_FLAG_TS_VER,"false"));
	    mMap.put(KEY_DIRECTION_FLAG_K_VER,PreferenceUtils.getPrefString(context,KEY_DIRECTION_FLAG_K_VER,"false"));
	    mMap.put(KEY_DIRECTION_FLAG_K_LAND,PreferenceUtils.getPrefString(context,KEY_DIRECTION_FLAG_K_LAND,"false"));
	    mMap.put(KEY_WELCOME_PAGE_FLAG,PreferenceUtils.getPrefString(context,KEY_WELCOME_PAGE_FLAG,"false"));
	    mMap.put("checkAppPeriod",PreferenceUtils.getPrefString(context,"checkAppPeriod","0000-00-00"));
	    mMap.put("UpOrDwon",PreferenceUtils.getPrefString(context,"UpOrDwon","0"));
	    mMap.put("LastClickBoard", PreferenceUtils.getPrefString(context, "LastClickBoard", "0"));
	    mMap.put("ThemeMode", PreferenceUtils.getPrefString(context, "ThemeMode", "0"));
	    mMap.put("UserToken", PreferenceUtils.getPrefString(context, "UserToken", ""));
	    // When no login time is stored, the default is the current time in milliseconds at the
	    // moment of load.
	    mMap.put("UserLastLoginTime", PreferenceUtils.getPrefString(context, "UserLastLoginTime", String.valueOf(System.currentTimeMillis())));
	    mMap.put("UserLoginMode", PreferenceUtils.getPrefString(context, "UserLoginMode", "1"));
	    mMap.put("PassportId", PreferenceUtils.getPrefString(context, "PassportId", "-1"));
	    mMap.put("UserId", PreferenceUtils.getPrefString(context, "UserId", "-1"));
	    mMap.put("OptionalId", PreferenceUtils.getPrefString(context, "OptionalId", "-1"));
	    mMap.put("serverIpAndPort", PreferenceUtils.getPrefString(context, "serverIpAndPort", "192.168.10.26:38810"));
	    mMap.put("serverTimeDValue", PreferenceUtils.getPrefString(context, "serverTimeDValue", "0"));
		// Returns the singleton, which is non-null here because only getInstance constructs this
		// class.
		return mUserConfig;
	}
	
	

	/**
	 * Persists only when the map has entries, and writes the same fixed key set that load reads.
	 * Keys added only through setValueByKey are not written.
	 */
	public UserConfig save(Context context){
		if(mMap.size() > 0){
			// UserName is always encrypted in place. The password is encrypted only when
			// non-empty, so an empty password is written as it is.
			mMap.put("UserName", EncryptorUtil.encrypt(mMap.get("UserName"),mCryptKey));
			if(mMap.get("UserPwd")!=null && !TextUtils.isEmpty(mMap.get("UserPwd"))){
				mMap.put("UserPwd", EncryptorUtil.encrypt(mMap.get("UserPwd"),mCryptKey));
			}
			PreferenceUtils.setPrefString(context, "UserName", mMap.get("UserName"));
			PreferenceUtils.setPrefString(context, "UserPwd", mMap.get("UserPwd"));
			PreferenceUtils.setPrefString(context, "Permission", mMap.get("Permission"));
			PreferenceUtils.setPrefString(context, "PermissionLevel", mMap.get("PermissionLevel"));
			PreferenceUtils.setPrefString(context, "PermissionLevelName", mMap.get("PermissionLevelName"));
			PreferenceUtils.setPrefString(context, "Push", mMap.get("Push"));
			PreferenceUtils.setPrefString(context,  UserConfig.KEY_UPDATE_FLAG,  mMap.get( UserConfig.KEY_UPDATE_FLAG));
			PreferenceUtils.setPrefString(context,UserConfig.KEY_DIRECTION_FLAG_QUOTE,  mMap.get( UserConfig.KEY_DIRECTION_FLAG_QUOTE));
			PreferenceUtils.setPrefString(context,  UserConfig.KEY_DIRECTION_FLAG_K_VER,  mMap.get( UserConfig.KEY_DIRECTION_FLAG_K_VER));
			PreferenceUtils.setPrefString(context,  UserConfig.KEY_DIRECTION_FLAG_K_LAND,  mMap.get( UserConfig.KEY_DIRECTION_FLAG_K_LAND));
			PreferenceUtils.setPrefString(context,  UserConfig.KEY_DIRECTION_FLAG_TS_VER,  mMap.get( UserConfig.KEY_DIRECTION_FLAG_TS_VER));
			PreferenceUtils.setPrefString(context,  UserConfig.KEY_WELCOME_PAGE_FLAG,  mMap.get( UserConfig.KEY_WELCOME_PAGE_FLAG));
			PreferenceUtils.setPrefString(context, "checkAppPeriod", mMap.get("checkAppPeriod"));
			PreferenceUtils.setPrefString(context, "UpOrDwon", mMap.get("UpOrDwon"));
			PreferenceUtils.setPrefString(context, "LastClickBoard", mMap.get("LastClickBoard"));
			PreferenceUtils.setPrefString(context, "ThemeMode", mMap.get("ThemeMode"));
			PreferenceUtils.setPrefString(context, "UserToken", mMap.get("UserToken"));
			PreferenceUtils.setPrefString(context, "UserLastLoginTime", mMap.get("UserLastLoginTime"));
			PreferenceUtils.setPrefString(context, "UserLoginMode", mMap.get("UserLoginMode"));
			PreferenceUtils.setPrefString(context, "PassportId", mMap.get("PassportId"));
			PreferenceUtils.setPrefString(context, "UserId", mMap.get("UserId"));
			PreferenceUtils.setPrefString(context, "OptionalId", mMap.get("OptionalId"));
			PreferenceUtils.setPrefString(context, "serverIpAndPort", mMap.get("serverIpAndPort"));
			PreferenceUtils.setPrefString(context, "serverTimeDValue", mMap.get("serverTimeDValue"));
			
			//同步操作
			PreferenceUtils.commit();
			//还原成明文，内存中不能保存用户密文
			String name = mMap.get("UserName");
			// Both values are decrypted back from what was just written, so callers that keep
			// using the map after save see the same values as before it. Empty values are left as
			// they are.
			if(!TextUtils.isEmpty(name)){
				mMap.put("UserName", EncryptorUtil.decrypt(name,mCryptKey));
			}
			String pwd = mMap.get("UserPwd");
			if(!TextUtils.isEmpty(pwd)){
				mMap.put("UserPwd", EncryptorUtil.decrypt(pwd,mCryptKey));
			}
		}
			
		return mUserConfig;
	}
	
	/**
	 * Empties the map; the next getValueByKey then sees fewer than 5 entries and reloads from
	 * preferences.
	 */
	public UserConfig clear(){
		mMap.clear();
		return mUserConfig;
	}
	
	
	public static UserConfig getInstance(){
		if (mUserConfig == null) {
			mUserConfig = new UserConfig();
		}
		return mUserConfig;
	}

	@Override
	public String getValueByKey(String key, Context context) {
		String val = null;
		try {
			// load fills over 20 entries, so a size under 5 means the map was cleared or holds
			// only a few single-key entries. For example, after clear followed by one readLocal
			// the size is 1, so a full reload runs and replaces the in-memory values of the loaded
			// keys.
			if (mMap.size()<5) {
				load(context);
			}
			val = mMap.get(key);
		} catch (Exception e) {
			// Any failure, including one during reload, is logged, and the lookup returns null.
			ExceptionUtil.printStackTrace(e);
		}
		return val;
	}
	
	/**
	 * Changes memory only. save persists the value only if the key is one of those save writes.
	 */
	public void setValueByKey(String key,String value){
		mMap.put(key, value);
	}
	
	/**存储到本地的属性中，并写入到内存缓存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public void saveLocal(Context context, String key, String value){
		mMap.put(key, value);
		
		// The value is written as given, without encryption, and committed at once rather than
		// waiting for save.
		PreferenceUtils.setPrefString(context, key, value);
		PreferenceUtils.commit();
	}
	
	/**
	 * Cache-first read: a key missing from the map is fetched from preferences with defaultVal and
	 * cached, so the default itself ends up stored in the map. A cached non-null value is returned
	 * even if preferences changed since. Errors are logged and give null.
	 */
	public String readLocal(Context context,String key,String defaultVal){
		String val = null;
		try {
			val = mMap.get(key);
			if (val == null) {
				mMap.put(key, PreferenceUtils.getPrefString(context, key, defaultVal));
				val = mMap.get(key);
			}
		} catch (Exception e) {
			ExceptionUtil.printStackTrace(e);
		}
		return val;
	}
	
	public static final String TAG = UserConfig.class.getSimpleName();
}
