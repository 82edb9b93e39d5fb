package com.talmerio;

import com.talmerio.network.ModNetwork;

import net.minecraftforge.fml.common.Mod;

/**
 * The class Forge constructs; the event handlers register themselves through their annotations.
 */
@Mod("talmerio")
public class TalmeRio {

    public TalmeRio() {
        ModNetwork.register();
    }
}
