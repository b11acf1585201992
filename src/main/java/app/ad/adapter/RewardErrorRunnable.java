/*
 * Handles a failed reward video load on the UI thread. It logs the SDK's code and message, then
 * calls the owning load's FallbackListener.
 */
package app.ad.adapter;

import app.ad.sdk.util.Logger;

public class RewardErrorRunnable implements Runnable {


    public final RewardAdListener owner;
    public final String message;
    public final int code;

    public RewardErrorRunnable(RewardAdListener owner, int code, String message) {
        this.owner = owner;
        this.code=code;
        this.message=message;
    }

    @Override
    public void run() {
        Logger.error("loadRewardError","onError code:k "+code+"---message:k "+message);
        owner.callback.onFallback();
    }
}
