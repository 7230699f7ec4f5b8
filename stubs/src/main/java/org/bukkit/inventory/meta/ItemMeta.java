// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    PersistentDataContainer getPersistentDataContainer();

    ItemMeta clone();
}
