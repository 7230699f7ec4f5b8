/*
 * Runs the ABSkyLantern plug-in inside a StandInServer built from the compiled jars and checks it
 * through a simulated player, placed blocks and ticks. Before each test, start() gives it a fresh
 * temp folder whose config.yml is the shipped one with the global limit and cooldown amount
 * lowered to 3. After each test, stop() ends the server, echoes its log and fails if any SEVERE
 * line was logged. Two tests instead run standin.Console in a child JVM through console(), to
 * cover a full start and stop or a second plug-in's jar.
 */
package com.github.pelmetix.bukkit.skylantern;

import static org.bukkit.Material.AIR;
import static org.bukkit.Material.LIGHT;
import static org.bukkit.Material.WATER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.Plugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.skylantern.metrics.PluginMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Levelled;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInEntity;
import standin.StandInPlayer;
import standin.StandInServer;

class SkyLanternPluginTest {
    // the plug-ins' static state (config cache, cooldowns) outlives a server: a new player each test
    private static int players;
    @TempDir
    Path dir;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private StandInServer server;
    private StandInPlayer steve;
    private ABPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        // The plug-in's config folder is created under the temp dir so the server reads this copy
        // rather than the shipped resource.
        Path config = Files.createDirectories(dir.resolve("plugins/ABSkyLantern")).resolve("config.yml");
        // Two edits to the shipped text: "global-limit: 20" becomes 3 by exact match, and the
        // first "cooldown-amount" number becomes 3 by regex; refusals() depends on both being 3.
        Files.writeString(config, Files.readString(Path.of("src/main/resources/config.yml"))
                .replace("global-limit: 20", "global-limit: 3").replaceFirst("cooldown-amount: \\d+", "cooldown-amount: 3"));
        server = new StandInServer(dir.toFile(), new PrintStream(log, true));
        // Both jars are found from classes on the test class path; the jar holding Plugin,
        // ABCoreLib, is loaded first.
        server.load(jarOf(Plugin.class), jarOf(SkyLanternPlugin.class));
        // The pre-increment names the first test's player Steve1, the next Steve2, and so on.
        steve = server.join("Steve" + ++players);
        plugin = (ABPlugin) server.getPlugin("ABSkyLantern");
    }

    @AfterEach
    void stop() {
        server.stop();
        // The log is printed before the assertion so it still appears in the output when the
        // SEVERE check fails.
        System.out.print(log);
        assertFalse(log.toString().contains("SEVERE"));
    }

    private static File jarOf(Class<?> c) throws Exception {
        // Gives the jar or class directory the class was loaded from; going through toURI decodes
        // escaped characters such as spaces in the path.
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    /** Runs the README's console in a new JVM on that server folder with ABCoreLib and the jars, typing the lines. */
    private static String console(Path folder, String lines, String... jars) throws Exception {
        // The child uses this JVM's java binary and class path and receives the
        // abcorelib.update-url property (the text "null" if it is unset), then the folder, the
        // ABCoreLib jar and any extra jars.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Dabcorelib.update-url=" + System.getProperty("abcorelib.update-url"), "-cp", System.getProperty("java.class.path"),
                "standin.Console", folder.toString(), jarOf(Plugin.class).getPath()));
        command.addAll(List.of(jars));
        // Merging stderr into stdout lets one read drain both, so the child cannot stall on a full
        // error pipe.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        p.getOutputStream().write(lines.getBytes());
        // Closing stdin gives the console end of input after the typed lines, each of which ends
        // with "stop".
        p.getOutputStream().close();
        // Output is read fully before waitFor so the child is never blocked writing to a full
        // pipe; the exit code must then be 0.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor());
        return out;
    }

    private String cfg(String key) {
        return Config.getString(plugin, key);
    }

    /**
     * Builds a new list on each call, so a list held from an earlier call does not follow later
     * spawns or removals.
     */
    private List<StandInEntity> of(EntityType type) {
        return server.getWorld().getEntities().stream().filter(e -> e.getType() == type).toList();
    }

    private List<StandInEntity> stands() {
        return of(EntityType.ARMOR_STAND);
    }

    /**
     * The block one above an entity, where each lantern's light is expected.
     */
    private Location above(StandInEntity e) {
        return e.getLocation().add(0, 1, 0);
    }

    private ItemStack hand() {
        return steve.getInventory().getItemInMainHand();
    }

    /**
     * Grants both permissions, gives the lanterns, then releases one; e.g. release(2) leaves one
     * stand flying and one lantern in hand.
     */
    private void release(int lanterns) {
        server.perm("abskylantern.admin");
        server.perm("abskylantern.use");
        server.command("/sky-lantern-give " + lanterns);
        server.use();
    }

    /** Crafting needs abskylantern.craft; with it the configured lantern item lands in the inventory. */
    @Test
    void craft() {
        // Without abskylantern.craft, crafting only sends the denial message and slot 0 stays
        // empty.
        server.craft("minecraft:sky-lantern");
        assertEquals(List.of(cfg("lantern-craft-permission-denied-message")), steve.getMessages());
        assertNull(steve.getInventory().getItem(0));
        server.perm("abskylantern.craft");
        server.craft("minecraft:sky-lantern");
        assertTrue(SkyLantern.isSkyLantern(plugin, hand()));
        assertEquals(cfg("sky-lantern-item-name"), hand().getItemMeta().getDisplayName());
    }

    /** Releasing needs abskylantern.use, spawns a stand wearing the lantern at the player, uses the item up unless creative; once a click, whatever the off hand holds. */
    @Test
    void use() {
        // The torch goes to the off hand, so the later uses run with something held there.
        server.give(Material.TORCH, 1);
        server.swap();
        server.perm("abskylantern.admin");
        server.command("/sky-lantern-give 2");
        server.use();
        assertEquals(List.of(cfg("lantern-use-permission-denied-message")), steve.getMessages());
        assertTrue(stands().isEmpty());
        server.perm("abskylantern.use");
        // In creative a release keeps the stack at 2; the two survival uses then take it 2 → 1 →
        // AIR, giving three stands in all.
        server.gamemode(GameMode.CREATIVE);
        server.use();
        assertEquals(2, hand().getAmount());
        ArmorStand stand = (ArmorStand) stands().get(0);
        assertTrue(SkyLantern.isSkyLantern(plugin, stand.getEquipment().getHelmet()));
        Location at = stand.getLocation(), me = steve.getLocation();
        // X and Z must match the player's exactly, while Y may differ by up to one block.
        assertEquals(List.of(me.getX(), me.getZ()), List.of(at.getX(), at.getZ()));
        assertEquals(me.getY(), at.getY(), 1);
        server.gamemode(GameMode.SURVIVAL);
        server.use();
        assertEquals(1, hand().getAmount());
        server.use();
        assertEquals(AIR, hand().getType());
        assertEquals(3, stands().size());
    }

    /** A lantern rises with a level-15 LIGHT above it that follows it, and is removed above lantern-max-altitude. */
    @Test
    void flight() {
        release(2);
        double y = stands().get(0).getLocation().getY();
        // After one tick a light exists above the stand; after 100 more the stand has risen over
        // half a block, the light moved with it at level 15, and the first spot is air again.
        server.tick(1);
        Location first = above(stands().get(0));
        assertEquals(LIGHT, first.getBlock().getType());
        server.tick(100);
        StandInEntity lantern = stands().get(0);
        assertTrue(lantern.getLocation().getY() > y + 0.5);
        assertEquals(15, ((Levelled) above(lantern).getBlock().getBlockData()).getLevel());
        assertEquals(LIGHT, above(lantern).getBlock().getType());
        assertEquals(AIR, first.getBlock().getType());
        // The second lantern is released at lantern-max-altitude; two stands exist until the next
        // tick, then only the first one remains.
        server.tp(0.5, Config.getInt(plugin, "lantern-max-altitude"), 0.5);
        server.use();
        assertEquals(2, stands().size());
        server.tick(1);
        assertEquals(List.of(lantern), stands());
    }

    /** Under a solid block a lantern waits, then after about 60 ticks drops as the lantern item and its light goes. */
    @Test
    void blocked() {
        // A 7×7 stone ceiling at y 66 over x and z from -3 to 3 covers the release point near the
        // origin.
        for (int x = -3; x < 4; x++) {
            for (int z = -3; z < 4; z++) {
                server.block(x, 66, z, Material.STONE);
            }
        }
        release(1);
        double y = stands().get(0).getLocation().getY();
        // The lantern is still in place after 55 ticks and gone by 65, so the drop happens
        // somewhere in ticks 56–65.
        server.tick(55);
        assertEquals(y, stands().get(0).getLocation().getY());
        assertEquals(LIGHT, above(stands().get(0)).getBlock().getType());
        server.tick(10);
        assertTrue(stands().isEmpty());
        StandInEntity drop = of(EntityType.DROPPED_ITEM).get(0);
        assertTrue(SkyLantern.isSkyLantern(plugin, ((Item) drop).getItemStack()));
        assertEquals(AIR, above(drop).getBlock().getType());
    }

    /** Liquid, the global limit and the cooldown refuse a release with their messages; other items release nothing. */
    @Test
    void refusals() {
        // Water at y 65 refuses the release inside release(5), and using it on the water at y 63
        // is refused too: two liquid messages.
        server.block(0, 65, 0, WATER);
        release(5);
        server.block(0, 65, 0, AIR);
        server.block(0, 63, 0, WATER);
        server.use(0, 63, 0, BlockFace.UP);
        String liquid = cfg("lantern-place-in-liquid-message");
        // The diamond in slot 1 and the empty slot 2 release nothing and send no message.
        server.give(Material.DIAMOND, 1);
        server.hold(1);
        server.use();
        server.hold(2);
        server.use();
        assertEquals(List.of(liquid, liquid), steve.getMessages());
        assertTrue(stands().isEmpty());
        server.hold(0);
        // Four uses against a limit of 3 give three stands and the limit message as message index
        // 2.
        for (int i = 0; i < 4; i++) {
            server.use();
        }
        assertEquals(3, stands().size());
        assertEquals(MessageFormat.format(cfg("lantern-global-limit-message"), 3), steve.getMessages().get(2));
        // The remove command sends message 3; the next use is refused by the cooldown after three
        // releases, as message 4.
        server.command("/sky-lantern-remove");
        server.use();
        assertEquals(MessageFormat.format(cfg("lantern-use-cooldown-message"), 3,
                Config.getInt(plugin, "lantern-use-cooldown-time")), steve.getMessages().get(4));
        assertTrue(stands().isEmpty());
        // Of the 5 lanterns given, 3 were released and the refusals used none, leaving 2.
        assertEquals(2, hand().getAmount());
    }

    /** /sky-lantern-give needs abskylantern.admin and a positive amount; /sky-lantern-remove removes every lantern and light. */
    @Test
    void commands() {
        server.perm("abskylantern.use");
        // "2" is refused for lack of abskylantern.admin; once it is granted, "0" and "x" both make
        // GiveCommand return false, so usage is shown twice and nothing is given.
        for (String amount : List.of("2", "0", "x")) {
            server.command("/sky-lantern-give " + amount);
            server.perm("abskylantern.admin");
        }
        assertNull(steve.getInventory().getItem(0));
        assertEquals(3, steve.getMessages().size()); // refusal, then usage twice
        server.command("/sky-lantern-give 2");
        assertEquals(2, hand().getAmount());
        server.use();
        server.use();
        server.tick(1);
        // Light positions are taken after one tick, once the lights exist, so they can be checked
        // for air after the remove.
        List<Location> lights = stands().stream().map(this::above).toList();
        assertEquals(LIGHT, lights.get(1).getBlock().getType());
        server.command("/sky-lantern-remove");
        server.tick(5);
        assertTrue(stands().isEmpty());
        lights.forEach(l -> assertEquals(AIR, l.getBlock().getType()));
    }

    /** Interacting with, hitting or posing a lantern is cancelled (another stand's hit is not); killing it removes it and its light. */
    @Test
    void entityEvents() {
        release(1);
        server.tick(1);
        int id = stands().get(0).getEntityId();
        Location light = above(stands().get(0));
        // A plain armor stand that is not a lantern, to show that only lantern events get
        // cancelled.
        int other = ((StandInEntity) server.getWorld().spawnEntity(new Location(server.getWorld(), 5, 64, 5), EntityType.ARMOR_STAND)).getEntityId();
        server.interact(id);
        server.hit(id);
        server.pose(id);
        server.hit(other);
        for (String event : List.of("PlayerInteractEntity", "EntityDamageByEntity", "PlayerArmorStandManipulate")) {
            // The log carries one line per event, naming the entity id and whether it was
            // cancelled.
            assertTrue(log.toString().contains(event + "Event on " + id + ": cancelled"));
        }
        assertTrue(log.toString().contains("Event on " + other + ": not cancelled"));
        server.kill(id);
        server.tick(5);
        assertEquals(List.of(other), stands().stream().map(StandInEntity::getEntityId).toList());
        assertEquals(AIR, light.getBlock().getType());
        server.command("/sky-lantern-remove");
        // After the kill, the remove message reads "Removed 0 sky lanterns.", so the killed
        // lantern is no longer counted.
        assertTrue(steve.getMessages().get(0).contains(" 0 "));
    }

    /** ABCoreLib 1.10 is newer than the required 1.7: the plug-in starts and the server runs on. */
    @Test
    void newerCore() throws Exception {
        server.stop();
        Path core = Files.createDirectories(dir.resolve("core"));
        // The version is quoted so YAML keeps the text 1.10 rather than the number 1.1; main
        // points at Plugin, which is on the class path.
        Files.writeString(core.resolve("plugin.yml"), "name: ABCoreLib\nversion: '1.10'\nmain: " + Plugin.class.getName());
        server = new StandInServer(dir.toFile(), new PrintStream(log, true));
        server.load(core.toFile(), jarOf(SkyLanternPlugin.class));
        assertFalse(server.isStopped());
    }

    /** The count of lanterns released is saved in data.yml at stop and read back at the next start. */
    @Test
    void releasedCount() throws Exception {
        String lantern = jarOf(SkyLanternPlugin.class).getPath();
        File data = dir.resolve("s/plugins/ABSkyLantern/data.yml").toFile();
        // The first run gives 3 and releases 2, so 2 is saved; the second run in the same folder
        // releases one more and must save 3, which shows the count was read back.
        console(dir.resolve("s"), "perm abskylantern.admin\nperm abskylantern.use\n/sky-lantern-give 3\nuse\nuse\nstop\n", lantern);
        assertEquals(2, YamlConfiguration.loadConfiguration(data).getInt(PluginMetrics.LANTERN_COUNT_KEY));
        console(dir.resolve("s"), "perm abskylantern.use\nuse\nstop\n", lantern);
        assertEquals(3, YamlConfiguration.loadConfiguration(data).getInt(PluginMetrics.LANTERN_COUNT_KEY));
    }

    /** With ABPresent loaded before or after it, each plug-in reads its own config (present names and sizes, lantern name). */
    @Test
    void besideABPresent() throws Exception {
        File present = new File("../ABPresent/target/ABPresent-1.0.jar");
        // The test is skipped when the sibling ABPresent jar has not been built.
        assumeTrue(present.isFile());
        YamlConfiguration presents;
        try (JarFile jar = new JarFile(present)) {
            presents = YamlConfiguration.loadConfiguration(new InputStreamReader(jar.getInputStream(jar.getEntry("config.yml"))));
        }
        String lantern = jarOf(SkyLanternPlugin.class).getPath();
        // Both load orders are tried; the folder index is the lantern jar's position in the order,
        // so the first order uses s1 and the second s0, each a fresh server.
        for (List<String> order : List.of(List.of(present.getPath(), lantern), List.of(lantern, present.getPath()))) {
            String out = console(dir.resolve("s" + order.indexOf(lantern)),
                    "/present\nview\nperm abskylantern.craft\ncraft minecraft:sky-lantern\ninv\nstop\n", order.get(0), order.get(1));
            for (int i = 1; i <= 27; i++) {
                // Colour codes such as "&a" are stripped from the lore pattern before the size is
                // filled in, to match the console's plain output.
                String size = MessageFormat.format(presents.getString("present-size-lore").replaceAll("&.", ""),
                        presents.getInt("present" + i + "-size"));
                assertTrue(out.contains("\"" + presents.getString("present" + i + "-name") + "\" [" + size + "]"), out);
            }
            // The crafted lantern must sit in slot 0 as a PLAYER_HEAD whose name, without § codes,
            // is this plug-in's configured name.
            assertTrue(out.contains("0: PLAYER_HEAD x1 \"" + cfg("sky-lantern-item-name").replaceAll("§.", "") + "\""), out);
        }
    }
}
