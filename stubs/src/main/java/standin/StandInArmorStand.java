// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/**
 * An armour stand with a helmet.
 */
public class StandInArmorStand extends StandInEntity implements ArmorStand {
    private ItemStack helmet;
    private boolean visible = true;
    private boolean removeWhenFarAway;

    StandInArmorStand(StandInWorld world, Location location) {
        super(world, location, EntityType.ARMOR_STAND, UUID.randomUUID());
    }

    @Override
    public EntityEquipment getEquipment() {
        // Only the helmet slot exists here, unlike Bukkit's equipment, which also holds the other
        // armour pieces and both hands.
        return new EntityEquipment() {
            @Override
            public ItemStack getHelmet() { return helmet == null ? null : helmet.clone(); }

            @Override
            public void setHelmet(ItemStack item) { helmet = item == null ? null : item.clone(); }
        };
    }

    @Override
    public boolean isVisible() { return visible; }

    @Override
    public void setVisible(boolean visible) { this.visible = visible; }

    @Override
    public boolean getRemoveWhenFarAway() { return removeWhenFarAway; }

    @Override
    public void setRemoveWhenFarAway(boolean remove) { removeWhenFarAway = remove; }

    @Override
    public String toString() { return super.toString() + (visible ? "" : ", invisible") + ", helmet " + helmet; }
}
