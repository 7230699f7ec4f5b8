// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerInteractEntityEvent extends Event implements Cancellable {
    private final Player player;
    private final Entity clickedEntity;
    private boolean cancelled;

    /**
     * Keeps no hand, unlike Bukkit's event, which reports the hand used.
     */
    public PlayerInteractEntityEvent(Player who, Entity clickedEntity) {
        this.player = who;
        this.clickedEntity = clickedEntity;
    }

    public Player getPlayer() { return player; }

    public Entity getRightClicked() { return clickedEntity; }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
