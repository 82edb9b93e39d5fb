package com.talmerio.client;

import com.talmerio.ModKeyBindings;
import com.talmerio.network.ModNetwork;
import com.talmerio.network.PacketReturnToSeat;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only wiring: the overlay on the mod bus, the key and leaving a world on the Forge bus.
 */
public class ClientEvents {

    @Mod.EventBusSubscriber(modid = "talmerio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBus {

        @SubscribeEvent
        public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("teleport_overlay", TeleportOverlay.INSTANCE);
        }
    }

    @Mod.EventBusSubscriber(modid = "talmerio", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ForgeBus {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            // One request per click; the server treats a second one as a cancel.
            while (ModKeyBindings.RETURN_TO_SEAT.m_90859_()) {
                ModNetwork.sendToServer(new PacketReturnToSeat());
            }
        }

        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // The server sends no done packet after a logout, so the fade is dropped here.
            TeleportOverlay.reset();
        }
    }
}
