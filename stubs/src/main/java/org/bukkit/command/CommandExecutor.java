// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
