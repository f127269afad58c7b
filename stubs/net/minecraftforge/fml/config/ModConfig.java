// Stand-in for Forge's ModConfig, not Forge's class.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId, Path file) {
    public enum Type { COMMON, CLIENT, SERVER }
}
