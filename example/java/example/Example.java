/*
 * Sets up a world of registered items, mobs, potions and tributes, then loads the mod from this
 * class's code-source folder as Forge would. It reads the id from META-INF/mods.toml, loads
 * English lang files from three folders and every class file by name, and builds the @Mod class
 * with that id. runJei, runEmi and runJade hand fresh instances of each host's annotated classes
 * to fresh registries, in the order that host calls them. emiTooltip, emiScroll and jadeTooltip
 * probe the result as the hosts' screens do, and main prints it all. start writes the two static
 * fields once, and plugins calls it before reading them.
 */
package example;

import com.github.elenterius.biomancy.api.tribute.Tribute;
import com.github.elenterius.biomancy.api.tribute.Tributes;
import com.github.elenterius.biomancy.block.cradle.PrimordialCradleBlockEntity;
import com.github.elenterius.biomancy.crafting.recipe.PotionSerumRecipes;
import com.github.elenterius.biomancy.item.PotionSerumItem;
import com.lanrivio.emi.EmiScrollableWidget;
import com.lanrivio.jei.CradleRecipe;
import com.lanrivio.jei.CradleRecipeCategory;
import com.lanrivio.jei.DespoilRecipe;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.WidgetGroup;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.load.PluginRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaRegistration;

/** Does the hosts' part: sets up a small Biomancy world, loads the mod as Forge does, calls its plugins as JEI, EMI and Jade do, and prints what each got. */
public final class Example {
    /**
     * The built mod; null until start succeeds, after which start returns this same object on
     * every call.
     */
    private static Object mod;
    /**
     * Every class under the mod folder that could be loaded, in sorted name order; plugins walks
     * this list, so its order is the order in which plugins are built and called.
     */
    private static List<Class<?>> modClasses;

    /**
     * Each print method runs its host again from scratch, so the three outputs do not share plugin
     * instances or registries.
     */
    public static void main(String[] args) {
        System.out.println("== Forge built " + start().getClass().getName());
        printJei();
        printEmi();
        printJade();
    }

