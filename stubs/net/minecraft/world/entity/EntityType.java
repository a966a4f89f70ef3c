// Stand-in for Minecraft's EntityType: identified by its registry key.
package net.minecraft.world.entity;

public class EntityType<T> {
}
