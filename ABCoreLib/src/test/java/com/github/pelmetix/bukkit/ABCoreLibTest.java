/*
 * Runs ABCoreLib and a test plug-in inside a StandInServer rooted in a fresh temporary folder. It
 * checks config reading and reloading, data files, gui clicks and closing, a moving head entity
 * and the update check. Each test calls start itself: the update test must set its address
 * property before the core loads, and the config test adds a second plug-in folder.
 */
package com.github.pelmetix.bukkit;

import static org.junit.jupiter.api.Assertions.*;

import com.github.pelmetix.bukkit.config.*;
import com.github.pelmetix.bukkit.entity.*;
import com.github.pelmetix.bukkit.gui.*;
import com.github.pelmetix.bukkit.skull.NonPlayerSkull;
import com.github.pelmetix.bukkit.testplugin.TestPlugin;
import com.github.pelmetix.bukkit.util.ItemStackUtil;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import java.util.stream.Stream;
import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.*;

class ABCoreLibTest {
    static final Logger CORE = Logger.getLogger("ABCoreLib");

    @TempDir
    Path dir;
    StandInServer server;
    ABPlugin plugin;
    /**
     * Synchronized, since log messages arrive from the async update-check thread.
     */
    List<String> log = new Vector<>();
    /**
     * Volatile because the HTTP server's thread reads what the test thread writes.
     */
    volatile String answer;

    static File jarOf(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    void start(File... more) throws Exception {
        server = new StandInServer(dir.toFile(), System.out);
        // Loads the core library, the test plug-in's folder beside TestPlugin's classes, and any
        // extra plug-in folders.
        server.load(Stream.concat(Stream.of(jarOf(Plugin.class), new File(jarOf(TestPlugin.class), "testplugin")), Stream.of(more))
                .toArray(File[]::new));
        plugin = (ABPlugin) server.getPlugin("TestPlugin");
    }

    /** Config: & colours, materials and numbers are read, each plug-in its own; a reload reads the changed file and tells registered menus. */
    @Test
    void configReadsAndReloads() throws Exception {
        Path other = Files.createDirectories(dir.resolve("other"));
        // A second plug-in with its own name and data folder but the same main class, to show that
        // each keeps its own config.
        Files.writeString(other.resolve("plugin.yml"), "name: OtherPlugin\nversion: '1.0'\nmain: " + TestPlugin.class.getName());
        Files.writeString(other.resolve("config.yml"), "title: '&4Other'");
        start(other.toFile());
        // Expects & codes already turned into § codes.
        assertEquals("§2Hi", Config.getString(plugin, "title"));
        assertEquals("§4Other", Config.getString((ABPlugin) server.getPlugin("OtherPlugin"), "title"));
        assertEquals(Material.STONE, Config.getMaterial(plugin, "block"));
        assertEquals(List.of(Material.DIRT, Material.GOLD_INGOT), Config.getMaterialList(plugin, "blocks"));
        assertEquals(3, Config.getInt(plugin, "count"));
        // Created before the reload; the assertion on its title expects reloadConfig to reach it
        // through onConfigReload.
        GuiMenuTemplate template = new GuiMenuTemplate(9) {
            @Override
            public void onConfigReload(ABPlugin p) {
                setTitle(Config.getString(p, "title"));
            }
        };
        SingleSlotGuiMenu single = new SingleSlotGuiMenu(GuiCreationType.TEMPLATE) {};
        Cell cell = new EmptyCell();
        single.setCell(cell);
        // Rewrites the plug-in's config on disk; the values read earlier came from the old file.
        Files.writeString(dir.resolve("plugins/TestPlugin/config.yml"), "title: '&3New'\ncount: 4");
        Config.reloadConfig(plugin);
        assertEquals("§3New", Config.getString(plugin, "title"));
        assertEquals(4, Config.getInt(plugin, "count"));
        assertEquals("§3New", template.getTitle());
        assertSame(cell, single.getCell());
    }

    /** Data file: stored items are saved to the named file and given back once; each key is its own file. */
    @Test
    void dataFileSavedAndReadBack() throws Exception {
        start();
        ItemStack paper = new ItemStack(Material.PAPER, 3);
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName("§aNote");
        meta.setLore(List.of("a", "b"));
        paper.setItemMeta(meta);
        ItemStack[] items = {paper, null, new NonPlayerSkull("abc")};
        UUID id = UUID.randomUUID();
        ItemStackUtil.storeItemStacks("data.yml", plugin, id, items);
        File data = dir.resolve("plugins/TestPlugin/data.yml").toFile();
        // The list in the file keeps order and the null gap, so it equals the stored array.
        assertEquals(Arrays.asList(items), YamlConfiguration.loadConfiguration(data).getList(id.toString()));
        assertArrayEquals(items, ItemStackUtil.retrieveItemStacks("data.yml", plugin, id));
        // Items are handed back once: retrieving removes the key and saves, so a second call gets
        // null.
        assertNull(ItemStackUtil.retrieveItemStacks("data.yml", plugin, id));
        assertFalse(YamlConfiguration.loadConfiguration(data).isSet(id.toString()));
        PluginData.getConfig(plugin, "other.yml").set("x", 1);
        PluginData.saveConfig(plugin, "other.yml");
        // A second file name is a separate file; its key does not show up in data.yml.
        assertEquals(1, YamlConfiguration.loadConfiguration(new File(data.getParent(), "other.yml")).getInt("x"));
        assertFalse(YamlConfiguration.loadConfiguration(data).isSet("x"));
    }

    /** GUI: a button runs its action, an empty cell takes items, blocked and missing cells refuse them, closing hands the items over. */
    @Test
    void guiCellsClickAndClose() throws Exception {
        start();
        StandInPlayer steve = server.join("Steve");
        BlockedCell.setBlockedSlotItemStack(Material.GRAY_STAINED_GLASS_PANE);
        List<GuiMenuBase> clicks = new ArrayList<>();
        ItemStack[][] closed = new ItemStack[1][];
        // Asks for 10 slots; the test expects an 18-slot inventory, which is two whole rows.
        GuiMenuInstance menu = new GuiMenuInstance("Test", 10) {
            @Override
            protected void onGuiClose(Player player, Inventory inventory) {
                closed[0] = getItems(inventory);
            }
        };
        // Slot 0 records clicks, 1 takes items, 2 is blocked and 3 throws.
        menu.setCells(new Cell[] {new ButtonCell(new ItemStack(Material.PAPER), (e, b, m) -> clicks.add(m)),
                new EmptyCell(), new BlockedCell(), new ButtonCell(new ItemStack(Material.BREAD), (e, b, m) -> {
                    throw new Exception("broken button");
                })});
        menu.openGui(steve);
        Inventory top = steve.getOpenInventory().getTopInventory();
        assertEquals(18, top.getSize());
        server.click(0);
        // The throwing button is logged and cancelled, so clicks still holds one entry and both
        // buttons stay in place.
        server.click(3);
        assertEquals(List.of(menu), clicks);
        assertNotNull(top.getItem(0));
        assertNotNull(top.getItem(3));
        server.give(Material.DIAMOND, 1);
        server.put(1, 0);
        server.give(Material.DIRT, 1);
        server.put(2, 0);
        // Slot 15 is inside the 18-slot inventory but past the four cells, so it is cancelled and
        // the dirt stays in the player's slot 0.
        server.put(15, 0);
        assertEquals(Material.DIAMOND, top.getItem(1).getType());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, top.getItem(2).getType());
        assertNull(top.getItem(15));
        assertEquals(Material.DIRT, steve.getInventory().getItem(0).getType());
        server.close();
        assertEquals(Material.DIAMOND, closed[0][1].getType());
        // getItems reports only empty cells, so the button's slot is null while the diamond
        // appears.
        assertNull(closed[0][0]);

        StandInPlayer alex = server.join("Alex");
        menu.openGui(alex);
        // Opening twice must leave a single record for Alex, so the next click counts once and
        // clicks reaches 2.
        menu.openGui(alex);
        server.click(0);
        assertEquals(2, clicks.size());
        menu.openGui(steve);
        // Each opening builds its own inventory, so Steve and Alex never share one.
        assertNotSame(top, steve.getOpenInventory().getTopInventory());
        assertNotSame(alex.getOpenInventory().getTopInventory(), steve.getOpenInventory().getTopInventory());
    }

