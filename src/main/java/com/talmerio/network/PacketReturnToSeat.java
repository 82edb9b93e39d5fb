/*
 * Carries no payload: encode writes nothing and decode makes a fresh instance. On receipt, the
 * handler passes the sending player to TeleportManager.
 */
package com.talmerio.network;

import com.talmerio.server.TeleportManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: the "Return to seat" key was pressed.
 */
public class PacketReturnToSeat {

    public static void encode(PacketReturnToSeat packet, FriendlyByteBuf buf) {
    }

    public static PacketReturnToSeat decode(FriendlyByteBuf buf) {
        return new PacketReturnToSeat();
    }

    public static void handle(PacketReturnToSeat packet, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the server's main thread instead of running on the network
        // thread, and the sender is read from the context inside that task.
        ctx.get().enqueueWork(() -> TeleportManager.INSTANCE.startTeleport(ctx.get().getSender()));
        ctx.get().setPacketHandled(true);
    }
}
