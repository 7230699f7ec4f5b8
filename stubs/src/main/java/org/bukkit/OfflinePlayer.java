// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    boolean isOnline();
}
