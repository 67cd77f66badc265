/*
 * Holds read-only system settings parsed from the jjhConfigSys.xml asset into a static map.
 * getInstance creates the singleton, and load parses the asset only while the map is empty.
 * getValueByKey triggers that load lazily, so values stay cached until clear empties the map. Only
 * prop tags whose first attribute matches a known name are stored, keyed by that name with the
 * tag's text as the value. The showLogInfo entry also switches LogUtil's mode while parsing.
 */
package com.braronex.jjhcps.android.config;

import android.content.Context;
import android.util.Xml;

import com.braronex.jjhcps.android.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 系统配置属性文件*/
public class SystemConfig implements ConfigImpl{

	/**
	 * Static, and created by the constructor, so it exists once the singleton is built; isEmpty
	 * still guards the null case.
	 */
	private static Map<String, String> mMap = null;
	private static SystemConfig mSystemConfig = null;
	
	private SystemConfig(){
		mMap = new HashMap<String, String>();
	}
	
	/**
	 * Parses only when the map is empty; when entries are already cached it returns at once.
	 * Returns the singleton so calls can be chained.
	 */
	public SystemConfig load(Context context){
		//System时需要进行初始化从配置文件中进行数据加载
				if(isEmpty()){
					XmlPullParser xmlParse= Xml.newPullParser();
					InputStream inSt=null;
					try {
						inSt=context.getResources().getAssets().open("jjhConfigSys.xml");
						xmlParse.setInput(inSt, "utf-8");  
						// Pull loop: each pass handles the current event, then next() advances,
						// until END_DOCUMENT ends the loop.
						for(int type=xmlParse.getEventType();type!=XmlPullParser.END_DOCUMENT;){
							switch (type) {   
							case XmlPullParser.START_DOCUMENT:
								break;  
							case XmlPullParser.START_TAG:
								// The tag name is matched ignoring case, while the first
								// attribute's value must match a known key exactly; unknown keys
								// are skipped. A repeated key overwrites the earlier value.
								if (xmlParse.getName().equalsIgnoreCase("prop")) {
									if (xmlParse.getAttributeValue(0).equals("isShowIp")) {
										// nextText reads the text of the current element and moves
										// the parser to its end tag.
										setValueByKey("isShowIp",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("historyDataServerIpAndPort")){
										setValueByKey("historyDataServerIpAndPort",xmlParse.nextText());
									}else if (xmlParse.getAttributeValue(0).equals("showLogInfo")){
										String showLogInfo = xmlParse.nextText();
										setValueByKey("showLogInfo",showLogInfo);
										// Boolean.valueOf is true only for "true" in any letter
										// case. So "true" sets mode 0, and any other text,
										// including empty text, sets mode 1.
										LogUtil.setMode(Boolean.valueOf(showLogInfo) ? 0 : 1);
									}else if (xmlParse.getAttributeValue(0).equals("onlineDecodeUrl")){
										setValueByKey("onlineDecodeUrl",xmlParse.nextText());
										
									}else if (xmlParse.getAttributeValue(0).equals("goldInvestmentNews")){
										setValueByKey("goldInvestmentNews",xmlParse.nextText());
										
									}else if (xmlParse.getAttributeValue(0).equals("ideaFeedbackUrl")){
										setValueByKey("ideaFeedbackUrl",xmlParse.nextText());
										
									}else if (xmlParse.getAttributeValue(0).equals("weiBoXinLangUrl")){
										setValueByKey("weiBoXinLangUrl",xmlParse.nextText());
										
									}else if (xmlParse.getAttributeValue(0).equals("weiBoTengXunUrl")){
										setValueByKey("weiBoTengXunUrl",xmlParse.nextText());
										
									}else if (xmlParse.getAttributeValue(0).equals("cngoldHomePageUrl")){
										setValueByKey("cngoldHomePageUrl",xmlParse.nextText());
										
									}else if (xmlParse.getAttributeValue(0).equals("cngoldAccountRegisterUrl")){
										setValueByKey("cngoldAccountRegisterUrl",xmlParse.nextText());
										
									}else if (xmlParse.getAttributeValue(0).equals("pwdGetBackUrl")){
										setValueByKey("pwdGetBackUrl",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("appUpdateUrl")){
										setValueByKey("appUpdateUrl",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("address")){
										setValueByKey("address",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("jjhJumpUrl")){
										setValueByKey("jjhJumpUrl",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("welcomeImgUrl")){
										setValueByKey("welcomeImgUrl",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("sdirArr")){
										setValueByKey("sdirArr",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("serviceCallNum")){
										setValueByKey("serviceCallNum",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("defaultBoardId")){
										setValueByKey("defaultBoardId",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("sdir")){
										setValueByKey("sdir",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("versionType")){
										setValueByKey("versionType",xmlParse.nextText());
									}else if(xmlParse.getAttributeValue(0).equals("isNewInstallApp")){
										setValueByKey("isNewInstallApp",xmlParse.nextText());
									}
								}
								break;
							case XmlPullParser.END_TAG:
								break;
							}  
							
							type=xmlParse.next();  
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} finally {
						// The stream is closed whether parsing succeeded or failed.
						if (inSt != null) {
							try {
								inSt.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
		return mSystemConfig;
	}
	
	/**
	 * Empties the cache so that the next getValueByKey reparses the asset.
	 */
	public SystemConfig clear(){
		if (mMap != null) {
			mMap.clear();
			System.gc();
		}
		return mSystemConfig;
	}
	
	
	public static SystemConfig getInstance(){
		if (mSystemConfig == null) {
			mSystemConfig = new SystemConfig();
		}
		return mSystemConfig;
	}

	/**
	 * Loads lazily on first use. Returns null for any key the asset does not define.
	 */
	@Override
	public String getValueByKey(String key, Context context) {
		if (isEmpty()) {
			load(context);
		}
		return mMap.get(key);
	}
	
	public void setValueByKey(String key,String value){
		mMap.put(key, value);
	}
	
	public boolean isEmpty(){
		return mMap==null || mMap.isEmpty();
	}
	
	public static final String TAG = SystemConfig.class.getSimpleName();
	
}
