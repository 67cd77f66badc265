/*
 * Login helpers: uppercase MD5 hex digests, random UUID strings, the remote IP of a MINA session,
 * a role value, and login tokens. md5 takes the digest from md5Private and renders it as hex with
 * toString. A token is the user id, mcode id, passport id and expiry, joined by
 * JJH_USER_LOGIN_TOKEN_SPLIT and passed through JjhClientEncrypter with key 'J'. decryptToken
 * undoes this with the same key and separator.
 */
package com.braronex.jjhcps.common.util;

import com.braronex.jjhcps.common.constant.JjhConstant;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.session.IoSession;

public class JjhLoginUtil {

    public static String compute(String uid, String pwdMd5) throws UnsupportedEncodingException {
        // Hashes the text "uid:pwdMd5", so the same pair always gives the same 32-character
        // digest.
        return JjhLoginUtil.md5(uid + ":" + pwdMd5);
    }

    public static String md5(String string) throws UnsupportedEncodingException {
        // getBytes() without a charset uses the platform default, so non-ASCII text can hash
        // differently on machines with different defaults. testPrint shows one name under three
        // charsets.
        byte[] mb = md5Private(string.getBytes());
        return JjhLoginUtil.toString(mb).toUpperCase();
    }

    public static String userNameMd5(String toMd5) throws UnsupportedEncodingException {
        return md5(toMd5);
    }

    public static String userNameMd5(String key, String toMd5) throws UnsupportedEncodingException {
        return userNameMd5(key + ":" + toMd5);
    }

    /**
     * Returns null if the MD5 algorithm is unavailable, after printing the stack trace.
     */
    private static byte[] md5Private(byte[] binaryData) {
        byte[] rs = null;
        try {
            //创建信息摘要算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            //计算后获得字节数组
            rs = md.digest(binaryData);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return rs;
    }

    public static String crateUid() {
        return UUID.randomUUID().toString();
    }

    public static String toString(final byte[] bytes) {

        if (bytes == null) {
            // A null array becomes the text "null", which md5 would then uppercase to "NULL".
            return "null";
        }
        if (bytes.length == 0) {
            return "";
        }

        StringBuilder buf = new StringBuilder();
        for (int idx = 0; idx < bytes.length; idx++) {

            // Every byte becomes exactly two lowercase hex digits, so an MD5 digest gives 32
            // characters. Negative bytes are masked to 128–255 (-1 gives "ff"), and 0–15 get a
            // leading zero (5 gives "05").
            if (bytes[idx] < 0) {
                buf.append(Integer.toHexString(bytes[idx] & 0xFF));
            } else if (bytes[idx] < 16) {
                buf.append('0');
                buf.append(Integer.toHexString(bytes[idx]));
            } else {
                buf.append(Integer.toHexString(bytes[idx]));
            }
        }

        return buf.toString();
    }
    
    /**
     * 更据iosession来取ip
     * 
     * @param ioSession
     * @return
     */
    public static String getIp(final IoSession ioSession) {
        String ip = "";
        if (ioSession != null) {
            // The cast assumes the remote address is an InetSocketAddress and throws
            // ClassCastException otherwise. A null session or a null address gives an empty IP.
            InetSocketAddress inetSocketAddress = (InetSocketAddress) ioSession.getRemoteAddress();
            if (inetSocketAddress == null) {
                ip = "";
            } else {
                ip = inetSocketAddress.getAddress().getHostAddress();
            }
        }
        return ip;
    }
    
    /**
     * 加密token
     * @param userId
     * @param mcodeId
     * @param passportId
     * @param expiredTime
     * @return
     */
    public static String encryptToken(int userId, int mcodeId, int passportId, long expiredTime) {
        StringBuffer sbStr = new StringBuffer();
        sbStr.append(userId + JjhConstant.JJH_USER_LOGIN_TOKEN_SPLIT);
        sbStr.append(mcodeId + JjhConstant.JJH_USER_LOGIN_TOKEN_SPLIT);
        sbStr.append(passportId + JjhConstant.JJH_USER_LOGIN_TOKEN_SPLIT);
        sbStr.append(expiredTime);

        return JjhClientEncrypter.Encrypt(sbStr.toString(), 'J');
    }

    /**
     * 解密token
     * @param token
     * @return
     */
    public static Object[] decryptToken(String token) {
        Object[] obj = null;

        String s = JjhClientEncrypter.Decrypt(token, 'J');
        if (StringUtils.isNotBlank(s)) {
            // split treats the separator as a regular expression. A blank decrypted text, or fewer
            // than four parts, returns null. Otherwise every part is returned as an unparsed
            // String, in the order encryptToken wrote them.
            String sline[] = s.split(JjhConstant.JJH_USER_LOGIN_TOKEN_SPLIT);
            if (sline.length > 3) {
                Object[] tokenSplit = s.split(JjhConstant.JJH_USER_LOGIN_TOKEN_SPLIT);
                obj = new Object[tokenSplit.length];
                for(int i = 0;i<tokenSplit.length;i++){
                    obj[i] = tokenSplit[i];
                }
            }
        }

        return obj;
    }
    /**
     * 获取用户的角色值
     * @param loginName
     * @param emailVerifyFlag
     * @param mobileVerifyFlag
     * @return
     */
    public static int getUserRoleVal(String loginName,boolean emailVerifyFlag,boolean mobileVerifyFlag){
        // Returns 100 for a name in sharedUsers whatever the flags, otherwise 104 when the mobile
        // is verified, otherwise 103.
        int priMap = 103;
        
        if(JjhConstant.sharedUsers.containsKey(loginName)){
            priMap = 100;
        
        }else {
            if(mobileVerifyFlag){
                priMap = 104;
            }
        }
        return priMap;
    }
    
    public static void main(String[] args) {
        testPrint("");
        testPrint("");
        testPrint("");
        testPrint("");
        testPrint("");
        testPrint("");
        testPrint("");
        testPrint("");
        testPrint("");
    }
    
    private static void testPrint(String loginName ){
        // Prints one uppercase MD5 line per charset, so the same name can be compared across
        // encodings.
        String[] encodes = new String[]{"ISO-8859-1","GBK","utf8"};
        for(String encode : encodes){
            byte[] b = loginName.getBytes(Charset.forName(encode));
            String md5str = JjhLoginUtil.toString(JjhLoginUtil.md5Private(b)).toUpperCase();
            System.out.println(encode+"\t:"+md5str);
        }
    }
}
