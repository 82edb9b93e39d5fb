package com.talmerio.network;

import com.talmerio.client.TeleportOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the countdown has ended or was cancelled, so the fade goes out.
 */
public class PacketTeleportDone {

    public static void encode(PacketTeleportDone packet, FriendlyByteBuf buf) {
    }

    public static PacketTeleportDone decode(FriendlyByteBuf buf) {
        return new PacketTeleportDone();
    }

    public static void handle(PacketTeleportDone packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(TeleportOverlay::onTeleportDone);
        ctx.get().setPacketHandled(true);
    }
}
