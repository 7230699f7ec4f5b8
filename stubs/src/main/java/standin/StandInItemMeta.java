// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.NamespacedKey;

/**
 * An item's display name, lore and persistent data.
 */
public class StandInItemMeta implements ItemMeta, PersistentDataContainer {
    private String displayName;
    private List<String> lore;
    private Map<String, Object> data = new LinkedHashMap<>();

    /**
     * The empty meta of a new item of that type: none for AIR, a skull meta for PLAYER_HEAD.
     */
    public static StandInItemMeta of(Material type) {
        return type == Material.AIR ? null : type == Material.PLAYER_HEAD ? new StandInSkullMeta() : new StandInItemMeta();
    }

    @Override
    public boolean hasDisplayName() { return displayName != null; }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public void setDisplayName(String name) { displayName = name; }

    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return this; }

    /**
     * Stores the value as given under the key's text and ignores the data type, which Bukkit uses
     * to convert the value to its stored primitive form.
     */
    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) { data.put(key.toString(), value); }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = data.get(key.toString());
        // A stored value of another type reads as null here, where Bukkit's get throws
        // IllegalArgumentException; has then answers false, as in Bukkit.
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) { return get(key, type) != null; }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.setLore(lore);
            copy.data = new LinkedHashMap<>(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("display-name", displayName);
        map.put("lore", lore);
        map.put("data", new LinkedHashMap<>(data));
        map.values().removeIf(Objects::isNull);
        return map;
    }

    @SuppressWarnings("unchecked")
    public void deserialize(Map<String, Object> map) {
        displayName = (String) map.get("display-name");
        setLore((List<String>) map.get("lore"));
        data.putAll((Map<String, Object>) map.getOrDefault("data", Map.of()));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        StandInItemMeta meta = (StandInItemMeta) o;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && data.equals(meta.data);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, data); }

    @Override
    public String toString() { return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " " + lore); }
}
