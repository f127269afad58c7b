// Stand-in for Forge's FMLEnvironment, not Forge's class.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
    private FMLEnvironment() {}
}
