// Stand-in for Jade's IServerDataProvider: writes what the server knows of a block for the client.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface IServerDataProvider<T> {
    ResourceLocation getUid();

    void appendServerData(CompoundTag data, T accessor);
}
