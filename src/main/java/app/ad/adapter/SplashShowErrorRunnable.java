/*
 * A splash that loaded but failed to show goes to the caller's onError, not the fallback. The code
 * gets a "K " prefix, so SDK code 40001 becomes "K 40001".
 */
package app.ad.adapter;

import app.ad.sdk.util.Logger;

public class SplashShowErrorRunnable implements Runnable {


    public final SplashInteractionListener interaction;
    public final String message;
    public final int code;

    public SplashShowErrorRunnable(SplashInteractionListener interaction, int code, String message) {
        this.interaction = interaction;
        this.message=message;
        this.code=code;
    }

    @Override
    public void run() {
        Logger.error("showSplashError","onAdShowError code:k "+code+"---message:k "+message);
        interaction.owner.listener.onError("K "+code,message);
    }
}
