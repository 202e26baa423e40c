package com.milevia.ultimateenchant.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** A button drawn as the part of a texture that starts at (u, v) and has the button's size. */
public class IconButton extends Button {
    private final int u;
    private final int v;
    private final ResourceLocation texture;

    public IconButton(int x, int y, int width, int height, int u, int v, ResourceLocation texture, Button.OnPress onPress) {
        super(x, y, width, height, Component.m_237119_(), onPress, Button.f_252438_);
        this.u = u;
        this.v = v;
        this.texture = texture;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280218_(this.texture, this.m_252754_(), this.m_252907_(), this.u, this.v, this.f_93618_, this.f_93619_);
    }
}
