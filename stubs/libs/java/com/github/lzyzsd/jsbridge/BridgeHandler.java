/*
 * Stand-in for JsBridge (lzyzsd): only the members this app calls.
 */
package com.github.lzyzsd.jsbridge;

/**
 * Handles a call from the page; the answer goes back through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
