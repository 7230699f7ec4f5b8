// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.entity;

public enum EntityCategory { NONE }
