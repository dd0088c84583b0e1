package com.rendavio.network.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Field encryption shared with the server: passwords are sent and stored as encryptData(text), and
 * the server sends verification codes as encryptData(code).
 * <p>
 * AES-256/CBC/PKCS5Padding; key = SHA-256 of the key setting, IV = the first 16 bytes of the key,
 * so the same text always gives the same Base64 ciphertext (the server compares stored password
 * ciphertexts). The key setting is the system property {@code app.aes.key}, default
 * {@value #DEFAULT_KEY}; the server must use the same one.
 */
public class AesUtils {
    public static final String KEY_PROPERTY = "app.aes.key";
    public static final String DEFAULT_KEY = "carwatch-aes-key";

    public static String encryptData(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String decryptData(String data) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest(System.getProperty(KEY_PROPERTY, DEFAULT_KEY).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
        return cipher;
    }
}
