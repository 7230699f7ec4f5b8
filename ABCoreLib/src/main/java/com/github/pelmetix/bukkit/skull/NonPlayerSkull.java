/*
 * Builds a player-head item whose owner profile carries a skin address made from the given texture
 * string.
 */
package com.github.pelmetix.bukkit.skull;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * A player head wearing a skin; texture is the hash part of its textures.minecraft.net address.
 */
public class NonPlayerSkull extends ItemStack {

    public NonPlayerSkull(String texture) {
        super(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) getItemMeta();
        // The profile id is a name-based UUID of the texture's UTF-8 bytes, so the same texture
        // always gives the same id.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(texture.getBytes(StandardCharsets.UTF_8)), "skull");
        PlayerTextures textures = profile.getTextures();
        try {
            textures.setSkin(new URL("http://textures.minecraft.net/texture/" + texture));
        } catch (MalformedURLException e) {
            // Rethrown as an unchecked exception so callers need not handle the checked one.
            throw new IllegalArgumentException("Invalid skull texture: " + texture, e);
        }
        profile.setTextures(textures);
        meta.setOwnerProfile(profile);
        setItemMeta(meta);
    }
}
