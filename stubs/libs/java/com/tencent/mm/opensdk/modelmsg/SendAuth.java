/*
 * Stand-in for the WeChat open SDK: only the members this app calls. It fronts an outside sign-in
 * service, so it is a plain stand-in (see openapi/WXAPIFactory).
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The sign-in: the request asks for an auth code, the response carries it.
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        /** Given back unchanged in the response. */
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The auth code the app's server exchanges for the account. */
        public String code;
        public String state;
        public String lang;
        public String country;
    }
}
