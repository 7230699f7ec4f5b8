// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * An item dropped in the world.
 */
public class StandInItem extends StandInEntity implements Item {
    private final ItemStack itemStack;

    StandInItem(StandInWorld world, Location location, ItemStack itemStack) {
        super(world, location, EntityType.DROPPED_ITEM, UUID.randomUUID());
        this.itemStack = itemStack;
    }

    @Override
    public ItemStack getItemStack() { return itemStack.clone(); }

    @Override
    public String toString() { return super.toString() + ", " + itemStack; }
}
