// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.attribute;

public interface AttributeInstance {
}
