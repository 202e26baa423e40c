// Stand-in for the host (Minecraft/Forge).
package com.mojang.blaze3d.platform;

import java.util.OptionalInt;

public class InputConstants {
    public static Key m_84827_(int keyCode, int scanCode) {
        return new Key(keyCode);
    }

    public static class Key {
        private final int value;

        Key(int value) {
            this.value = value;
        }

        /** The digit of a number key (48 to 57). */
        public OptionalInt m_84876_() {
            return value >= 48 && value <= 57 ? OptionalInt.of(value - 48) : OptionalInt.empty();
        }
    }
}
