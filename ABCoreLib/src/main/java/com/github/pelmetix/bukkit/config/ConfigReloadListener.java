/*
 * Callback run for an object when a plug-in's config is reloaded.
 */
package com.github.pelmetix.bukkit.config;

import com.github.pelmetix.bukkit.ABPlugin;

public interface ConfigReloadListener {
    void onConfigReload(ABPlugin plugin);
}
