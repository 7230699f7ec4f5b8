// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
