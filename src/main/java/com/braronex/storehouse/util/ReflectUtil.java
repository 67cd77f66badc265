/*
 * Reflection helpers built on getter and setter names formed from a prefix plus a field name with
 * its first letter in upper case. An instance serves one class: it caches that class's declared
 * fields and looks up its public methods. The static methods copy field values from one object to
 * another through getters and setters, render an object as "SimpleName[field:value,...]", and
 * build MySQL DROP TABLE and CREATE TABLE text for a DbStoreable. copy and toString leave out
 * fields whose names contain "temp" or "query".
 */
package com.braronex.storehouse.util;

import com.braronex.storehouse.DbStoreable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

public class ReflectUtil {
    /**
     * Filled on the first getFields call; the same array is returned from then on.
     */
    private Field[] fields = null;
    private Class<?> cls;

    /**
     * A null class is rejected here, so later calls never need to check it.
     */
    public ReflectUtil(Class<?> _cls) {
        if (_cls == null) {
            throw new NullPointerException("_cls is null.");
        }
        this.cls = _cls;
    }

    /**
     * getDeclaredFields includes private fields but not inherited ones.
     */
    public Field[] getFields() {
        if (this.fields == null) {
            this.fields = this.cls.getDeclaredFields();
        }

        return this.fields;
    }

    /**
     * The field "name" with the prefix "set" becomes "setName", which is then looked up among the
     * class's public methods, inherited ones included.
     */
    public Method getMethod(Field field, String prefix, Class<?>[] params)
        throws Exception {
        String fieldName = field.getName();
        return getMethod(getMethodName(fieldName, prefix), params);
    }

    public Method getMethod(String fieldName, String prefix, Class<?>[] params)
        throws Exception {
        return getMethod(getMethodName(fieldName, prefix), params);
    }

    public Method getMethod(String fieldName, String prefix) throws Exception {
        return getMethod(getMethodName(fieldName, prefix));
    }

    /**
     * Class.getMethod finds only public methods and throws NoSuchMethodException when none
     * matches.
     */
    public Method getMethod(String methodName)
        throws Exception {
        return this.cls.getMethod(methodName);
    }

    public Method getMethod(String methodName, Class<?>[] params)
        throws Exception {
        return this.cls.getMethod(methodName, params);
    }

    /**
     * Needs a no-argument constructor that the caller can access.
     */
    public Object newInstance() throws Exception {
        return this.cls.newInstance();
    }

    /**
     * The value is passed as the method's single argument.
     */
    public void invokeMethod(Object thisObj, Method invokeMethod, Object value)
        throws Exception {
        invokeMethod.invoke(thisObj, new Object[] {value});
    }

    public String getMethodName(Field field, String prefix) throws Exception {
        return getMethodName(field.getName(), prefix);
    }

    /**
     * Only the first character is upper-cased: ("userId", "get") gives "getUserId". An empty field
     * name fails in substring(0, 1).
     */
    public static String getMethodName(String fieldName, String prefix)
        throws Exception {
        String firstLetter = fieldName.substring(0, 1).toUpperCase();
        return prefix + firstLetter + fieldName.substring(1);
    }

