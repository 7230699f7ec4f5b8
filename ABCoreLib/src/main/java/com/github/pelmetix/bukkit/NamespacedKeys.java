/*
 * Registry of namespaced keys by name; Plugin fills it at enable, and item metadata code reads
 * keys from it by the same name.
 */
package com.github.pelmetix.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class NamespacedKeys {
    private static Map<String, NamespacedKey> keys = new HashMap<>();

    public static void setKey(String keyName, org.bukkit.plugin.Plugin plugin){
        // The first plugin to register a name owns its key, and later calls with that name are
        // ignored.
        if (!keys.containsKey(keyName)){
            keys.put(keyName, new NamespacedKey(plugin, keyName));
        }
    }

    public static NamespacedKey getKey(String keyName){
        // Returns null for a name never registered.
        return keys.get(keyName);
    }
}
