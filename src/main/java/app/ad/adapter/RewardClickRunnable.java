/*
 * On a reward ad click, records the click through reportAdShow with the load's slot on the UI
 * thread. It then calls the caller's onClick.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class RewardClickRunnable implements Runnable {


    public final RewardInteractionListener interaction;

    public RewardClickRunnable(RewardInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdShow(interaction.owner.slot, ClickInfoFactory.buildClickInfo( null));
        interaction.owner.listener.onClick();
    }
}
