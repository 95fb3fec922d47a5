/*
 * Declares decryption of a pushed message body, checked against a token. The two default overloads
 * only fix the encrypted flag and forward to the four-argument method, which implementations must
 * supply.
 */
package com.ixnomex.onenet.service;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 解密加密后的信息服务
 */
public interface OnenetDecryptService
{
    /**
     * Plaintext form: passes false and a null AES key, so the body's "msg" field is read without
     * decryption.
     */
    default String decrypt(String body, String token)
            throws NoSuchPaddingException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException
    {
        return decrypt(body, token, false, null);
    }

    /**
     * Encrypted form: passes true with the given AES key, so the body's "enc_msg" field is read
     * and decrypted.
     */
    default String decrypt(String body, String token, String aesKey)
            throws NoSuchPaddingException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException
    {
        return decrypt(body, token, true, aesKey);
    }

    /**
     * When encrypted is false, aesKey is ignored by OnenetDecryptServiceImpl.
     */
    String decrypt(String body, String token, boolean encrypted, String aesKey)
            throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException;
}
