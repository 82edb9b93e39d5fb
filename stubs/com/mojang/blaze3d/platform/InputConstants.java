// Stands in for the host's com.mojang.blaze3d.platform.InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {

    public enum Type { KEYSYM }
}
