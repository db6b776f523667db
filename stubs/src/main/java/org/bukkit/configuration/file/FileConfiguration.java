// Stand-in for the Paper server API (org.bukkit): only the members that SimpleMSG calls.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file's values; a dotted path such as "settings.buy.max-message-size" walks nested maps.
 */
public class FileConfiguration {

    private final Map<?, ?> root;

    /**
     * Reads the YAML document; a null stream or an empty document gives no values.
     */
    public FileConfiguration(InputStream in) {
        Object loaded = in == null ? null : new Yaml().load(in);
        this.root = loaded instanceof Map<?, ?> map ? map : Map.of();
    }

    /**
     * The value at the path, or null when any part of it is missing.
     */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) return null;
            value = map.get(key);
        }
        return value;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : String.valueOf(value);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    /**
     * The list at the path with each item as a string; empty when there is no list.
     */
    public List<String> getStringList(String path) {
        if (!(get(path) instanceof List<?> list)) return List.of();
        return list.stream().map(String::valueOf).collect(Collectors.toList());
    }
}
