// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit;

/**
 * Bukkit's Material has many more constants and methods, such as isSolid.
 */
public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, WATER, LAVA, DIAMOND, GOLD_INGOT, BREAD, PAPER, TORCH, PLAYER_HEAD, LIGHT, BARRIER,
    GRAY_STAINED_GLASS_PANE, SHULKER_BOX(true), CHEST(true), CRAFTING_TABLE(true), LEVER(true), OAK_DOOR(true),
    OAK_STAIRS(true), OAK_FENCE(true), PUMPKIN(true);

    private final boolean interactable;

    Material() { this(false); }

    Material(boolean interactable) { this.interactable = interactable; }

    public boolean isInteractable() { return interactable; }
}
