/*
 * Supplies JEI with two categories: despoil drops and the Primordial Cradle. Despoil recipes come
 * from scanning the Biomancy mod file's despoil loot table JSON files. The scan maps each dropped
 * item to the spawn eggs of the entities that can drop it, then turns each drop into one recipe.
 * The cradle recipe is built by CradleRecipe.create. Both results are computed lazily on first
 * request and cached in static volatile fields behind double-checked locking. The stack helpers
 * are public and static so the category classes can reuse the same catalyst stacks.
 */
package com.lanrivio.jei;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public final class BiomancyJeiPlugin implements IModPlugin {
    private static final ResourceLocation PLUGIN_ID = ResourceLocation.fromNamespaceAndPath("lanrivio", "plugin");
    private static final ResourceLocation SICKLE_ID = ResourceLocation.fromNamespaceAndPath("biomancy", "despoil_sickle");
    private static final ResourceLocation DESPOIL_ENCHANTMENT_ID = ResourceLocation.fromNamespaceAndPath("biomancy", "despoil");

    /**
     * Both caches are volatile, so a value published inside the synchronized block is seen fully
     * built by threads that read it without the lock.
     */
    private static volatile List<DespoilRecipe> sharedRecipes;
    private static volatile CradleRecipe cradleRecipe;

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new DespoilRecipeCategory(
                registration.getJeiHelpers().getGuiHelper(),
                getSickleStack(),
                getDespoilBook()
        ));
        registration.addRecipeCategories(new CradleRecipeCategory(
                registration.getJeiHelpers().getGuiHelper(),
                getCradleStack()
        ));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The same stacks shown in the category headers are registered as catalysts, so looking up
        // the sickle, the despoil book or the cradle opens the matching category.
        registration.addRecipeCatalysts(DespoilRecipeCategory.RECIPE_TYPE, getSickleStack(), getDespoilBook());
        registration.addRecipeCatalysts(CradleRecipeCategory.RECIPE_TYPE, getCradleStack());
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(DespoilRecipeCategory.RECIPE_TYPE, getSharedRecipes());
        // The cradle category has exactly one recipe, the cached one from getCradleRecipe.
        registration.addRecipes(CradleRecipeCategory.RECIPE_TYPE, List.of(getCradleRecipe()));
    }

    public static List<DespoilRecipe> getSharedRecipes() {
        // Double-checked locking: the fast path skips the lock once a list exists, and the second
        // read inside the lock stops two threads from both scanning. An empty result is cached
        // too, so the scan never runs twice.
        List<DespoilRecipe> cached = sharedRecipes;
        if (cached != null) return cached;
        synchronized (BiomancyJeiPlugin.class) {
            cached = sharedRecipes;
            if (cached == null) {
                cached = loadRecipes();
                sharedRecipes = cached;
            }
            return cached;
        }
    }

    private static List<DespoilRecipe> loadRecipes() {
        // The loot tables are read straight from the Biomancy mod file's own "data" folder, not
        // from loaded datapacks.
        IModFileInfo modFile = ModList.get().getModFileById("biomancy");
        Path dataDirectory = modFile.getFile().findResource("data");
        // If that folder is missing, the result is an empty list and no category gets recipes.
        if (!Files.isDirectory(dataDirectory)) return List.of();

        // Keyed by dropped item. The LinkedHashMap and LinkedHashSet keep first-seen order, and
        // the set removes repeated eggs for one drop.
        Map<Item, LinkedHashSet<SpawnEggItem>> targetsByDrop = new LinkedHashMap<>();
        try (Stream<Path> paths = Files.walk(dataDirectory)) {
            // Paths are sorted before processing, so the recipe order and the egg order inside
            // each recipe stay the same from run to run.
            for (Path file : paths.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                Path relative = dataDirectory.relativize(file);
                // Only <namespace>/loot_tables/biomancy/despoil/<entity path>.json
                if (relative.getNameCount() < 5) continue;
                if (!relative.getName(1).toString().equals("loot_tables") || !relative.getName(2).toString().equals("biomancy") || !relative.getName(3).toString().equals("despoil")) continue;

                // Example: "minecraft/loot_tables/biomancy/despoil/cow.json" yields namespace
                // "minecraft" and entity path "cow". A deeper path such as
                // "biomancy/loot_tables/biomancy/despoil/a/b.json" yields "a/b". Backslashes are
                // turned into slashes so separators of any file system form a valid id.
                String entityPath = relative.subpath(4, relative.getNameCount()).toString().replace('\\', '/');
                ResourceLocation entityId = ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), entityPath.substring(0, entityPath.length() - ".json".length()));
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(entityId);
                SpawnEggItem spawnEgg = ForgeSpawnEggItem.fromEntityType(entityType);
                // Entities without a spawn egg cannot be shown as targets, so their table is
                // skipped before it is parsed.
                if (spawnEgg == null) continue;

                Set<Item> drops = new LinkedHashSet<>();
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonArray pools = root.getAsJsonArray("pools");
                    // This continue sits inside the try-with-resources, so the reader is still
                    // closed before the loop moves to the next file.
                    if (pools == null) continue;
                    for (JsonElement poolElement : pools) {
                        if (!poolElement.isJsonObject()) continue;
                        JsonArray entries = poolElement.getAsJsonObject().getAsJsonArray("entries");
                        if (entries == null) continue;
                        for (JsonElement entryElement : entries) {
                            collectDrops(entryElement, drops);
                        }
                    }
                } catch (IOException | IllegalStateException ignored) {
                    continue;
                }

                for (Item drop : drops) {
                    // This inverts entity→drops into drop→entities: a drop found in several tables
                    // collects one egg per entity.
                    targetsByDrop.computeIfAbsent(drop, ignored -> new LinkedHashSet<>()).add(spawnEgg);
                }
            }
        } catch (IOException ignored) {
            return List.of();
        }

        List<DespoilRecipe> recipes = new ArrayList<>();
        for (Map.Entry<Item, LinkedHashSet<SpawnEggItem>> entry : targetsByDrop.entrySet()) {
            ResourceLocation dropId = ForgeRegistries.ITEMS.getKey(entry.getKey());
            if (dropId == null) continue;
            List<ItemStack> targetStacks = entry.getValue().stream().map(Item::m_7968_).toList();
            // Example: a drop with id "minecraft:leather" gets recipe id
            // "lanrivio:despoil/minecraft/leather", so each drop item has one unique recipe.
            ResourceLocation recipeId = ResourceLocation.fromNamespaceAndPath("lanrivio", "despoil/" + dropId.m_135827_() + "/" + dropId.m_135815_());
            recipes.add(new DespoilRecipe(recipeId, entry.getKey().m_7968_(), targetStacks));
        }
        // The returned list is unmodifiable, because it is cached and shared by every caller.
        return List.copyOf(recipes);
    }

    private static void collectDrops(JsonElement entryElement, Set<Item> drops) {
        if (!entryElement.isJsonObject()) return;
        JsonObject entry = entryElement.getAsJsonObject();
        JsonElement nameElement = entry.get("name");
        // Only "minecraft:item" entries whose name is a JSON primitive count as drops; other entry
        // types still have their children searched below.
        if (nameElement != null && nameElement.isJsonPrimitive() && "minecraft:item".equals(entry.get("type").getAsString())) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(nameElement.getAsString()));
            if (item != null) {
                drops.add(item);
            }
        }
        // Recursion into "children" picks up items nested inside composite entries at any depth.
        JsonArray children = entry.getAsJsonArray("children");
        if (children == null) return;
        for (JsonElement child : children) {
            collectDrops(child, drops);
        }
    }

    public static ItemStack getSickleStack() {
        return ForgeRegistries.ITEMS.getValue(SICKLE_ID).m_7968_();
    }

    public static ItemStack getDespoilBook() {
        Enchantment despoil = ForgeRegistries.ENCHANTMENTS.getValue(DESPOIL_ENCHANTMENT_ID);
        // If the despoil enchantment isn't registered, a plain stack of the same book item is
        // returned without the enchantment.
        if (despoil == null) return Items.f_42690_.m_7968_();
        ItemStack book = Items.f_42690_.m_7968_();
        // Despoil is passed at level 1, so the catalyst and header show a single book stack.
        EnchantmentHelper.m_44865_(Map.of(despoil, 1), book);
        return book;
    }

    public static ItemStack getCradleStack() {
        Item cradle = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("biomancy", "primordial_cradle"));
        // An unregistered cradle item gives the f_41583_ constant instead of a stack built from
        // null.
        return cradle == null ? ItemStack.f_41583_ : cradle.m_7968_();
    }

    public static CradleRecipe getCradleRecipe() {
        // Same double-checked locking as getSharedRecipes, guarding the one cradle recipe.
        CradleRecipe cached = cradleRecipe;
        if (cached != null) return cached;
        synchronized (BiomancyJeiPlugin.class) {
            cached = cradleRecipe;
            if (cached == null) {
                cached = CradleRecipe.create();
                cradleRecipe = cached;
            }
            return cached;
        }
    }
}
