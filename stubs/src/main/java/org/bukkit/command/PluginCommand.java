// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

/**
 * A command that plugin.yml declares; the server runs it through the executor set on it.
 */
public class PluginCommand extends Command {

    private final String name;
    private CommandExecutor executor;

    public PluginCommand(String name) {
        this.name = name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Called by the stand-in server when the command is typed; false when no executor is set. As
     * on the server, false also sends the sender the command's usage, "/<name>".
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor != null && executor.onCommand(sender, this, label, args);
        if (!success) sender.sendMessage(Component.text("/" + name));
        return success;
    }
}
