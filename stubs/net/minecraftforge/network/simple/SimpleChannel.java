// Stands in for Forge's net.minecraftforge.network.simple.SimpleChannel: one client and the server, in one process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private record Message<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        Message<MSG> message = new Message<>(index, encoder, decoder, messageConsumer);
        byType.put(messageType, message);
        byIndex.put(index, message);
    }

    /** Reaches the client when it plays as that player. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        // A message to any other player is silently dropped here, whereas Forge sends it over that
        // player's connection.
        if (target.target == Minecraft.m_91087_().player) deliver(message, null);
    }

    /** Arrives from the player the client plays as. */
    public <MSG> void sendToServer(MSG message) { deliver(message, Minecraft.m_91087_().player); }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, ServerPlayer sender) {
        Message<MSG> out = (Message<MSG>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeInt(out.index());
        out.encoder().accept(message, buf);
        Message<Object> in = (Message<Object>) byIndex.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the calling thread, whereas Forge calls handlers of received
        // messages on the network thread.
        in.handler().accept(in.decoder().apply(buf), () -> context);
        if (!context.getPacketHandled()) throw new IllegalStateException("Message not handled: " + message.getClass());
    }
}
