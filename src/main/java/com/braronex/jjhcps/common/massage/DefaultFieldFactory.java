/*
 * Builds message field instances from numeric ids by reflection. create asks getClazz, which
 * checks a cache of found classes, then a cache of ids known to be missing, then the static
 * spacilClazz map, and only then calls Class.forName on a name derived from the id. Both caches
 * are concurrent maps keyed by "P" plus the id, so lookups may come from several threads.
 * setFieldPackageBase does not clear entries that are already cached.
 */
package com.braronex.jjhcps.common.massage;

import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.field.DataField;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves a message id to its class by naming convention. For example, 120022 becomes
 * com.braronex.jjhcps.common.massage.msg.p120.P120022.
 */
public class DefaultFieldFactory implements CornuFieldFactory {

	private String fieldPackageBase = "com.braronex.jjhcps.common.massage.msg";
	private final Map<String, Class<?>> clazz = new ConcurrentHashMap<String, Class<?>>();
	
	private final Map<String, Boolean> clazz_null = new ConcurrentHashMap<String, Boolean>();
	public static final String FIELD_HEAD = "P";
	protected static final Map<Integer, Class<?>> spacilClazz = new ConcurrentHashMap<Integer, Class<?>>();
	
	
	public static void main(String args[]) {		
	}
	
	protected void addSpaicl(){
		
	}


	@Override
	public DataField create(int fid) throws Exception {
		Class cls = getClazz(FIELD_HEAD, fid);
		if (cls == null) {
			throw new IllegalArgumentException("Unknow pid ["+fid+"]");
		} else {
			// Requires the resolved class to have an accessible no-argument constructor and to
			// implement DataField. Otherwise newInstance or the cast throws.
			return (DataField) cls.newInstance();
		}
	}

	private String getBasePackage(String head, int commandCode) {
		StringBuffer sb = new StringBuffer();
		sb.append(fieldPackageBase);
		sb.append(".");
		// Integer division groups ids by thousands: 120041 gives "p120", so the class name becomes
		// base + ".p120.P120041".
		sb.append(head.toLowerCase()+commandCode/1000);
		sb.append(".");
		return sb.toString();
	}	

	private String generateSubPackage(String head, int commandCode) {
		return head + commandCode;
	}
	
	protected Class<?> getClazz(String head, int id) {
		Class result = null;
		String key = head+id;
		Class<?> found = clazz.get(key);
		if (found == null) {
			// Ids that failed once return null at once, so Class.forName is not retried for them.
			if(clazz_null.get(key)!=null) return result;
			found = spacilClazz.get(id);
			if(found==null){
				try {
					
					found = Class.forName(getBasePackage(head, id) + generateSubPackage(head, id));			
				} catch (ClassNotFoundException e) {
					clazz_null.put(key, true);
					return result;
				}
			}			
			// Classes from spacilClazz are cached too, so later lookups skip both maps.
			clazz.put(key, found);
		}
		return found;

	}


	public void setFieldPackageBase(String fieldPackageBase) {
		this.fieldPackageBase = fieldPackageBase;
	}

}
