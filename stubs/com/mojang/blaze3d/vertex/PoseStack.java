// Stand-in for Mojang's PoseStack, not the game's class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { poses.push(new Pose(new Matrix4f(m_85850_().pose), new Matrix3f(m_85850_().normal))); } // pushPose
    public void m_85849_() { poses.pop(); } // popPose
    public Pose m_85850_() { return poses.peek(); } // last
    public void m_85837_(double x, double y, double z) { m_85850_().pose.translate((float) x, (float) y, (float) z); } // translate
    /**
     * Unlike the game's class, which leaves normals alone on a uniform positive scale, this always
     * applies the plain inverse scale.
     */
    public void m_85841_(float x, float y, float z) { // scale: normals take the inverse scale
        m_85850_().pose.scale(x, y, z);
        m_85850_().normal.scale(1 / x, 1 / y, 1 / z);
    }
    public void m_252781_(Quaternionf q) { m_85850_().pose.rotate(q); m_85850_().normal.rotate(q); } // mulPose

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f m_252922_() { return pose; } // pose
        public Matrix3f m_252943_() { return normal; } // normal
    }
}
