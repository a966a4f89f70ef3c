/*
 * Builds the Jade tooltip for the Primordial Cradle. On the server, appendServerData copies the
 * cradle's fill levels, chances and primal energy into a tag, with fractions scaled to percent. On
 * the client, appendTooltip reads that tag back. It shows a short active or inactive summary
 * normally, and the full numbers only while details are shown. The detailed view also derives a
 * per-mob spawn chance for each flesh blob type from the success, hostile and anomaly percentages.
 * The key strings in both methods must match exactly.
 */
package com.lanrivio.jade;

import com.github.elenterius.biomancy.block.cradle.PrimordialCradleBlockEntity;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public final class PrimordialCradleJadeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    /**
     * Returned by getUid, so both Jade registrations refer to this provider under the same id.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("lanrivio", "primordial_cradle");

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        BlockEntity blockEntity = accessor.getBlockEntity();
        // Only cradle block entities write data; for any other block entity the tag is left
        // unchanged.
        if (!(blockEntity instanceof PrimordialCradleBlockEntity cradle)) return;
        // Fractions are stored multiplied by 100, so a biomass fraction of 0.375 is sent as 37.5
        // and later shown as "37.5/100".
        data.m_128350_("biomass", cradle.getBiomassPct() * 100F);
        data.m_128350_("life_energy", cradle.getLifeEnergyPct() * 100F);
        data.m_128350_("success", cradle.getSuccessChance() * 100F);
        data.m_128350_("hostile", cradle.getHostileChance() * 100F);
        data.m_128350_("anomaly", cradle.getAnomalyChance() * 100F);
        data.m_128350_("disease", cradle.getDiseaseChance() * 100F);
        data.m_128405_("primal_energy", cradle.getPrimalEnergy());
        // "active" is taken from isFull and is the only flag the short, non-detail tooltip reads.
        data.m_128379_("active", cradle.isFull());
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // This is the tag filled by appendServerData on the server side.
        CompoundTag data = accessor.getServerData();
        if (data.m_128456_()) return;

        // Without details the tooltip shows only the active state and two hint lines, then returns
        // before any numbers are read.
        if (!accessor.showDetails()) {
            tooltip.add(Component.m_237115_(data.m_128471_("active") ? "jade.lanrivio.active" : "jade.lanrivio.inactive"));
            tooltip.add(Component.m_237115_("jade.lanrivio.view_jei_emi"));
            tooltip.add(Component.m_237115_("jade.lanrivio.hold_shift"));
            return;
        }

        tooltip.add(Component.m_237110_("jade.lanrivio.biomass", formatValue(data.m_128457_("biomass"))));
        tooltip.add(Component.m_237110_("jade.lanrivio.life_energy", formatValue(data.m_128457_("life_energy"))));
        tooltip.add(Component.m_237110_("jade.lanrivio.success", formatPercent(data.m_128457_("success"))));
        tooltip.add(Component.m_237110_("jade.lanrivio.hostile", formatPercent(data.m_128457_("hostile"))));
        tooltip.add(Component.m_237110_("jade.lanrivio.anomaly", formatPercent(data.m_128457_("anomaly"))));
        tooltip.add(Component.m_237110_("jade.lanrivio.disease", formatPercent(data.m_128457_("disease"))));
        tooltip.add(Component.m_237110_("jade.lanrivio.primal_energy", data.m_128451_("primal_energy")));
        // The mob chance lines are built from the same stored percentages that were just
        // displayed.
        addMobChanceTooltip(tooltip, data);
    }

    private static void addMobChanceTooltip(ITooltip tooltip, CompoundTag data) {
        // Each stored percent is turned back into a fraction and clamped to 0..1, so a hostile
        // value of -30 counts as 0 and a success value of 150 counts as 1.
        float successChance = clampChance(data.m_128457_("success") / 100.0F);
        float hostileChance = clampChance(data.m_128457_("hostile") / 100.0F);
        float anomalyChance = clampChance(data.m_128457_("anomaly") / 100.0F);
        float fleshChance;
        float hungryChance;
        float legacyChance;

        // A strongly negative hostile value produces legacy blobs instead of the regular ones
        if (data.m_128457_("hostile") < -420.0F) {
            fleshChance = 0.0F;
            hungryChance = 0.0F;
            // In this branch hostileChance has already been clamped to 0, so all non-anomaly
            // successes become legacy blobs. The primordial hungry chance below also comes out as
            // 0.
            legacyChance = successChance * (1.0F - anomalyChance);
        } else {
            // Example: success 80, hostile 25, anomaly 10 gives flesh 0.8*0.9*0.75 = 54.0% and
            // hungry 0.8*0.9*0.25 = 18.0%.
            fleshChance = successChance * (1.0F - anomalyChance) * (1.0F - hostileChance);
            hungryChance = successChance * (1.0F - anomalyChance) * hostileChance;
            legacyChance = 0.0F;
        }

        // Continuing the example, primordial is 0.8*0.1*0.75 = 6.0% and primordial hungry is
        // 0.8*0.1*0.25 = 2.0%. The five lines together always add up to the success chance.
        float primordialChance = successChance * anomalyChance * (1.0F - hostileChance);
        float primordialHungryChance = successChance * anomalyChance * hostileChance;

        tooltip.add(Component.m_237115_("jade.lanrivio.mob_chances").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237110_("jade.lanrivio.flesh_blob", formatPercent(fleshChance * 100.0F)));
        tooltip.add(Component.m_237110_("jade.lanrivio.hungry_flesh_blob", formatPercent(hungryChance * 100.0F)));
        tooltip.add(Component.m_237110_("jade.lanrivio.primordial_flesh_blob", formatPercent(primordialChance * 100.0F)));
        tooltip.add(Component.m_237110_("jade.lanrivio.primordial_hungry_flesh_blob", formatPercent(primordialHungryChance * 100.0F)));
        tooltip.add(Component.m_237110_("jade.lanrivio.legacy_flesh_blob", formatPercent(legacyChance * 100.0F)));
    }

    private static float clampChance(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    private static String formatValue(float value) {
        // Locale.ROOT keeps a dot as the decimal separator on every client; one decimal place
        // turns 12.345 into "12.3/100".
        return String.format(Locale.ROOT, "%.1f/100", value);
    }

    private static String formatPercent(float value) {
        // The doubled percent sign prints a literal "%", so 54 becomes "54.0%".
        return String.format(Locale.ROOT, "%.1f%%", value);
    }
}
