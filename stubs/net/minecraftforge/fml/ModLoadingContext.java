// Stand-in for Forge's ModLoadingContext, not Forge's class.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    /** The file is config/MODID-TYPE.toml under the game directory. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String modId = ModLoader.currentModId;
        // Forge keeps SERVER files in each world's serverconfig folder.
        ModLoader.CONFIGS.add(new ModConfig(type, spec, modId,
                ModLoader.gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase() + ".toml")));
    }
}
