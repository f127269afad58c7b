// Stand-in for Minecraft's MultiBufferSource, not the game's interface.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    /** Records each vertex it is given, in place of a GPU buffer. */
    class BufferSource implements MultiBufferSource {
        public record Vertex(RenderType type, Vector3f pos, int[] rgba, float u, float v, int overlay, int light, Vector3f normal) {}
        public final List<Vertex> vertices = new ArrayList<>();

        /**
         * Each call returns a fresh consumer, while the game's BufferSource hands back a shared
         * builder per render type.
         */
        @Override public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                Vector3f pos, normal;
                int[] rgba;
                float u, v;
                int overlay, light;
                public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { pos = m.transformPosition(new Vector3f(x, y, z)); return this; }
                public VertexConsumer m_6122_(int r, int g, int b, int a) { rgba = new int[] {r, g, b, a}; return this; }
                public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
                public VertexConsumer m_86008_(int o) { overlay = o; return this; }
                public VertexConsumer m_85969_(int l) { light = l; return this; }
                // Normals are normalized after transforming here; the game's consumer transforms
                // without normalizing.
                public VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) { normal = m.transform(new Vector3f(x, y, z)).normalize(); return this; }
                public void m_5752_() { vertices.add(new Vertex(type, pos, rgba, u, v, overlay, light, normal)); }
            };
        }
    }
}
