// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Keyed;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.BlockFace;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.profile.PlayerProfile;

/**
 * The server: plug-ins, events, services, scheduler, world, players and recipes. Its public methods past the
 * Bukkit ones are the console's words, one to one; each prints what happened.
 */
public class StandInServer implements Server, PluginManager, ServicesManager {
    private final File folder;
    private final PrintStream out;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInWorld world = new StandInWorld(this);
    private final StandInEconomy economy = new StandInEconomy();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private StandInPlayer player;
    private boolean stopped;

    private record Registration(Plugin plugin, Listener listener, Method method) {}

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                StringWriter trace = new StringWriter();
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                }
                print("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + formatter.formatMessage(record)
                        + (trace.toString().isEmpty() ? "" : "\n" + trace.toString().trim()));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
    }

    /**
     * Loads the plug-ins (jars or class folders) in the given order, over one class loader, and enables them.
     */
    public void load(File... pluginFiles) throws Exception {
        URL[] urls = new URL[pluginFiles.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = pluginFiles[i].toURI().toURL();
        }
        ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
        for (File file : pluginFiles) {
            // Plug-ins load and enable in the order given on the command line, while Bukkit orders
            // them by the depend and softdepend entries in plugin.yml.
            JavaPlugin plugin = JavaPluginLoader.load(this, file, new File(folder, "plugins"), loader);
            plugins.put(plugin.getName(), plugin);
        }
        for (JavaPlugin plugin : new ArrayList<>(plugins.values())) {
            if (!stopped) {
                print("[INFO] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
                JavaPluginLoader.setEnabled(plugin, true);
            }
        }
    }

    void print(String line) {
        synchronized (out) {
            out.println(line.replaceAll("\u00a7.", ""));
        }
    }

    public StandInPlayer getPlayer() { return player; }

    public StandInWorld getWorld() { return world; }

    public StandInEconomy getEconomy() { return economy; }

    public boolean isStopped() { return stopped; }

    // Server

    @Override
    public String getName() { return "StandIn"; }

    @Override
    public String getVersion() { return "stand-in"; }

    @Override
    public boolean getOnlineMode() { return true; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(players.values()); }

    @Override
    public Player getPlayer(UUID id) { return players.get(id); }

    @Override
    public PluginManager getPluginManager() { return this; }

    @Override
    public StandInScheduler getScheduler() { return scheduler; }

    @Override
    public ServicesManager getServicesManager() { return this; }

    @Override
    public boolean addRecipe(Recipe recipe) { return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null; }

    @Override
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }

    /**
     * The holder is dropped, and for the typed form the type as well, while a Bukkit inventory
     * keeps both.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(size, title); }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) { return new StandInInventory(type.getDefaultSize(), title); }

    @Override
    public PlayerProfile createPlayerProfile(UUID id, String name) { return new StandInProfile(id, name); }

    @Override
    public void shutdown() { stop(); }

    // PluginManager and ServicesManager

    @Override
    public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    registrations.add(new Registration(plugin, listener, method));
                }
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Registration registration : new ArrayList<>(registrations)) {
            // Handlers run in registration order, whatever their EventPriority, and still run on
            // cancelled events, unlike Bukkit, which sorts handlers by priority and skips those
            // marked ignoreCancelled.
            if (registration.method.getParameterTypes()[0].isInstance(event) && registration.plugin.isEnabled()) {
                try {
                    registration.method.invoke(registration.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    registration.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                            + " to " + registration.plugin.getName(), e.getCause() == null ? e : e.getCause());
                }
            }
        }
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Economy gets the built-in in-memory provider without any plug-in registering it; any
        // other service gives null.
        return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    // The console's words

    /**
     * A player joins, with the inventory it had when the server last stopped.
     */
    public StandInPlayer join(String name) {
        // No join or login event is called here, unlike Bukkit, which calls PlayerJoinEvent.
        player = new StandInPlayer(this, world, name);
        players.put(player.getUniqueId(), player);
        List<?> saved = YamlConfiguration.loadConfiguration(playerFile(name)).getList("inventory");
        for (int slot = 0; saved != null && slot < saved.size(); slot++) {
            player.getInventory().setItem(slot, (ItemStack) saved.get(slot));
        }
        print(name + " joined the game");
        return player;
    }

    private File playerFile(String name) { return new File(folder, "players/" + name + ".yml"); }

    public void as(String name) {
        players.values().stream().filter(p -> p.getName().equals(name)).findFirst()
                .ifPresentOrElse(p -> player = p, () -> print("No player " + name));
    }

    public void command(String line) {
        String[] words = line.replaceFirst("^/", "").trim().split("\\s+");
        // No PlayerCommandPreprocessEvent is called before the command runs, unlike Bukkit for
        // commands typed by a player.
        PluginCommand command = plugins.values().stream().filter(Plugin::isEnabled).map(p -> p.getCommand(words[0]))
                .filter(c -> c != null).findFirst().orElse(null);
        if (command == null) {
            player.sendMessage("Unknown command: /" + words[0]);
        } else {
            command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void give(Material material, int amount) {
        player.getInventory().addItem(new ItemStack(material, amount)).values().forEach(rest -> print("No room for " + rest));
        print("Gave " + player.getName() + " " + amount + " " + material);
    }

    public void hold(int slot) {
        player.getInventory().setHeldItemSlot(slot);
        print(player.getName() + " holds slot " + slot + ": " + player.getInventory().getItemInMainHand());
    }

    /** Swaps the main-hand and off-hand items, as a player's swap key does. */
    public void swap() {
        ItemStack main = player.getInventory().getItemInMainHand();
        player.getInventory().setItemInMainHand(player.getInventory().getItemInOffHand());
        player.getInventory().setItemInOffHand(main);
        print(player.getName() + " holds " + player.getInventory().getItemInMainHand() + ", off hand " + player.getInventory().getItemInOffHand());
    }

    public void inv() {
        print(player.getName() + " holds slot " + player.getInventory().getHeldItemSlot() + ", off hand " + player.getInventory().getItemInOffHand()
                + "; inventory " + player.getInventory());
    }

    public void view() { print(player.getOpenInventory() == null ? "No inventory open" : "Open: " + player.getOpenInventory().getTopInventory()); }

    public void click(int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            print("No inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        callEvent(event);
        ItemStack item = view.getTopInventory().getItem(slot);
        // Unlike a real click, which lifts the stack onto the cursor, an uncancelled click moves
        // it straight into the player's inventory and drops what does not fit at the player's
        // feet.
        if (!event.isCancelled() && item != null) {
            view.getTopInventory().setItem(slot, null);
            player.getInventory().addItem(item).values().forEach(rest -> world.dropItem(player.getLocation(), rest));
        }
        print("Click " + slot + (event.isCancelled() ? ": cancelled" : item == null ? "" : ": took " + item));
    }

    public void put(int slot, int from) {
        InventoryView view = player.getOpenInventory();
        ItemStack cursor = player.getInventory().getItem(from);
        if (view == null || cursor == null) {
            print(view == null ? "No inventory open" : "Slot " + from + " is empty");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        callEvent(event);
        // The stack comes from a slot of the player's own inventory rather than a cursor, and the
        // top slot's previous item goes back into that slot.
        if (!event.isCancelled()) {
            ItemStack previous = view.getTopInventory().getItem(slot);
            view.getTopInventory().setItem(slot, cursor);
            player.getInventory().setItem(from, previous);
        }
        print("Put " + cursor + " into slot " + slot + (event.isCancelled() ? ": cancelled" : ""));
    }

    public void close() { player.closeInventory(); }

    /** Right-click into the air: the event comes for the main hand, then for an off hand that holds an item. */
    public void use() {
        interact(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand(), null, null, EquipmentSlot.HAND));
        ItemStack off = player.getInventory().getItemInOffHand();
        if (off.getType() != Material.AIR) {
            interact(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, off, null, null, EquipmentSlot.OFF_HAND));
        }
    }

    public void use(int x, int y, int z, BlockFace face) {
        interact(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand(), world.getBlockAt(x, y, z), face, EquipmentSlot.HAND));
    }

    private ItemStack hand() {
        ItemStack item = player.getInventory().getItemInMainHand();
        return item.getType() == Material.AIR ? null : item;
    }

    private void interact(PlayerInteractEvent event) {
        callEvent(event);
        print("Use" + (event.isCancelled() ? ": cancelled" : ""));
    }

    public void craft(String key) {
        String[] parts = key.split(":", 2);
        Recipe recipe = recipes.get(parts.length == 2 ? new NamespacedKey(parts[0], parts[1]) : NamespacedKey.minecraft(key));
        if (recipe == null) {
            print("No recipe " + key);
            return;
        }
        player.closeInventory(); // crafting happens in a crafting table's view, which replaces the open one
        CraftItemEvent event = new CraftItemEvent(recipe, player.view(new StandInInventory(InventoryType.WORKBENCH.getDefaultSize(), "Crafting")));
        callEvent(event);
        if (!event.isCancelled()) {
            // Only the result is added; no ingredients are checked or taken, unlike real crafting.
            player.getInventory().addItem(recipe.getResult()).values().forEach(rest -> world.dropItem(player.getLocation(), rest));
        }
        print("Craft " + key + (event.isCancelled() ? ": cancelled" : ": " + recipe.getResult()));
    }

    public void entities() {
        List<StandInEntity> entities = world.getEntities();
        print(entities.size() + " entities" + (entities.isEmpty() ? "" : ":"));
        entities.forEach(entity -> print("  " + entity));
    }

    public void interact(int id) { entityEvent(id, entity -> new PlayerInteractEntityEvent(player, entity)); }

    public void hit(int id) { entityEvent(id, entity -> new EntityDamageByEntityEvent(player, entity)); }

    public void pose(int id) { entityEvent(id, entity -> new PlayerArmorStandManipulateEvent(player, (ArmorStand) entity)); }

    public void kill(int id) {
        entityEvent(id, entity -> new EntityDeathEvent((LivingEntity) entity));
        if (world.getEntity(id) != null) {
            // Death only removes the entity here; nothing is dropped.
            world.getEntity(id).remove();
        }
    }

    private void entityEvent(int id, java.util.function.Function<Entity, Event> create) {
        Entity entity = world.getEntity(id);
        if (entity == null) {
            print("No entity " + id);
            return;
        }
        Event event = create.apply(entity);
        callEvent(event);
        print(event.getClass().getSimpleName() + " on " + id + (event instanceof Cancellable
                ? ((Cancellable) event).isCancelled() ? ": cancelled" : ": not cancelled" : ""));
    }

    public void block(int x, int y, int z) { print("Block " + world.getBlockAt(x, y, z)); }

    public void block(int x, int y, int z, Material material) {
        world.getBlockAt(x, y, z).setType(material);
        block(x, y, z);
    }

    public void tp(double x, double y, double z) {
        player.teleport(new Location(world, x, y, z));
        print(player.getName() + " is at " + player.getLocation());
    }

    public void perm(String node) {
        player.addPermission(node);
        print(player.getName() + " may " + node);
    }

    public void gamemode(GameMode mode) {
        player.setGameMode(mode);
        print(player.getName() + " plays in " + mode);
    }

    public void balance() { print(player.getName() + " has " + economy.getBalance(player)); }

    public void balance(double amount) {
        economy.setBalance(player, amount);
        balance();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
        print("Ran " + ticks + " ticks");
    }

    /**
     * Disables the plug-ins in reverse order (they save) and stops the server.
     */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        try {
            scheduler.awaitAsyncTasks(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        for (JavaPlugin plugin : enabled) {
            if (plugin.isEnabled()) {
                print("[INFO] Disabling " + plugin.getName());
                JavaPluginLoader.setEnabled(plugin, false);
                scheduler.cancelTasks(plugin);
                registrations.removeIf(registration -> registration.plugin == plugin);
            }
        }
        for (StandInPlayer online : players.values()) {
            YamlConfiguration saved = new YamlConfiguration();
            saved.set("inventory", Arrays.asList(online.getInventory().getContents()));
            try {
                saved.save(playerFile(online.getName()));
            } catch (IOException e) {
                print("Could not save " + online.getName() + "'s inventory: " + e);
            }
        }
        print("Server stopped");
    }
}