    /** Entity: an invisible armour stand wears the skull and its behaviour moves it each period until removed. */
    @Test
    void playerHeadEntityMovedByBehaviour() throws Exception {
        start();
        NonPlayerSkull skull = new NonPlayerSkull("abc");
        PlayerHeadEntity head = new PlayerHeadEntity(new Location(server.getWorld(), 1, 70, 1), skull,
                new CustomEntityBehaviour<Entity>(2) {
                    @Override
                    public void onNextTick(Entity e) {
                        // Moves the stand up one block per run: with period 2, four ticks give two
                        // runs, taking it from 70 to 72.
                        e.teleport(e.getLocation().add(0, 1, 0));
                    }
                });
        ArmorStand stand = (ArmorStand) server.getWorld().getEntities().get(0);
        assertFalse(stand.isVisible());
        assertEquals(skull, stand.getEquipment().getHelmet());
        server.tick(4);
        assertEquals(72, stand.getLocation().getY());
        head.remove();
        server.tick(4);
        assertEquals(List.of(), server.getWorld().getEntities());
        // After remove the stand is gone and its height stays 72, so the task no longer runs.
        assertEquals(72, stand.getLocation().getY());
    }

    /** Update check: a newer version on the server (1.10 after 1.7 too) is logged, the same one is up to date, no answer is a warning. */
    @Test
    void updateCheck() throws Exception {
        // Port 0 lets the system pick a free port; each request answers with the current value of
        // answer.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write(answer.getBytes());
            x.close();
        });
        http.start();
        // Set before start so that the check the core runs on loading already asks the local
        // server.
        System.setProperty("abcorelib.update-url", "http://127.0.0.1:" + http.getAddress().getPort() + "/?resource=");
        CORE.addHandler(new Handler() {
            public void publish(LogRecord r) {
                log.add(r.getMessage());
            }

            public void flush() {}

            public void close() {}
        });
        answer = "9.9";
        start();
        // The check run when the core starts must report 9.9 as newer.
        assertTrue(lastLog().contains("newer version of ABCoreLib is available: 9.9"));
        org.bukkit.plugin.Plugin core = server.getPlugin("ABCoreLib");
        answer = "1.7";
        new UpdateChecker(core, 1);
        // 1.7 is expected to count as current, while 1.10 below must count as newer. As text, 1.10
        // sorts before 1.7, so only a numeric comparison passes both.
        assertTrue(lastLog().contains("up to date"));
        answer = "1.10";
        new UpdateChecker(core, 1);
        assertTrue(lastLog().contains("available: 1.10"));
        // An empty line parses to no version and should only log a warning.
        answer = "";
        new UpdateChecker(core, 1);
        assertTrue(lastLog().startsWith("Could not check"));
        http.stop(0);
        new UpdateChecker(core, 1);
        assertTrue(lastLog().startsWith("Could not check"));
    }

    String lastLog() throws InterruptedException {
        // The check runs off the main thread, so pending async tasks are awaited (limit 5000)
        // before the last message is read.
        server.getScheduler().awaitAsyncTasks(5000);
        return log.get(log.size() - 1);
    }
}
