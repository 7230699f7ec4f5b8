package com.github.pelmetix.bukkit.present;

import static java.text.MessageFormat.format;
import static org.bukkit.Material.DIAMOND;
import static org.bukkit.Material.GOLD_INGOT;
import static org.bukkit.Material.SHULKER_BOX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.NamespacedKeys;
import com.github.pelmetix.bukkit.Plugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInInventory;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * ABPresent in the stand-in server, driven as players do. One server for the class (the plug-ins cache
 * config and data statically), with enable-vault: true and an expired present in data.yml.
 */
class PresentPluginTest {
    /**
     * Shared by all tests because the plug-ins keep config and data in static caches; a fresh
     * folder per test would not be picked up.
     */
    @TempDir
    static Path dir;
    /**
     * Collects server console output for the log assertions below.
     */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * Id of a present written into data.yml with an old date; cleanup() expects it to be gone
     * after start.
     */
    static final UUID OLD = UUID.randomUUID();
    static StandInServer server;
    static ABPlugin plugin;

    @BeforeAll
    static void start() throws Exception {
        // The plug-in's data folder and files must exist before the server loads the plug-in.
        Path data = Files.createDirectories(dir.resolve("plugins/ABPresent"));
        String config = Files.readString(jarOf(PresentPlugin.class).toPath().resolve("config.yml"));
        // The bundled config must contain exactly "enable-vault: false", or this replace changes
        // nothing and the economy stays off, so no costs show or get charged.
        Files.writeString(data.resolve("config.yml"), config.replace("enable-vault: false", "enable-vault: true"));
        // a stored date is epoch milliseconds, as the plug-in writes it (a long)
        Files.writeString(data.resolve("data.yml"), OLD + ": []\n" + OLD + "_date: 2147484647\n");
        server = new StandInServer(dir.toFile(), new PrintStream(LOG, true));
        // Core library first, then ABPresent, which depends on it.
        server.load(jarOf(Plugin.class), jarOf(PresentPlugin.class));
        plugin = (ABPlugin) server.getPlugin("ABPresent");
    }

