// Stands in for Forge's net.minecraftforge.client.gui.overlay.IGuiOverlay: something drawn over the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

public interface IGuiOverlay {

    void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight);
}
