/*
 * Builds the single talmerio:main SimpleChannel, registers the three packet types on it and gives
 * one send helper for each direction. register must run before anything is sent. Message ids come
 * from the order of registration, so both sides need the same classes registered in the same
 * order.
 */
package com.talmerio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one channel, talmerio:main; both sides must run the same protocol version.
 */
public class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Each side accepts the other only if its version string equals "1" exactly, so any change to
     * PROTOCOL_VERSION must ship to clients and servers together.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("talmerio", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // id++ hands out 0, 1 and 2 in turn, so inserting a packet in the middle renumbers every
        // packet after it.
        int id = 0;
        CHANNEL.registerMessage(id++, PacketStartCountdown.class,
                PacketStartCountdown::encode, PacketStartCountdown::decode, PacketStartCountdown::handle);
        CHANNEL.registerMessage(id++, PacketTeleportDone.class,
                PacketTeleportDone::encode, PacketTeleportDone::decode, PacketTeleportDone::handle);
        CHANNEL.registerMessage(id++, PacketReturnToSeat.class,
                PacketReturnToSeat::encode, PacketReturnToSeat::decode, PacketReturnToSeat::handle);
    }

    public static void sendToPlayer(Object packet, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }
}
