// Stands in for Minecraft's net.minecraft.client.Minecraft: the client, its ticks and its frames.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();

    // Host's part: whom the client plays as, and what mods registered.
    public ServerPlayer player;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Host's part: one client tick. */
    public void tick() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
        }
    }

    /** Host's part: draws each registered overlay over the frame. */
    public void render(GuiGraphics graphics) {
        for (IGuiOverlay overlay : overlays.values()) {
            overlay.render(new ForgeGui(), graphics, 0f, graphics.image.getWidth(), graphics.image.getHeight());
        }
    }

    /** Host's part: the client leaves the world. */
    public void logOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = null;
    }
}
