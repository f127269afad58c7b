/*
 * Draws a stalker as a flat textured quad that turns toward the camera, sized from the entity's
 * height times the configured width-to-height ratio and faded by the entity's render alpha. The
 * render method moves, rotates and scales the pose stack between a matched pair of stack calls,
 * emits four vertices through a static helper, and then calls the superclass render method.
 */
package com.dalretra.stalkers.client.render;

import com.dalretra.stalkers.entity.StalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Billboard renderer: draws the stalker's texture as a textured quad that turns to face
 * the camera each frame, at the stalker's current {@code getRenderAlpha()}.
 */
public class StalkerBillboardRenderer<T extends StalkerEntity> extends EntityRenderer<T> {

    private final ResourceLocation texture;
    /**
     * Scales the height into a width; for example, an aspect of 0.5 with a height of 2.0 gives a
     * quad 1.0 wide.
     */
    private final float aspect; // width / height

    public StalkerBillboardRenderer(EntityRendererProvider.Context context, ResourceLocation texture, float aspect) {
        super(context);
        this.texture = texture;
        this.aspect = aspect;
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        float alpha = entity.getRenderAlpha();
        // Returning here also skips the superclass call, so a nearly invisible stalker draws
        // nothing at all.
        if (alpha <= 0.02F) {
            return;
        }

        float height = entity.m_20206_();
        float width = height * aspect;

        poseStack.m_85836_();
        // Sit the quad's vertical center at half the entity's height.
        poseStack.m_85837_(0.0D, height / 2.0D, 0.0D);
        // Billboard: rotate toward the camera, and don't inherit the body yaw.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // The fixed 180-degree turn is applied after the camera rotation, and the order matters
        // because rotations compose in sequence.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        // Stretches the unit quad so its ±0.5 corners land at ±width/2 and ±height/2; with height
        // 2 and aspect 0.5, the corners sit at ±0.5 across and ±1 up and down.
        poseStack.m_85841_(width, height, 1.0F);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(texture));

        // Maps alpha from the 0–1 range to 0–255 by truncation; 0.85 gives 216.
        int colorAlpha = (int) (alpha * 255.0F);
        // The caller's packedLight is not used for the quad.
        int light = 0xF000F0; // full bright
        // unit quad centered on the origin
        vertex(vc, matrix, normal, light, -0.5F, -0.5F, 0f, 1f, colorAlpha);
        // Corners go bottom-left, bottom-right, top-right, top-left, and v is flipped so that
        // texture row 0 lands at the top edge.
        vertex(vc, matrix,  normal, light, 0.5F, -0.5F, 1f, 1f, colorAlpha);
        vertex(vc, matrix, normal, light, 0.5F, 0.5F, 1f, 0f, colorAlpha);
        vertex(vc, matrix, normal, light, -0.5F, 0.5F, 0f, 0f, colorAlpha);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Writes one vertex in the fixed order the consumer expects: position, white color with the
     * given alpha, UV, overlay, light and a constant normal.
     */
    private static void vertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal, int light,
                               float x, float y, float u, float v, int alpha) {
        vc.m_252986_(matrix, x, y, 0.0F)
                .m_6122_(255, 255, 255, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
