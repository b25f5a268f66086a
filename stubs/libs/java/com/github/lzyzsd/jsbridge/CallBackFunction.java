/*
 * Stand-in for JsBridge (lzyzsd): only the members this app calls.
 */
package com.github.lzyzsd.jsbridge;

/**
 * Receives the answer to a call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
