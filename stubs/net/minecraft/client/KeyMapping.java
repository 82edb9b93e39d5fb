// Stands in for Minecraft's net.minecraft.client.KeyMapping: a key and the presses not yet consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {

    private final String name;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) { this.name = name; }

    public String m_90860_() { return name; }

    /** consumeClick: true once for each press not yet consumed. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host's part: the player presses the key. */
    public void press() { clickCount++; }
}
