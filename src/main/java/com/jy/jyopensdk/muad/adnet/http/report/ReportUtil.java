/*
 * Sends tracking beacons for an ad response. Each public report method stands for one event and
 * passes a fixed code (1000, 1, 0, 6, 1002, 1001 or 10000); three of them first write the
 * milliseconds since adLoadStartTime into a ClickInfo field. The inner report sends every URL of
 * each tracking whose type equals that code, after getUrlIndex has expanded its macros, through
 * OkHttpUtil. A tracking with method 1 is sent as a POST whose body comes from EncryptUtil, and
 * any other as a GET. Nothing waits for the answers.
 */
package com.jy.jyopensdk.muad.adnet.http.report;

import com.google.gson.Gson;
import com.jy.jyopensdk.muad.adnet.http.obj.MUAdInfoObjRespon;
import com.jy.jyopensdk.muad.adnet.http.obj.MUMaterialdataObjRespon;
import com.jy.jyopensdk.muad.adnet.http.obj.MUTrackingObjRespon;
import com.jy.jyopensdk.muad.adnet.http.obj.ResponObj;
import com.jy.jyopensdk.muad.adnet.http.util.OkHttpUtil;
import com.jy.jyopensdk.muad.adnet.utils.ToolUtils;
import com.jy.jyopensdk.util.LogUtil;
import com.jy.sdk.common.encrypt.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

public class ReportUtil {
    public static final String TAG = "ReportUtil";

    /**
     * Built lazily by getInstance. adLoadStartTime is set again by each ad request of the own
     * network's views.
     */
    public static volatile ReportUtil mInstance;

    /**
     * This is double-checked locking. The unlocked check skips the lock once the instance exists.
     * The check repeated under the lock stops two threads that both saw null from each creating an
     * instance. volatile makes the assigned reference visible to threads that read it without the
     * lock.
     */
    public static ReportUtil getInstance() {
        if (mInstance == null) {
            synchronized (ReportUtil.class) {
                if (mInstance == null) {
                    mInstance = new ReportUtil();
                }
            }
        }
        return mInstance;
    }

    public Gson mGson = new Gson();
    /**
     * Base for all three elapsed-time fields: the start of the latest ad request.
     */
    public long adLoadStartTime = System.currentTimeMillis();

    public void reportLoading(ResponObj responObj, ClickInfo clickInfo) {
        report(1000, responObj, clickInfo);
    }


    public void reportDisPlay(ResponObj responObj, ClickInfo clickInfo) {
        // Writes into the caller's clickInfo, so a reused ClickInfo keeps this value. For example,
        // a start of 10,000 and a display at 12,500 store 2,500 in adcache.
        clickInfo.setAdcache(System.currentTimeMillis() - adLoadStartTime);
        report(1, responObj, clickInfo);
    }


    /**
     * The click event uses code 0 and writes its elapsed time into adshow, not adcache.
     */
    public void reportOnClick(ResponObj responObj, ClickInfo clickInfo) {
        clickInfo.setAdshow(System.currentTimeMillis() - adLoadStartTime);
        report(0, responObj, clickInfo);
    }


    public void reportLoadAD(ResponObj responObj, ClickInfo clickInfo) {
        clickInfo.setMetatime(System.currentTimeMillis() - adLoadStartTime);
        report(6, responObj, clickInfo);
    }


    /**
     * Install and load-finish use codes 1002 and 1001 and stamp no timing field.
     */
    public void reportInstall(ResponObj responObj, ClickInfo clickInfo) {
        report(1002, responObj, clickInfo);
    }


    public void reportLoadFinish(ResponObj responObj, ClickInfo clickInfo) {
        report(1001, responObj, clickInfo);
    }

    /**
     * A tracking is sent only if the server tagged it with exactly this type.
     */
    public void reportDeepLink(ResponObj responObj, ClickInfo clickInfo) {

        report(10000, responObj, clickInfo);
    }


    private void report(int type, ResponObj responObj, ClickInfo clickInfo) {
        // Only the first ad is reported. ad_list must be non-null and non-empty, and that ad's
        // materials must hold at least one entry, or a get(0) throws before anything is sent.
        MUAdInfoObjRespon adInfo = (MUAdInfoObjRespon) responObj.getAd_list().get(0);
        MUMaterialdataObjRespon material = (MUMaterialdataObjRespon) adInfo.getMaterials().get(0);
        report(type, adInfo.getTrackings(), responObj.getRequestid(), "000000", responObj, clickInfo, "posjson");
    }


