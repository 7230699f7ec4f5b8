// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/**
 * A player head's meta: the owner profile and the skin it wears.
 */
public class StandInSkullMeta extends StandInItemMeta implements SkullMeta {
    private StandInProfile profile;

    @Override
    public PlayerProfile getOwnerProfile() { return profile == null ? null : profile.copy(); }

    @Override
    public void setOwnerProfile(PlayerProfile profile) {
        this.profile = profile == null ? null : new StandInProfile(profile.getUniqueId(), profile.getName());
        if (profile != null) {
            this.profile.setTextures(profile.getTextures());
        }
    }

    @Override
    public StandInSkullMeta clone() {
        StandInSkullMeta copy = (StandInSkullMeta) super.clone();
        copy.profile = profile == null ? null : profile.copy();
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (profile != null) {
            map.put("owner", profile.getUniqueId().toString());
            map.put("skin", profile.skin());
        }
        return map;
    }

    @Override
    public void deserialize(Map<String, Object> map) {
        super.deserialize(map);
        if (map.containsKey("owner")) {
            profile = new StandInProfile(UUID.fromString((String) map.get("owner")), null);
            profile.skin((String) map.get("skin"));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two heads count as equal here when their skins match, even with different owners, unlike
        // Bukkit's skull meta, which compares the whole owner profile.
        return super.equals(o) && Objects.equals(skin(), ((StandInSkullMeta) o).skin());
    }

    @Override
    public int hashCode() { return Objects.hash(super.hashCode(), skin()); }

    private String skin() { return profile == null ? null : profile.skin(); }
}
