// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {
    public PlayerArmorStandManipulateEvent(Player who, ArmorStand clickedEntity) { super(who, clickedEntity); }

    @Override
    public ArmorStand getRightClicked() { return (ArmorStand) super.getRightClicked(); }
}
