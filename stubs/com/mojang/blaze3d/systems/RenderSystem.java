// Stands in for the host's com.mojang.blaze3d.systems.RenderSystem: nothing to do, as the image blends.
package com.mojang.blaze3d.systems;

public class RenderSystem {

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void disableBlend() {}
}
