/*
 * Registers one shared cradle provider with Jade twice: as a server data provider for the cradle
 * block entity class, and as a client tooltip component for the cradle block class, so the
 * server-filled tag and the client rendering go through one object with one UID.
 */
package com.lanrivio.jade;

import com.github.elenterius.biomancy.block.cradle.PrimordialCradleBlock;
import com.github.elenterius.biomancy.block.cradle.PrimordialCradleBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public final class BiomancyJadePlugin implements IWailaPlugin {

    /**
     * One instance serves both registrations, so the data it writes and the tooltip it renders
     * share the same UID.
     */
    private static final PrimordialCradleJadeProvider CRADLE_PROVIDER = new PrimordialCradleJadeProvider();

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(CRADLE_PROVIDER, PrimordialCradleBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(CRADLE_PROVIDER, PrimordialCradleBlock.class);
    }
}
