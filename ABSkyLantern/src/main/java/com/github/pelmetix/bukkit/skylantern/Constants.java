package com.github.pelmetix.bukkit.skylantern;

/**
 * Holds shared string constants only; it is never instantiated.
 */
public class Constants {
  public static final String EMPTY_STRING = "";
  public static final String ITEM_TYPE = "type";
  public static final String DATA_FILENAME = "data.yml";

  // Prevent this class from being instantiated.
  private Constants() {}
}
