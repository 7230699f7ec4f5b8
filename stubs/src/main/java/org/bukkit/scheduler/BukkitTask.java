// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
