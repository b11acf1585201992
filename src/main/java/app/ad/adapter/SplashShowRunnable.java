/*
 * When the splash starts showing, passes the slot config's getCanum() value to util.ResetTimer and
 * calls onShow. Unlike feed and reward shows, nothing is reported here.
 */
package app.ad.adapter;

import com.util;

public class SplashShowRunnable implements Runnable {


    public final SplashInteractionListener interaction;

    public SplashShowRunnable(SplashInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        new util().ResetTimer(interaction.owner.activity,interaction.owner.slot.getConfig().getCanum());
        interaction.owner.listener.onShow();
    }
}
