/*
 * Declares the Forge mod entry class under the lanrivio mod id.
 */
package com.lanrivio;

import net.minecraftforge.fml.common.Mod;

@Mod(BiomancyJei.MOD_ID)
public final class BiomancyJei {
    public static final String MOD_ID = "lanrivio";

    public BiomancyJei() {
    }
}
