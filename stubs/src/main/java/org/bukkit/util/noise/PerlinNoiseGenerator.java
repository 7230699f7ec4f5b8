// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.util.noise;

import java.util.Random;

/**
 * Improved Perlin noise in three dimensions, its permutation shuffled from the seed; values lie in -1..1.
 */
public class PerlinNoiseGenerator {
    private final int[] perm = new int[512];

    /**
     * Shuffles 0..255 from the seed and adds no coordinate offsets, so a seed need not give
     * Bukkit's values; Bukkit also shifts each axis by a seeded random amount.
     */
    public PerlinNoiseGenerator(long seed) {
        Random random = new Random(seed);
        for (int i = 0; i < 256; i++) {
            perm[i] = i;
        }
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = perm[i];
            perm[i] = perm[j];
            perm[j] = t;
        }
        System.arraycopy(perm, 0, perm, 256, 256);
    }

    public double noise(double x) { return noise(x, 0, 0); }

    public double noise(double x, double y) { return noise(x, y, 0); }

    public double noise(double x, double y, double z) {
        int fx = (int) Math.floor(x);
        int fy = (int) Math.floor(y);
        int fz = (int) Math.floor(z);
        int cx = fx & 255;
        int cy = fy & 255;
        int cz = fz & 255;
        x -= fx;
        y -= fy;
        z -= fz;
        double u = fade(x);
        double v = fade(y);
        double w = fade(z);
        int a = perm[cx] + cy;
        int aa = perm[a] + cz;
        int ab = perm[a + 1] + cz;
        int b = perm[cx + 1] + cy;
        int ba = perm[b] + cz;
        int bb = perm[b + 1] + cz;
        return lerp(w,
                lerp(v, lerp(u, grad(perm[aa], x, y, z), grad(perm[ba], x - 1, y, z)),
                        lerp(u, grad(perm[ab], x, y - 1, z), grad(perm[bb], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(perm[aa + 1], x, y, z - 1), grad(perm[ba + 1], x - 1, y, z - 1)),
                        lerp(u, grad(perm[ab + 1], x, y - 1, z - 1), grad(perm[bb + 1], x - 1, y - 1, z - 1))));
    }

    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    private static double grad(int hash, double x, double y, double z) {
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }
}
