// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Slots of items; getItem gives the stack in the slot itself, setItem stores a copy.
 */
public class StandInInventory implements Inventory {
    private final String title;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public StandInInventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() { return items.length; }

    public String getTitle() { return title; }

    @Override
    public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType() == Material.AIR ? null : item.clone(); }

    /**
     * Fills similar stacks first, then empty slots; gives back by argument index what did not fit.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack rest = stacks[i].clone();
            // Takes slots in index order, an empty one as readily as a similar partial stack,
            // where Bukkit tops up partial stacks before using empty slots.
            for (int slot = 0; slot < items.length && rest.getAmount() > 0; slot++) {
                if (items[slot] == null || items[slot].isSimilar(rest)) {
                    int amount = items[slot] == null ? 0 : items[slot].getAmount();
                    int moved = Math.min(rest.getAmount(), rest.getMaxStackSize() - amount);
                    if (items[slot] == null) {
                        items[slot] = rest.clone();
                    }
                    items[slot].setAmount(amount + moved);
                    rest.setAmount(rest.getAmount() - moved);
                }
            }
            if (rest.getAmount() > 0) {
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() { return items.clone(); }

    @Override
    public List<HumanEntity> getViewers() { return viewers; }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\", " + items.length + " slots");
        for (int slot = 0; slot < items.length; slot++) {
            text.append("\n  ").append(slot).append(": ").append(items[slot] == null ? "-" : items[slot]);
        }
        return text.toString();
    }
}
