/*
 * Tests of the request layer. In the first, a DialogObserver wrapping a ResultCallback subscribes
 * to the app-version call on a launched app and must see success and then finish. The second
 * builds its own OkHttpClient whose inner interceptor answers 502 with an HTML page without any
 * network. SignInterceptor must turn that into an HTTP 200 whose JSON body carries status 502 and
 * a fixed message.
 */
package com.evvilio.recycling.request;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.request.network.interceptor.SignInterceptor;
import com.evvilio.recycling.support.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void aRequestAnsweredWithDataSucceedsThenFinishes() {
        AppDriver app = new AppDriver().launch();
        List<String> seen = new ArrayList<>();
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getAppVersion(),
                new DialogObserver<>(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        seen.add("success");
                    }

                    @Override
                    protected void onFinish() {
                        seen.add("finish");
                    }
                }, app.top(), true));
        // The call finishes asynchronously, so the test waits before checking the callback order.
        app.waitFor(1000);
        assertEquals(Arrays.asList("success", "finish"), seen);
    }

    @Test
    public void anErrorPageThatIsNotJsonStillBecomesTheServersRefusal() throws Exception {
        // Application interceptors run in the order added, so SignInterceptor wraps the fake one
        // and sees its 502 response.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(502).message("Bad Gateway")
                        .body(ResponseBody.create(MediaType.parse("text/html"), "<html><body>Bad Gateway</body></html>")).build())
                .build();
        Response response = client.newCall(new Request.Builder().url(UrlConfig.BASE_URL + "api/v1/app/version").build()).execute();
        // The reply is rewritten to 200, and the real code of 502 moves into the JSON body's
        // status.
        assertEquals(200, response.code());
        JSONObject body = JSONObject.parseObject(response.body().string());
        assertEquals(502, body.getIntValue("status"));
        assertEquals("Network request failed", body.getString("message"));
    }
}
