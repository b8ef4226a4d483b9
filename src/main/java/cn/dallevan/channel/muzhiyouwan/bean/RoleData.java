/*
 * Carries the role details the game reports, all as strings, from BaseChannelImpl.setRoleData to
 * the channel's role report and payment. The setters return this, so the object can be built in
 * one chain. The occasion field decides whether the channel sends a report, and it is compared
 * against the three constants at the end of the class.
 */
package cn.dallevan.channel.muzhiyouwan.bean;

    public class RoleData {
        private String roleID;
        private String roleName;
        /**
         * Kept as a string; ChannelSdk parses it with Integer.valueOf for both payment and the
         * updates report, so a value such as "Lv10" fails the payment and skips the report.
         */
        private String roleLevel;
        private String serverID;
        private String serverName;
        /**
         *'createRole':角色创建；'enterGame':角色进入游戏；'updates':数据更新上报; 参考CREATE_ROLE;ENTER_GAME;UPDATES;
         */
        private String occasion;
        /**
         * 工会名称
         */
        private String unionName;
        /**
         * 角色剩余游戏币
         */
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
            // Concatenates the labels and values with no separators between fields, for logging.
            return "角色标识:" + roleID + "角色名称:" + roleName + "角色等级:" + roleLevel + "区服ID:" + serverID + "区服名称:" + serverName + "上传角色信息时机:" + occasion + "工会名称:" + unionName + "角色剩余游戏币:" + gameMoney;
        }

        /**
         * Matched with equals against the occasion, which comes from the opportunityType
         * parameter; only UPDATES leads to a channel report, and a value such as "Updates" matches
         * none of them because the comparison is case sensitive.
         */
        public static final String CREATE_ROLE = "createRole";  // 创建角色
        public static final String ENTER_GAME = "enterGame";  //进入游戏
        public static final String UPDATES = "updates";  //数据更新上报

    }