    /** Sets up the world and loads the mod, once a run: the mod keeps what it reads. */
    public static synchronized Object start() {
        // Checked inside a synchronized method, so setup runs once even when several test classes
        // call start; a failed run leaves mod null and the next call starts again from setUpWorld.
        if (mod != null) return mod;
        // The registries and the tribute table are filled before the mod's constructor runs, so it
        // finds them populated.
        setUpWorld();
        try {
            // toURI turns the code-source URL into a path, which is where URISyntaxException can
            // come from.
            Path modFolder = Path.of(Example.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Matcher modId = Pattern.compile("modId=\"([^\"]+)\"").matcher(Files.readString(modFolder.resolve("META-INF/mods.toml")));
            // The result of find is not checked: if mods.toml has no modId entry, group(1) throws
            // IllegalStateException, which the catch below does not wrap.
            modId.find();
            // Map.of rejects duplicate keys, so a mod id of minecraft or biomancy throws here; its
            // iteration order is unspecified, so the three folders load in no fixed order.
            Map<String, Path> mods = Map.of("minecraft", Path.of("example/minecraft"), "biomancy", Path.of("example/biomancy"), modId.group(1), modFolder);
            for (Map.Entry<String, Path> entry : mods.entrySet()) {
                ModList.get().addMod(entry.getKey(), entry.getValue());
                // Files.walk keeps directory handles open, so the stream is closed by
                // try-with-resources after each folder.
                try (Stream<Path> files = Files.walk(entry.getValue())) {
                    // Path.endsWith compares whole name elements, so a/lang/en_us.json matches
                    // while a/xlang/en_us.json does not.
                    files.filter(file -> file.endsWith("lang/en_us.json")).forEach(Component::loadLanguage);
                }
            }
            try (Stream<Path> files = Files.walk(modFolder)) {
                // Each path relative to the folder becomes a binary class name, e.g.
                // com/lanrivio/jei/CradleRecipe.class gives com.lanrivio.jei.CradleRecipe, and
                // nested classes keep their $ form. A class that fails to load becomes null and is
                // dropped instead of ending the scan.
                modClasses = files.filter(file -> file.toString().endsWith(".class"))
                        .map(file -> modFolder.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "")).sorted()
                        .map(Example::loadClass).filter(type -> type != null).toList();
            }
            // The first sorted class whose @Mod value equals the id is taken; with none,
            // orElseThrow raises NoSuchElementException, which is also not wrapped.
            Class<?> modClass = modClasses.stream()
                    .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId.group(1)))
                    .findFirst().orElseThrow();
            // getConstructor finds only a public no-argument constructor; mod is assigned only
            // after construction succeeds.
            mod = modClass.getConstructor().newInstance();
            return mod;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            // Failures from file reading, the URI or reflection all leave as one unchecked error
            // that keeps the cause.
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    /** A new instance of each of the mod's classes that carry the annotation, as JEI, EMI and Jade find their plugins. */
    public static <T> List<T> plugins(Class<? extends Annotation> annotation, Class<T> pluginType) {
        // Makes sure modClasses is filled; after the first success this call only returns the
        // cached mod.
        start();
        List<T> plugins = new ArrayList<>();
        for (Class<?> type : modClasses) {
            if (!type.isAnnotationPresent(annotation)) continue;
            try {
                // A new instance is built on every call. cast throws ClassCastException for an
                // annotated class that does not implement pluginType, and one class without a
                // public no-argument constructor aborts the whole list.
                plugins.add(pluginType.cast(type.getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Empty when no loaded class carries the annotation.
        return plugins;
    }

    /**
     * Each phase runs across all plugins before the next one starts: categories, then catalysts,
     * then recipes. As a result, every recipe type already has a category when catalysts and
     * recipes are keyed by it.
     */
    public static PluginRegistration runJei() {
        PluginRegistration registration = new PluginRegistration();
        List<IModPlugin> plugins = plugins(JeiPlugin.class, IModPlugin.class);
        plugins.forEach(plugin -> plugin.registerCategories(registration));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(registration));
        plugins.forEach(plugin -> plugin.registerRecipes(registration));
        return registration;
    }

    public static EmiRecipes runEmi() {
        EmiRecipes registry = new EmiRecipes();
        // The plugins run in sorted class order, so EmiCradlePlugin registers before
        // EmiDespoilPlugin and its category comes first in the registry's list.
        plugins(EmiEntrypoint.class, EmiPlugin.class).forEach(plugin -> plugin.register(registry));
        return registry;
    }

    public static WailaRegistration runJade() {
        WailaRegistration registration = new WailaRegistration();
        // Each plugin gets its common and then its client registration before the next plugin
        // starts, all on one registration object.
        for (IWailaPlugin plugin : plugins(WailaPlugin.class, IWailaPlugin.class)) {
            plugin.register(registration);
            plugin.registerClient(registration);
        }
        return registration;
    }

    /** EMI's recipe screen: the tooltip of the widget under the mouse, with the mouse relative to the recipe. */
    public static List<String> emiTooltip(WidgetGroup group, int mouseX, int mouseY) {
        // Widget bounds are relative to the group origin, so the mouse is shifted by it: a group
        // at (20, 30) with the mouse at (25, 66) tests the point (5, 36).
        int x = mouseX - group.x();
        int y = mouseY - group.y();
        // Every widget containing the point contributes its lines, so overlapping widgets give
        // concatenated tooltips, and a point on no widget gives an empty list.
        return group.widgets.stream().filter(widget -> widget.getBounds().contains(x, y))
                .flatMap(widget -> widget.getTooltip(x, y).stream()).map(line -> line.text().text()).toList();
    }

    /** What this mod's mixin does on EMI's recipe screen: the wheel goes to the widgets that scroll. */
    public static boolean emiScroll(WidgetGroup group, int mouseX, int mouseY, double delta) {
        // Bounds are not checked here; each scrollable widget decides from the shifted point.
        // anyMatch stops at the first one that takes the wheel, so later widgets get nothing, and
        // the result is false when none does.
        return group.widgets.stream().anyMatch(widget -> widget instanceof EmiScrollableWidget scrollable
                && scrollable.biomancyJei$mouseScrolled(mouseX - group.x(), mouseY - group.y(), delta));
    }

    /** Jade: the server side writes the block entity's data, then the client side builds the tooltip from it. */
    public static List<String> jadeTooltip(WailaRegistration registration, BlockEntity blockEntity, Class<?> blockClass, boolean showDetails) {
        // The server data starts as an empty tag; the data providers fill it and the component
        // provider reads it through this same accessor.
        BlockAccessor accessor = new BlockAccessor(blockEntity, new CompoundTag(), showDetails);
        registration.blockDataProviders.forEach((type, provider) -> {
            // isInstance lets a provider registered for a supertype of the entity also write;
            // every matching provider writes into the one tag, in the map's iteration order.
            if (type.isInstance(blockEntity)) provider.appendServerData(accessor.getServerData(), accessor);
        });
        List<Component> lines = new ArrayList<>();
        // The component provider is looked up by the exact block class passed in, not by the
        // entity.
        registration.blockComponentProviders.get(blockClass).appendTooltip(lines::add, accessor, null);
        return lines.stream().map(Component::getString).toList();
    }

    private static void printJei() {
        System.out.println("== JEI");
        PluginRegistration registration = runJei();
        // The icon cast throws ClassCastException for any category whose icon is not a
        // DrawableItemStack.
        for (IRecipeCategory<?> category : registration.categories) {
            System.out.println("category " + category.getTitle() + " (" + category.getRecipeType().uid() + "), icon "
                    + ((PluginRegistration.DrawableItemStack) category.getIcon()).stack()
                    + ", catalysts " + registration.catalysts.get(category.getRecipeType()));
            for (Object recipe : registration.recipes.get(category.getRecipeType())) {
                printJeiRecipe(category, recipe);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void printJeiRecipe(IRecipeCategory<T> category, Object recipe) {
        // The recipe is cast without a check; printJei only passes recipes listed under this
        // category's own recipe type.
        RecipeLayout<T> layout = RecipeLayout.create(category, (T) recipe);
        GuiGraphics graphics = new GuiGraphics();
        // graphics.texts is what gets printed as the text this draw produced.
        layout.draw(graphics, 0, 0);
        if (recipe instanceof DespoilRecipe despoil) {
            System.out.println("  " + despoil.drop() + " from " + despoil.targets() + ", drawn " + graphics.texts);
        } else if (recipe instanceof CradleRecipe cradle) {
            System.out.println("  drawn " + graphics.texts);
            // Hover points sit one pixel inside each slot. All mob slots share the MOB_Y row, so
            // only a mob placement's x offset is used, while tribute placements add both offsets.
            var mobs = CradleRecipeCategory.getMobPlacements(cradle.mobs().size());
            for (var placement : mobs) {
                System.out.println("  mob " + layout.getTooltip(CradleRecipeCategory.MOB_X + placement.x() + 1, CradleRecipeCategory.MOB_Y + 1));
            }
            var tributes = CradleRecipeCategory.getTributePlacements(cradle.tributes().size());
            for (var placement : tributes) {
                System.out.println("  tribute " + layout.getTooltip(CradleRecipeCategory.TRIBUTE_X + placement.x() + 1, CradleRecipeCategory.TRIBUTE_Y + placement.y() + 1));
            }
        }
    }

    private static void printEmi() {
        System.out.println("== EMI");
        EmiRecipes registry = runEmi();
        for (EmiRecipeCategory category : registry.categories) {
            System.out.println("category " + category.getId() + ", icon " + category.getIcon().getItemStack());
        }
        for (EmiRecipe recipe : registry.recipes) {
            // A fresh group at (0, 0) makes the probe coordinates below relative to the recipe.
            WidgetGroup group = new WidgetGroup(0, 0);
            recipe.addWidgets(group);
            GuiGraphics graphics = new GuiGraphics();
            // Every widget draws into a fresh GuiGraphics so the recipe's drawn text can be
            // printed with it.
            group.widgets.forEach(widget -> widget.m_88315_(graphics, 0, 0, 0));
            System.out.println("recipe " + recipe.getId() + " (" + recipe.getCategory().getId() + "), " + recipe.getInputs().size()
                    + " inputs, outputs " + recipe.getOutputs().stream().map(output -> output.getItemStack().toString()).toList()
                    + ", drawn " + graphics.texts);
            // A recipe whose category gives despoil here is probed at (5, 36) in its first row of
            // targets; any other recipe is probed as a cradle at its first mob and first tribute
            // slots.
            if (recipe.getCategory().getId().m_135815_().equals("despoil")) {
                System.out.println("  first mob " + emiTooltip(group, 5, 36));
            } else {
                // The first mob slot is taken from the placements for five mobs; the first tribute
                // slot lies at the tribute origin with no offset.
                System.out.println("  first mob " + emiTooltip(group, CradleRecipeCategory.MOB_X + CradleRecipeCategory.getMobPlacements(5).get(0).x() + 1, CradleRecipeCategory.MOB_Y + 1));
                System.out.println("  first tribute " + emiTooltip(group, CradleRecipeCategory.TRIBUTE_X + 1, CradleRecipeCategory.TRIBUTE_Y + 1));
            }
        }
    }

    private static void printJade() {
        System.out.println("== Jade");
        WailaRegistration registration = runJade();
        PrimordialCradleBlockEntity cradle = new PrimordialCradleBlockEntity();
        for (String offered : List.of("biomancy:flesh_bits", "minecraft:rotten_flesh", "minecraft:bone")) {
            // One of each of three items is offered, then one healing potion bottle.
            cradle.insertItem(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(offered)).m_7968_());
        }
        cradle.insertItem(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ForgeRegistries.POTIONS.getValue(ResourceLocation.parse("minecraft:healing"))));
        // Uses the first key the component providers yield, so both printed tooltips come from
        // that block's provider.
        Class<?> block = registration.blockComponentProviders.keySet().iterator().next();
        // The same cradle is shown without and then with showDetails.
        System.out.println("tooltip " + jadeTooltip(registration, cradle, block, false));
        System.out.println("with details " + jadeTooltip(registration, cradle, block, true));
    }

    private static Class<?> loadClass(String name) {
        try {
            // Passing false loads a class without initialising it, so no static initialiser runs
            // during the scan. A class with an unresolvable dependency throws a LinkageError such
            // as NoClassDefFoundError and comes back as null, which start filters out.
            return Class.forName(name, false, Example.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * Items and entity types are registered before the spawn eggs and tributes that look them up,
     * and potions before the serum list and potion tributes use them.
     */
    private static void setUpWorld() {
        register("minecraft:enchanted_book", Items.f_42690_);
        register("minecraft:potion", Items.f_42589_);
        register("minecraft:splash_potion", Items.f_42736_);
        register("minecraft:lingering_potion", Items.f_42739_);
        // Plain items with no behaviour of their own, registered so that their ids resolve.
        for (String item : List.of("biomancy:despoil_sickle", "biomancy:primordial_cradle", "biomancy:flesh_bits", "biomancy:bone_fragments",
                "biomancy:volatile_gland", "minecraft:rotten_flesh", "minecraft:bone", "minecraft:string")) {
            register(item, new Item());
        }
        register("biomancy:potion_serum", new PotionSerumItem());
        ForgeRegistries.ENCHANTMENTS.register(ResourceLocation.parse("biomancy:despoil"), new Enchantment());
        for (String mob : List.of("biomancy:flesh_blob", "biomancy:hungry_flesh_blob", "biomancy:primordial_flesh_blob",
                "biomancy:primordial_hungry_flesh_blob", "biomancy:legacy_flesh_blob", "minecraft:zombie", "minecraft:skeleton", "minecraft:creeper")) {
            EntityType<?> type = new EntityType<>();
            ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse(mob), type);
            // Every mob but the creeper gets an egg registered as its id plus _spawn_egg and tied
            // to its type, so the creeper has no egg.
            if (!mob.equals("minecraft:creeper")) register(mob + "_spawn_egg", new SpawnEggItem(type));
        }
        for (String potion : List.of("minecraft:healing", "minecraft:swiftness", "minecraft:poison")) {
            ForgeRegistries.POTIONS.register(ResourceLocation.parse(potion), new Potion());
        }
        // Only healing and swiftness go on the serum list; poison is registered but has neither a
        // serum nor a tribute.
        PotionSerumRecipes.POTIONS.add(potion("minecraft:healing"));
        PotionSerumRecipes.POTIONS.add(potion("minecraft:swiftness"));
        // Tribute fields in order are biomass, life energy, success, disease, hostile and anomaly.
        // String's tribute is all zeros, so isEmpty holds for it. The two potion tributes are
        // keyed by potion, so every bottle holding that potion gets the same tribute.
        Tributes.register(item("biomancy:flesh_bits"), new Tribute(40, 10, 10, 0, 0, 0));
        Tributes.register(item("minecraft:rotten_flesh"), new Tribute(20, 0, 5, 10, 5, 0));
        Tributes.register(item("minecraft:bone"), new Tribute(0, 0, 15, 0, -20, 5));
        Tributes.register(item("minecraft:string"), new Tribute(0, 0, 0, 0, 0, 0));
        Tributes.register(potion("minecraft:healing"), new Tribute(0, 50, 20, 0, -10, 0));
        Tributes.register(potion("minecraft:swiftness"), new Tribute(0, 20, 0, 0, 10, 15));
    }

    private static void register(String id, Item item) {
        ForgeRegistries.ITEMS.register(ResourceLocation.parse(id), item);
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id));
    }

    private static Potion potion(String id) {
        return ForgeRegistries.POTIONS.getValue(ResourceLocation.parse(id));
    }
}
