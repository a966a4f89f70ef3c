/*
 * Holds one despoil entry: its id, the dropped stack, and an unmodifiable copy of its targets.
 */
package com.lanrivio.jei;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record DespoilRecipe(ResourceLocation id, ItemStack drop, List<ItemStack> targets)
{
    public DespoilRecipe
    {
        targets = List.copyOf(targets);
    }
}
