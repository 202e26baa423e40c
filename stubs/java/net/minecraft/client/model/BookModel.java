// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Matrix4f;

/** Keeps the values of its last setupAnim and records each render with the pose it was drawn at. */
public class BookModel {
    public static final List<Render> RENDERS = new ArrayList<>();
    private float time;
    private float rightPageFlip;
    private float leftPageFlip;
    private float bookOpen;

    public record Render(Matrix4f pose, float time, float rightPageFlip, float leftPageFlip, float bookOpen) {
    }

    /**
     * The root is ignored here; the game's model takes its book parts from it.
     */
    public BookModel(ModelPart root) {
    }

    public void m_102292_(float time, float rightPageFlip, float leftPageFlip, float bookOpen) {
        this.time = time;
        this.rightPageFlip = rightPageFlip;
        this.leftPageFlip = leftPageFlip;
        this.bookOpen = bookOpen;
    }

    public void m_102316_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        RENDERS.add(new Render(new Matrix4f(poseStack.last()), time, rightPageFlip, leftPageFlip, bookOpen));
    }
}
