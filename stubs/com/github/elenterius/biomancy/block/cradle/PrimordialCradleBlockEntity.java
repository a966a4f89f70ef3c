// Small working replacement of Biomancy's Primordial Cradle block entity: adds up the tributes offered to it.
package com.github.elenterius.biomancy.block.cradle;

import com.github.elenterius.biomancy.api.tribute.Tribute;
import com.github.elenterius.biomancy.api.tribute.Tributes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PrimordialCradleBlockEntity extends BlockEntity {
    public static final int MAX_BIOMASS = 100;
    public static final int MAX_LIFE_ENERGY = 100;
    private int biomass;
    private int lifeEnergy;
    private int success;
    private int disease;
    private int hostile;
    private int anomaly;
    private int primalEnergy;

    /** Takes the stack's tribute; a stack that is no tribute is refused. Primal energy is all biomass and life energy ever offered. */
    public boolean insertItem(ItemStack stack) {
        Tribute tribute = Tributes.getTribute(stack);
        if (tribute == Tributes.WRONG_ITEM) return false;
        biomass = Math.min(MAX_BIOMASS, biomass + tribute.biomass());
        lifeEnergy = Math.min(MAX_LIFE_ENERGY, lifeEnergy + tribute.lifeEnergy());
        success += tribute.successModifier();
        disease += tribute.diseaseModifier();
        hostile += tribute.hostileModifier();
        anomaly += tribute.anomalyModifier();
        primalEnergy += tribute.biomass() + tribute.lifeEnergy();
        return true;
    }

    public float getBiomassPct() {
        return biomass / (float) MAX_BIOMASS;
    }

    public float getLifeEnergyPct() {
        return lifeEnergy / (float) MAX_LIFE_ENERGY;
    }

    public float getSuccessChance() {
        return success / 100F;
    }

    public float getHostileChance() {
        return hostile / 100F;
    }

    public float getAnomalyChance() {
        return anomaly / 100F;
    }

    public float getDiseaseChance() {
        return disease / 100F;
    }

    public int getPrimalEnergy() {
        return primalEnergy;
    }

    public boolean isFull() {
        return biomass >= MAX_BIOMASS && lifeEnergy >= MAX_LIFE_ENERGY;
    }
}
