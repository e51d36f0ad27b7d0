/*
 * Immutable game id and server value; SPGameSDK holds the one instance that the rest of the SDK
 * reads.
 */
package cc.sp.gamesdk.entity;

public class GameParams {

	private String gameId;
	private String _server;

	public GameParams(String gameId, String _server) {
		this.gameId = gameId;
		this._server = _server;
	}

	public String getGameId() {
		return gameId;
	}

	public String get_server() {
		return _server;
	}
}
