/*
 * Decrypts hex-encoded text with AES in CBC mode without padding, using a fixed key and IV built
 * once for each instance. decrypt turns the hex into bytes with hexToBytes and runs the cipher in
 * one step, wrapping any failure in a plain Exception whose message starts with the method name.
 */
package com.jalverex.picture.b;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private IvParameterSpec ivSpec;
    private SecretKeySpec keySpec;
    private Cipher cipher;
    private String ivText =  "AES_IV_16_CHARS_";
    private String keyText =  "AES_KEY_16CHARS_";

    public AesDecryptor() {
        ivSpec = new IvParameterSpec(ivText.getBytes());
        keySpec = new SecretKeySpec(keyText.getBytes(), "AES");
        try {
            // If this lookup throws, cipher stays null, and every later decrypt call fails inside
            // its try block.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads two hex digits per byte, so "0aff" gives {0x0a, (byte) 0xff}. A trailing odd digit is
     * ignored, input shorter than two characters gives null, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() < 2) {
            return null;
        } else {
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; ++i) {
                buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }

    public byte[] decrypt(String content) throws Exception {
        if (content == null || content.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            // The cipher is initialised again on every call, so each message is decrypted from the
            // same IV.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(hexToBytes(content));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }
}
