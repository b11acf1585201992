/*
 * Loads one banner ad into a caller's container and wires up its display report and click
 * handling. showBanner checks the emulator and init flags, then posts a request JSON encrypted
 * under a fresh key from EncryptUtil.get16Key. The async response is decrypted with that same key,
 * URL-decoded, parsed with Gson and turned into a Handler message. The handler attaches the banner
 * on success (what 1) or reports failure through the listener (what 2). It sends the display
 * report one second after the banner first becomes visible (what 3). viewGroup, context, listener
 * and bannerView are instance state shared by these steps, so showBanner must run before any
 * handler message arrives.
 */
package com.jy.jyopensdk.banner;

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
import com.jy.jyopensdk.muad.adnet.http.obj.MUMaterialdataObjRespon;
import com.jy.jyopensdk.muad.adnet.http.obj.RequestObj;
import com.jy.jyopensdk.muad.adnet.http.obj.ResponObj;
import com.jy.jyopensdk.muad.adnet.http.report.ClickUtil;
import com.jy.jyopensdk.muad.adnet.http.report.ReportUtil;
import com.jy.jyopensdk.muad.adnet.http.util.OkHttpUtil;
import com.jy.jyopensdk.muad.adnet.http.util.PhoneInfoUtil;
import com.jy.jyopensdk.util.JYListener;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ODBannerView {

    public static final String TAG = "ODBannerView";

    public View bannerView;

    public Activity context;

    public ViewGroup viewGroup;

    public JYListener listener;

    /**
     * Each call returns a new instance, so every banner keeps its own container, listener and
     * handler.
     */
    public static synchronized ODBannerView getInstance() {
        return new ODBannerView();
    }

    /*
    context -- 调取广告的上下文
    bannerContainer -- 放置控件的Viewgroup
    url -- 广告请求的地址
    param -- 生成请求参数用的数据
     */
    public void showBanner(Activity context, final ViewGroup bannerContainer, final String url, final String param, JYListener listener) {
        // The emulator check runs before any state is stored or the container is cleared, so a
        // refused call leaves the container's current views in place.
        if (AppInfo.isEmulator) {
            DebugLogger.getInstance().error("odInitError", "模拟器不能展示广告");
            listener.onNo(70009, "od模拟器不能展示广告");
            return;
        }
        // A true AppInfo.verify is treated as failed initialization: code 70010 is reported and
        // nothing is requested.
        if (AppInfo.verify) {
            DebugLogger.getInstance().error("odInitError", "初始化失败了，不能调用广告");
            listener.onNo(70010, "od初始化失败了，不能调用广告");
            return;
        }
        this.viewGroup = bannerContainer;
        this.listener = listener;
        this.context = context;
        // Old content is removed before the request starts, so the container stays empty while
        // loading and after a failure.
        bannerContainer.removeAllViews();
        ResourceHelper.setContext(context);
        // Set before the request is built, so the timestamp covers encryption and network time.
        ReportUtil.getInstance().adLoadStartTime = System.currentTimeMillis();

        try {

            /**获取加密用的key**/

            final String aesKey = EncryptUtil.get16Key();

            String requestJson = PhoneInfoUtil.getInstance().getApiJson(param, RequestObj.SLOTTYPE_REQOBJ_1BANNER);

            LogUtil.i("tmp ", requestJson);
            // If UTF-8 encoding fails, an empty string is encrypted and sent.
            String encode = "";
            try {
                encode = URLEncoder.encode(requestJson, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The JSON is URL-encoded first and then encrypted with aesKey; onResponse reverses
            // this order, decrypting with the same captured key and then URL-decoding.
            String getapi = EncryptUtil.getEncodeObj(aesKey, encode);


            // Both callbacks only post Messages; all view and listener work happens in handler, on
            // the looper it was bound to when this object was built.
            OkHttpUtil.getInstance().postAsyn(url, new OkHttpUtil.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    // Network errors become a what = 2 message with code 70001 and the exception
                    // text, the same code showBanner's own catch reports.
                    LogUtil.i("odhttpresponse", e.getMessage());
                    Message message = new Message();
                    message.what = 2;

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("code", 70001);
                    map.put("message", e.getMessage());
                    message.obj = map;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(String response) {

                    LogUtil.i("response: -- ", response);


                    //解密返回的数据
                    String decode = DecryptaUtil.aesdecode(response, aesKey);

                    LogUtil.i("DecryptaUtil: -- ", decode);

                    // result starts as the decrypted text so that, if URL decoding throws, parsing
                    // below still runs on the undecoded string.
                    String result = decode;

                    //URL解码
                    try {
                        result = URLDecoder.decode(decode, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                        Message message = new Message();
                        message.what = 2;
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 70008);
                        map.put("message", "数据解析失败，请联系开发人员");
                        message.obj = map;
                        handler.sendMessage(message);
                    }

                    LogUtil.i("DecryptaUtil: ", result);


                    try {
                        // 处理返回的响应信息
                        ResponObj<?> data = new Gson().fromJson(result, ResponObj.class);

                        // Success needs code 0 and a non-empty ad_list; for example, code 0 with
                        // an empty list takes the else branch and reports code 0 with the server's
                        // msg.
                        if (data != null && data.getCode() == 0 && data.getAd_list() != null && data.getAd_list().size() > 0) {
                            // The banner shows the first material's first image; an ad without one
                            // fails here, in the catch below.
                            data.getAd_list().get(0).getMaterials().get(0).getImages().get(0);

                            Message message = new Message();
                            message.what = 1;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            Map<String, Object> map = new HashMap<String, Object>();
                            // A null data makes getCode() throw here, which lands in the catch
                            // below and reports 70008 instead.
                            map.put("code", data.getCode());
                            map.put("message", data.getMsg());
                            message.obj = map;
                            handler.sendMessage(message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 2;
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 70008);
                        map.put("message", "数据解析失败，请联系开发人员");
                        message.obj = map;
                        handler.sendMessage(message);
                    }

                }
            }, getapi);


        } catch (Exception e) {
            // Failures before the request is sent (key, JSON building, encryption) are reported
            // with 70001 directly on the calling thread, not through handler.
            e.printStackTrace();
            listener.onNo(70001, e.getMessage());
        }

    }

    /*
   处理广告加载结果、展示上报及点击事件
    */
    public Handler handler = new Handler() {
        // Dispatches on msg.what: 1 builds and attaches the banner, 2 clears the container and
        // passes code and message to onNo, 3 sends the display report; other values are ignored.
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
                case 3:
                    //广告展示
                    if (bannerView.getParent() != null) {
                        // The report is sent only if the banner is still attached one second after
                        // it first became visible, so a banner removed within that second is not
                        // counted.
                        ReportUtil.getInstance().reportDisPlay((ResponObj) msg.obj, ClickUtil.getClickInfo(null));
                    }
                    break;
                case 1:
                    final ResponObj<?> data = (ResponObj) msg.obj;
                    // buildBannerView reads ad_list[0].materials[0].images[0], the same path
                    // onResponse touched before sending this message.
                    bannerView = buildBannerView(data);
                    viewGroup.removeAllViews();
                    viewGroup.addView(bannerView);
                    bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // getLocalVisibleRect is true once part of the banner is on screen;
                            // the first such layout pass calls onShow, queues the what = 3 report
                            // and removes this listener, so each happens once per banner.
                            if (bannerView.getLocalVisibleRect(new Rect())) {
                                Message message = new Message();
                                message.what = 3;
                                message.obj = data;
                                handler.sendMessageDelayed(message, 1000);
                                listener.onShow();
                                bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });

                    //点击事件
                    bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clicks always act on the first material of the first ad, the one
                            // whose image is shown.
                            List<? extends MUMaterialdataObjRespon> materials = data.getAd_list().get(0).getMaterials();
                            final MUMaterialdataObjRespon mUMaterialdataObjRespon = materials.get(0);

                            final Gson gson = new Gson();
                            String toJson = gson.toJson(data);
                            LogUtil.i(" ", toJson);
                            switch (mUMaterialdataObjRespon.getAdtype()) {

                                // WEBVIEW and DEEPLINK have no break, so all three types fall
                                // through to the deep-link-or-URL choice below.
                                case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_1WEBVIEW: //内嵌网页
                                    LogUtil.i(TAG, "ADTYPE_MATERIAL_BY_1WEBVIEW");
                                case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_4DEEPLINK: //下载app//跳转App对应页面 类型
                                    LogUtil.i(TAG, "ADTYPE_MATERIAL_BY_4DEEPLINK");
                                case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_7BROWSER: //浏览器打开网址
                                    LogUtil.i(TAG, "ADTYPE_MATERIAL_BY_7BROWSER");

                                    //深度链接不为空，优先跳转深度链接页面
                                    if (!TextUtils.isEmpty(mUMaterialdataObjRespon.getDeep_link())) {
                                        LogUtil.i(TAG, "getDeep_link不为空");
                                        jumpByDeeplink(mUMaterialdataObjRespon, data);
                                    } else {
                                        LogUtil.i(TAG, "getDeep_link为空");
                                        jumpByURL(mUMaterialdataObjRespon, data);
                                    }

                                    break;
                                // These four types ignore clicks and send no click report.
                                case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_2APPDOWNLOAD:
                                case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_3MINI_APP:
                                case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_6CALL:
                                case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_8NONE:
                                    //这些类型点击不做处理
                                    break;
                                // Any other adtype opens click_url in the web view without trying
                                // a deep link.
                                default:
                                    LogUtil.i(TAG, "default");
                                    jumpByURL(mUMaterialdataObjRespon, data);
                                    break;
                            }
                        }
                    });
                    // onLoaded fires as soon as the view is attached, before onShow, which waits
                    // for a layout pass in which the banner is visible.
                    listener.onLoaded();
                    break;
                case 2:
                    //广告获取失败
                    viewGroup.removeAllViews();
                    // The map always comes from this class's callbacks, which store code as an
                    // Integer and message as a String.
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    listener.onNo((Integer) map.get("code"), (String) map.get("message"));
                    break;
            }
        }
    };

    /*优先判断是否安装了，优先深度跳转
     *     */
    private void jumpByDeeplink(MUMaterialdataObjRespon mUMaterialdataObjRespon, ResponObj data) {

        // Builds an ACTION_VIEW intent on the material's deep_link URI, used both to check for a
        // matching app and to launch it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(mUMaterialdataObjRespon.getDeep_link()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //判断是否安装有对应的app
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);

        // With no activity able to resolve the deep link, the click falls back to jumpByURL, so
        // either path sends exactly one click report.
        if (apps == null || apps.isEmpty()) {
            LogUtil.i(TAG, "不含app");
            jumpByURL(mUMaterialdataObjRespon, data);
        } else {
            LogUtil.i(TAG, "含app");
            context.startActivity(intent);
            ReportUtil.getInstance().reportOnClick(data, ClickUtil.getClickInfo(null));
        }
    }

    /*加载url界面
     *     */
    private void jumpByURL(MUMaterialdataObjRespon mUMaterialdataObjRespon, ResponObj data) {
        LogUtil.i(TAG, "jumpByURL");
        // Opens JYWebViewActivity with click_url as the "url" extra and type 3; the click report
        // follows startActivity, so an exception from starting sends no report.
        Intent intent = new Intent(context, JYWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", mUMaterialdataObjRespon.getClick_url());
        intent.putExtra("type", 3);
        context.startActivity(intent);
        ReportUtil.getInstance().reportOnClick(data, ClickUtil.getClickInfo(null));
    }

    /*
   创建布局
    */
    private View buildBannerView(ResponObj<?> data) {

        // Only the first material's first image is used; the layout is looked up by name through
        // ResourceHelper, which showBanner pointed at this activity.
        List<? extends MUMaterialdataObjRespon> materials = data.getAd_list().get(0).getMaterials();
        final MUMaterialdataObjRespon mUMaterialdataObjRespon = materials.get(0);
        final Gson gson = new Gson();
        String toJson = gson.toJson(data);
        LogUtil.i(TAG, toJson);
        // Inflated with a null parent, so the root's XML layout attributes are not turned into
        // LayoutParams; addView later gives it the container's defaults.
        View mBannerView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutResIDByName("jy_view_banner"), null, false);

        ImageView one = (ImageView) mBannerView.findViewById(ResourceHelper.getIdResIDByName("iv_one"));

        TextView tvClose = (TextView) mBannerView.findViewById(ResourceHelper.getIdResIDByName("tv_close"));

        LogUtil.i(TAG, "image---" + mUMaterialdataObjRespon.getImages().get(0));
        LogUtil.i(TAG, one.toString());

        // Glide loads the image asynchronously, bound to the ImageView, so the view is returned
        // and attached before the picture appears.
        Glide.with(one).load(mUMaterialdataObjRespon.getImages().get(0)).into(one);

        return mBannerView;
    }
}
