/*
 * Bukkit plugin entry point that, on enable, stores itself in a static field, writes the default
 * config if none exists, and binds the buy, sell, bc and simplemsg commands to their executors.
 * The executors fetch this instance and its config through getInstance each time a command runs,
 * so the field must be set before any command can fire.
 */
package com.calritor.simplemsg;

import com.calritor.simplemsg.core.command.BroadcastCommandExecutor;
import com.calritor.simplemsg.core.command.BuyCommandExecutor;
import com.calritor.simplemsg.core.command.SellCommandExecutor;
import com.calritor.simplemsg.core.command.SimpleMSGCommandExecutor;
import com.calritor.simplemsg.core.util.logging.LogUtil;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleMSG extends JavaPlugin {

    /**
     * Set in onEnable; getInstance returns null until then.
     */
    private static SimpleMSG instance;

    @Override
    public void onEnable() {
        // Plugin startup logic
        instance = this;
        saveDefaultConfig();

        // getCommand returns null when the name is not declared in plugin.yml, so each binding is
        // skipped instead of throwing.
        PluginCommand buyCommand = getCommand("buy");
        if (buyCommand != null) buyCommand.setExecutor(new BuyCommandExecutor());

        PluginCommand sellCommand = getCommand("sell");
        if (sellCommand != null) sellCommand.setExecutor(new SellCommandExecutor());

        PluginCommand broadcastCommand = getCommand("bc");
        if (broadcastCommand != null) broadcastCommand.setExecutor(new BroadcastCommandExecutor());

        PluginCommand simpleMSGCommand = getCommand("simplemsg");
        if (simpleMSGCommand != null) simpleMSGCommand.setExecutor(new SimpleMSGCommandExecutor());

        LogUtil.log("SimpleMSG v" + this.getDescription().getVersion() + " was successfully enabled!");
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        LogUtil.log("SimpleMSG v" + this.getDescription().getVersion() + " was successfully disabled!");
    }

    public static SimpleMSG getInstance() {
        return instance;
    }

}
