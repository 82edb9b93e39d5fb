/*
 * Sends a tick count from the server to the client, where the decoded value starts the overlay's
 * fade.
 */
package com.talmerio.network;

import com.talmerio.client.TeleportOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a countdown of this many ticks has started, so the fade begins.
 */
public class PacketStartCountdown {

    private final int ticks;

    public PacketStartCountdown(int ticks) {
        this.ticks = ticks;
    }

    public static void encode(PacketStartCountdown packet, FriendlyByteBuf buf) {
        // Written as four bytes that decode reads back in the same order. Any field added later
        // must be written and read in matching order.
        buf.writeInt(packet.ticks);
    }

    public static PacketStartCountdown decode(FriendlyByteBuf buf) {
        return new PacketStartCountdown(buf.readInt());
    }

    public static void handle(PacketStartCountdown packet, Supplier<NetworkEvent.Context> ctx) {
        // The overlay is changed only inside enqueueWork, so it runs on the client's main thread
        // and not on the network thread.
        ctx.get().enqueueWork(() -> TeleportOverlay.startCountdown(packet.ticks));
        ctx.get().setPacketHandled(true);
    }
}
