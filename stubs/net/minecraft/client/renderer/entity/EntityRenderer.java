// Stand-in for Minecraft's EntityRenderer, not the game's class.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher
    protected float f_114477_ = 0.5F; // shadowRadius

    protected EntityRenderer(EntityRendererProvider.Context context) { f_114476_ = context.getEntityRenderDispatcher(); }

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
    /** render: the game's draws the name tag here; the stand-in's entities have none. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}
}
