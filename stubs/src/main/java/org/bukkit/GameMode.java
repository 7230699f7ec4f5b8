// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
