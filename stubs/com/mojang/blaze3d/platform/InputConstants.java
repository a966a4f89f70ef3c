// Stand-in for Mojang's InputConstants: a key or mouse button by its number.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /**
     * Holds only a number, unlike Minecraft's Key, which also has an input type and name.
     */
    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }
    }
}
