/*
 * On a splash click, reports through reportAdShow with click info built from the owner's group,
 * where feed and reward clicks pass null. It then calls onClick.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class SplashClickRunnable implements Runnable {


    public final SplashInteractionListener interaction;

    public SplashClickRunnable(SplashInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdShow(interaction.owner.slot, ClickInfoFactory.buildClickInfo( interaction.owner.group));
        interaction.owner.listener.onClick();
    }
}
