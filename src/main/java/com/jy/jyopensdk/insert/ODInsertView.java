/*
 * Requests one interstitial ad from the given url and hands the parsed reply to an InsertDialog.
 * showInsert checks device state, stores the activity and listener, then posts an encrypted
 * request whose key also decrypts the reply. The network callback posts message 1 with the
 * ResponObj or message 2 with a map holding code and message, and handler turns these into the
 * dialog or listener.onNo.
 */
package com.jy.jyopensdk.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.jy.jyopensdk.dialog.InsertDialog;
import com.jy.jyopensdk.muad.adnet.http.obj.RequestObj;
import com.jy.jyopensdk.muad.adnet.http.obj.ResponObj;
import com.jy.jyopensdk.muad.adnet.http.util.OkHttpUtil;
import com.jy.jyopensdk.muad.adnet.http.util.PhoneInfoUtil;
import com.jy.jyopensdk.util.JYListener;
import com.jy.jyopensdk.util.AppInfo;
import com.jy.jyopensdk.util.LogUtil;
import com.jy.jyopensdk.util.DebugLogger;
import com.jy.jyopensdk.util.ResourceHelper;
import com.jy.sdk.common.encrypt.DecryptaUtil;
import com.jy.sdk.common.encrypt.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Loads one interstitial ad and shows it in an InsertDialog. Every failure reaches JYListener.onNo.
 */
public class ODInsertView {

    public Activity activity;
    public JYListener listener;

    /**
     * Synchronized, yet each call returns a new object, so every request has its own activity,
     * listener and handler.
     */
    public static synchronized ODInsertView getInstance() {
        return new ODInsertView();
    }

    /**
     * Emulator and failed-init checks answer at once with 70009 and 70010; the rest arrives later
     * through handler. The exception is an error while building the request, which calls onNo
     * directly with 70001.
     */
    public void showInsert(Activity activity, String url, String req, JYListener listener) {
        if (AppInfo.isEmulator) {
            DebugLogger.getInstance().error("odInitError", "模拟器不能展示广告");
            listener.onNo(70009, "od模拟器不能展示广告");
            return;
        }
        if (AppInfo.verify) {
            DebugLogger.getInstance().error("odInitError", "初始化失败了，不能调用广告");
            listener.onNo(70010, "od初始化失败了，不能调用广告");
            return;
        }
        this.activity = activity;
        this.listener = listener;
        ResourceHelper.setContext(activity);
        try {
            // One key per request, captured by the callback to decrypt this request's reply.
            String aesKey = EncryptUtil.get16Key();
            String requestJson = PhoneInfoUtil.getInstance().getApiJson(req, RequestObj.SLOTTYPE_REQOBJ_2INSERT);
            LogUtil.i("tmp ", requestJson);
            String json = "";
            try {
                json = URLEncoder.encode(requestJson, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            OkHttpUtil.getInstance().postAsyn(url, new OkHttpUtil.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    LogUtil.i("odhttpresponse", e.getMessage());
                    Message msg = new Message();
                    msg.what = 2;
                    // Error details travel as a map with code and message keys. The handler casts
                    // code to Integer, so every code put here must be an int.
                    Map map = new HashMap();
                    map.put("code", 70001);
                    map.put("message", e.getMessage());
                    msg.obj = map;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(String response) {
                    LogUtil.i("response: ", response);
                    String result = DecryptaUtil.aesdecode(response, aesKey);
                    LogUtil.i("DecryptaUtil: ", result);
                    try {
                        result = URLDecoder.decode(result, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 2;
                        Map map = new HashMap();
                        map.put("code", 70008);
                        map.put("message", "数据解析失败，请联系开发人员");
                        msg.obj = map;
                        handler.sendMessage(msg);
                    }
                    LogUtil.i("DecryptaUtil: ", result);
                    try {
                        //解析jsonobject
                        Gson gson = new Gson();
                        ResponObj<?> responseObjBean = gson.fromJson(result, ResponObj.class);
                        // Success needs code 0 and a non-empty ad_list. A null parse result throws
                        // on getCode and reaches the catch as 70008.
                        if (responseObjBean != null && responseObjBean.getCode() == 0
                                && responseObjBean.getAd_list() != null && responseObjBean.getAd_list().size() > 0) {
                            // The dialog shows the first material's first image; an ad without one
                            // fails here, in the catch below.
                            responseObjBean.getAd_list().get(0).getMaterials().get(0).getImages().get(0);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = responseObjBean;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            Map map = new HashMap();
                            map.put("code", responseObjBean.getCode());
                            map.put("message", responseObjBean.getMsg());
                            msg.obj = map;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 2;
                        Map map = new HashMap();
                        map.put("code", 70008);
                        map.put("message", "数据解析失败，请联系开发人员");
                        msg.obj = map;
                        handler.sendMessage(msg);
                    }
                }
            }, EncryptUtil.getEncodeObj(aesKey, json));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onNo(70001, e.getMessage());
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so the
     * dialog is built and shown on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A destroyed activity cannot host a dialog, so the ad is dropped and no
                    // listener callback is made.
                    if (!activity.isDestroyed()) {
                        InsertDialog dialog = new InsertDialog(
                                activity, listener, (ResponObj) msg.obj);
                        dialog.show();
                    }
                    break;
                case 2:
                    Map map = (Map) msg.obj;
                    // There is no break after this line, so case 2 runs on into default, which
                    // only breaks.
                    listener.onNo((Integer) map.get("code"), (String) map.get("message"));
                default:
                    break;
            }
        }
    };
}
