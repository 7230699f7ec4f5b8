/*
 * Reads and writes strings in an item meta's persistent data, storing a UUID as its text form.
 */
package com.github.pelmetix.bukkit.util;

import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Strings and UUIDs in an ItemMeta's persistent data.
 */
public class MetadataUtil {

    public static void addString(ItemMeta meta, NamespacedKey key, String value) {
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, value);
    }

    public static String getString(ItemMeta meta, NamespacedKey key) {
        // A null meta or key reads as absent; the add methods have no such guard.
        if (meta == null || key == null) {
            return null;
        }
        return meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
    }

    public static void addUUID(ItemMeta meta, NamespacedKey key, UUID value) {
        MetadataUtil.addString(meta, key, value.toString());
    }

    public static UUID getUUID(ItemMeta meta, NamespacedKey key) {
        String value = MetadataUtil.getString(meta, key);
        // A stored string that is not a UUID makes fromString throw IllegalArgumentException.
        return value == null ? null : UUID.fromString(value);
    }
}
