/*
 * Gson target for the user-info JSON; Gson fills the fields by reflection from keys with the same
 * names, so the class needs no setters.
 */
package cc.sp.gamesdk.http.response;

public class UserInfoResponse {

	private String status;
	private String username;
	private int bind_cellphone;

	public String getStatus() {
		return status;
	}

	public String getUsername() {
		return username;
	}

	public int getBind_cellphone() {
		return bind_cellphone;
	}
}
