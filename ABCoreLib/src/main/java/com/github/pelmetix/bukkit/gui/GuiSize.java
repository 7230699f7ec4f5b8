/*
 * Maps chest row counts to slot totals and picks the smallest size that fits a required number of
 * slots.
 */
package com.github.pelmetix.bukkit.gui;

import java.util.HashMap;
import java.util.Map;

public enum GuiSize {

    _9(9),
    _18(18),
    _27(27),
    _36(36),
    _45(45),
    _54(54);

    private int size;
    /**
     * Filled once in the static block, keyed by slot total.
     */
    private static Map<Integer, GuiSize> map = new HashMap<>();

    static {
        for (GuiSize guiSize : GuiSize.values())
            map.put(guiSize.size, guiSize);
    }

    private GuiSize(int size) {
        this.size = size;
    }

    public int toInt() {
        return this.size;
    }

    public static GuiSize getAppropriateSize(int requiredSlots) {
        // Rounds up to a whole row, so 10 slots gives 18 and _18. Zero, negatives and anything
        // above 54 find no key and return null.
        return map.get((int) (Math.ceil((double) requiredSlots / 9) * 9));
    }
}
