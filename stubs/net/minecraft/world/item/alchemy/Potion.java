// Stand-in for Minecraft's Potion: identified by its registry key.
package net.minecraft.world.item.alchemy;

public class Potion {
}
