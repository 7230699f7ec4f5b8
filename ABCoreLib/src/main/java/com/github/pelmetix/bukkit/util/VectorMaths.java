/*
 * Shared zero vector; Bukkit vectors are mutable, so never change it.
 */
package com.github.pelmetix.bukkit.util;

import org.bukkit.util.Vector;

public class VectorMaths {

    public static final Vector zeroVector = new Vector(0, 0, 0);
}
