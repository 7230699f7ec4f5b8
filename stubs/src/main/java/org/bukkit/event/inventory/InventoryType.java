// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), PLAYER(36), HOPPER(5), WORKBENCH(10);

    private final int defaultSize;

    InventoryType(int defaultSize) { this.defaultSize = defaultSize; }

    public int getDefaultSize() { return defaultSize; }
}
