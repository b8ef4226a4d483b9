/*
 * Plain data holder for a login check, with each field filled by Gson from its JSON key.
 */
package cn.dallevan.channel.muzhiyouwan.login;

import cn.dallevan.base.gson.annotations.Expose;
import cn.dallevan.base.gson.annotations.SerializedName;

public class CheckLoginEx {
    @Expose
    @SerializedName("userid")
    public String   userid;
    @Expose
    @SerializedName("username")
    public String   username;
    @Expose
    @SerializedName("sign")
    public String   sign;

}
