// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and saved to YAML; a ConfigurationSerializable is saved as a map whose "==" key names its class.
 */
public class YamlConfiguration extends FileConfiguration {
    private static final String TYPE_KEY = "==";

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() { return options; }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException | RuntimeException e) {
                Logger.getLogger("Server").log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        config.load(reader);
        return config;
    }

    private void load(Reader reader) {
        Object root = new Yaml().load(reader);
        // Nested maps stay plain maps under the top-level keys, where Bukkit turns them into
        // sections reachable by dotted paths.
        if (root instanceof Map) {
            ((Map<?, ?>) root).forEach((key, value) -> values.put(String.valueOf(key), fromYaml(value)));
        }
    }

    @Override
    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        values.forEach((key, value) -> out.put(key, toYaml(value)));
        if (options.copyDefaults() && defaults instanceof FileConfiguration) {
            ((FileConfiguration) defaults).values.forEach((key, value) -> out.putIfAbsent(key, toYaml(value)));
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n";
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), header + new Yaml(dumperOptions).dump(out), StandardCharsets.UTF_8);
    }

    private static Object toYaml(Object value) {
        if (value instanceof ConfigurationSerializable) {
            Class<?> type = value.getClass();
            while (deserializer(type) == null) {
                type = type.getSuperclass();
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(TYPE_KEY, type.getName());
            ((ConfigurationSerializable) value).serialize().forEach((key, v) -> map.put(key, toYaml(v)));
            return map;
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(YamlConfiguration::toYaml).collect(Collectors.toList());
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, v) -> map.put(key, toYaml(v)));
            return map;
        }
        return value;
    }

    private static Object fromYaml(Object value) {
        if (value instanceof List) {
            return ((List<?>) value).stream().map(YamlConfiguration::fromYaml).collect(Collectors.toList());
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, v) -> map.put(String.valueOf(key), fromYaml(v)));
        Object type = map.remove(TYPE_KEY);
        if (type == null) {
            return map;
        }
        try {
            return deserializer(Class.forName((String) type)).invoke(null, map);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read a " + type, e);
        }
    }

    /**
     * Looks only for a static deserialize(Map) declared on the class, where Bukkit also accepts a
     * static valueOf(Map) or a constructor taking a Map.
     */
    private static Method deserializer(Class<?> type) {
        try {
            return type.getDeclaredMethod("deserialize", Map.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
