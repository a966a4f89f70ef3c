// Stand-in for Mojang's PoseStack: a stack of transformation matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public Pose m_85850_() {
        return poses.peek();
    }

    public void m_85836_() {
        poses.push(new Pose(new Matrix4f(m_85850_().m_252922_())));
    }

    public void m_85837_(double x, double y, double z) {
        m_85850_().m_252922_().translate((float) x, (float) y, (float) z);
    }

    public void m_85849_() {
        poses.pop();
    }

    /**
     * Only the pose matrix here; Minecraft's Pose also keeps a normal matrix.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f m_252922_() {
            return pose;
        }
    }
}
