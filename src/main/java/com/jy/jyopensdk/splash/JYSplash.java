/*
 * Shows a full-screen splash ad. showSplash checks emulator and init state, posts an encrypted
 * slot request to url, then decrypts and parses the reply. On the UI thread, showAd inflates the
 * layout, loads the first image, starts a countdown and reports load and display. A single shared
 * instance holds the activity, container, listener and countdown, so each showSplash call replaces
 * them. Clicks stop the countdown and, depending on ad type, open a deeplink or the click URL;
 * skipping or reaching zero calls onClose, and failures reach onNo with a code.
 */
package com.jy.jyopensdk.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import java.util.List;

import okhttp3.Request;

public class JYSplash {

    public Activity activity;
    public View splashView;
    public JYListener listener;
    public ViewGroup viewGroup;
    /**
     * Seconds shown on the skip text; showSplash resets it to 5 and countdownTask lowers it once
     * per second.
     */
    public int countdown = 5;
    public ScrollView scrollView;
    public ImageView adImage;
    public TextView skipText;
    public TextView timeText;
    public static JYSplash instance;

    /**
     * Created on first call; every caller then shares this one instance and its fields.
     */
    public static JYSplash getInstance(){
        if(instance==null){
            instance=new JYSplash();
            return instance;
        }
        return instance;
    }
    public void showSplash(final Activity activity, final ViewGroup viewGroup,final String url,final String pop_id,final JYListener listener) {
        // A null activity or container, or an empty pop_id, returns without any listener callback;
        // pop_id itself must not be null.
        if(viewGroup==null || activity==null){
            return;
        }
        if(pop_id.equals("")){
            return;
        }

        // These two checks use the passed listener, because this.listener is not updated until
        // below; codes 70009 and 70010 identify them.
        if(AppInfo.isEmulator){
            DebugLogger.getInstance().error("dspInitError","模拟器不能展示广告");
            listener.onNo(70009,"模拟器不能展示广告");
            return;
        }
        if(AppInfo.verify){
            DebugLogger.getInstance().error("dspInitError","初始化失败了，不能调用广告");
            listener.onNo(70010,"初始化失败了，不能调用广告");
            return ;
        }

        // The instance is shared, so the countdown from an earlier splash must be stopped and reset
        // before this one starts.
        handler.removeCallbacks(countdownTask);
        countdown = 5;
        this.viewGroup = viewGroup;
        this.activity = activity;
        this.listener = listener;

        // ResourceHelper needs the context before showAd resolves the layout and view ids by name.
        ResourceHelper.setContext(this.activity);
        ReportUtil.getInstance().adLoadStartTime = System.currentTimeMillis();

        try {
            // The same key builds the request body through getEncodeObj and later AES-decodes the
            // reply, so both steps must use this value.
            final String key = EncryptUtil.get16Key();
            String tmp = PhoneInfoUtil.getInstance().getApiJson(pop_id, RequestObj.SLOTTYPE_REQOBJ_4SPLASH);
            LogUtil.i("tmp ", tmp);
            String encodeTmp = "";
            try {
                // If encoding fails, encodeTmp stays empty and the request is still sent.
                encodeTmp = URLEncoder.encode(tmp, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            OkHttpUtil.getInstance().postAsyn(url, new OkHttpUtil.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    DebugLogger.getInstance().debug("odhttpresponse", e.getMessage());
                    // Network failures report code 70001 with the exception message, the same code
                    // used by the outer catch.
                    JYSplash.this.listener.onNo(70001,e.getMessage());
                }
                @Override
                public void onResponse(String response) {
                    // The reply is AES-decoded with the request key, then URL-decoded, mirroring
                    // the URL encoding applied to the request JSON.
                    String unencoderesult = DecryptaUtil.aesdecode(response, key);
                    try {
                        unencoderesult = URLDecoder.decode(unencoderesult, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        JYSplash.this.listener.onNo(70008,"od:JSONException数据解析失败，请联系开发人员");
                    }
                    LogUtil.i("DecryptaUtil: -- ", unencoderesult);
                    try {
                        final ResponObj<?> mResponseJson = new Gson().fromJson(unencoderesult, ResponObj.class);
                        // Success needs code 0 and at least one ad; any other parsed reply gives
                        // onNo with the server code and an empty message.
                        if (mResponseJson != null && mResponseJson.getCode() == 0 && mResponseJson.getAd_list() != null && mResponseJson.getAd_list().size() > 0) {
                            // The splash shows the first material's first image; an ad without one
                            // fails here, in the catch below.
                            mResponseJson.getAd_list().get(0).getMaterials().get(0).getImages().get(0);
                            // showAd inflates and adds views, so it runs on the activity's UI
                            // thread.
                            JYSplash.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAd(JYSplash.this.viewGroup, mResponseJson);
                                }
                            });
                        } else {
                            // If parsing returned null, getCode throws here and the catch below
                            // reports 70008.
                            JYSplash.this.listener.onNo(mResponseJson.getCode(), "");
                            LogUtil.i("onResponse(GGLoadRequester.java:304)", unencoderesult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JYSplash.this.listener.onNo(70008, "od:JSONException数据解析失败，请联系开发人员");
                    }
                }
            }, EncryptUtil.getEncodeObj(key, encodeTmp));

        } catch (Exception e) {
            e.printStackTrace();
            listener.onNo(70001, e.getMessage());
        }
    }

