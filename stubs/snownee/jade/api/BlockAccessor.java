// Stand-in for Jade's BlockAccessor: the block entity looked at, the data its server side wrote, and whether details are shown.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Jade's BlockAccessor is an interface; this stub is a class.
 */
public final class BlockAccessor {
    private final BlockEntity blockEntity;
    private final CompoundTag serverData;
    private final boolean showDetails;

    public BlockAccessor(BlockEntity blockEntity, CompoundTag serverData, boolean showDetails) {
        this.blockEntity = blockEntity;
        this.serverData = serverData;
        this.showDetails = showDetails;
    }

    public BlockEntity getBlockEntity() {
        return blockEntity;
    }

    public CompoundTag getServerData() {
        return serverData;
    }

    public boolean showDetails() {
        return showDetails;
    }
}
