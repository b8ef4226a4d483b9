/*
 * Carries a channel login token and game user id, mapped to JSON keys through Gson annotations.
 */
package cn.dallevan.channel.guopan.login;

import cn.dallevan.base.gson.annotations.Expose;
import cn.dallevan.base.gson.annotations.SerializedName;

public class CheckLoginEx {
    /**
     * Bound to the JSON key "token".
     */
    @Expose
    @SerializedName(value = "token")
    public String mChannelToken;
    /**
     * Bound to the JSON key "game_uin".
     */
    @Expose
    @SerializedName(value = "game_uin")
    public String mChannelUin;
}
