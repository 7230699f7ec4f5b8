// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    /**
     * Bukkit's type also needs getPrimitiveType and two conversions.
     */
    PersistentDataType<String, String> STRING = () -> String.class;

    Class<Z> getComplexType();
}
