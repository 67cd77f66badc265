/*
 * Reflection helpers built on JavaBean accessor naming. An instance wraps one class and looks up
 * its public methods by names made from a field name and a prefix such as get or set. The static
 * methods copy bean properties, render an object as text, and build MySQL table DDL. Copying and
 * rendering walk a class's declared fields and go through the matching getters and setters. Fields
 * whose names contain "query" or "temp" are neither copied nor printed.
 */
package com.braronex.jjhcps.common.util;

import com.braronex.jjhcps.common.bean.JjhSysNotice;
import com.braronex.storehouse.DbStoreable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

public class JjhReflectUtil {
	private Class<?> cls;
	private Field[] fields = null;
	private static final String FIELD_PREFIX = "query";
	private static final String FIELD_TEMP_STR = "temp";

	public JjhReflectUtil(Class<?> cls) {
		if (cls == null) {
			throw new NullPointerException("");
		}
		this.cls = cls;
	}

	public Field[] getFields() {
		// The declared fields are read on the first call and cached for later ones.
		if (fields == null) {
			fields = cls.getDeclaredFields();
		}

		return fields;
	}

	public Method getMethod(Field field, String methodFix, Class<?>[] params) throws Exception {
		String fieldName = field.getName();

		String methodName = getMethodName(fieldName, methodFix);
		return getMethod(methodName, params);
	}

	public Method getMethod(String fieldName, String methodFix, Class<?>[] params) throws Exception {
		String methodName = getMethodName(fieldName, methodFix);
		return getMethod(methodName, params);
	}

	public Method getMethod(String fieldName, String methodFix) throws Exception {
		String methodName = getMethodName(fieldName, methodFix);
		return getMethod(methodName);
	}

	public Method getMethod(String methodName) throws Exception {
		// Class.getMethod finds only public methods, inherited ones included, and throws
		// NoSuchMethodException when none match.
		return cls.getMethod(methodName);
	}

	public Method getMethod(String methodName, Class<?>[] params) throws Exception {
		return cls.getMethod(methodName, params);
	}

	public Object newInstance() throws Exception {
		return cls.newInstance();
	}

	public void invokeMethod(Object thisObj, Method invokeMethod, Object val) throws Exception {
		invokeMethod.invoke(thisObj, new Object[] { val });

	}

	public String getMethodName(Field field, String methodFix) throws Exception {
		return getMethodName(field.getName(), methodFix);
	}

	public static String getMethodName(String fieldName, String methodFix) throws Exception {
		// Only the first character is uppercased: "userName" with "get" gives "getUserName". An
		// empty field name throws StringIndexOutOfBoundsException.
		String firstLetter = fieldName.substring(0, 1).toUpperCase();
		return methodFix + firstLetter + fieldName.substring(1);
	}

	public static Object copy(Object dest, Object src) throws Exception {
		if (dest != null) {
			Class<?> cls = dest.getClass();
			Field[] fields = cls.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				String fieldName = field.getName();
				field.setAccessible(true);
				// Fields come from dest's class but are read from src, so src must be an instance
				// of that class or field.get throws IllegalArgumentException.
				Object oVal = field.get(src);
				String getMethodFix = "get";
				// A Boolean value switches the prefix to "is", while a null Boolean field keeps
				// "get". The getter is called before the name test, so every declared field needs
				// a public getter, even the ones that are not copied.
				if (oVal instanceof Boolean) {
					getMethodFix = "is";
				}
				Method getMethod = cls.getMethod(getMethodName(fieldName, getMethodFix), new Class[0]);
				Object val = getMethod.invoke(src, new Object[0]);
				if ((fieldName.indexOf(FIELD_TEMP_STR) <= -1) && (fieldName.indexOf(FIELD_PREFIX) <= -1)) {
					Class<?>[] setParamter = { field.getType() };
					Method setMethod = cls.getMethod(getMethodName(fieldName, "set"), setParamter);
					setMethod.invoke(dest, new Object[] { val });

				}

			}

			// dest is returned when given. With a null dest, src comes back unchanged.
			src = dest;
		}

