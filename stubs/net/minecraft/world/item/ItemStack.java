// Stand-in for Minecraft's ItemStack: an item with an optional tag; a copy copies the tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * On the empty stack this gives null, where Minecraft gives air.
     */
    public Item m_41720_() {
        return item;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    /** The item's name; a stack holding a potion is named after the potion, as vanilla potions are. */
    public Component m_41786_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        String potion = tag == null ? "" : tag.m_128461_("Potion");
        String key = "item." + id.m_135827_() + "." + id.m_135815_();
        return Component.m_237115_(potion.isEmpty() ? key : key + ".effect." + ResourceLocation.parse(potion).m_135815_());
    }

    @Override
    public String toString() {
        return ForgeRegistries.ITEMS.getKey(item) + (tag == null ? "" : tag.toString());
    }
}
