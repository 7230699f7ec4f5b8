package com.github.pelmetix.bukkit.present;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;

/**
 * Enumeration of present options
 */
 public enum PresentType {
    PRESENT_1(1),
    PRESENT_2(2),
    PRESENT_3(3),
    PRESENT_4(4),
    PRESENT_5(5),
    PRESENT_6(6),
    PRESENT_7(7),
    PRESENT_8(8),
    PRESENT_9(9),
    PRESENT_10(10),
    PRESENT_11(11),
    PRESENT_12(12),
    PRESENT_13(13),
    PRESENT_14(14),
    PRESENT_15(15),
    PRESENT_16(16),
    PRESENT_17(17),
    PRESENT_18(18),
    PRESENT_19(19),
    PRESENT_20(20),
    PRESENT_21(21),
    PRESENT_22(22),
    PRESENT_23(23),
    PRESENT_24(24),
    PRESENT_25(25),
    PRESENT_26(26),
    PRESENT_27(27);

    private static final String CONFIG_STRING_NAME = "present%s-name";
    private static final String CONFIG_STRING_COLOR = "present%s-color";
    private static final String CONFIG_STRING_TEXTURE = "present%s-texture";
    private static final String CONFIG_STRING_COST = "present%s-cost";
    private static final String CONFIG_STRING_SIZE = "present%s-size";

    private int index;
    private String name;
    private String color;
    private String texture;
    private String cost;
    private String size;

    /**
     * Constructor
     *
     * @param number number
     */
    PresentType (int number) {
        this.index = number;

        // Each constant holds only config key names, not values. For example, PRESENT_3 gives
        // "present3-name".
        this.name = String.format(CONFIG_STRING_NAME, number);
        this.color = String.format(CONFIG_STRING_COLOR, number);
        this.texture = String.format(CONFIG_STRING_TEXTURE, number);
        this.cost = String.format(CONFIG_STRING_COST, number);
        this.size = String.format(CONFIG_STRING_SIZE, number);
    }

    /**
     * Returns the present name
     *
     * @return the present name
     */
    public String getName() {
        return Config.getString(ABPlugin.getPluginInstance(), this.name);
    }

    /**
     * Returns the present color string
     *
     * @return the present color string
     */
    public String getColorString() {
        return Config.getString(ABPlugin.getPluginInstance(), this.color);
    }

    /**
     * Returns the present texture string
     *
     * @return the present texture string
     */
    public String getTexture() {
        return Config.getString(ABPlugin.getPluginInstance(), this.texture);
    }

    /**
     * Returns the present cost
     *
     * @return the present cost
     */
    public double getCost() {
        return Config.getDouble(ABPlugin.getPluginInstance(), this.cost);
    }

     /**
      * Returns the present size (1 if the configured size is outside 1 to 54)
      *
      * @return the present size
      */
     public int getSize() {
         int intSize = Config.getInt(ABPlugin.getPluginInstance(), this.size);
         // A missing or out-of-range size falls back to 1, because 54 (six rows of nine) is the
         // largest chest inventory.
         if(intSize < 1 || intSize > 54) intSize = 1;
         return intSize;
     }
}
