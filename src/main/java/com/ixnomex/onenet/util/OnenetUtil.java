package com.ixnomex.onenet.util;

import com.ixnomex.onenet.bean.OnenetMessageBodyBean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * OneNET push protocol: signature check and message decryption.
 */
public final class OnenetUtil
{
    private OnenetUtil()
    {
    }

    /**
     * True when Base64(MD5(token + nonce + msg)) equals the body's signature.
     */
    public static boolean checkSignature(OnenetMessageBodyBean body, String token) throws NoSuchAlgorithmException
    {
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((token + body.getNonce() + body.getMsg()).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(md5).equals(body.getMsgSignature());
    }

    /**
     * The key is Base64(aesKey + "="), its first 16 bytes the IV. The plaintext is 16 random bytes,
     * the message length (4 bytes, big-endian), the UTF-8 message and padding.
     */
    public static String decryptMsg(OnenetMessageBodyBean body, String aesKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        byte[] key = Base64.getDecoder().decode(aesKey + "=");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(key, 0, 16)));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(body.getMsg()));
        int length = ByteBuffer.wrap(plain, 16, 4).getInt();
        return new String(plain, 20, length, StandardCharsets.UTF_8);
    }
}
