package com.github.pelmetix.bukkit.playerdata;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Data recorded for a player in a scene (e.g. the present type chosen in the selection gui).
 */
public class PlayerData<T> {

    /**
     * One entry per player UUID and scene id. A new PlayerData for the same pair replaces the old
     * one, and entries are never removed here.
     */
    private static final Map<String, PlayerData<?>> playerData = new HashMap<>();

    private final T data;

    public PlayerData(Player player, String sceneId, T data) {
        this.data = data;
        PlayerData.playerData.put(PlayerData.key(player, sceneId), this);
    }

    @SuppressWarnings("unchecked")
    public static <T> PlayerData<T> getData(Player player, String sceneId) {
        return (PlayerData<T>) PlayerData.playerData.get(PlayerData.key(player, sceneId));
    }

    private static String key(Player player, String sceneId) {
        return player.getUniqueId() + "/" + sceneId;
    }

    public T getData() {
        return this.data;
    }
}
