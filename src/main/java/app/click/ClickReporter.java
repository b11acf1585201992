/*
 * Sends ad tracking events. Each public report method picks a numeric action type, and some first
 * stamp the ClickInfo with the milliseconds elapsed since the reporter was created. reportAction
 * then builds a JSON body from the slot, device, user and app data and passes it to sendTracking.
 * sendTracking encodes and encrypts that body once, fills the URL placeholders, and fires an
 * asynchronous request to every URL of every tracking entry whose type equals the action.
 * Responses are ignored, and request failures are only logged.
 */
package app.click;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.jy.jysdk.adnet.http.request.MobileUser;
import com.jy.jysdk.adnet.http.request.PhoneDevice;
import com.jy.jysdk.adnet.http.request.RequestAppInfo;
import com.jy.jyopensdk.muad.adnet.http.report.ClickInfo;
import com.jy.jysdk.adnet.http.response.PostObj;
import com.jy.jyopensdk.muad.adnet.http.obj.MUTrackingObjRespon;
import com.jy.sdk.common.encrypt.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

import app.ad.sdk.util.DataManager;
import com.jy.jyopensdk.muad.adnet.http.util.OkHttpUtil;
import com.jy.jyopensdk.muad.adnet.utils.ToolUtils;
import app.ad.sdk.core.model.AdSlot2;
import app.ad.sdk.util.Logger;

public class ClickReporter {

    public final String tag = ClickReporter.class.getName();

    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread never sees a
     * partly built reporter.
     */
    public static volatile ClickReporter instance;
    /**
     * Fixed when the singleton is constructed, so every elapsed time below is measured from the
     * first getInstance call, not from the individual ad's request.
     */
    public long startTime = System.currentTimeMillis();
    public Gson gson = new Gson();

    public static ClickReporter getInstance() {
        if (instance == null) {
            synchronized (ClickReporter.class) {
                if (instance == null) {
                    instance = new ClickReporter();
                }
            }
        }
        return instance;
    }


    public void reportAdShow(AdSlot2 adSlot, ClickInfo clickInfo) {

        // Example: a reporter created at 1000 ms and a show reported at 3500 ms give adshow 2500,
        // sent with action type 0.
        clickInfo.setAdshow(System.currentTimeMillis() - startTime);
        reportAction(0, adSlot, clickInfo);
    }

    public void reportAdCache(AdSlot2 adSlot, ClickInfo clickInfo) {

        // Uses the same clock as adshow; only the field written and the action type (1) differ.
        clickInfo.setAdcache(System.currentTimeMillis() - startTime);
        reportAction(1, adSlot, clickInfo);
    }

    public void reportMetaTime(AdSlot2 adSlot, ClickInfo clickInfo) {

        clickInfo.setMetatime(System.currentTimeMillis() - startTime);
        reportAction(6, adSlot, clickInfo);
    }

    public void reportClick(AdSlot2 adSlot, ClickInfo clickInfo) {
        // Clicks add no elapsed time of their own; the ClickInfo is sent with whatever timing
        // fields it already holds.
        reportAction(10000, adSlot, clickInfo);
    }


    public void reportEvent1000(AdSlot2 adSlot, ClickInfo clickInfo) {
        reportAction(1000, adSlot, clickInfo);
    }

    public void reportEvent1001(AdSlot2 adSlot, ClickInfo clickInfo) {
        reportAction(1001, adSlot, clickInfo);
    }

    public void reportEvent1002(AdSlot2 adSlot, ClickInfo clickInfo) {
        reportAction(1002, adSlot, clickInfo);
    }


    /**
     * actionType is matched against MUTrackingObjRespon.getType. Trackings of other types are
     * ignored, so a type with no matching entry sends nothing.
     */
    private void reportAction(int actionType, AdSlot2 adSlot, ClickInfo clickInfo) {

        Logger.debug(tag, "report-reqid: " + adSlot.getReqId() + " actionType:" + actionType + " getPlaceIdInApp:" + adSlot.getPlaceId());

        String postObjStr;
        String reqId = adSlot.getReqId();

        // The SDK entry's skid, or the API entry's for an API slot, becomes showad in the posted
        // JSON.
        postObjStr = buildPostJson(reqId,
                !adSlot.isApiAd() ?
                        adSlot.getConfig().getSkid() :
                        adSlot.getPositionInfo().getSkid(),
                clickInfo);

        sendTracking(actionType,adSlot.getTrackings(), reqId, adSlot.getPlaceId(), postObjStr);
    }

