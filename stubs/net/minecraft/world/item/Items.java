// Stand-in for Minecraft's Items: the vanilla items this mod names; the world's setup registers them.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42690_ = new Item(); // enchanted_book
    public static final Item f_42589_ = new Item(); // potion
    public static final Item f_42736_ = new Item(); // splash_potion
    public static final Item f_42739_ = new Item(); // lingering_potion
}
