// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A plug-in's plugin.yml.
 */
public class PluginDescriptionFile extends FileConfiguration {

    public PluginDescriptionFile(InputStream in) {
        super(in);
    }

    public String getVersion() {
        return getString("version", "");
    }
}
