package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan access SDK (a sign-in and billing service that can't be had
 * here): the player info to upload.
 */
public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public String mPartyName;
    public float mBalance;

    @Override
    public String toString() {
        return "{type:" + mType + ",level:" + mGameLevel + ",playerId:" + mPlayerId + ",nickName:" + mPlayerNickName + ",serverId:" + mServerId
                + ",serverName:" + mServerName + ",party:" + mPartyName + ",balance:" + mBalance + "}";
    }
}
