/*
 * Turns an AliasMessage into a JPush setAlias call through one lazily built instance, created
 * under a lock. A message reaches JPush only when it is flagged as an alias action and its action
 * is ACTION_SET; any other message is dropped without a log line.
 */
package com.evvilio.recycling.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.evvilio.recycling.util.Logger;

/**
 * Sends alias requests to JPush; each request carries its own sequence number.
 */
public class JPushHelper {

    /**
     * sendMessage sends the sequence number passed to it as an argument, not this field, so
     * callers pass the value they want.
     */
    public static int sequence = 1;

    /**
     * The action that sets the alias.
     */
    public static final int ACTION_SET = 2;

    private static JPushHelper instance;

    public static synchronized JPushHelper getInstance() {
        if (instance == null) {
            instance = new JPushHelper();
        }
        return instance;
    }

    public void sendMessage(Context context, int sequence, AliasMessage message) {
        if (message.isAliasAction && message.action == ACTION_SET) {
            Logger.logPush("set alias " + message.alias + " #" + sequence);
            JPushInterface.setAlias(context, sequence, message.alias);
        }
    }

    public static class AliasMessage {
        public int action;
        public boolean isAliasAction;
        public String alias;
    }
}
