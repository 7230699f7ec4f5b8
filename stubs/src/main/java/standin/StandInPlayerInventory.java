// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player's 36 slots; the held slot (0-8) is the main hand; the off hand is one slot more.
 */
public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    private int heldSlot;
    private ItemStack offHand;

    StandInPlayerInventory(String owner) { super(36, owner); }

    @Override
    public ItemStack getItemInMainHand() { return getItem(heldSlot) == null ? new ItemStack(Material.AIR) : getItem(heldSlot); }

    @Override
    public void setItemInMainHand(ItemStack item) { setItem(heldSlot, item); }

    @Override
    public ItemStack getItemInOffHand() { return offHand == null ? new ItemStack(Material.AIR) : offHand; }

    @Override
    public void setItemInOffHand(ItemStack item) { offHand = item == null || item.getType() == Material.AIR ? null : item; }

    @Override
    public int getHeldItemSlot() { return heldSlot; }

    /**
     * Any number is kept, unlike Bukkit, which throws for a slot outside 0-8.
     */
    @Override
    public void setHeldItemSlot(int slot) { heldSlot = slot; }
}
