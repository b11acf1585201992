package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's NativeExpressAD2 (outside SDK, not served by any registry): loadAd(n)
 * answers on the main looper with onNoAD before GDTADManager.initWith, otherwise onLoadSuccess
 * with n (at least one) placeholder NativeExpressADData2.
 */
public class NativeExpressAD2 {

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> data);

        void onNoAD(AdError adError);
    }

    private final Context context;
    private final AdLoadListener listener;
    public int width;
    public int height;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadAd(final int count) {
        final boolean ready = GDTADManager.initialised;
        GDTADManager.post(() -> {
            if (!ready) {
                listener.onNoAD(GDTADManager.notInitialisedError());
                return;
            }
            List<NativeExpressADData2> data = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                data.add(new NativeExpressADData2(context));
            }
            listener.onLoadSuccess(data);
        });
    }
}
