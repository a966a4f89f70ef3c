// Small working replacement of Biomancy's PotionSerumRecipes: the potions serums are made of, filled by the world's setup.
package com.github.elenterius.biomancy.crafting.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.alchemy.Potion;

public final class PotionSerumRecipes {
    public static final List<Potion> POTIONS = new ArrayList<>();
}
