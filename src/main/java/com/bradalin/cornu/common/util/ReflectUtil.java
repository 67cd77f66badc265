/*
 * Reflection helpers built around JavaBean-style accessor names. A per-class instance caches
 * declared fields and looks up public methods. The static methods copy fields between objects
 * through their getters and setters, and render an object as ClassName[field:value,...]. Accessor
 * names are formed by putting get, is or set in front of the field name with its first letter
 * upper-cased.
 */
package com.bradalin.cornu.common.util;

import com.braronex.storehouse.DbStoreable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

public class ReflectUtil {

	private Class<?> cls;
	private Field[] fields = null;
	
	public ReflectUtil(Class<?> _cls){
		if(_cls == null){
			throw new NullPointerException("_cls is null.");
		}
		cls = _cls;
	}
	
	public Field[] getFields(){
		if(fields == null){
			// Declared fields are fetched once and the same array is returned afterwards;
			// inherited fields are not included.
			fields = cls.getDeclaredFields();
		}
		return fields;
	}
	
	public Method getMethod(Field field,String prefix,Class<?>[] params) throws Exception{
		String fieldName = field.getName();
		return getMethod(getMethodName(fieldName,prefix),params);
	}
	
	public Method getMethod(String fieldName,String prefix,Class<?>[] params) throws Exception{
		return getMethod(getMethodName(fieldName,prefix),params);
	}
	
	public Method getMethod(String fieldName,String prefix) throws Exception{
		return getMethod(getMethodName(fieldName,prefix));
	}
	
	public Method getMethod(String methodName) throws Exception{
		// Class.getMethod finds public methods only, including inherited ones.
		return cls.getMethod(methodName);
	}
	
	public Method getMethod(String methodName,Class<?>[] params) throws Exception{
		return cls.getMethod(methodName,params);
	}
	

	public Object newInstance() throws Exception{
		return cls.newInstance();
	}
	
	public void invokeMethod(Object thisObj,Method invokeMethod,Object value) throws Exception{
		invokeMethod.invoke(thisObj,value);
	}
	
	public String getMethodName(Field field,String prefix) throws Exception{
		return getMethodName(field.getName(), prefix);
	}
	
	public static String getMethodName(String fieldName,String prefix) throws Exception{
		// Example: field "price" with prefix "set" gives "setPrice"; an empty field name makes
		// substring throw.
		String firstLetter = fieldName.substring(0, 1).toUpperCase();
		return prefix + firstLetter + fieldName.substring(1);
	}
	
	public static Object copy(Object target,Object source) throws Exception{
		if(target != null){
			Class<?> _class = target.getClass();
			// Fields come from the target's class, so the source must be an instance of that class
			// or field.get throws.
			Field[] fields = _class.getDeclaredFields();
			for(int i=0;i<fields.length;i++){
				Field field = fields[i];
				String fieldName = field.getName();
				
				field.setAccessible(true);
				Object fieldValue = field.get(source);
				
				String prefix = "get";
				// The value is read only to choose the prefix: a boxed or primitive boolean value
				// selects "is", while a null Boolean falls back to "get".
				if (fieldValue instanceof Boolean) {
					prefix = "is";					
				}
				Method getMethod = _class.getMethod(getMethodName(fieldName, prefix));
				Object obj = getMethod.invoke(source);
				
				// The getter has already been invoked before this skip, so temp and query fields
				// still need a public getter.
				if (fieldName.indexOf("temp") > -1 || fieldName.indexOf("query") > -1) {
                    continue;
                }
				
				Class<?>[] setParamter = new Class[] {field.getType()};
				Method setMethod = _class.getMethod(getMethodName(fieldName, "set"), setParamter);
				setMethod.invoke(target, obj);				
			}
			// With a non-null target the target is returned; a null target returns the source
			// untouched.
			source =  target;
		}
		
		return source;
	}
	
	public static String toString(Object obj){
		if(obj == null){
			return "";
		}
		Class<?> _class = obj.getClass();
		Field[] fields = _class.getDeclaredFields();

		StringBuilder sbf = new StringBuilder();
		String className = _class.getName();
		// Simple class name, for example a.b.Order becomes "Order[".
		sbf.append(className.substring(className.lastIndexOf(".")+1, className.length())+"[");
		
        if(obj instanceof DbStoreable) {
            DbStoreable db = (DbStoreable)obj;
            sbf.append("ID:"+db.getPKValue()+",");            
        }                            
        for (int i = 0; i < fields.length; i++) {
            try {
                Field field = fields[i];
                String fieldName = field.getName();

                field.setAccessible(true);
                Object fieldValue = field.get(obj);
                String prefix = "get";
                if (fieldValue instanceof Boolean) {
                    prefix = "is";
                }
                Method getMethod = _class.getMethod(getMethodName(fieldName,
                        prefix));
                Object o = getMethod.invoke(obj);
                // Null values and query fields add nothing; temp fields are skipped only when
                // their value is non-null.
                if (fieldName.indexOf("query") > -1 || o == null) {
                    sbf.append("");
                } else {
                    if (fieldName.indexOf("temp") > -1) {
                        continue;
                    }

                    if (o instanceof Date) {
                        o = CcDateUtil.getSecondStr((Date)o);
                    }
                    
                    // A comma follows every printed field except the one at the last declared
                    // index.
                    if(i==fields.length-1){
                        sbf.append(fieldName+":"+o);
                    }else{
                        sbf.append(fieldName+":"+o+",");
                    }
                }

            } catch (Exception ex) {
                // A failing field appends the exception text, and the loop goes on with the next
                // field.
                sbf.append(ex);
            }

        }
        sbf.append("]");
        return sbf.toString();
	}
}
