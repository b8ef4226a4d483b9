package zty.sdk.listener;

/**
 * Stand-in for the Muzhiyouwan game SDK (a sign-in and billing service that can't be had here):
 * hears that the player closed the exit dialog.
 */
public interface ExitQuitListener {
    void onExitQuit(Object args);
}
