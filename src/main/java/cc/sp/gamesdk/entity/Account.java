/*
 * Immutable pair of a user name and a login type; CommonUtil keeps the most recent one in memory.
 */
package cc.sp.gamesdk.entity;

public class Account {

	private String userName;
	private String type;

	public Account(String userName, String type) {
		this.userName = userName;
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public String getType() {
		return type;
	}
}
