/*
 * When the reward ad page is dismissed, calls the caller's onClose with the value
 * ParamUtil.getParam returns for "requestId".
 */
package app.ad.adapter;

import app.ad.sdk.util.ParamUtil;

public class RewardCloseRunnable implements Runnable {


    public final RewardInteractionListener interaction;

    public RewardCloseRunnable(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.owner.listener.onClose(ParamUtil.getParam("requestId"));
    }
}