    /**
     * Returns target after copying, or source unchanged when target is null. Lookups use target's
     * class, so source must be an instance of that class for field.get and the getter call to
     * succeed.
     */
    public static Object copy(Object target, Object source) throws Exception {
        if (target != null) {
            Class<?> _class = target.getClass();
            Field[] fields = _class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String fieldName = field.getName();
                field.setAccessible(true);
                // The value's runtime type picks the getter prefix; a Boolean field falls back to
                // the other prefix. Every declared field needs a public getter, or
                // NoSuchMethodException stops the copy part-way.
                Object fieldValue = field.get(source);
                String prefix = "get";
                if (fieldValue instanceof Boolean) {
                    prefix = "is";
                }
                Method getMethod;
                try {
                    getMethod = _class.getMethod(getMethodName(fieldName, prefix));
                } catch (NoSuchMethodException e) {
                    // A primitive boolean field's value is boxed to Boolean and so starts with
                    // "is"; only the Boolean wrapper type gets the retry, for example a null
                    // Boolean field whose only getter is isActive.
                    if (field.getType() != Boolean.class) {
                        throw e;
                    }
                    getMethod = _class.getMethod(getMethodName(fieldName,
                        "is".equals(prefix) ? "get" : "is"));
                }
                // The getter's result is what gets copied, not the raw field value read above.
                Object obj = getMethod.invoke(source);
                // temp and query fields are not copied
                if (fieldName.indexOf("temp") > -1 || fieldName.indexOf("query") > -1) {
                } else {
                    // The setter must take exactly the field's declared type; an int field needs
                    // setX(int), not setX(Integer).
                    Class[] setParamter = new Class[] {field.getType()};
                    Method setMethod = _class.getMethod(getMethodName(
                        fieldName, "set"), setParamter);
                    setMethod.invoke(target, obj);
                }

            }
            return target;
        }
        return source;
    }

    /**
     * Starts with the simple class name, adds "ID:" from getPKValue for a DbStoreable, then one
     * "name:value" per non-null field; a null obj gives "".
     */
    public static String toString(Object obj) {
        if (obj != null) {
            Class<?> _class = obj.getClass();
            Field[] fields = _class.getDeclaredFields();
            StringBuilder sbf = new StringBuilder();
            String className = _class.getName();
            // "a.b.User" becomes "User[".
            sbf.append(className.substring(className.lastIndexOf(".") + 1,
                className.length()) + "[");
            if (obj instanceof DbStoreable) {
                DbStoreable db = (DbStoreable) obj;
                sbf.append("ID:" + db.getPKValue() + ",");
            }
            for (int i = 0; i < fields.length; i++) {
                try{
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
                    if (fieldName.indexOf("query") > -1 || o == null ||fieldName.indexOf("temp") > -1) {
                        sbf.append("");
                    } else {
                        if (o instanceof Date) {
                            o = DateUtil.getSecondStr((Date) o);
                        }
                        // The comma is dropped after the last declared field. A trailing comma
                        // left by a skipped last field is removed before the closing bracket.
                        if (i == fields.length - 1) {
                            sbf.append(fieldName + ":" + o);
                        } else {
                            sbf.append(fieldName + ":" + o + ",");
                        }
                    }
                }catch(Exception ex){
                    // A failing field writes the exception text in its place, and the loop goes on
                    // with the next field.
                    sbf.append(ex);
                }
               

            }
            if (sbf.charAt(sbf.length() - 1) == ',') {
                sbf.deleteCharAt(sbf.length() - 1);
            }
            sbf.append("]");
            return sbf.toString();
        }
        return "";
    }

    /**
     * Emits DROP then CREATE for getTableName(), five fixed columns, one column per declared field
     * and a primary key on id, with CRLF between lines; a null obj gives "".
     */
    public static String toCreateSql(DbStoreable obj) {
        if (obj != null) {
            StringBuilder sbf = new StringBuilder();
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
            Class<?> _class = obj.getClass();
            Field[] fields = _class.getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {
                try{
                    Field field = fields[i];
                    String fieldName = field.getName();
                    field.setAccessible(true);
                    // The column name is the Java field name as it is, e.g. userName becomes
                    // "`userName` varchar(255) default NULL,".
                    sbf.append("  `");
                    sbf.append(fieldName);
                    sbf.append("` ");
                    // Only String, Date, byte and int are mapped. Any other type throws
                    // IllegalAccessException, which the catch below writes into that column's line.
                    Class<?> type = field.getType();
                    if ("java.lang.String".equals(type.getName())) {
                        sbf.append("varchar(255) default NULL,");
                    } else if ("java.util.Date".equals(type.getName())) {
                        sbf.append("datetime default NULL,");
                    } else if ("byte".equals(type.getName())) {
                        sbf.append("int(2) default NULL,");
                    } else if ("int".equals(type.getName())) {
                        sbf.append("int default NULL,");
                    } else {
                        throw new IllegalAccessException("UNKNOWN type ["+type.getName() +"], please add");
                    }
                }catch(Exception ex){
                    sbf.append(ex);
                }
                appandSeparate(sbf);
            }
            // Every column line ends in a comma, so the key clause closes the column list.
            sbf.append("   PRIMARY KEY  (`id`)");
            appandSeparate(sbf);
            sbf.append("  ) ENGINE=MyISAM DEFAULT CHARSET=utf8;");
            appandSeparate(sbf);

            return sbf.toString();
        }
        return "";
    }

    /**
     * Adds CRLF after each statement or column line.
     */
    private static void appandSeparate(StringBuilder sb) {
        sb.append("\r\n");
    }

}
