/*
 * Builds encrypted request bodies: get16Key draws a fresh random key, aesencode turns text into
 * Base64 ciphertext under that key, and getEncodeObj packs the key and the ciphertext into one
 * JSON string.
 */
package com.jy.sdk.common.encrypt;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密。每次请求用get16Key生成一个16位的key，请求体是getEncodeObj生成的JSON：
 * {"key":"<16位key>","data":"<Base64(AES(data))>"}
 * AES为AES/ECB/PKCS5Padding，密钥是key的UTF-8字节（128位），Base64为标准字母表、不换行。
 * 服务端读出key，用DecryptaUtil.aesdecode(data, key)还原data，再用aesencode(应答, key)加密应答，
 * 客户端用同一个key通过DecryptaUtil.aesdecode解开。
 */
public class EncryptUtil {
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * All 62 letters and digits are single bytes in UTF-8, so a 16-character key always gives a
     * 16-byte, 128-bit AES key.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 随机生成16位由字母和数字组成的key。
     */
    public static String get16Key() {
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // nextInt(62) gives each of the 62 characters an equal chance, and the draws come from
            // SecureRandom.
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * 生成请求体：{"key":key,"data":aesencode(data, key)}
     */
    public static String getEncodeObj(String key, String data) {
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("data", aesencode(data, key));
        return body.toString();
    }

    /**
     * AES加密后Base64编码，DecryptaUtil.aesdecode的逆过程。
     */
    public static String aesencode(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 padding always adds 1 to 16 bytes. So 5 bytes of text become 16 bytes of
            // ciphertext and 24 Base64 characters, while exactly 16 bytes become 32 bytes and 44
            // characters.
            byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Unlike DecryptaUtil.aesdecode, a failure here, such as a key that is not 16, 24 or
            // 32 bytes, is rethrown unchecked instead of becoming an empty string.
            throw new IllegalStateException(e);
        }
    }
}
