package com.evvilio.recycling.support;

import com.alibaba.fastjson.JSON;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResLoginInfo;
import com.evvilio.recycling.server.StubServer;

import java.io.IOException;

/**
 * The backend stand-in, started once in the test JVM on a free port.
 */
public class TestBackend {

    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Stores a login of the user as the app does after a login answer. */
    public static void loginAs(int userId) {
        String answer = get().loginInfo(userId).toJSONString();
        UserInfo.getInstance().setUserInfo(JSON.parseObject(answer, ResLoginInfo.class));
    }
}
