package zty.sdk.listener;

/**
 * Stand-in for the Muzhiyouwan game SDK (a sign-in and billing service that can't be had here):
 * hears each sign-in, or that the player left the sign-in screen.
 */
public interface GameSDKLoginListener {
    void onLoginSucess(String username, int userId, String sign);

    void onLoginCancelled();
}
