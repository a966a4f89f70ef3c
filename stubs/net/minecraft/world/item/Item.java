// Stand-in for Minecraft's Item: its default stack is one of itself.
package net.minecraft.world.item;

public class Item {
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }
}
