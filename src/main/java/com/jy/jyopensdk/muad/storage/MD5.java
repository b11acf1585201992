/*
 * Returns the lowercase hex MD5 of the input with a fixed suffix appended before hashing; null or
 * empty input gives an empty string.
 */
package com.jy.jyopensdk.muad.storage;

import java.security.MessageDigest;

public class MD5 {
    public static String md5(String strVal){
        if(strVal!=null && !strVal.equals("")){
            try{
                StringBuffer hex=new StringBuffer();
                byte[] bytes = MessageDigest.getInstance("MD5").digest((strVal+"MD5_SALT_PLACEHOLDER").getBytes());
                for (int i = 0; i < bytes.length; i++) {
                    int value = bytes[i] & 0xFF;
                    // Pads bytes below 0x10 so each byte yields two hex digits, for example 0x0A
                    // becomes "0a", giving a 32-character result.
                    if (value < 0x10){
                        hex.append("0");
                    }
                    hex.append(Integer.toHexString(value));
                }
                return hex.toString();
            }catch(Exception e){
                throw new RuntimeException(e);
            }
        }else{
            return "";
        }
    }
}
