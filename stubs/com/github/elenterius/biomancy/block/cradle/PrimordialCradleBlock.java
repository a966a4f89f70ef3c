// Stand-in for Biomancy's Primordial Cradle block: the block Jade shows the cradle's tooltip for.
package com.github.elenterius.biomancy.block.cradle;

public class PrimordialCradleBlock {
}
