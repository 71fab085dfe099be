package com.ixtetix.mobileloan.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/ECB/PKCS5 with the key's UTF-8 bytes, Base64 without line breaks, as the server expects.
 */
public class AESUtil {

    private static final AESUtil instance = new AESUtil();

    public static AESUtil getInstance() {
        return instance;
    }

    public String encrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
