// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player: inventory, one open inventory view, permissions and game mode; what it is sent is printed and kept.
 */
public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final String name;
    private final StandInPlayerInventory inventory;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private StandInInventory openInventory;
    private GameMode gameMode = GameMode.SURVIVAL;

    StandInPlayer(StandInServer server, StandInWorld world, String name) {
        super(world, new Location(world, 0.5, 64, 0.5), EntityType.PLAYER,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.name = name;
        this.inventory = new StandInPlayerInventory(name);
    }

    @Override
    public String getName() { return name; }

    @Override
    public String getDisplayName() { return name; }

    @Override
    public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[to " + name + "] " + message);
    }

    /**
     * Every message this player was sent.
     */
    public List<String> getMessages() { return messages; }

    /**
     * Only nodes given through addPermission count, unlike Bukkit, where operator status and a
     * permission's declared default can also grant a node.
     */
    @Override
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void addPermission(String permission) { permissions.add(permission); }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    /**
     * Gives null when nothing is open, unlike Bukkit, where the player's own inventory view is
     * returned instead.
     */
    @Override
    public InventoryView getOpenInventory() { return openInventory == null ? null : view(openInventory); }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openInventory = (StandInInventory) inventory;
        inventory.getViewers().add(this);
        server.print("[" + name + " sees \"" + openInventory.getTitle() + "\"]");
        return view(inventory);
    }

    @Override
    public void closeInventory() {
        StandInInventory closing = openInventory;
        if (closing != null) {
            server.callEvent(new InventoryCloseEvent(view(closing)));
            closing.getViewers().remove(this);
            if (openInventory == closing) {
                openInventory = null;
            }
        }
    }

    /**
     * A view of the given top inventory over this player's own.
     */
    public InventoryView view(Inventory top) {
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() { return top; }

            @Override
            public Inventory getBottomInventory() { return inventory; }

            @Override
            public HumanEntity getPlayer() { return StandInPlayer.this; }

            @Override
            public String getTitle() { return ((StandInInventory) top).getTitle(); }
        };
    }

    /**
     * Does nothing here; in Bukkit this resends the inventory to the player's client.
     */
    @Override
    public void updateInventory() {}

    @Override
    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    /**
     * Always 1.62 above the feet, while Bukkit uses the current eye height, which is lower when
     * sneaking or swimming.
     */
    @Override
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location and volume are ignored; the sound is only printed.
        server.print("[" + name + " hears " + sound + " at pitch " + pitch + "]");
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        server.print("[" + name + " sees " + count + " " + particle + " at " + location + "]");
    }
}
