// Stand-in for the Bukkit API: who sends a command; the console is an operator.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	default boolean hasPermission(String permission) {
		return isOp();
	}

	default boolean isOp() {
		return true;
	}
}
