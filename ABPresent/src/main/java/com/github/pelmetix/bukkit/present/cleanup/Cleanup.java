package com.github.pelmetix.bukkit.present.cleanup;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.config.PluginData;
import com.github.pelmetix.bukkit.present.Constants;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Set;
import java.util.logging.Level;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;

public class Cleanup {
    public static final String DELETE_PRESENT_DATE = "delete-present-data-before-date";
    public static final String REMOVED_PRESENT_MESSAGE = "removed-present-message";
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * private constructor to avoid instantiation of this utility class
     */
    private Cleanup(){}

    /**
     * Removes all present data entries that were stored before the configured date
     *
     * @param plugin The plugin instance
     *
     * @return The number of removed entries
     */
    public static int removeDataBeforeDate(ABPlugin plugin){
        // by default - remove no entries
        int count = 0;

        // get the expiration date
        String dateString = Config.getString(plugin, DELETE_PRESENT_DATE);
        // The setting must match yyyy-MM-dd. Any other text makes parse throw before any entry is
        // touched.
        LocalDate date = LocalDate.parse(dateString, DATE_TIME_FORMATTER);
        // The cutoff is the start of that day, so entries stored on the day itself are kept.
        LocalDateTime dateTime = date.atStartOfDay();

        // fetch the config key set
        FileConfiguration config = PluginData.getConfig(plugin, Constants.DATA_FILENAME);
        Set<String> keys = config.getKeys(false);

        // essentially filter entries by if they are a date entry (not a present entry)
        Set<String> dateKeys = keys.stream()
                .filter(s -> s.endsWith(Constants.DATE_SUFFIX))
                .collect(Collectors.toSet());

        // for all entries, if before expiration date, set to null in config and increment count
        for(String key : dateKeys) {
            // Date entries must hold a Long of epoch milliseconds. Any other stored type makes
            // this cast throw.
            long millis = (long)config.get(key);
            // Uses the server's default zone, the same zone the cutoff day is taken in.
            LocalDateTime storedDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
            if(storedDate.isBefore(dateTime)){
                config.set(key, null);
                // Removing the suffix gives the matching present key, so the present and its date
                // are dropped together. Note that replace removes every occurrence of the suffix,
                // not only the trailing one.
                key = key.replace(Constants.DATE_SUFFIX, "");
                config.set(key, null);
                count++;
            }
        }

        // Saved once after the loop, even when nothing was removed.
        PluginData.saveConfig(plugin, Constants.DATA_FILENAME);

        // log the number of removed entries
        plugin.getLogger().log(Level.INFO, ChatColor.stripColor(Config.getString(plugin, REMOVED_PRESENT_MESSAGE)), new Object[]{ count, dateString });

        return count;
    }
}
