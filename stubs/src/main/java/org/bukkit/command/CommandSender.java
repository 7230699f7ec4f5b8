// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
