// Small working replacement of Biomancy's Tribute: what one item offered to the Primordial Cradle adds to it.
package com.github.elenterius.biomancy.api.tribute;

public record Tribute(int biomass, int lifeEnergy, int successModifier, int diseaseModifier, int hostileModifier, int anomalyModifier) {
    public boolean isEmpty() {
        return biomass == 0 && lifeEnergy == 0 && successModifier == 0 && diseaseModifier == 0 && hostileModifier == 0 && anomalyModifier == 0;
    }
}
