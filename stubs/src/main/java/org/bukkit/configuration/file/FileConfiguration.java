// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;

/**
 * Flat keys to values; a value that is not set is read from the defaults.
 */
public abstract class FileConfiguration implements Configuration {
    /**
     * Keys are whole paths kept flat, so a dotted path names no nested section, unlike Bukkit,
     * where dots separate sections.
     */
    protected final Map<String, Object> values = new LinkedHashMap<>();
    protected Configuration defaults;

    @Override
    public Object get(String path) {
        Object value = values.get(path);
        return value != null || defaults == null ? value : defaults.get(path);
    }

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public boolean isSet(String path) { return values.containsKey(path); }

    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet()); }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

    public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean ? (Boolean) get(path) : def; }

    public List<?> getList(String path) { return get(path) instanceof List ? (List<?>) get(path) : null; }

    /**
     * Turns every list element into text, where Bukkit keeps only strings and primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (getList(path) != null) {
            getList(path).forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    public void setDefaults(Configuration defaults) { this.defaults = defaults; }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new YamlConfiguration();
        }
        ((FileConfiguration) defaults).set(path, value);
    }

    public abstract void save(File file) throws IOException;
}
