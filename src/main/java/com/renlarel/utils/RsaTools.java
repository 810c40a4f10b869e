package com.renlarel.utils;

import android.util.Base64;

import com.renlarel.R;
import com.renlarel.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of short secrets (passwords) with the server's public key. The key is the
 * X.509, base64 text of the string resource rsa_public_key.
 */
public class RsaTools {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts the UTF-8 bytes of data and returns the result as base64 without line breaks.
     */
    public static String encryptRSA(String data) {
        try {
            String keyText = BaseApplication.getInstance().getString(R.string.rsa_public_key);
            byte[] keyBytes = Base64.decode(keyText, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
