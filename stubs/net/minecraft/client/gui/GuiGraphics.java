// Stands in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws into an image the host can save.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    /** Host's part: the frame drawn so far. */
    public final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    /** fill: x2 and y2 are exclusive; the colour is ARGB and blends over what is there. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** drawString: y is the top of the text; a shadow is the colour a quarter as bright, one pixel down right. */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        g.setFont(font.awt);
        int baseline = y + g.getFontMetrics().getAscent();
        if (shadow) {
            g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            g.drawString(text.getString(), x + 1, baseline + 1);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text.getString(), x, baseline);
        return x + font.m_92852_(text);
    }
}
