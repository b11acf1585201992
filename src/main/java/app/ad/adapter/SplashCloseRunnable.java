/*
 * When the splash ad finishes showing, calls the caller's onClose. A skip makes the same call.
 */
package app.ad.adapter;

public class SplashCloseRunnable implements Runnable {


    public final SplashInteractionListener interaction;

    public SplashCloseRunnable(SplashInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.owner.listener.onClose();
    }
}
