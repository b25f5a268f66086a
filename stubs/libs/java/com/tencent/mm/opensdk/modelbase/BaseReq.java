/*
 * Stand-in for the WeChat open SDK: only the members this app calls. It fronts an outside sign-in
 * service, so it is a plain stand-in (see openapi/WXAPIFactory).
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {

    /** Chosen by the sender; the response carries it back. */
    public String transaction;
}
