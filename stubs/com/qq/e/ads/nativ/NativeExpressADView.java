package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the GDT SDK's NativeExpressADView (outside SDK, not served by any registry): the
 * view itself is the one-colour placeholder. render answers onRenderSuccess on the main looper;
 * onADExposure follows once the rendered view is attached to a window. A click on it fires
 * onADClicked. The placeholder carries no video, so its media listener is only kept.
 */
public class NativeExpressADView extends FrameLayout {

    /** What getBoundData returns: the placeholder is a plain (non-video) ad. */
    public static class BoundData {
        public int getAdPatternType() {
            return 0;
        }
    }

    private final NativeExpressAD.NativeExpressADListener listener;
    private final BoundData boundData = new BoundData();
    private boolean rendered;
    private boolean exposed;
    public NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(GDTADManager.PLACEHOLDER_COLOR);
        setOnClickListener(v -> listener.onADClicked(this));
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                exposeIfShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public BoundData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        GDTADManager.post(() -> {
            rendered = true;
            listener.onRenderSuccess(this);
            exposeIfShown();
        });
    }

    private void exposeIfShown() {
        if (rendered && !exposed && isAttachedToWindow()) {
            exposed = true;
            GDTADManager.post(() -> listener.onADExposure(this));
        }
    }
}
