/*
 * Describes the single JEI recipe for the Primordial Cradle: the cradle stack, the flesh blob mobs
 * it can produce with their spawn conditions, and every stack Biomancy accepts as a tribute with
 * that tribute's stats. create collects the mobs from a fixed list of entity paths and gathers
 * tribute candidates from all registered items. It also tries every potion on three potion item
 * kinds and on every serum item. It keeps only stacks that Tributes accepts, then sorts them. The
 * compact constructors store stacks through m_41777_ and the lists through List.copyOf, so the
 * record's lists cannot be changed afterwards.
 */
package com.lanrivio.jei;

import com.github.elenterius.biomancy.api.tribute.Tribute;
import com.github.elenterius.biomancy.api.tribute.Tributes;
import com.github.elenterius.biomancy.crafting.recipe.PotionSerumRecipes;
import com.github.elenterius.biomancy.item.PotionSerumItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

public record CradleRecipe(ResourceLocation id, ItemStack cradle, List<CradleRecipe.CradleMob> mobs, List<CradleRecipe.CradleTribute> tributes) {
    private static final ResourceLocation CRADLE_ID = ResourceLocation.fromNamespaceAndPath("biomancy", "primordial_cradle");
    /**
     * The order of these five definitions sets the display order of the mobs, and each pairs an
     * entity path under the "biomancy" namespace with its condition.
     */
    private static final List<CradleMobDefinition> MOB_DEFINITIONS = List.of(
            new CradleMobDefinition("flesh_blob", MobCondition.FLESH),
            new CradleMobDefinition("hungry_flesh_blob", MobCondition.HUNGRY),
            new CradleMobDefinition("primordial_flesh_blob", MobCondition.PRIMORDIAL),
            new CradleMobDefinition("primordial_hungry_flesh_blob", MobCondition.PRIMORDIAL_HUNGRY),
            new CradleMobDefinition("legacy_flesh_blob", MobCondition.LEGACY)
    );

    /**
     * List.copyOf yields unmodifiable lists that later changes to the caller's lists cannot reach,
     * and it rejects null elements.
     */
    public CradleRecipe {
        cradle = cradle.m_41777_();
        mobs = List.copyOf(mobs);
        tributes = List.copyOf(tributes);
    }

    public static CradleRecipe create() {
        Item cradleItem = ForgeRegistries.ITEMS.getValue(CRADLE_ID);
        List<CradleMob> mobs = new ArrayList<>();
        for (CradleMobDefinition definition : MOB_DEFINITIONS) {
            ResourceLocation entityId = ResourceLocation.fromNamespaceAndPath("biomancy", definition.entityPath());
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(entityId);
            // A definition is dropped when its entity type or spawn egg is missing, so the mob
            // list can hold fewer than five entries.
            if (entityType == null) continue;
            SpawnEggItem spawnEgg = ForgeSpawnEggItem.fromEntityType(entityType);
            if (spawnEgg != null) {
                mobs.add(new CradleMob(spawnEgg.m_7968_(), definition.condition()));
            }
        }

        List<CradleTribute> tributes = new ArrayList<>();
        // First pass: the m_7968_ stack of every registered item is offered as a tribute
        // candidate.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            addTribute(tributes, item.m_7968_());
        }
        // Each registered potion is applied to three stacks built from three different item
        // constants, so a potion that is a tribute only in one of those forms still shows up.
        for (Potion potion : ForgeRegistries.POTIONS.getValues()) {
            addTribute(tributes, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion));
            addTribute(tributes, PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
            addTribute(tributes, PotionUtils.m_43549_(new ItemStack(Items.f_42739_), potion));
        }
        // Serum stacks are built for each potion in PotionSerumRecipes.POTIONS, for every item
        // that is a PotionSerumItem.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item instanceof PotionSerumItem serum) {
                for (Potion potion : PotionSerumRecipes.POTIONS) {
                    addTribute(tributes, serum.getInstanceFrom(potion));
                }
            }
        }
        // Sorted by item registry id string, then by the m_41783_ tag string, with "" used when it
        // is null. Variants of one item therefore group together, and the untagged stack sorts
        // before tagged ones.
        tributes.sort(Comparator.comparing((CradleTribute entry) -> ForgeRegistries.ITEMS.getKey(entry.item().m_41720_()).toString())
                .thenComparing(entry -> entry.item().m_41783_() == null ? "" : entry.item().m_41783_().toString()));

        ResourceLocation recipeId = ResourceLocation.fromNamespaceAndPath("lanrivio", "primordial_cradle");
        return new CradleRecipe(recipeId, cradleItem == null ? ItemStack.f_41583_ : cradleItem.m_7968_(), mobs, tributes);
    }

    private static void addTribute(List<CradleTribute> tributes, ItemStack stack) {
        try {
            Tribute tribute = Tributes.getTribute(stack);
            // Stacks that Tributes reports as WRONG_ITEM or as an empty tribute give no entry, so
            // only stacks with some tribute effect are listed.
            if (tribute == Tributes.WRONG_ITEM || tribute.isEmpty()) return;
            tributes.add(new CradleTribute(
                    stack,
                    tribute.biomass(),
                    tribute.lifeEnergy(),
                    tribute.successModifier(),
                    tribute.diseaseModifier(),
                    tribute.hostileModifier(),
                    tribute.anomalyModifier()
            ));
        } catch (RuntimeException ignored) {
            // stacks whose tribute lookup fails are skipped
        }
    }

    /**
     * Each condition carries the translation key for the text explaining when its mob appears.
     */
    public enum MobCondition {
        FLESH("jei.lanrivio.cradle.condition.flesh"),
        HUNGRY("jei.lanrivio.cradle.condition.hungry"),
        PRIMORDIAL("jei.lanrivio.cradle.condition.primordial"),
        PRIMORDIAL_HUNGRY("jei.lanrivio.cradle.condition.primordial_hungry"),
        LEGACY("jei.lanrivio.cradle.condition.legacy");

        private final String translationKey;

        MobCondition(String translationKey) {
            this.translationKey = translationKey;
        }

        public String translationKey() {
            return translationKey;
        }
    }

    private record CradleMobDefinition(String entityPath, MobCondition condition) {
    }

    public record CradleMob(ItemStack egg, MobCondition condition) {
        public CradleMob {
            egg = egg.m_41777_();
        }
    }

    /**
     * Holds the stack and its six tribute stats as read from the Tribute, in the order given here
     * rather than the order of the Tribute accessors.
     */
    public record CradleTribute(ItemStack item, int biomass, int lifeEnergy, int success, int disease, int hostile, int anomaly) {
        public CradleTribute {
            item = item.m_41777_();
        }
    }
}
