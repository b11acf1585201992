package com.jy.jyopensdk.muad.storage;

import java.security.MessageDigest;

public class fMD5 {
    public static String md5(String strVal){
        // Null or empty input returns "" without hashing.
        if(strVal!=null && !strVal.equals("")){
            try{
                StringBuffer aStrBuf=new StringBuffer();
                // A fixed suffix is appended, so the result differs from plain MD5 of the input.
                // The bytes use the default charset.
                byte[] bytes = MessageDigest.getInstance("MD5").digest((strVal+"MD5_SALT_PLACEHOLDER").getBytes());
                for (int i = 0; i < bytes.length; i++) {
                    int aInt = bytes[i] & 0xFF;
                    // Pads to two hex digits, e.g. 0x0a becomes "0a", so the result is always 32
                    // characters.
                    if (aInt < 0x10){
                        aStrBuf.append("0");
                    }
                    aStrBuf.append(Integer.toHexString(aInt));
                }
                return aStrBuf.toString();
            }catch(Exception e){
                throw new RuntimeException(e);
            }
        }else{
            return "";
        }
    }
}
