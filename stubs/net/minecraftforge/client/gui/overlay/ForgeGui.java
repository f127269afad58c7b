// Stand-in for Forge's ForgeGui, not Forge's class (no screen here).
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {}
