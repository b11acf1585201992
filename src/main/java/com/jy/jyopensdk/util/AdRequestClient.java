/*
 * Sends ad requests as asynchronous JSON POSTs over OkHttp. requestAd gathers device and app
 * identifiers from AppInfo into a map and passes it to postJson, which serializes it, adds a token
 * header and enqueues the call so the response reaches the caller's Callback. AppInfo.deviceId and
 * AppInfo.adConfig must be set before requestAd runs.
 */
package com.jy.jyopensdk.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

final public class AdRequestClient {
    public OkHttpClient client;
    public static AdRequestClient instance;
    public static String baseUrl;
    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static AdRequestClient getInstance() {
        if (instance == null) {
            instance = new AdRequestClient();
        }
        return instance;
    }

    public final void postJson(String url, Map<String, Object> params, Callback callback) {
        // A new client with a 10-second connect and 20-second read timeout is built on each call
        // and replaces the field.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        JSONObject parameters = new JSONObject(params);
        /*生成请求体*/
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json"), parameters.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("token", "YOUR_TOKEN")
                .build();
        /*发送异步请求*/
        client.newCall(request).enqueue(callback);
    }

    /**
     * If AppInfo.adConfig is null, getAppId throws here before any request is sent.
     */
    public final void requestAd(String url, String adSpotId, int adSpotType, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", AppInfo.deviceId);
        params.put("appId", AppInfo.adConfig.getAppId());
        params.put("adSpotId", adSpotId);
        params.put("adSpotType", adSpotType);
        postJson(url, params, callback);
    }
}
