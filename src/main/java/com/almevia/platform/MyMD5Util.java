/*
 * Returns the MD5 digest of a string as 32 lowercase hex digits, or "" if hashing throws,
 * including for a null input. Input bytes use the platform default charset.
 */
package com.almevia.platform;

import java.security.MessageDigest;

public class MyMD5Util  {

    public static String encode(String src) {
    	String s;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(src.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++){
                // Bytes are signed, so -1 becomes 255 and prints as "ff".
                int b = messageDigest[i] < 0 ? messageDigest[i] + 256 : messageDigest[i];
                // Values below 16 get a leading zero, so 10 prints as "0a".
                if(b < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b));
            }
            s = hexString.toString();
        } catch(Exception e) {
        	e.printStackTrace();
        	s = "";
        }

        return s;
    }
}
