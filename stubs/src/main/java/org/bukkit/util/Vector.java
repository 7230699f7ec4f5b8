// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, equals compares identity here, not coordinates.
 */
public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }
}
