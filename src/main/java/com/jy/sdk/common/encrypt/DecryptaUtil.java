/*
 * Turns a Base64 AES response back into text, and returns an empty string instead of throwing when
 * any step fails.
 */
package com.jy.sdk.common.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应答解密，与EncryptUtil.aesencode相对：Base64解码后用key做AES/ECB/PKCS5Padding解密。
 */
public class DecryptaUtil {
    /**
     * 返回解密后的字符串；data不是用该key加密的Base64内容时返回""。
     */
    public static String aesdecode(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(EncryptUtil.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // trim drops surrounding whitespace, such as a trailing newline, before decoding. A
            // null data or key, bad Base64, a key that is not 16, 24 or 32 bytes long, or bad
            // padding all fall into the catch below.
            byte[] bytes = cipher.doFinal(Base64.decode(data.trim(), Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
