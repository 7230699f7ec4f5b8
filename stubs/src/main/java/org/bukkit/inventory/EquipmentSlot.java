// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD }
