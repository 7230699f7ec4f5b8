// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.entity;

public enum EntityType { ARMOR_STAND, DROPPED_ITEM, PLAYER }
