// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();

    void setType(Material type);

    BlockData getBlockData();

    void setBlockData(BlockData data, boolean applyPhysics);

    Location getLocation();

    boolean isLiquid();

    Block getRelative(BlockFace face);
}
