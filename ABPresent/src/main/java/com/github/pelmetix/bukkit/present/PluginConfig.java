/*
 * Constructing this class asks PluginData for config.yml, passing the plugin instance from
 * PresentPlugin.
 */
package com.github.pelmetix.bukkit.present;

import com.github.pelmetix.bukkit.config.PluginData;

public class PluginConfig {

	private static final String CONFIG = "config.yml";
	
	public PluginConfig() {
		PluginData.getConfig(PresentPlugin.getPluginInstance(), CONFIG);
	}
	
}
