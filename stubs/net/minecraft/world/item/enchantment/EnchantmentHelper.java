// Stand-in for Minecraft's EnchantmentHelper: writes enchantments and their levels into the stack's tag.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        stack.m_41784_().m_128359_("Enchantments", enchantments.entrySet().stream()
                .map(entry -> ForgeRegistries.ENCHANTMENTS.getKey(entry.getKey()) + "=" + entry.getValue())
                .collect(Collectors.joining(",")));
    }
}
