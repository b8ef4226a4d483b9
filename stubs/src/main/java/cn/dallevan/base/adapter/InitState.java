package cn.dallevan.base.adapter;

/**
 * Stand-in for the game SDK framework's channel init state (its maker's, served by no registry).
 */
public enum InitState {
    NO_INIT, INITED
}
