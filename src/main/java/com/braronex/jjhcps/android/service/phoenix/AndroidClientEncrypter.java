/*
 * Scrambles a string with a rolling 16-bit key, then writes each scrambled char as two chars
 * computed from its quotient and remainder by 26.
 */
package com.braronex.jjhcps.android.service.phoenix;

public class AndroidClientEncrypter {

    private static char MULTIPLIER = (char) 52845;
    private static char OFFSET = (char) 22719;
    public static char KEY = (char)256;
    
    public static String Encrypt(String str, char key){  
        StringBuilder buffer = new StringBuilder();  
        StringBuilder resultBuffer = new StringBuilder();  
        int i;  
        for (i = 0; i < str.length(); i++){  
            // With KEY 256, 'A' (65) becomes 65 ^ 1 = 64, the next key is (64 + 256) * 52845 +
            // 22719 truncated to 16 bits = 24831, and 64 encodes as 'C' (2) and 'M' (12).
            buffer.append((char) (str.charAt(i) ^ (key >> 8)));  
            key = (char) ((buffer.charAt(i) + key) * MULTIPLIER + OFFSET);  
        }  
        str = buffer.toString();  
        // 每个字符编码为两个大写字母
        StringBuilder encoded = new StringBuilder();
        for (i = 0; i < str.length(); i++) {  
            int ch = str.charAt(i);  
            resultBuffer.append("12");  
            resultBuffer.setCharAt(0, (char)((ch / 26) + 'A'));  
            resultBuffer.setCharAt(1, (char)((ch % 26) + 'A'));  
            encoded.append(resultBuffer.toString());  
            resultBuffer = new StringBuilder();  
        }
        return encoded.toString();
    }
}
