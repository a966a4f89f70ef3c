// Stand-in for EMI's EmiIngredient: the stacks an ingredient stands for.
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();
}
