/*
 * Declares the mod's Forge config spec in three named sections. They hold a network scan range, an
 * XP cost multiplier, an XP-for-access flag, an allowed-dimension list, and a player whitelist
 * with its on/off flag. The static block defines every value on the shared builder and then builds
 * SPEC, and the public value handles are read from elsewhere.
 */
package com.milevia.ultimateenchant.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    /**
     * Declared before the static block, so it is already assigned when that block runs and calls
     * push and define on it.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue NETWORK_RANGE;
    public static final ForgeConfigSpec.DoubleValue XP_COST_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_XP_FOR_ACCESS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_DIMENSIONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELISTED_PLAYERS;

    static {
        // Every push is matched by a pop before the next section opens. Values defined in between
        // are stored under this section's name.
        BUILDER.push("Network Settings");

        // Defaults to 64 blocks. Values outside 16 to 256 are out of range for this entry.
        NETWORK_RANGE = BUILDER
                .comment("Maximum range (in blocks) for storage network scanning")
                .defineInRange("networkRange", 64, 16, 256);

        XP_COST_MULTIPLIER = BUILDER
                .comment("Multiplier for XP costs (1.0 = normal, 0.0 = free)")
                .defineInRange("xpCostMultiplier", 1.0, 0.0, 10.0);

        REQUIRE_XP_FOR_ACCESS = BUILDER
                .comment("Require XP to access storage terminal")
                .define("requireXpForAccess", false);

        BUILDER.pop();

        BUILDER.push("Dimension Settings");

        // Defaults to an empty list, and the validator accepts only String entries.
        ALLOWED_DIMENSIONS = BUILDER
                .comment("List of allowed dimensions (empty = all dimensions allowed)")
                .defineList("allowedDimensions", Arrays.asList(), obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.push("Player Settings");

        ENABLE_WHITELIST = BUILDER
                .comment("Enable player whitelist for storage network access")
                .define("enableWhitelist", false);

        WHITELISTED_PLAYERS = BUILDER
                .comment("List of whitelisted player UUIDs")
                .defineList("whitelistedPlayers", Arrays.asList(), obj -> obj instanceof String);

        BUILDER.pop();

        // Built last, after all six values are defined, so the spec contains every one of them.
        SPEC = BUILDER.build();
    }
}
