/*
 * An empty ABPlugin subclass, the main class the core tests load.
 */
package com.github.pelmetix.bukkit.testplugin;

import com.github.pelmetix.bukkit.ABPlugin;

public class TestPlugin extends ABPlugin {}
