// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit.command;

/**
 * A command that plugin.yml declares; the server runs it through the executor set on it.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Called by the stand-in server when the command is typed; false when no executor is set.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
