package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK (a sign-in and billing service): hears that the player confirmed
 * the exit dialog.
 */
public interface OnGameExitListener {
    void onGameExit();
}