    /**
     * 对类型与事件相符的跟踪链接逐个上报，method 为 1 时用 POST 发送加密数据，否则用 GET
     */
    private void report(int eventAction, List<MUTrackingObjRespon> list, String requestId, String slotId, ResponObj responObj, ClickInfo clickInfo, String posjson) {
        String json_encode = "";
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            json_encode = URLEncoder.encode(posjson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The payload is encrypted once per call, and the same encodeObj becomes the body of every
        // POST in the loop below.
        String key16 = EncryptUtil.get16Key();
        String encodeObj = EncryptUtil.getEncodeObj(key16, json_encode);
        if (list == null || list.size() <= 0) {
            return;
        }
        for (MUTrackingObjRespon tracking : list
        ) {
            // Every matching tracking is sent, so two trackings of the same type produce a request
            // for each URL of both.
            if (tracking.getType() == eventAction) {
                List<String> trackingurls = tracking.getTrackingurls();
                if (trackingurls == null || trackingurls.size() <= 0) {
                    continue;
                }
                for (String trackingUrl : trackingurls
                ) {
                    LogUtil.i(TAG, trackingUrl);
                    // Each URL is expanded on its own, so {{TIMESTAMP}} can differ between URLs of
                    // one event.
                    String url = getUrlIndex(requestId, slotId, trackingUrl, responObj, clickInfo);
                    LogUtil.i(TAG, url);
                    // Only method 1 sends a POST; any other value, 0 included, sends a GET with no
                    // body.
                    if (tracking.getMethod() == 1) {
                        try {
                            // postAsyn returns before the request finishes. The callbacks only
                            // log, so a failed beacon is neither retried nor reported to the
                            // caller.
                            OkHttpUtil.getInstance().postAsyn(url, new OkHttpUtil.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    LogUtil.i(TAG, String.valueOf(request.body()) + " e.getMessage()=" + e.getMessage());
                                }

                                @Override
                                public void onResponse(String response) {
                                    LogUtil.i(TAG, response);
                                }
                            }, encodeObj);
                        } catch (Exception e) {
                            // An exception thrown while starting the request is logged, and the
                            // loop moves on to the next URL.
                            e.printStackTrace();
                            LogUtil.i(TAG, "");
                        }
                    } else {
                        try {
                            OkHttpUtil.getInstance().getAsyn(url, new OkHttpUtil.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    LogUtil.i(TAG, String.valueOf(request.body()) + " e.getMessage()=" + e.getMessage());
                                }

                                @Override
                                public void onResponse(String response) {
                                    LogUtil.i(TAG, response);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i(TAG, "");
                        }
                    }
                }
            }
        }
    }

