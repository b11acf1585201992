/*
 * Requests feed ads from the given url and turns each returned ad into a clickable view handed to
 * JYInformationListener. showInformation checks device state, stores the activity, listener and
 * clamped ad count, then posts an encrypted request. The network callback decrypts and parses the
 * reply and posts the outcome to handler as message 1 (ads) or 2 (error code and text). On message
 * 1 the handler builds adCount views with createView and watches each for its first visible
 * layout, which fires onShow and schedules a delayed display report (message 3). It also wires
 * each view's clicks to jumpByDeeplink or jumpByURL, both of which send the click report.
 */
package com.jy.jyopensdk.information;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jy.jyopensdk.muad.adnet.http.obj.MUAdInfoObjRespon;
import com.jy.jyopensdk.muad.adnet.http.obj.MUMaterialdataObjRespon;
import com.jy.jyopensdk.muad.adnet.http.obj.RequestObj;
import com.jy.jyopensdk.muad.adnet.http.obj.ResponObj;
import com.jy.jyopensdk.muad.adnet.http.report.ClickUtil;
import com.jy.jyopensdk.muad.adnet.http.report.ReportUtil;
import com.jy.jyopensdk.muad.adnet.http.util.OkHttpUtil;
import com.jy.jyopensdk.muad.adnet.http.util.PhoneInfoUtil;
import com.jy.jyopensdk.util.JYInformationListener;
import com.jy.jyopensdk.util.JYWebViewActivity;
import com.jy.jyopensdk.util.AppInfo;
import com.jy.jyopensdk.util.LogUtil;
import com.jy.jyopensdk.util.DebugLogger;
import com.jy.jyopensdk.util.ResourceHelper;
import com.jy.sdk.common.encrypt.DecryptaUtil;
import com.jy.sdk.common.encrypt.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class JYInformation {

    public final static String TAG = "JYInformation";

    public static JYInformation instance;
    public Activity activity;
    public JYInformationListener listener;
    /**
     * Rebuilt on each success message; message 3 looks views up by the index stored in case 1, so
     * the list must still be the one that index came from.
     */
    public List<View> viewList;
    /**
     * Number of views to build, kept within 1..3 by showInformation.
     */
    public int adCount;
    public int slotType;

    /*return JYInformation Instance*/
    public static JYInformation getInstance() {
        // Each call builds a new object, so each request keeps its own activity, listener, views
        // and handler; the static instance field is not set here.
        return new JYInformation();
    }

    /**
     * Answers at once with 70009 on an emulator or 70010 when AppInfo.verify is set; otherwise the
     * result arrives later through handler. Exceptions thrown while building or posting the
     * request go straight to the listener as 70002.
     */
    public void showInformation(Activity activity, final int slotType, String url, String req, int adCount, JYInformationListener listener) {
        if (AppInfo.isEmulator) {
            DebugLogger.getInstance().error("odInitError", "模拟器不能展示广告");
            listener.onError("70009", "od模拟器不能展示广告");
            return;
        }
        if (AppInfo.verify) {
            DebugLogger.getInstance().error("odInitError", "初始化失败了，不能调用广告");
            listener.onError("70010", "od初始化失败了，不能调用广告");
            return;
        }
        this.activity = activity;
        this.listener = listener;
        // Counts outside 1..3 fall back to 1: 0 or 5 gives 1, while 2 stays 2.
        this.adCount = adCount > 3 || adCount <= 0 ? 1 : adCount;
        this.slotType = slotType;
        ResourceHelper.setContext(activity);
        // Stores the load start time on the shared ReportUtil singleton; each new load overwrites
        // it.
        ReportUtil.getInstance().adLoadStartTime = System.currentTimeMillis();
        try {
            // One key per request: getEncodeObj uses it for the request body and onResponse uses
            // it to decrypt the reply, so the callback captures it.
            String aesKey = EncryptUtil.get16Key();
            String requestJson = PhoneInfoUtil.getInstance().getApiJson(req, RequestObj.SLOTTYPE_REQOBJ_3INFORMATION);
            LogUtil.i("tmp ", requestJson);
            String json = "";
            try {
                // The JSON is URL-encoded before encryption; onResponse undoes the steps in
                // reverse, decrypting first and then URL-decoding.
                json = URLEncoder.encode(requestJson, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Both callbacks only post messages, so views are built and the listener is called on
            // handler's thread.
            OkHttpUtil.getInstance().postAsyn(url, new OkHttpUtil.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    LogUtil.i("odhttpresponse", e.getMessage());
                    Message msg = new Message();
                    // Message 2 carries the error code in arg1 and the text in obj; the handler
                    // hands both to listener.onError.
                    msg.what = 2;
                    msg.arg1 = 70002;
                    msg.obj = "od网络请求失败" + e.getMessage();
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
                        msg.arg1 = 70003;
                        msg.obj = "od数据解析失败" + e.getMessage();
                        handler.sendMessage(msg);
                    }
                    LogUtil.i("DecryptaUtil: ", result);
                    try {
                        //解析jsonobject
                        Gson gson = new Gson();
                        ResponObj<?> responseObjBean = gson.fromJson(result, ResponObj.class);
                        // A reply counts as a success only with code 0 and a non-empty ad_list.
                        // Anything else becomes message 2, and a null parse result throws on
                        // getCode and reaches the catch as 70003.
                        if (responseObjBean != null && responseObjBean.getCode() == 0
                                && responseObjBean.getAd_list() != null && responseObjBean.getAd_list().size() > 0) {
                            // Each view shows the first material's first image of its ad; an ad
                            // without one fails here, in the catch below.
                            for (MUAdInfoObjRespon<?> ad : responseObjBean.getAd_list()) {
                                ad.getMaterials().get(0).getImages().get(0);
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = responseObjBean;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg1 = responseObjBean.getCode();
                            msg.obj = responseObjBean.getMsg();
                            handler.sendMessage(msg);
                            LogUtil.i("onResponse(GGLoadRequester.java:304)", result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 70003 covers any parse or shape failure, such as an ad with no material
                        // or no image.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = 70003;
                        msg.obj = "od数据解析失败" + e.getMessage();
                        handler.sendMessage(msg);
                    }
                }
            }, EncryptUtil.getEncodeObj(aesKey, json));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("70002", "od网络请求失败" + e.getMessage());
        }
    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs this object, and all handleMessage work runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // A new list on each success, so views from an earlier load are no longer held
                    // here.
                    viewList = new ArrayList<>();
                    // View i shows ad i, starting again from the first when fewer ads came back.
                    // Its data holds that ad alone, so its click and reports use that ad too.
                    for (int i = 0; i < adCount; i++) {
                        final ResponObj all = (ResponObj) message.obj;
                        final ResponObj<Object> data = new ResponObj<>();
                        data.setRequestid(all.getRequestid());
                        // subList(k, k + 1) yields exactly ad k. With adCount 3 and two ads, i =
                        // 0, 1, 2 give k = 0, 1, 0.
                        data.setAd_list(all.getAd_list().subList(i % all.getAd_list().size(), i % all.getAd_list().size() + 1));
                        final View view = createView(data);
                        viewList.add(view);
                        final int index = i;
                        // Runs on every layout pass until the view is at least partly on screen,
                        // which is when getLocalVisibleRect returns true. The listener then
                        // removes itself, so onShow and the display report happen once per view.
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (view.getLocalVisibleRect(new Rect())) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = data;
                                    msg.arg1 = index;
                                    // The display report waits one second and is made in case 3
                                    // only if the view still has a parent by then.
                                    handler.sendMessageDelayed(msg, 1000);

                                    listener.onShow(view);
                                    view.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                        viewList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the first material of this view's ad decides where a click
                                // goes.
                                final MUMaterialdataObjRespon materialdataObjRespon = data.getAd_list().get(0
                                ).getMaterials().get(0);
                                LogUtil.i(" ", new Gson().toJson(data));
                                // Download, mini-app, call and none types ignore clicks. The
                                // webview and deeplink cases have no break and fall through to the
                                // browser case, so all three try the deep link first and otherwise
                                // open click_url.
                                switch (materialdataObjRespon.getAdtype()) {
                                    //这些类型不处理点击
                                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_2APPDOWNLOAD:
                                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_3MINI_APP:
                                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_6CALL:
                                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_8NONE:
                                        break;
                                    //webview跳转
                                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_1WEBVIEW:
                                        LogUtil.i(TAG, "ADTYPE_MATERIAL_BY_1WEBVIEW");
                                    //deeplink
                                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_4DEEPLINK:
                                        LogUtil.i(TAG, "ADTYPE_MATERIAL_BY_4DEEPLINK");
                                    //浏览器跳转
                                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_7BROWSER: {
                                        LogUtil.i(TAG, "ADTYPE_MATERIAL_BY_7BROWSER");
                                        //判断是否含有deep_link,并尝试跳转
                                        if (!TextUtils.isEmpty(materialdataObjRespon.getDeep_link())) {
                                            LogUtil.i(TAG, "getDeep_link不为空");
                                            jumpByDeeplink(materialdataObjRespon, data);
                                        } else {
                                            LogUtil.i(TAG, "getDeep_link为空");
                                            jumpByURL(materialdataObjRespon, data);
                                        }
                                        break;
                                    }
                                    //其他类型按url跳转
                                    default:
                                        LogUtil.i(TAG, "default");
                                        jumpByURL(materialdataObjRespon, data);
                                        break;
                                }
                            }
                        });
                    }
                    // loadSuccess receives every view at once, before any has been laid out;
                    // onShow follows later, one view at a time.
                    listener.loadSuccess(viewList);
                    break;
                case 2:
                    // The int code from arg1 becomes the string code the listener takes.
                    listener.onError(message.arg1 + "", (String) message.obj);
                    break;
                case 3:
                    // arg1 is the view's index from case 1; a view that was removed from its
                    // parent within the second gets no display report.
                    if (viewList.get(message.arg1).getParent() != null) {
                        ReportUtil.getInstance().reportDisPlay((ResponObj) message.obj, ClickUtil.getClickInfo(null));
                    }
                    break;
            }
        }
    };

    /**
     * @param width  控件宽
     * @param w      比例的宽
     * @param h      比例的高
     */
    public static ViewGroup.LayoutParams applyAspectRatio(View view, int width, double w, double h) {
        // Changes and returns the view's own LayoutParams, so the view must already have some. The
        // height is width * h / w, truncated: width 300 at 16:9 gives 168.75, stored as 168.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = 0;
        params.height = ((int) (params.width * (h / w)));
        return params;
    }

    /**
     * 创建view
     */
    private View createView(ResponObj<?> data) {
        // Shows only the first material of the single ad in data. The check in onResponse already
        // touched that material's first image, so any ad reaching this point has one.
        final MUMaterialdataObjRespon materialdataObjRespon = data.getAd_list().get(0).getMaterials().get(0);
        LogUtil.i(" ", new Gson().toJson(data));

        // The layout and view ids are looked up by name through ResourceHelper, which needs the
        // context that showInformation sets. The view is inflated without a parent, so the
        // caller's container supplies its layout params.
        View inflate = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutResIDByName("jy_view_information_four"), null, false);
        TextView tv_title = (TextView) inflate.findViewById(ResourceHelper.getIdResIDByName("tv_title"));
        TextView tv_desc = (TextView) inflate.findViewById(ResourceHelper.getIdResIDByName("tv_desc"));
        ImageView iv_image = (ImageView) inflate.findViewById(ResourceHelper.getIdResIDByName("iv_image"));
        ImageView iv_close = (ImageView) inflate.findViewById(ResourceHelper.getIdResIDByName("iv_close"));

        tv_title.setText(materialdataObjRespon.getTitle());
        tv_desc.setText(materialdataObjRespon.getInfo());

        // Glide loads the first image asynchronously into iv_image.
        Glide.with(iv_image).load(materialdataObjRespon.getImages().get(0)).into(iv_image);
        return inflate;
    }

    /**
     * deeplink跳转,无可处理的应用时按url跳转
     */
    private void jumpByDeeplink(MUMaterialdataObjRespon materialdataObjRespon, ResponObj data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(materialdataObjRespon.getDeep_link()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The deep link is started only if some installed activity resolves it; otherwise the ad
        // falls back to its click_url in the web view.
        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (null != infos && !infos.isEmpty()) {
            LogUtil.i(TAG, "含app");
            activity.startActivity(intent);
            //提交点击统计信息
            ReportUtil.getInstance().reportOnClick(data, ClickUtil.getClickInfo(null));
        } else {
            LogUtil.i(TAG, "不含app");
            //没有满足条件的程序就跳网页
            jumpByURL(materialdataObjRespon, data);
        }
    }

    /**
     * url地址跳转
     */
    private void jumpByURL(MUMaterialdataObjRespon materialdataObjRespon, ResponObj data) {
        LogUtil.i(TAG, "jumpByURL");
        // Opens click_url in JYWebViewActivity with type 3. As in jumpByDeeplink, the click report
        // is sent only after startActivity returns.
        final Intent intent = new Intent(activity, JYWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", materialdataObjRespon.getClick_url());
        intent.putExtra("type", 3);
        activity.startActivity(intent);
        //提交点击统计信息
        ReportUtil.getInstance().reportOnClick(data, ClickUtil.getClickInfo(null));
    }
}
