/*
 * When the user skips the splash, calls onClose, just as a normal show end does. Callers get no
 * separate skip event.
 */
package app.ad.adapter;

public class SplashSkipRunnable implements Runnable {


    public final SplashInteractionListener interaction;

    public SplashSkipRunnable(SplashInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void run() {
        interaction.owner.listener.onClose();
    }
}
