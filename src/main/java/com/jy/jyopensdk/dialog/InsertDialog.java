/*
 * Shows an interstitial ad as a square dialog holding the first image of the first material in a
 * ResponObj. The constructor resolves the theme and layout through ResourceHelper, sizes the image
 * area from the screen width, loads the image and hides the logo strip. onStart reports onShow and
 * onStop reports onClose to the listener and drops the ad data. Both the constructor and onStart
 * queue delayed messages on handler.
 */
package com.jy.jyopensdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jy.jyopensdk.muad.adnet.http.obj.MUMaterialdataObjRespon;
import com.jy.jyopensdk.muad.adnet.http.obj.ResponObj;
import com.jy.jyopensdk.util.JYListener;
import com.jy.jyopensdk.util.ImageLoader;
import com.jy.jyopensdk.util.ResourceHelper;

import java.util.List;

public final class InsertDialog extends Dialog {

    public Activity activity;//广告处于哪个activity模块

    public ResponObj<?> data;

    public JYListener listener;

    public ScrollView scrollView;//logolayout

    public RelativeLayout relativeLayout;

    public ImageView imageView, backImageView;//放图片的控件

    public TextView textView;//logo的提示语

    public View borderView;//logolayout里面的分割线

    public InsertDialog(Activity activity, JYListener listener, ResponObj<?> data) {
        // The theme is looked up by name through the context ResourceHelper held before this call,
        // because setContext(activity) only runs after super; with no context yet, theme 0 gives
        // the default dialog theme.
        super(activity, ResourceHelper.mContext == null ? 0 : ResourceHelper.mContext.getResources().getIdentifier("JYDialogStyle", "style", ResourceHelper.mContext.getPackageName()));
        this.activity = activity;
        this.listener = listener;
        this.data = data;
        ResourceHelper.setContext(activity);
        setContentView(ResourceHelper.getLayoutResIDByName("jy_view_insert"));

        int screenWidth = activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        //dialog是个正方形
        int dialogWidth = (int) (screenWidth - screenWidth * 0.2);

        relativeLayout = (RelativeLayout) findViewById(ResourceHelper.getIdResIDByName("rl_area_one"));

        imageView = (ImageView) findViewById(ResourceHelper.getIdResIDByName("iv_one"));
        scrollView = (ScrollView) findViewById(ResourceHelper.getIdResIDByName("sv_logo"));

        textView = (TextView) findViewById(ResourceHelper.getIdResIDByName("tv_logo"));

        borderView = findViewById(ResourceHelper.getIdResIDByName("v_border"));

        backImageView = (ImageView) findViewById(ResourceHelper.getIdResIDByName("iv_back"));


        //控制dialog的显示大小
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.height = screenHeight;
        // Height is set equal to the width, so a 1080 px wide screen gives an 864 x 864 px area
        // (1080 - 216).
        layoutParams.height = (int) (layoutParams.width * 1.000);
        relativeLayout.setLayoutParams(layoutParams);

        //点击返回按钮关闭dialog
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers onStop, which is where the listener's onClose is called.
                dismiss();
            }
        });

        //点击图片不做处理
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // ad_list, materials and images must each be non-empty, or construction throws here.
        List<? extends MUMaterialdataObjRespon> materials = data.getAd_list().get(0).getMaterials();
        final MUMaterialdataObjRespon mUMaterialdataObjRespon = materials.get(0);
        // Appending "" turns the image entry into a String, giving "null" for a null entry.
        ImageLoader.loadImage(this.activity, imageView, mUMaterialdataObjRespon.getImages().get(0) + "");
        scrollView.setVisibility(View.GONE);
        Message message = new Message();

        message.what = 1;
        message.obj = data;
        handler.sendMessageDelayed(message, 1000);

        // Touches outside do not close the dialog; the back image or the system back key still
        // can.
        setCanceledOnTouchOutside(false);

        final Window window = getWindow();
        // A transparent window background leaves only the layout's own square area visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    @Override
    public final void onStart() {
        super.onStart();

        // onShow runs each time the dialog starts, not once per construction.
        listener.onShow();

        Message message = new Message();

        message.what = 3;
        message.obj = data;
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public final void onStop() {
        super.onStop();
        listener.onClose();
        // With data cleared, a later onStart would queue its message with a null obj.
        data = null;
    }

    public Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isShowing();
            }
        }
    };
}
