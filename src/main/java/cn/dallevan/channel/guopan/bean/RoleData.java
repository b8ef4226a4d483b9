/*
 * Carries a game character's profile from the SDK's parameter map to a channel's role-reporting
 * hook, filled through setters that each return this so they chain. Every field is a String,
 * including level and game money, so no numeric parsing or range check happens here. The four
 * constants are public values for callers; nothing in this class compares the occasion field
 * against them.
 */
package cn.dallevan.channel.guopan.bean;

public class RoleData {
    public static final String CREATE_ROLE = "createRole";
    public static final String ENTER_GAME = "enterGame";
    public static final String EXIT_GAME = "exitGame";
    public static final String UPDATES = "updates";

    /**
     * Each of these stays null until set. When filled by BaseChannelImpl.setRoleData, missing keys
     * give "" instead.
     */
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * Set from the "opportunityType" parameter, not from a key named occasion.
     */
    private String occasion;
    private String unionName;
    private String gameMoney;

    public String getRoleID() {
        return roleID;
    }

    public RoleData setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public RoleData setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerID() {
        return serverID;
    }

    public RoleData setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleData setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getOccasion() {
        return occasion;
    }

    public RoleData setOccasion(String occasion) {
        this.occasion = occasion;
        return this;
    }

    public String getUnionName() {
        return unionName;
    }

    public RoleData setUnionName(String unionName) {
        this.unionName = unionName;
        return this;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public RoleData setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
        return this;
    }

    @Override
    public String toString() {
        // Builds one log string by concatenating each label with its value. Nulls print as "null".
        return "角色标识:" + roleID
                + "角色名称:" + roleName
                + "角色等级:" + roleLevel
                + "区服ID:" + serverID
                + "区服名称:" + serverName
                + "上传角色信息时机:" + occasion
                + "工会名称:" + unionName
                + "角色剩余游戏币:" + gameMoney;
    }
}
