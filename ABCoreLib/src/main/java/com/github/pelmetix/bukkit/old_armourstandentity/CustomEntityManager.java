/*
 * Keeps a static registry of live custom entities keyed by UUID and saves the persistent ones to a
 * file in the plugin's data folder with Java serialization. Loading replaces the registry with the
 * deserialized map. It then runs the post-load operations that each entity's readObject queued, so
 * parents and children are resolved against the now-complete registry. Finally it restarts the
 * repositioning task for each entity that has no parent.
 */
package com.github.pelmetix.bukkit.old_armourstandentity;

import com.github.pelmetix.bukkit.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class CustomEntityManager {

    private static final String CUSTOM_ENTITIES_FILENAME = "custom_entities.obj";

    /**
     * load replaces this map wholesale, so any entity registered before load runs is dropped from
     * the registry.
     */
    private static Map<UUID, CustomEntity> customEntities = new HashMap<>();

    public static CustomEntity get(UUID id) {
        return customEntities.get(id);
    }

    protected static void add(CustomEntity customEntity) {
        customEntities.put(customEntity.getID(), customEntity);
    }

    protected static CustomEntity remove(UUID id) {
        return customEntities.remove(id);
    }

    /**
     * Filled while readObject runs inside load, then run and cleared there.
     */
    private static Set<Runnable> postLoadOperations = new HashSet<>();
    public static void addPostLoadOperation(Runnable runnable) {
        postLoadOperations.add(runnable);
    }


    public static void unload(Plugin plugin) {
        File file = new File(plugin.getDataFolder(), CUSTOM_ENTITIES_FILENAME);
        FileUtil.createParentDirectory(file);
        try {
            FileOutputStream fos = new FileOutputStream(file);

            ObjectOutputStream oos = new ObjectOutputStream(fos);

            Map<UUID, CustomEntity> persistentCustomEntities = new HashMap<>();

            for (CustomEntity entity : customEntities.values()) {
                // Only persistent AbstractCustomEntity instances are written; any other entity is
                // lost across a save and load.
                if (entity.isPersistent() && entity instanceof AbstractCustomEntity) {
                    persistentCustomEntities.put(entity.getID(), entity);
                }
            }
            oos.writeObject(persistentCustomEntities);
            oos.flush();
            oos.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Bukkit.getLogger().severe(e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    public static void load(Plugin plugin) {

        File file = new File(plugin.getDataFolder(), CUSTOM_ENTITIES_FILENAME);
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                ObjectInputStream ois = new ObjectInputStream(fis);

                // Every entity's readObject runs inside this call, so by the time it returns the
                // post-load queue holds one operation per entity.
                customEntities = (HashMap<UUID, CustomEntity>) ois.readObject();

                postLoadOperations.forEach(runnable -> runnable.run());
                postLoadOperations.clear();

                // Counts only entities without a parent, so the logged number leaves children out.
                int i = 0;
                for (CustomEntity customEntity : customEntities.values()) {
                    if (customEntity instanceof AbstractCustomEntity) {
                        if (customEntity.getParent() == null) {
                            ((AbstractCustomEntity) customEntity).setupRepeatingChildPositionTask();
                            i++;
                        }
                    }
                }
                plugin.getLogger().info("Loaded " + i + " custom entities.");

                ois.close();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Bukkit.getLogger().severe(e.getMessage());
            }
        }

    }


}
