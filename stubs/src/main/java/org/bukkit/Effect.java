// Stand-in for the Bukkit API's world effects (stubs/): the one the plug-ins play.
package org.bukkit;

public enum Effect {
	SMOKE
}
