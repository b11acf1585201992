/*
 * When the reward video plays to its end, calls onVideoEnd with the "requestId" value from
 * ParamUtil, the same lookup used on close.
 */
package app.ad.adapter;

import app.ad.sdk.util.ParamUtil;

public class RewardVideoEndRunnable implements Runnable {


    public final RewardInteractionListener interaction;

    public RewardVideoEndRunnable(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.owner.listener.onVideoEnd(ParamUtil.getParam("requestId"));
    }
}
