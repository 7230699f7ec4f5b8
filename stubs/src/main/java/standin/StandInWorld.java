// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Levelled;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * The one world: blocks (AIR unless set) and entities.
 */
public class StandInWorld implements World {
    private final StandInServer server;
    private final Map<List<Integer>, BlockData> blocks = new HashMap<>();
    private final Map<Integer, StandInEntity> entities = new LinkedHashMap<>();
    private int nextEntityId = 1;

    StandInWorld(StandInServer server) { this.server = server; }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new StandInBlock(x, y, z); }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Any type other than an armour stand throws here, unlike Bukkit, which spawns any
        // spawnable entity type.
        if (type != EntityType.ARMOR_STAND) {
            throw new UnsupportedOperationException("The stand-in spawns armour stands only");
        }
        return add(new StandInArmorStand(this, location));
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        StandInItem dropped = add(new StandInItem(this, location, item.clone()));
        server.print("[dropped " + item + " at " + location + "]");
        return dropped;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        // This only prints a line and ignores count, offsets and extra, unlike Bukkit, which shows
        // the particles to players.
        server.print("[particle " + particle + " at " + location + "]");
    }

    private <T extends StandInEntity> T add(T entity) {
        entities.put(entity.getEntityId(), entity);
        return entity;
    }

    int nextEntityId() { return nextEntityId++; }

    void remove(StandInEntity entity) { entities.remove(entity.getEntityId()); }

    public StandInEntity getEntity(int id) { return entities.get(id); }

    public List<StandInEntity> getEntities() { return new ArrayList<>(entities.values()); }

    /**
     * A block's place in the world; its data lives in the world.
     */
    private final class StandInBlock implements Block {
        private final List<Integer> position;

        private StandInBlock(int x, int y, int z) { position = List.of(x, y, z); }

        @Override
        public Material getType() { return getBlockData().getMaterial(); }

        @Override
        public void setType(Material type) { setBlockData(new Data(type), true); }

        @Override
        public BlockData getBlockData() { return blocks.getOrDefault(position, new Data(Material.AIR)).clone(); }

        /**
         * applyPhysics is ignored and the data is stored with no physics or neighbour updates,
         * unlike Bukkit, which runs them when it is true.
         */
        @Override
        public void setBlockData(BlockData data, boolean applyPhysics) {
            if (data.getMaterial() == Material.AIR) {
                blocks.remove(position);
            } else {
                blocks.put(position, data.clone());
            }
        }

        @Override
        public Location getLocation() { return new Location(StandInWorld.this, position.get(0), position.get(1), position.get(2)); }

        @Override
        public boolean isLiquid() { return getType() == Material.WATER || getType() == Material.LAVA; }

        @Override
        public Block getRelative(BlockFace face) {
            return new StandInBlock(position.get(0) + face.getModX(), position.get(1) + face.getModY(), position.get(2) + face.getModZ());
        }

        @Override
        public String toString() {
            BlockData data = getBlockData();
            return position.get(0) + " " + position.get(1) + " " + position.get(2) + ": " + data.getMaterial()
                    + (data.getMaterial() == Material.LIGHT ? " level " + ((Levelled) data).getLevel() : "");
        }
    }

    /**
     * A block's material and level (LIGHT's brightness; 15 when placed).
     */
    private static final class Data implements Levelled {
        private final Material material;
        private int level = 15;

        private Data(Material material) { this.material = material; }

        @Override
        public Material getMaterial() { return material; }

        @Override
        public int getLevel() { return level; }

        @Override
        public void setLevel(int level) { this.level = level; }

        @Override
        public Data clone() {
            Data copy = new Data(material);
            copy.level = level;
            return copy;
        }
    }
}
