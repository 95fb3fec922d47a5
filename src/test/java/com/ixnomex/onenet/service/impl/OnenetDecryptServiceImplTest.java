/*
 * Feeds OnenetDecryptServiceImpl push bodies signed and encrypted here: a plaintext msg body
 * checked by signature alone, and an enc_msg body AES-encrypted under a random key that is passed
 * as text. Each case also checks that a wrong signature, a mismatched field or unparsable input
 * yields null. sign and body share NONCE, so a signature matches its body only when token and msg
 * agree.
 */
package com.ixnomex.onenet.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Push bodies are built here the way OneNET signs and encrypts them.
 */
public class OnenetDecryptServiceImplTest
{
    private static final String TOKEN = "token";
    private static final String NONCE = "abcdefgh";

    private final ObjectMapper mapper = new ObjectMapper();
    private final OnenetDecryptServiceImpl service = new OnenetDecryptServiceImpl(mapper);

    /**
     * Base64(MD5(token + NONCE + msg)); passing a different token gives a signature the service
     * must reject.
     */
    private static String sign(String token, String msg) throws Exception
    {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((token + NONCE + msg).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(md5);
    }

    private String body(String key, Object msg, String signature)
    {
        // The signature is set independently of the message, so callers can pair a body with a
        // mismatched signature.
        ObjectNode body = mapper.createObjectNode().put("nonce", NONCE).put("msg_signature", signature);
        // valueToTree keeps a String as a JSON string and an ObjectNode as a nested object.
        body.set(key, mapper.valueToTree(msg));
        return body.toString();
    }

    @Test
    public void plaintextPushIsVerified() throws Exception
    {
        String result = service.decrypt(body("msg", "hello", sign(TOKEN, "hello")), TOKEN);
        assertEquals("hello", mapper.readTree(result).get("msg").asText());

        assertNull(service.decrypt(body("msg", "hello", sign("other", "hello")), TOKEN));
        // Correctly signed, but under enc_msg with the two-argument call, so it is still rejected.
        assertNull(service.decrypt(body("enc_msg", "hello", sign(TOKEN, "hello")), TOKEN));
        assertNull(service.decrypt("not json", TOKEN));
    }

    @Test
    public void plaintextPushKeepsAnObjectMessage() throws Exception
    {
        ObjectNode msg = mapper.createObjectNode().put("type", 1).put("ds_id", "temp").put("value", 42);
        // The nested object is signed as its compact JSON text, and the result returns that same
        // text as the msg string.
        String result = service.decrypt(body("msg", msg, sign(TOKEN, msg.toString())), TOKEN);
        assertEquals(msg.toString(), mapper.readTree(result).get("msg").asText());
    }

    @Test
    public void encryptedPushIsVerifiedAndDecrypted() throws Exception
    {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[32];
        random.nextBytes(key);
        // 32 bytes encode to 44 Base64 characters ending in one "="; dropping it leaves the
        // 43-character key that OnenetUtil.decryptMsg completes by appending "=".
        String aesKey = Base64.getEncoder().encodeToString(key).substring(0, 43);

        // The non-ASCII text makes the UTF-8 byte count larger than the character count, so the
        // length field must count bytes.
        byte[] message = "{\"type\":1,\"value\":\"温度\"}".getBytes(StandardCharsets.UTF_8);
        byte[] head = new byte[16];
        random.nextBytes(head);
        // 16 random bytes, then the message length as a 4-byte big-endian int (ByteBuffer's
        // default), then the message.
        byte[] plain = ByteBuffer.allocate(20 + message.length).put(head).putInt(message.length).put(message).array();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the key's first 16 bytes, matching OnenetUtil.decryptMsg.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
        String encMsg = Base64.getEncoder().encodeToString(cipher.doFinal(plain));

        String result = service.decrypt(body("enc_msg", encMsg, sign(TOKEN, encMsg)), TOKEN, aesKey);
        assertEquals(new String(message, StandardCharsets.UTF_8), result);

        // The signature covers "x" rather than encMsg, so decryption must not go ahead.
        assertNull(service.decrypt(body("enc_msg", encMsg, sign(TOKEN, "x")), TOKEN, aesKey));
    }
}
