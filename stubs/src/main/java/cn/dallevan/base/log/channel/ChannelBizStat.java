package cn.dallevan.base.log.channel;

/**
 * Stand-in for the game SDK framework's channel business stats (its maker's, served by no
 * registry).
 */
public enum ChannelBizStat {
    LOCAL_LOGIN, REMOTE_LOGIN, LOCAL_PAY, REMOTE_PAY
}