    private void showAd(ViewGroup viewGroup, final ResponObj<?> data) {
        // Load is reported and onLoaded fired before the view is built; display is reported only
        // after addView at the end.
        ReportUtil.getInstance().reportLoadAD(data,ClickUtil.getClickInfo(null));
        listener.onLoaded();
        // Only the first ad's first material is used; onResponse has already checked that it has
        // an image.
        final MUMaterialdataObjRespon adObj = data.getAd_list().get(0).getMaterials().get(0);
        LogUtil.i(" ", new Gson().toJson(data));

        // 加载广告显示view
        View adView = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutResIDByName("jy_view_welcome"), null, false);

        // 跳过按钮
        RelativeLayout btnSkip = (RelativeLayout) adView.findViewById(ResourceHelper.getIdResIDByName("rl_welcome_skipt"));
        // Kept in a field because countdownTask writes the remaining seconds into it.
        timeText = (TextView) adView.findViewById(ResourceHelper.getIdResIDByName("tv_welcome_time"));
        // 广告图片
        ImageView ivImage = (ImageView) adView.findViewById(ResourceHelper.getIdResIDByName("iv_welcome_image"));
        LogUtil.i("JYSPLASH", "imageurl:" + adObj.getImages().get(0));
        // Glide loads the image asynchronously at 200x300; the countdown below starts without
        // waiting for it.
        Glide.with(ivImage).load(adObj.getImages().get(0)).apply(new RequestOptions().override(200, 300)).into(ivImage);
        ImageView ivLogo = (ImageView) adView.findViewById(ResourceHelper.getIdResIDByName("iv_welcome_logo"));
        // The first run happens at once and shows 5, then each later run is one second apart.
        handler.post(countdownTask);
        // 跳过事件
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending tick keeps the timer from calling onClose a second time.
                handler.removeCallbacks(countdownTask);
                listener.onClose();
            }
        });
        // 打开详情
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click cancels the countdown, so the timer cannot close the splash while the
                // user is sent to the ad.
                handler.removeCallbacks(countdownTask);
                // 根据返回广告类型处理打开
                switch (adObj.getAdtype()) {
                    // The webview and deeplink cases have no break and fall through to the browser
                    // case, so all three try the deeplink first and otherwise the click URL.
                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_1WEBVIEW:
                        LogUtil.i("JYSPLASH", "ADTYPE_MATERIAL_BY_1WEBVIEW");
                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_4DEEPLINK:
                        LogUtil.i("JYSPLASH", "ADTYPE_MATERIAL_BY_4DEEPLINK");
                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_7BROWSER:
                        LogUtil.i("JYSPLASH", "ADTYPE_MATERIAL_BY_7BROWSER");
                        if (!TextUtils.isEmpty(adObj.getDeep_link())) {
                            LogUtil.i("JYSPLASH", "getDeep_link不为空");
                            jumpByDeeplink(adObj, data);
                        } else {
                            LogUtil.i("JYSPLASH", "getDeep_link为空");
                            jumpByURL(adObj, data);
                        }
                        break;
                    // Download, mini-app, call and none types do nothing on click beyond stopping
                    // the countdown.
                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_2APPDOWNLOAD:
                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_3MINI_APP:
                        break;
                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_6CALL:
                    case MUMaterialdataObjRespon.ADTYPE_MATERIAL_BY_8NONE:
                        break;
                    // Unknown ad types open the click URL.
                    default:
                        LogUtil.i("JYSPLASH", "default");
                        jumpByURL(adObj, data);
                        break;
                }
            }
        });
        viewGroup.addView(adView);
        ReportUtil.getInstance().reportDisPlay(data,ClickUtil.getClickInfo(null));
    }

    private void jumpByDeeplink(MUMaterialdataObjRespon adObj, ResponObj data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adObj.getDeep_link()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The deeplink is used only when at least one activity resolves it; onClose is called
        // before the launch and the click is reported after.
        List<ResolveInfo> apps = activity.getPackageManager()
                .queryIntentActivities(intent, 0);

        if (null != apps && !apps.isEmpty()) {
            listener.onClose();
            activity.startActivity(intent);
            ReportUtil.getInstance().reportOnClick(data,ClickUtil.getClickInfo(null));
        } else {  //deeplink无法响应，跳转url
            jumpByURL(adObj, data);
        }
    }

    private void jumpByURL(MUMaterialdataObjRespon adObj, ResponObj data) {

        // Opens the click URL in JYWebViewActivity with type 4; unlike the deeplink path, onClose
        // is not called here.
        Intent intent = new Intent(activity, JYWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", adObj.getClick_url());
        intent.putExtra("type", 4);
        activity.startActivity(intent);
        ReportUtil.getInstance().reportOnClick(data,ClickUtil.getClickInfo(null));
    }

    /**
     * 延迟关闭
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            // Built with the no-argument constructor, so it runs on the looper of the thread that
            // first calls getInstance; no message codes are handled, and it only runs
            // countdownTask.
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };


    public Runnable countdownTask = new Runnable() {
        @Override
        public final void run() {
            // From 5 the text shows 5 down to 1 over about four seconds, and the sixth run, about
            // five seconds after start, calls onClose.
            if (countdown == 0) {
                listener.onClose();
                // Clears any other pending copy of this task so onClose is not repeated.
                handler.removeCallbacks(countdownTask);
            } else {
                timeText.setText(countdown + "跳过广告");
                countdown--;
                handler.postDelayed(this, 1000);
            }
        }
    };
}