    /**
     * 地址拼接
     */
    private String getUrlIndex(String requestid, String slotid, String baseUrl, ResponObj responObj, ClickInfo clickInfo) {
        // Only the macros' percent-encoded braces are decoded, so that %7B%7BTIMESTAMP%7D%7D
        // matches the literal checks below; every other escape stays as the server wrote it.
        baseUrl = baseUrl.replaceAll("(?i)%7B%7B", "{{").replaceAll("(?i)%7D%7D", "}}");

        // String.replace swaps every literal occurrence, so a URL holding {{TIMESTAMP}} twice gets
        // the same epoch milliseconds in both places.
        if (baseUrl.contains("{{TIMESTAMP}}")) {
            baseUrl = baseUrl.replace("{{TIMESTAMP}}", "" + System.currentTimeMillis());
        }

        // Width and height get the fixed values 1080 and 2160, not clickInfo's ad_width and
        // ad_height.
        if (baseUrl.contains("{{AD_WIDTH}}")) {
            baseUrl = baseUrl.replace("{{AD_WIDTH}}", "" + 1080);
        }

        if (baseUrl.contains("{{AD_HEIGHT}}")) {
            baseUrl = baseUrl.replace("{{AD_HEIGHT}}", "" + 2160);
        }

        //点击按下的坐标
        if (baseUrl.contains("{{CLICK_DOWN_X}}")) {
            // The coordinates come from clickInfo, -999 where ClickUtil recorded none.
            baseUrl = baseUrl.replace("{{CLICK_DOWN_X}}", "" + clickInfo.getClick_down_x());
        }

        if (baseUrl.contains("{{CLICK_DOWN_Y}}")) {
            baseUrl = baseUrl.replace("{{CLICK_DOWN_Y}}", "" + clickInfo.getClick_down_y());
        }

        //点击离开的坐标
        if (baseUrl.contains("{{CLICK_UP_X}}")) {
            baseUrl = baseUrl.replace("{{CLICK_UP_X}}", "" + clickInfo.getClick_up_x());
        }
        if (baseUrl.contains("{{CLICK_UP_Y}}")) {
            baseUrl = baseUrl.replace("{{CLICK_UP_Y}}", "" + clickInfo.getClick_up_y());
        }

        //屏幕按下的坐标
        if (baseUrl.contains("{{SCREEN_DOWN_X}}")) {
            // These reflect ClickUtil's statics as of getClickInfo, not as of sending.
            baseUrl = baseUrl.replace("{{SCREEN_DOWN_X}}", "" + clickInfo.getScreen_down_x());
        }
        if (baseUrl.contains("{{SCREEN_DOWN_Y}}")) {
            baseUrl = baseUrl.replace("{{SCREEN_DOWN_Y}}", "" + clickInfo.getScreen_down_y());
        }
        //屏幕离开的坐标

        if (baseUrl.contains("{{SCREEN_UP_X}}")) {
            baseUrl = baseUrl.replace("{{SCREEN_UP_X}}", "" + clickInfo.getScreen_up_x());
        }
        if (baseUrl.contains("{{SCREEN_UP_Y}}")) {
            baseUrl = baseUrl.replace("{{SCREEN_UP_Y}}", "" + clickInfo.getScreen_up_y());
        }

        //广告控件按下的坐标
        if (baseUrl.contains("{{AD_DOWN_X}}")) {
            // The closing braces keep {{AD_DOWN_X}} from matching inside {{AD_DOWN_X_SCALE}}, so
            // replacing the plain macro first leaves the scaled one intact.
            baseUrl = baseUrl.replace("{{AD_DOWN_X}}", "" + clickInfo.getAd_down_x());
        }
        if (baseUrl.contains("{{AD_DOWN_Y}}")) {
            baseUrl = baseUrl.replace("{{AD_DOWN_Y}}", "" + clickInfo.getAd_down_y());
        }
        //广告控件离开的坐标
        if (baseUrl.contains("{{AD_UP_X}}")) {
            baseUrl = baseUrl.replace("{{AD_UP_X}}", "" + clickInfo.getAd_up_x());
        }
        if (baseUrl.contains("{{AD_UP_Y}}")) {
            baseUrl = baseUrl.replace("{{AD_UP_Y}}", "" + clickInfo.getAd_up_y());
        }

        //广告控件按下的相对坐标
        if (baseUrl.contains("{{AD_DOWN_X_SCALE}}")) {
            // All four scale macros get -999, whatever clickInfo holds.
            baseUrl = baseUrl.replace("{{AD_DOWN_X_SCALE}}", "" + (-999));
        }
        if (baseUrl.contains("{{AD_DOWN_Y_SCALE}}")) {
            baseUrl = baseUrl.replace("{{AD_DOWN_Y_SCALE}}", "" + (-999));
        }
        //广告控件离开的相对坐标
        if (baseUrl.contains("{{AD_UP_X_SCALE}}")) {
            baseUrl = baseUrl.replace("{{AD_UP_X_SCALE}}", "" + (-999));
        }
        if (baseUrl.contains("{{AD_UP_Y_SCALE}}")) {
            baseUrl = baseUrl.replace("{{AD_UP_Y_SCALE}}", "" + (-999));
        }

        // Gets a fixed package name rather than clickInfo's pkname, which ClickUtil leaves empty.
        if (baseUrl.contains("{{PKNAME}}")) {
            baseUrl = baseUrl.replace("{{PKNAME}}", "com.mu.cartoon.app");
        }
        if (baseUrl.contains("{{PROGRESS}}")) {
            baseUrl = baseUrl.replace("{{PROGRESS}}", "0");
        }
        if (baseUrl.contains("{{UA}}")) {
            baseUrl = baseUrl.replace("{{UA}}", ToolUtils.getUA());
        }


        if (baseUrl.contains("{{LNG}}")) {
            baseUrl = baseUrl.replace("{{LNG}}", "" + 0);
        }
        if (baseUrl.contains("{{LAT}}")) {
            baseUrl = baseUrl.replace("{{LAT}}", "" + 0);
        }
        // PLAYMODE, CURTIME and STARTTIME all become 0; only TIMESTAMP carries a real time.
        if (baseUrl.contains("{{PLAYMODE}}")) {
            baseUrl = baseUrl.replace("{{PLAYMODE}}", "0");
        }
        if (baseUrl.contains("{{CURTIME}}")) {
            baseUrl = baseUrl.replace("{{CURTIME}}", "0");
        }
        if (baseUrl.contains("{{STARTTIME}}")) {
            baseUrl = baseUrl.replace("{{STARTTIME}}", "0");
        }
        // The macro is removed entirely, so cid={{CLICK_ID}} becomes cid=.
        if (baseUrl.contains("{{CLICK_ID}}")) {
            baseUrl = baseUrl.replace("{{CLICK_ID}}", "");
        }
        // Matching is case-sensitive, so {{timestamp}} or any macro not listed above is sent
        // unchanged.
        return baseUrl;
    }


}
