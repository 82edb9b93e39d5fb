// Stands in for Minecraft's net.minecraft.network.chat.Component: a text shown to a player.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    String getString();
}
