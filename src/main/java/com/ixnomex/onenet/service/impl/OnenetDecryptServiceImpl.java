/*
 * Parses a pushed JSON body into a message bean, verifies its signature against the token, then
 * returns either the whole bean re-serialised as JSON or the AES-decrypted message. JSON parse
 * failures, a missing message field, signature mismatches and serialisation errors are logged and
 * return null. Cryptographic exceptions are not caught here and reach the caller.
 */
package com.ixnomex.onenet.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixnomex.onenet.bean.OnenetMessageBodyBean;
import com.ixnomex.onenet.service.OnenetDecryptService;
import com.ixnomex.onenet.util.OnenetUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnenetDecryptServiceImpl implements OnenetDecryptService
{
    private static Logger logger = LoggerFactory.getLogger(OnenetDecryptServiceImpl.class);

    /**
     * Supplied by the constructor and used both to parse the incoming body and to serialise the
     * plaintext result.
     */
    private final ObjectMapper objectMapper;

    public OnenetDecryptServiceImpl(ObjectMapper objectMapper)
    {
        this.objectMapper = objectMapper;
    }

    @Override
    public String decrypt(final String body, final String token, final boolean encrypted, final String aesKey)
            throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException
    {
        // A null result means the body was not valid JSON, or it lacked the field chosen by the
        // encrypted flag.
        OnenetMessageBodyBean msgBody = parseBody(body, encrypted);
        if (msgBody == null) {
            logger.warn("data body empty error");
            return null;
        }

        // The signature is checked before any decryption, so a body that fails the check is never
        // decrypted.
        if (!OnenetUtil.checkSignature(msgBody, token)) {
            logger.warn("data receive signature error");
            return null;
        }

        try {

            if (!encrypted)
            {
                // In plaintext mode the nonce, the signature and the message are serialised
                // together, not the message alone.
                return objectMapper.writeValueAsString(msgBody);
            }

            return OnenetUtil.decryptMsg(msgBody, aesKey);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }

        return null;
    }

    private OnenetMessageBodyBean parseBody(final String body, final boolean encrypted)
    {
        JsonNode jsonMsgNode = null;
        try {
            jsonMsgNode = objectMapper.readTree(body);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
            return null;
        }

        OnenetMessageBodyBean msgBody = new OnenetMessageBodyBean();
        // The nonce and the signature are copied as text because checkSignature reads them from
        // the bean.
        msgBody.setNonce(jsonMsgNode.get("nonce").asText());
        msgBody.setMsgSignature(jsonMsgNode.get("msg_signature").asText());

        String msgKey;
        // The flag selects the JSON key: "enc_msg" holds ciphertext and "msg" holds plaintext.
        if (encrypted)
        {
            msgKey = "enc_msg";
        }
        else
        {
            msgKey = "msg";
        }

        JsonNode msgNode = jsonMsgNode.get(msgKey);
        // An absent key yields null, which decrypt logs as an empty-body error.
        if (msgNode == null)
        {
            return null;
        }

        // A plaintext msg may be a JSON object or array: keep its JSON text.
        msgBody.setMsg(msgNode.isContainerNode() ? msgNode.toString() : msgNode.asText());

        return msgBody;
    }

}
