// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.block.data;

public interface Levelled extends BlockData {
    int getLevel();

    void setLevel(int level);
}
