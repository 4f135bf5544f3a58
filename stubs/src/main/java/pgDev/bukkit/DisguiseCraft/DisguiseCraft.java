// Stand-in for the DisguiseCraft plug-in (stubs/): hands out its API.
package pgDev.bukkit.DisguiseCraft;

import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

public class DisguiseCraft {
	private static final DisguiseCraftAPI api = new DisguiseCraftAPI();

	public static DisguiseCraftAPI getAPI() {
		return api;
	}
}