    private void sendTracking(int actionType, List<MUTrackingObjRespon> trackings, String reqId, String adId, String postData) {
        String postUrl;
        String encode = "";
        try {
            // Java guarantees UTF-8 support, so this catch is not expected to run; if it did, an
            // empty string would be encrypted.
            encode = URLEncoder.encode(postData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String key = EncryptUtil.get16Key();
        // The body is encrypted once per call with the key from EncryptUtil.get16Key. The same
        // ciphertext is reused for every matching URL, and it is produced even when no tracking
        // matches.
        String encryptedData = EncryptUtil.getEncodeObj(key, encode);
        // 找出结果
        if (trackings != null && trackings.size() > 0) {
            for (MUTrackingObjRespon tk : trackings) {
                // Entries with a different type are skipped; one action can still reach several
                // URLs across several entries that share its type.
                if (tk.getType() == actionType) {
                    List<String> tkurls = tk.getTrackingurls();
                    if (tkurls != null && tkurls.size() > 0) {
                        for (String url : tkurls) {
                            // Placeholders are filled per URL, so {{TIMESTAMP}} can differ between
                            // URLs of the same event.
                            postUrl = replacePlaceholders(reqId, adId, url);
                            // method 1 sends the encrypted post data along with the request
                            if (tk.getMethod() == 1) {
                                try {
                                    OkHttpUtil.getInstance().postAsyn(postUrl, new OkHttpUtil.ResultCallback<String>() {
                                        @Override
                                        public void onResponse(String t) {

                                        }

                                        @Override
                                        public void onError(Request request, Exception e) {
                                            Logger.debug(tag, String.valueOf(request.body()) + " e.getMessage()=" + e.getMessage());
                                        }

                                    }, encryptedData);
                                } catch (Exception e) {
                                    // Each URL has its own try, so a failure to queue one request
                                    // does not stop the remaining URLs.
                                    e.printStackTrace();
                                }
                            } else {
                                // Any method other than 1 sends a GET without a body; the event
                                // data then reaches the server only through the substituted
                                // placeholders.
                                try {
                                    OkHttpUtil.getInstance().getAsyn(postUrl, new OkHttpUtil.ResultCallback<String>() {
                                        @Override
                                        public void onResponse(String t) {

                                        }

                                        @Override
                                        public void onError(Request request, Exception e) {
                                            Logger.debug(tag, String.valueOf(request.body()) + " e.getMessage()=" + e.getMessage());
                                        }

                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private String replacePlaceholders(String reqId, String adId, String url) {

        // Only the placeholders' percent-encoded braces are decoded, so they match; the rest of the
        // URL is sent as the server wrote it, and the substituted values are inserted unencoded.
        url = url.replaceAll("(?i)%7B%7B", "{{").replaceAll("(?i)%7D%7D", "}}");
        // Placeholder names are matched case-sensitively, although the encoded braces are not.
        // Example: "c?id=%7b%7bREQID%7d%7d" with reqId "r1" becomes "c?id=r1".
        if (url.contains("{{TIMESTAMP}}")) {
            url = url.replace("{{TIMESTAMP}}", "" + System.currentTimeMillis());
        }
        if (url.contains("{{REQID}}")) {
            url = url.replace("{{REQID}}", reqId);
        }
        if (url.contains("{{ADID}}")) {
            url = url.replace("{{ADID}}", adId);
        }
        if (url.contains("{{UA}}")) {
            // The UA string is fetched from ToolUtils.getUA again for each URL.
            url = url.replace("{{UA}}", ToolUtils.getUA());
        }
        return url;
    }


    private String buildPostJson(String reqId, String adId, ClickInfo clickInfo) {

        PostObj postObj = new PostObj();

        // App, device and user data are read from DataManager at send time, so each report carries
        // their current values.
        RequestAppInfo appInfo = DataManager.getInstance().getRequestAppInfo();
        PhoneDevice phoneDevice = DataManager.getInstance().getPhoneDevice();
        MobileUser mobileUser = DataManager.getInstance().getMobileUser();
        postObj.setDevice(phoneDevice);
        postObj.setReqid(reqId);
        postObj.setShowtime(System.currentTimeMillis());
        postObj.setShowad(adId);
        postObj.setAppqd(appInfo.getAppqd());
        postObj.setAppkey(appInfo.getId());
        postObj.setAppver(appInfo.getAppver());
        postObj.setAppuser("0");
        postObj.setReqip(mobileUser.getCip());
        postObj.setAdshow(clickInfo.getAdshow());
        postObj.setAdcache(clickInfo.getAdcache());
        postObj.setMetatime(clickInfo.getMetatime());

        // elapsedRealtime is milliseconds since boot, including deep sleep, unlike showtime, which
        // is wall-clock time.
        postObj.setSysrun(SystemClock.elapsedRealtime());

        if (clickInfo != null) {
            // The whole ClickInfo, coordinates included, is nested as ckinfo next to the timing
            // fields copied above.
            postObj.setCkinfo(clickInfo);
        }

        return gson.toJson(postObj);
    }

}
