// Stand-in for Minecraft's SpawnEggItem: each egg is filed under the entity type it spawns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new HashMap<>();

    public SpawnEggItem(EntityType<?> type) {
        BY_ID.put(type, this);
    }

    public static SpawnEggItem m_43213_(EntityType<?> type) {
        return BY_ID.get(type);
    }
}
