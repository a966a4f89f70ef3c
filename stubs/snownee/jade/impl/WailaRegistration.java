// Stand-in for Jade's side of plugin loading: keeps the providers that plugins register, by the class they serve.
package snownee.jade.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;

public final class WailaRegistration implements IWailaCommonRegistration, IWailaClientRegistration {
    public final Map<Class<?>, IServerDataProvider<BlockAccessor>> blockDataProviders = new LinkedHashMap<>();
    public final Map<Class<?>, IBlockComponentProvider> blockComponentProviders = new LinkedHashMap<>();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> blockEntityClass) {
        // A second provider for the same class replaces the first here, whereas Jade keeps every
        // registered provider.
        blockDataProviders.put(blockEntityClass, provider);
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<?> blockClass) {
        blockComponentProviders.put(blockClass, provider);
    }
}
