// Small working replacement of Biomancy's PotionSerumItem: a serum stack holds its potion in its tag.
package com.github.elenterius.biomancy.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;

public class PotionSerumItem extends Item {
    public ItemStack getInstanceFrom(Potion potion) {
        return PotionUtils.m_43549_(new ItemStack(this), potion);
    }
}
