// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** The single-player game: one world serves the server and the client. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level f_91073_;
    public ServerPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    @Nullable
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Starts a new world with its player at the origin. */
    public ServerPlayer newGame() {
        f_91073_ = new Level(false);
        f_91074_ = new ServerPlayer(f_91073_);
        f_91073_.addFreshEntity(f_91074_);
        screen = null;
        return f_91074_;
    }

    /** Shows a screen in a window of 427 x 240. */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
