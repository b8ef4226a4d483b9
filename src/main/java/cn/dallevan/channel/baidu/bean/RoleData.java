/*
 * Holds a game role's identity, level, server, guild and currency as strings, plus the occasion on
 * which the data is sent. The setters return this, so one object can be filled in a single chained
 * expression. Three constants name the allowed occasions, but the setter accepts any string and
 * does not check it against them. All fields are plain strings, so numeric values such as level or
 * money are not parsed or checked here.
 */
package cn.dallevan.channel.baidu.bean;

/**
 * 
 * 
 * @category 提交角色数据RoleData
 * 
 */
public class RoleData {
	/** 登录成功则上传 */
	public static final String UPDATES = "updates";
	/** 进入游戏则上传 */
	public static final String ENTER_GAME = "enterGame";
	/** 创建角色时上传 */
	public static final String CREATE_ROLE = "createRole";

	private String roleID;// 角色标识
	private String roleName;// 角色名称
	private String roleLevel;// 角色等级
	private String serverID;// 区服ID
	private String serverName;// 区服名称
	/**
	 * Intended to hold one of UPDATES, ENTER_GAME or CREATE_ROLE, though nothing enforces this.
	 */
	private String occasion;// 上传角色信息时机，值请从UPDATES、ENTER_GAME、CREATE_ROLE中选取
	private String unionName;// 工会名称
	private String gameMoney;// 角色剩余游戏币

	public String getRoleID() {
		return roleID;
	}

	/**
	 * Each setter stores its value unchanged and returns this for chaining.
	 */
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
		// Labels follow each other with no separator between fields, and null fields print as
		// "null".
		return "角色标识:" + roleID + "角色名称:" + roleName + "角色等级:" + roleLevel + "区服ID:" + serverID + "区服名称:" + serverName + "上传角色信息时机:"
			+ occasion + "工会名称:" + unionName + "角色剩余游戏币:" + gameMoney;
	}
}
