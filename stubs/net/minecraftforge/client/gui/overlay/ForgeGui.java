// Stands in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui: the in-game GUI overlays are drawn by.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
