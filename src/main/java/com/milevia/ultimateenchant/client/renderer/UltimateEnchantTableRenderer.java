/*
 * Draws a floating, turning book above an enchant table block entity every frame, using the game's
 * book model with the enchanting-table book texture. The constructor builds the model once from
 * the renderer context, and every table reuses it. Each frame reads the block entity's time,
 * rotation and open/flip fields and combines their previous and current values with partialTick.
 * It then moves and rotates the pose stack, poses the model, and draws it into a buffer taken from
 * the texture's render type.
 */
package com.milevia.ultimateenchant.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;

import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class UltimateEnchantTableRenderer implements BlockEntityRenderer<UltimateEnchantTableBlockEntity> {

    /**
     * The path has no namespace, so it resolves under the default minecraft namespace and points
     * at the vanilla book texture.
     */
    public static final ResourceLocation BOOK_LOCATION = new ResourceLocation("textures/entity/enchanting_table_book.png");
    private final BookModel bookModel;

    public UltimateEnchantTableRenderer(BlockEntityRendererProvider.Context context) {
        this.bookModel = new BookModel(context.m_173582_(ModelLayers.f_171271_));
    }

    @Override
    public void m_6922_(UltimateEnchantTableBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Must stay paired with the call at the end of the method, so the translations and
        // rotations below apply only to this book and not to later renders that share the stack.
        poseStack.m_85836_();

        // Position the book on top of the block
        poseStack.m_85837_(0.5, 0.75, 0.5);

        // Get the ticks
        float time = blockEntity.time + partialTick;

        // Animate floating up and down
        float yOffset = Mth.m_14031_(time * 0.1F) * 0.01F;
        poseStack.m_85837_(0, 0.1F + yOffset, 0);

        // Rotate the book
        float rotateDiff = blockEntity.rot - blockEntity.oRot;
        // These loops wrap the turn made since the last tick into [-π, π), so the book turns the
        // short way round. For example, oRot -3.0 and rot 3.0 give 6.0, and 6.0 - 2π ≈ -0.28.
        while (rotateDiff >= (float) Math.PI) {
            rotateDiff -= (float) (2 * Math.PI);
        }
        while (rotateDiff < -(float) Math.PI) {
            rotateDiff += (float) (2 * Math.PI);
        }

        // Adds the wrapped turn, scaled by partialTick, to last tick's rotation. With partialTick
        // 0.5 and the -0.28 example this gives oRot - 0.14.
        float rotY = blockEntity.oRot + rotateDiff * partialTick;
        poseStack.m_252781_(Axis.f_252436_.m_252961_(-rotY));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(80)); // Tilt the book

        // Get animation values
        float open = Mth.m_14179_(partialTick, blockEntity.oOpen, blockEntity.open);
        float flipAmount = Mth.m_14187_(Mth.m_14179_(partialTick, blockEntity.oFlip, blockEntity.flip));

        // Set up the open/close animation
        this.bookModel.m_102292_(time, 1.0F, flipAmount, Mth.m_14036_(open, 0.0F, 1.0F));

        // Render the book
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110446_(BOOK_LOCATION));
        this.bookModel.m_102316_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }
}
