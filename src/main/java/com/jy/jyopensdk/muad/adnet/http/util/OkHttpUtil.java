/*
 * Process-wide wrapper around one OkHttpClient that sends GET requests or JSON POST requests
 * asynchronously and reports each result through a ResultCallback. Both entry points build a
 * Request and pass it to deliverResult. There, transport errors, non-2xx codes and body read
 * failures all go to onError, and a successful body goes to onResponse as a string.
 */
package com.jy.jyopensdk.muad.adnet.http.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步网络请求。回调在OkHttp自己的线程上执行，需要操作界面的调用方自行切换线程。
 * postAsyn发送的是EncryptUtil.getEncodeObj生成的JSON字符串。
 */
public class OkHttpUtil {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile OkHttpUtil mInstance;

    public OkHttpClient mOkHttpClient;

    public OkHttpUtil() {
        // A 10 s connect timeout and a 20 s read timeout apply to every request from this client.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtil();
                }
            }
        }
        return mInstance;
    }

    public void getAsyn(String url, ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();
        deliverResult(request, callback);
    }

    public void postAsyn(String url, ResultCallback<String> callback, String body) {
        // The content type is fixed to UTF-8 JSON whatever the body holds.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        deliverResult(request, callback);
    }

    /**
     * 非2xx的响应和读取失败都走onError，成功时把响应体作为字符串交给onResponse。
     */
    private void deliverResult(final Request request, final ResultCallback<String> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A 404, for example, becomes IOException "Unexpected code 404" and goes to
                    // onError.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onError(request, e);
                    return;
                } finally {
                    // Closing in finally releases the response on every path, the error paths
                    // included.
                    response.close();
                }
                // onResponse runs after the try block, so an exception thrown inside the callback
                // is not turned into onError.
                callback.onResponse(body);
            }
        });
    }

    /**
     * Every call made here uses String for T.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
