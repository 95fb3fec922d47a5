package com.ixnomex.onenet.bean;

/**
 * The signed body of a OneNET push: the nonce, the signature and the message (plain or encrypted).
 */
public class OnenetMessageBodyBean
{
    private String nonce;
    private String msgSignature;
    private String msg;

    public String getNonce()
    {
        return nonce;
    }

    public void setNonce(String nonce)
    {
        this.nonce = nonce;
    }

    public String getMsgSignature()
    {
        return msgSignature;
    }

    public void setMsgSignature(String msgSignature)
    {
        this.msgSignature = msgSignature;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }
}
