/*
 * Defines one client-only key mapping in the mod's own key category and registers it when Forge
 * fires the key-mapping registration event on the mod bus.
 */
package com.talmerio;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talmerio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyBindings {

    /**
     * The translation keys name the binding and its category in the controls screen; players can
     * rebind it there.
     */
    public static final KeyMapping RETURN_TO_SEAT = new KeyMapping(
            "key.talmerio.return_to_seat",
            InputConstants.Type.KEYSYM,
            82, // GLFW key code for R
            "key.categories.talmerio"
    );

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(RETURN_TO_SEAT);
    }
}
