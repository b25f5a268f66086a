/*
 * Returns the first app_version row with a download URL, serves downloads as short text bodies,
 * and stores posted logs.
 */
package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The app's own endpoints: the newest version with its download, and collected logs.
 */
class AppEndpoints implements StubServer.Endpoints {

    @Override
    public void register(final StubServer server) {
        server.route("GET", "api/v1/app/version", call -> {
            JSONObject version = server.table("app_version").getJSONObject(0);
            version.put("download_url", server.getBaseUrl() + "download/recycling-" + version.getIntValue("version_code") + ".apk");
            return version;
        });
        server.route("GET", "download/{name}", call ->
                new StubServer.Reply(200, ("package " + call.pathParam("name")).getBytes(StandardCharsets.UTF_8),
                        "application/vnd.android.package-archive"));
        server.route("POST", "api/v1/app/log", call -> {
            JSONObject log = new JSONObject();
            log.put("type", call.intParam("type", 0));
            log.put("content", call.param("content"));
            log.put("time", call.param("time"));
            log.put("deviceinfo", call.param("deviceinfo"));
            return server.insert("logs", log);
        });
    }
}
