// Stand-in for Minecraft's Enchantment: identified by its registry key.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
