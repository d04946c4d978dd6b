// Stand-in for net.minecraftforge.fml.network.NetworkHooks: only what the hnkinvention mod calls.
package net.minecraftforge.fml.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.PacketBuffer;

public class NetworkHooks {
    /** Opens the container on the server, then does the client's part of the open-screen packet in place. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openGui(ServerPlayerEntity player, INamedContainerProvider provider, Consumer<PacketBuffer> extraDataWriter) {
        int windowId = player.getNextWindowId();
        Container server = provider.createMenu(windowId, player.field_71071_by, player);
        if (server == null) {
            return;
        }
        // Unlike Forge's openGui, this does not close the player's open container first, add the
        // player as a listener, or post PlayerContainerEvent.Open.
        player.field_71070_bA = server;
        PacketBuffer buffer = new PacketBuffer();
        extraDataWriter.accept(buffer);

        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity clientPlayer = mc.field_71439_g;
        ContainerType<?> type = server.getType();
        ScreenManager.IScreenFactory factory = ScreenManager.getFactory(type);
        // For a type with no screen, vanilla's ScreenManager logs a warning and opens nothing, but
        // this stub throws.
        if (factory == null) {
            throw new IllegalStateException("No screen registered for container type " + type.getRegistryName());
        }
        Container client = type.create(windowId, clientPlayer.field_71071_by, buffer);
        server.syncTo(client);
        clientPlayer.field_71070_bA = client;
        Screen screen = (Screen) factory.create(client, clientPlayer.field_71071_by, provider.func_145748_c_());
        mc.displayGuiScreen(screen);
    }
}
