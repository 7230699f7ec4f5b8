// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.configuration;

public interface Configuration {
    Object get(String path);
}
