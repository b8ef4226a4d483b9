/*
 * Holds the channel login token, read and written by Gson under the JSON name accessToken.
 */
package cn.dallevan.channel.baidu.login;

import cn.dallevan.base.gson.annotations.Expose;
import cn.dallevan.base.gson.annotations.SerializedName;

public class CheckLoginEx {

    @Expose
    @SerializedName(value = "accessToken")
    public String mChannelToken;

}
