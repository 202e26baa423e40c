// Stand-in for the host (Minecraft/Forge).
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerId;

    /** Opens the server menu, then the client menu from the written position, and shows its screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // Ids come from one static counter that never wraps, where the game's counter is per
        // player and Forge closes the open menu first.
        AbstractContainerMenu menu = provider.m_7208_(++containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        data.m_130064_(pos);
        AbstractContainerMenu clientMenu = menu.getType().create(containerId, player.m_150109_(), data);
        Minecraft.m_91087_().setScreen(MenuScreens.create(menu.getType(), clientMenu, player.m_150109_(), provider.m_5446_()));
    }
}