    /**
     * The directory or jar the class was loaded from; plug-ins and config.yml are read from there.
     */
    static File jarOf(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    static String s(String key) {
        return Config.getString(plugin, key);
    }

    static Inventory top(StandInPlayer p) {
        return p.getOpenInventory().getTopInventory();
    }

    static String title(StandInPlayer p) {
        return ((StandInInventory) top(p)).getTitle();
    }

    /** A player with 100 fills present 1 with two of each material, in order, and closes it. */
    static StandInPlayer fill(String name, Material... items) {
        StandInPlayer p = server.join(name);
        // 100 covers present 1. makesPresent expects 90 left afterwards, so present 1 costs 10.
        server.balance(100);
        server.command("/present");
        // Slot 0 is the first present type.
        server.click(0);
        for (int i = 0; i < items.length; i++) {
            server.give(items[i], 2);
            server.put(i, 0);
        }
        // Closing the fill GUI is what makes or refuses the present.
        server.close();
        return p;
    }

    /** Job: /present lists the 27 configured presents with their cost; a click opens the fill GUI only if paid for. */
    @Test
    void selectionGui() {
        StandInPlayer p = server.join("Sel");
        server.command("/present");
        assertEquals(s("select-present-gui-title"), title(p));
        for (PresentType t : PresentType.values()) {
            ItemMeta meta = top(p).getItem(t.ordinal()).getItemMeta();
            assertEquals(s("present" + (t.ordinal() + 1) + "-color") + s("present" + (t.ordinal() + 1) + "-name"), meta.getDisplayName());
            assertEquals(List.of(format(s("currency-lore"), t.getCost()), format(s("present-size-lore"), t.getSize())), meta.getLore());
        }
        // Before any balance is given, the click is refused and no GUI stays open.
        server.click(0);
        assertEquals(List.of(s("insufficient-funds-message")), p.getMessages());
        assertNull(p.getOpenInventory());
        // 10 is exactly present 1's cost (100 − 10 = 90 in makesPresent).
        server.balance(10);
        server.command("/present");
        server.click(0);
        assertEquals(s("fill-present-gui-title"), title(p));
        assertEquals(27, top(p).getSize());
    }

    /** Job: closing a filled present gives a named present crafted by the player, charged its cost. */
    @Test
    void makesPresent() {
        StandInPlayer p = fill("Maker", DIAMOND);
        ItemMeta meta = p.getInventory().getItem(0).getItemMeta();
        assertEquals(s("present1-color") + s("present-item-name"), meta.getDisplayName());
        assertEquals(List.of(format(s("crafted-by-lore"), "Maker")), meta.getLore());
        assertNull(p.getInventory().getItem(1));
        // 100 − 10 for present 1.
        assertEquals(90, server.getEconomy().getBalance(p));
    }

    /** Rule: an empty present, a blacklisted material or a present inside makes nothing, costs nothing, gives all back. */
    @Test
    void refusals() {
        StandInPlayer p = fill("Bad", DIAMOND, SHULKER_BOX);
        assertEquals(List.of(format(s("present-illegal-item-message"), "SHULKER_BOX")), p.getMessages());
        assertEquals(new ItemStack(DIAMOND, 2), p.getInventory().getItem(0));
        assertEquals(new ItemStack(SHULKER_BOX, 2), p.getInventory().getItem(1));
        assertNull(p.getInventory().getItem(2));
        // Refused, so nothing was charged.
        assertEquals(100, server.getEconomy().getBalance(p));

        p = fill("Nest", DIAMOND);
        ItemStack present = p.getInventory().getItem(0);
        server.command("/present");
        server.click(0);
        server.put(0, 0);
        server.close();
        // A present inside a present is reported by the present item name rather than a material
        // name.
        assertEquals(List.of(format(s("present-illegal-item-message"), s("present-item-name"))), p.getMessages());
        assertEquals(present, p.getInventory().getItem(0));
        assertNull(p.getInventory().getItem(1));

        server.command("/present");
        server.click(0);
        server.close();
        assertEquals(s("present-fill-cancel-message"), p.getMessages().get(1));
        assertNull(p.getInventory().getItem(1));
        // Only the first, successful present was paid for: 100 − 10 = 90.
        assertEquals(90, server.getEconomy().getBalance(p));
    }

    /** Job: another player opens the present, takes one item (its slot blocks), gets the rest on close; the crafter is told. */
    @Test
    void receivesPresent() {
        StandInPlayer steve = fill("Steve", DIAMOND, GOLD_INGOT);
        ItemStack present = steve.getInventory().getItem(0);
        StandInPlayer alex = server.join("Alex");
        alex.getInventory().setItem(0, present);
        server.use();
        assertEquals(s("present-receive-gui-title"), title(alex));
        assertNull(alex.getInventory().getItem(0));
        assertEquals(DIAMOND, top(alex).getItem(0).getType());
        // The first click takes the gold from slot 1. The second hits the blocked slot left behind
        // and takes nothing.
        server.click(1);
        server.click(1);
        assertEquals(GOLD_INGOT, alex.getInventory().getItem(0).getType());
        assertEquals(2, alex.getInventory().getItem(0).getAmount());
        assertEquals(Config.getMaterial(plugin, "blocked-slot-material"), top(alex).getItem(1).getType());
        server.close();
        assertEquals(DIAMOND, alex.getInventory().getItem(1).getType());
        assertEquals(2, alex.getInventory().getItem(1).getAmount());
        // the GUI's mark stays on the GUI's copy, not on the items handed over
        for (int slot = 0; slot < 2; slot++) {
            assertNull(MetadataUtil.getString(alex.getInventory().getItem(slot).getItemMeta(), NamespacedKeys.getKey("gui")));
        }
        assertNull(alex.getInventory().getItem(2));
        assertEquals(List.of(format(s("present-open-crafter-message"), "Alex")), steve.getMessages());
        assertTrue(LOG.toString().contains("[Steve sees 1 HEART"));
        // its contents are handed over once: a copy of the present opens nothing
        alex.getInventory().setItem(8, present);
        server.hold(8);
        server.use();
        assertNull(alex.getOpenInventory());
        assertEquals(s("present-cleanup-message"), alex.getMessages().get(alex.getMessages().size() - 1));
    }

    /** Job: a present stored before delete-present-data-before-date is removed at start; its item says so. */
    @Test
    void cleanup() throws Exception {
        YamlConfiguration data = YamlConfiguration.loadConfiguration(dir.resolve("plugins/ABPresent/data.yml").toFile());
        // data.yml is reread from disk, so the start-up cleanup must also have saved the file.
        assertFalse(data.isSet(OLD.toString()));
        assertFalse(data.isSet(OLD + "_date"));
        assertTrue(LOG.toString().contains(format(s("removed-present-message"), 1, s("delete-present-data-before-date"))));
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        ItemMeta meta = item.getItemMeta();
        // The id key is set by hand, as on a real present, but its stored data was removed at
        // start.
        MetadataUtil.addUUID(meta, new NamespacedKey(plugin, "id"), OLD);
        item.setItemMeta(meta);
        StandInPlayer p = server.join("Old");
        p.getInventory().setItem(0, item);
        server.use();
        assertEquals(List.of(s("present-cleanup-message")), p.getMessages());
        assertNull(p.getOpenInventory());
    }

    /** Job: a present made before stop opens after the server starts again on the same folder. */
    @Test
    void survivesRestart(@TempDir Path folder) throws Exception {
        // Two separate JVMs on one folder. The first makes a present and stops; the second only
        // uses it.
        console(folder, "/present", "click 0", "give diamond 2", "put 0 0", "close", "stop");
        String out = console(folder, "use", "view", "stop");
        // Color codes (a section sign plus one character) are stripped because the console prints
        // plain text.
        assertTrue(out.contains("Open: \"" + s("present-receive-gui-title").replaceAll("\u00a7.", "") + "\""), out);
        assertTrue(out.contains("  0: DIAMOND x2\n"), out);
    }

    /** Start: ABCoreLib 1.10 is newer than the required 1.6, so ABPresent starts and the server runs on. */
    @Test
    void newerCore(@TempDir Path folder) throws Exception {
        Path core = Files.createDirectories(folder.resolve("core"));
        // Quoted so YAML keeps "1.10" as a string, not the number 1.1. As versions, 1.10 is newer
        // than 1.6; as decimals it would not be.
        Files.writeString(core.resolve("plugin.yml"), "name: ABCoreLib\nversion: '1.10'\nmain: " + Plugin.class.getName());
        String out = console(core.toFile(), folder.resolve("s"), "/present", "stop");
        // A core that is too old would be logged as SEVERE.
        assertFalse(out.contains("SEVERE"), out);
        assertTrue(out.contains("[Steve sees \"" + s("select-present-gui-title").replaceAll("\u00a7.", "") + "\"]"), out);
    }

    static String console(Path folder, String... lines) throws Exception {
        return console(jarOf(Plugin.class), folder, lines);
    }

    static String console(File core, Path folder, String... lines) throws Exception {
        // The same classpath and update-url property are passed on so the child process runs the
        // same code.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Dabcorelib.update-url=" + System.getProperty("abcorelib.update-url"), "-cp", System.getProperty("java.class.path"),
                "standin.Console", folder.toString(), core.toString(), jarOf(PresentPlugin.class).toString())
                .redirectErrorStream(true).start();
        // Commands go to stdin one per line; closing the stream ends the input.
        p.getOutputStream().write(String.join("\n", lines).getBytes());
        p.getOutputStream().close();
        // All output is read before waitFor so the child cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        // A non-zero exit fails the test with the full output as the message.
        assertEquals(0, p.waitFor(), out);
        return out;
    }
}
