package zty.sdk.listener;

/**
 * Stand-in for the Muzhiyouwan game SDK (a sign-in and billing service that can't be had here):
 * hears that the player confirmed the exit dialog.
 */
public interface ExitListener {
    void onExit(Object args);
}
