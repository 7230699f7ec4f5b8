// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * A game profile with its skin; skins are compared as text (URL.equals would look the host up).
 */
public class StandInProfile implements PlayerProfile {
    private final UUID id;
    private final String name;
    private String skin;

    public StandInProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public UUID getUniqueId() { return id; }

    @Override
    public String getName() { return name; }

    @Override
    public PlayerTextures getTextures() {
        // Changes through the returned textures stay in that object until passed to setTextures,
        // unlike Bukkit, whose getTextures gives the profile's live textures.
        String[] current = {skin};
        return new PlayerTextures() {
            @Override
            public URL getSkin() {
                try {
                    return current[0] == null ? null : new URL(current[0]);
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void setSkin(URL url) { current[0] = url == null ? null : url.toString(); }

            @Override
            public String toString() { return current[0]; }
        };
    }

    @Override
    public void setTextures(PlayerTextures textures) { skin = textures == null ? null : String.valueOf(textures.getSkin()); }

    String skin() { return skin; }

    void skin(String skin) { this.skin = skin; }

    StandInProfile copy() {
        StandInProfile copy = new StandInProfile(id, name);
        copy.skin = skin;
        return copy;
    }
}
