// Small working replacement of Biomancy's Tributes: a table of tributes by item, or by potion for a stack holding one, that the world's setup fills.
package com.github.elenterius.biomancy.api.tribute;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;

public final class Tributes {
    public static final Tribute WRONG_ITEM = new Tribute(0, 0, 0, 0, 0, 0);
    private static final Map<Object, Tribute> TRIBUTES = new HashMap<>();

    public static void register(Item item, Tribute tribute) {
        TRIBUTES.put(item, tribute);
    }

    public static void register(Potion potion, Tribute tribute) {
        TRIBUTES.put(potion, tribute);
    }

    public static Tribute getTribute(ItemStack stack) {
        Potion potion = PotionUtils.m_43579_(stack);
        return TRIBUTES.getOrDefault(potion != null ? potion : stack.m_41720_(), WRONG_ITEM);
    }
}
