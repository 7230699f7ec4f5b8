package com.github.pelmetix.bukkit.skylantern;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.skull.NonPlayerSkull;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * The lantern item: a textured head named from config and tagged with its type so it can be
 * recognised later.
 */
public class SkyLantern
  extends NonPlayerSkull
{
  public static final String ITEM_NAME = "sky-lantern-item-name";
  public static final String NAME = "sky-lantern";
  
  private static final String TEXTURE = "sky-lantern-item-texture";
  
  /**
   * Replaced on each registration; null until registerSkyLanternItem has run.
   */
  private static SkyLantern skyLanternItem;
  private static ShapedRecipe recipe;

  
  private SkyLantern(ABPlugin plugin) {
    super(Config.getString(plugin, TEXTURE));
    ItemMeta meta = getItemMeta();
    meta.setDisplayName(Config.getString(plugin, ITEM_NAME));
    // isSkyLantern reads this tag; the display name is never checked.
    MetadataUtil.addString(meta, new NamespacedKey(plugin, Constants.ITEM_TYPE), NAME);
    setItemMeta(meta);
  }
  
  public static SkyLantern item() {
    return skyLanternItem;
  }

  /**
   * Should be called each time the plugin reloads its config, as this might mean the lantern's item looks
   * different, etc.
   */
  public static void registerSkyLanternItem(ABPlugin plugin) {
    // Register the lantern recipe/items with the server.
    skyLanternItem = new SkyLantern(plugin);
    
    // Remove the old recipe before registering the new one:
    if(recipe != null) {
      // Removed by key so the new recipe, which uses the same key, can be added.
      Bukkit.getServer().removeRecipe(recipe.getKey());
    }

    // Place papers around a single torch to make the lantern:
    recipe = new ShapedRecipe(NamespacedKey.minecraft(NAME), skyLanternItem);
    // Five paper across the top and down the sides, with a torch below the middle. All rows must
    // be the same width.
    recipe.shape("ppp", "p p", " t ");
    recipe.setIngredient('p', Material.PAPER);
    recipe.setIngredient('t', Material.TORCH);
    Bukkit.getServer().addRecipe(recipe);
  }
  
  public static ShapedRecipe getRecipe() {
    return recipe;
  }
  
  /**
   * Items without the tag give false.
   */
  public static boolean isSkyLantern(Plugin plugin, ItemStack itemStack) {
    String itemType = MetadataUtil.getString(itemStack.getItemMeta(), new NamespacedKey(plugin, Constants.ITEM_TYPE));
    return itemType != null && itemType.equals(SkyLantern.NAME);
  }
}
