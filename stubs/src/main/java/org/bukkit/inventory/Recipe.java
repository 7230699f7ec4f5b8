// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