		return src;
	}

	public static String toString(Object obj) {
		if (obj == null) {
			return "";
		}
		Class<?> cls = obj.getClass();
		Field[] fields = cls.getDeclaredFields();

		StringBuilder sbf = new StringBuilder();
		String className = cls.getName();
		// The output looks like Name[pk,field:value,...], with the simple class name and, for a
		// DbStoreable, its primary key first.
		sbf.append(className.substring(className.lastIndexOf(".") + 1, className.length()) + "[");

		if (obj instanceof DbStoreable) {
			DbStoreable db = (DbStoreable) obj;
			sbf.append("" + db.getPKValue() + ",");
		}

		for (int i = 0; i < fields.length; i++) {
			try {
				Field field = fields[i];
				String fieldName = field.getName();
				field.setAccessible(true);
				Object oVal = field.get(obj);
				String getMethodFix = "get";
				if (oVal instanceof Boolean) {
					getMethodFix = "is";
				}
				Method getMethod = cls.getMethod(getMethodName(fieldName, getMethodFix), new Class[0]);
				Object val = getMethod.invoke(obj, new Object[0]);
				// Null values and query or temp fields are left out. Dates are written through
				// JjhDateUtil.getSecondStr.
				if ((fieldName.indexOf(FIELD_PREFIX) <= -1) && (val != null) && (fieldName.indexOf(FIELD_TEMP_STR) <= -1)) {
					if ((val instanceof Date)) {
						val = JjhDateUtil.getSecondStr((Date) val);
					}
					if (i == fields.length - 1) {
						sbf.append(fieldName + ":" + val);
					} else {
						sbf.append(fieldName + ":" + val + ",");
					}
				} else {
					sbf.append("");
				}
			} catch (Exception ex) {
				// A failure on one field is written into the text instead of thrown, and the loop
				// goes on with the next field.
				sbf.append(ex);
			}
		}
		sbf.append("]");

		return sbf.toString();
	}

	public static String toCreateSql(DbStoreable obj) {
		if (obj == null) {
			return "";
		}

		StringBuilder sbf = new StringBuilder();
		// Every line ends in CRLF. Five fixed columns come before one column per declared field,
		// and the table name comes from getTableName.
		sbf.append("DROP TABLE IF EXISTS `" + obj.getTableName() + "`;");
		appandSeparate(sbf);

		sbf.append("CREATE TABLE `" + obj.getTableName() + "` (");
		appandSeparate(sbf);
		sbf.append("  `id` bigint(20) NOT NULL auto_increment,");
		appandSeparate(sbf);
		sbf.append("  `created_at` datetime default NULL,");
		appandSeparate(sbf);
		sbf.append("  `creator` varchar(255) default NULL,");
		appandSeparate(sbf);
		sbf.append("  `modifier` varchar(255) default NULL,");
		appandSeparate(sbf);
		sbf.append("  `updated_at` datetime default NULL,");
		appandSeparate(sbf);

		Class<?> cls = obj.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				Field field = fields[i];
				String fieldName = field.getName();
				field.setAccessible(true);
				sbf.append("  `");
				sbf.append(fieldName);
				sbf.append("` ");
				Class<?> type = field.getType();
				// Field types map as String to varchar(255), Date to datetime, byte to int(2) and
				// int to int.
				if ("java.lang.String".equals(type.getName())) {
					sbf.append("varchar(255) default NULL,");
				} else if ("java.util.Date".equals(type.getName())) {
					sbf.append("datetime default NULL,");
				} else if ("byte".equals(type.getName())) {
					sbf.append("int(2) default NULL,");
				} else if ("int".equals(type.getName())) {
					sbf.append("int default NULL,");
				} else {
					// IllegalAccessError is an Error, so the catch below does not take it and it
					// propagates out of toCreateSql.
					throw new IllegalAccessError("UNKNOWN type [" + type.getName() + "], please add");
				}

			} catch (Exception ex) {
				// Any other exception is appended to the DDL in place of the column type.
				sbf.append(ex);
			}
			appandSeparate(sbf);
		}
		sbf.append("   PRIMARY KEY  (`id`)");
		appandSeparate(sbf);

		sbf.append("  ) ENGINE=MyISAM DEFAULT CHARSET=utf8;");
		appandSeparate(sbf);

		return sbf.toString();
	}

	private static void appandSeparate(StringBuilder sb) {
		sb.append("\r\n");
	}

	public static void main(String[] args) {
		System.err.println(toCreateSql(new JjhSysNotice()));
	}
}
