// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getHelmet();

    void setHelmet(ItemStack helmet);
}
