package com.github.pelmetix.bukkit.present;

/**
 * Constants used throughout the plugin
 */
public class Constants {

    // plugin metadata
    public final static String KEY_ID = "id";
    public final static String KEY_VERSION = "version";
    public final static String KEY_CRAFTER = "crafter";
    /**
     * Appended to a present's key in the data file to name the entry holding its stored time in
     * epoch milliseconds.
     */
    public final static String DATE_SUFFIX = "_date";

    public final static String DATA_FILENAME = "data.yml";

    /**
     * private constructor to avoid instantiation of this utility class
     */
    private Constants() {}
}
