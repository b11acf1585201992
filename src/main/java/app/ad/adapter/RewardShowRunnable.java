/*
 * When reward playback starts, reports the show through reportAdCache. It then passes the activity
 * and the slot config's getCanum() value to util.ResetTimer, and calls the caller's onShow.
 */
package app.ad.adapter;

import com.util;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class RewardShowRunnable implements Runnable {


    public final RewardInteractionListener interaction;

    public RewardShowRunnable(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdCache(interaction.owner.slot, ClickInfoFactory.buildClickInfo( null));
        new util().ResetTimer(interaction.owner.activity,interaction.owner.slot.getConfig().getCanum());
        interaction.owner.listener.onShow();
    }
}
