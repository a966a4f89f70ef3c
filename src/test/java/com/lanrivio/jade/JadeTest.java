/*
 * Checks the cradle's Jade tooltip built by Example.runJade for a cradle fed flesh bits and a
 * bone: the short form, the detailed figures and spawn chances, and the switch to Active after
 * nine more flesh bits. A second test passes hand-set success, hostile and anomaly values straight
 * to the provider to pin the hostility boundary between ordinary and legacy blobs.
 */
package com.lanrivio.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.elenterius.biomancy.block.cradle.PrimordialCradleBlock;
import com.github.elenterius.biomancy.block.cradle.PrimordialCradleBlockEntity;

import example.Example;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import snownee.jade.api.BlockAccessor;
import snownee.jade.impl.WailaRegistration;

class JadeTest {
    @Test
    void jadeShowsTheCradleStateAndWithDetailsItsFiguresAndMobChances() {
        WailaRegistration jade = Example.runJade();
        PrimordialCradleBlockEntity cradle = new PrimordialCradleBlockEntity();
        for (String tribute : List.of("biomancy:flesh_bits", "minecraft:bone")) {
            cradle.insertItem(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(tribute)).m_7968_());
        }
        assertEquals(List.of("Inactive", "See JEI or EMI for tributes and spawns", "Hold Shift for details"),
                Example.jadeTooltip(jade, cradle, PrimordialCradleBlock.class, false));
        // The figures are the sums of the two tributes from setUpWorld: biomass 40 + 0 = 40, life
        // energy 10 + 0 = 10, success 10 + 15 = 25, hostile 0 - 20 = -20, anomaly 0 + 5 = 5 and
        // disease 0.
        assertEquals(List.of("Biomass: 40.0/100", "Life energy: 10.0/100", "Success chance: 25.0%", "Hostile chance: -20.0%",
                        "Anomaly chance: 5.0%", "Disease chance: 0.0%", "Primal energy: 50", "Spawn chances:", "Flesh Blob: 23.8%",
                        "Hungry Flesh Blob: 0.0%", "Primordial Flesh Blob: 1.3%", "Primordial Hungry Flesh Blob: 0.0%", "Legacy Flesh Blob: 0.0%"),
                Example.jadeTooltip(jade, cradle, PrimordialCradleBlock.class, true));
        // Nine more flesh bits bring biomass to 400 and life energy to 100, at or past the 100 the
        // details show as each limit, and the first line turns to Active.
        for (int i = 0; i < 9; i++) {
            cradle.insertItem(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("biomancy:flesh_bits")).m_7968_());
        }
        assertEquals("Active", Example.jadeTooltip(jade, cradle, PrimordialCradleBlock.class, false).get(0));
    }

    @Test
    void onlyAHostilityBelowMinus420TurnsTheBlobsLegacy() {
        // With success 80, exactly -420 still sends all 80% to the ordinary blob. At -421 with
        // anomaly 25, 80 × 25% = 20 goes to the primordial blob and the remaining 60 to the legacy
        // blob.
        assertEquals(List.of("Flesh Blob: 80.0%", "Hungry Flesh Blob: 0.0%", "Primordial Flesh Blob: 0.0%",
                "Primordial Hungry Flesh Blob: 0.0%", "Legacy Flesh Blob: 0.0%"), mobChances(80, -420, 0));
        assertEquals(List.of("Flesh Blob: 0.0%", "Hungry Flesh Blob: 0.0%", "Primordial Flesh Blob: 20.0%",
                "Primordial Hungry Flesh Blob: 0.0%", "Legacy Flesh Blob: 60.0%"), mobChances(80, -421, 25));
    }

    private static List<String> mobChances(float success, float hostile, float anomaly) {
        // Registries and lang files must be loaded before the provider formats the mob names.
        Example.start();
        CompoundTag data = new CompoundTag();
        data.m_128350_("success", success);
        data.m_128350_("hostile", hostile);
        data.m_128350_("anomaly", anomaly);
        List<Component> lines = new ArrayList<>();
        // No block entity is given, so the tooltip is built from the hand-set data alone, with
        // details on.
        new PrimordialCradleJadeProvider().appendTooltip(lines::add, new BlockAccessor(null, data, true), null);
        // The last five lines are the five blob chances, in the provider's fixed order.
        return lines.subList(lines.size() - 5, lines.size()).stream().map(Component::getString).toList();
    }
}
