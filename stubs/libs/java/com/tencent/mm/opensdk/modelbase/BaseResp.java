/*
 * Stand-in for the WeChat open SDK: only the members this app calls. It fronts an outside sign-in
 * service, so it is a plain stand-in (see openapi/WXAPIFactory).
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request.
 */
public abstract class BaseResp {

    public int errCode;

    /** The transaction of the request answered. */
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
