/*
 * Blocks players from interacting with Sky Lantern entities. Three handlers cancel armor stand
 * manipulation, right-click interaction and player melee damage whenever
 * SkyLanternEntity.isLanternEntity reports the target as a lantern. The handlers share no state,
 * and each acts only on its own event.
 */
package com.github.pelmetix.bukkit.skylantern.listeners;

import com.github.pelmetix.bukkit.skylantern.SkyLanternEntity;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

/**
 * Handle cancelling events when a player tries to interact with a Sky Lantern.
 */
public class EntityClickListener implements Listener {

    @EventHandler
    public void onSkyLanternHeadInteract(PlayerArmorStandManipulateEvent e) {
        if (SkyLanternEntity.isLanternEntity(e.getRightClicked())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onSkyLanternClick(PlayerInteractEntityEvent e) {
        if (e.getRightClicked() instanceof ArmorStand && SkyLanternEntity.isLanternEntity(e.getRightClicked())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onSkyLanternHit(EntityDamageByEntityEvent e) {
        // Only a direct Player damager is cancelled, so damage whose damager is another entity,
        // such as a projectile, still reaches the lantern.
        if (e.getDamager() instanceof Player && e.getEntity() instanceof ArmorStand && SkyLanternEntity.isLanternEntity(e.getEntity())) {
            e.setCancelled(true);
        }
    }
}
