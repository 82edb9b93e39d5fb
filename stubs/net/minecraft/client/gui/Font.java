// Stands in for Minecraft's net.minecraft.client.gui.Font: a java.awt font that measures and draws text.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.Component;

public class Font {

    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);

    public int m_92852_(Component text) {
        return (int) Math.ceil(awt.getStringBounds(text.getString(), new FontRenderContext(null, false, false)).getWidth());
    }
}
