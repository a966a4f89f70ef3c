// Stand-in for Minecraft's PotionUtils: a stack's potion is its registry key in the stack's tag.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", ForgeRegistries.POTIONS.getKey(potion).toString());
        return stack;
    }

    /**
     * No tag gives null here, unlike Minecraft's empty potion.
     */
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? null : ForgeRegistries.POTIONS.getValue(ResourceLocation.parse(tag.m_128461_("Potion")));
    }
}
