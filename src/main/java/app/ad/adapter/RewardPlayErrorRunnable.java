/*
 * When a reward video fails during playback, logs the SDK's code and extra value. It then calls
 * the load's FallbackListener, so a play error is handled the same way as a load error.
 */
package app.ad.adapter;

import app.ad.sdk.util.Logger;

public class RewardPlayErrorRunnable implements Runnable {


    public final RewardInteractionListener interaction;
    public final int extra;
    public final int code;

    public RewardPlayErrorRunnable(RewardInteractionListener interaction, int code, int extra) {
        this.interaction = interaction;
        this.code=code;
        this.extra=extra;
    }

    @Override
    public void run() {
        Logger.error("showRewardError","onVideoPlayError code:k "+code+"---message:k "+extra);
        interaction.owner.callback.onFallback();
    }
}
