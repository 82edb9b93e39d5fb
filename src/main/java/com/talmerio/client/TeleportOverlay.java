package com.talmerio.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Client-side full-screen fade overlay.
 *
 * State machine:
 *   INACTIVE → FADING_IN → HOLDING → FADING_OUT → INACTIVE
 *
 * When the server sends PacketStartCountdown, startCountdown() is called:
 *   - alpha ramps 0 → MAX_ALPHA over FADE_IN_MS
 *   - holds at max alpha
 *   - "Boarding..." text appears once alpha exceeds 0.25
 *
 * When PacketTeleportDone is received:
 *   - onTeleportDone() is called → fade out begins immediately
 */
public class TeleportOverlay implements IGuiOverlay {

    // ─── Singleton ────────────────────────────────────────────────────────────

    public static final TeleportOverlay INSTANCE = new TeleportOverlay();

    // ─── States ───────────────────────────────────────────────────────────────

    private enum State { INACTIVE, FADING_IN, HOLDING, FADING_OUT }

    // ─── Tuning ───────────────────────────────────────────────────────────────

    private static final float  MAX_ALPHA    = 0.87f;   // ~87% opaque black
    /**
     * Example: 300 ms into the fade-in, alpha is 0.87 × 0.5 ≈ 0.435.
     */
    private static final long   FADE_IN_MS   = 600L;
    private static final long   FADE_OUT_MS  = 500L;

    // ─── Mutable state ────────────────────────────────────────────────────────

    private State state          = State.INACTIVE;
    private long  phaseStartTime = 0L;
    private int   totalTicks     = 60;

    private TeleportOverlay() {}

    // ─── Public control methods ───────────────────────────────────────────────

    public static void startCountdown(int ticks) {
        // Calling again restarts the fade-in from zero opacity, even partway through a fade-out.
        INSTANCE.state          = State.FADING_IN;
        INSTANCE.phaseStartTime = System.currentTimeMillis();
        INSTANCE.totalTicks     = ticks;
    }

    public static void onTeleportDone() {
        // Ignored while inactive, so a late done packet cannot start a fade-out from nothing.
        if (INSTANCE.state != State.INACTIVE) {
            INSTANCE.state          = State.FADING_OUT;
            INSTANCE.phaseStartTime = System.currentTimeMillis();
        }
    }

    public static void reset() {
        // Drops the overlay at once, with no fade.
        INSTANCE.state = State.INACTIVE;
    }

    // ─── Rendering ────────────────────────────────────────────────────────────

    @Override
    public void render(ForgeGui gui,
                       GuiGraphics guiGraphics,
                       float partialTick,
                       int screenWidth,
                       int screenHeight) {

        if (state == State.INACTIVE) return;

        long  now   = System.currentTimeMillis();
        float alpha = computeAlpha(now);

        // Also the point where a finished fade-out ends the overlay; a fade-in at zero waits.
        if (alpha <= 0f) {
            if (state != State.FADING_IN) state = State.INACTIVE;
            return;
        }

        // Draw fullscreen black quad
        int overlayColor = ((int)(alpha * 255f)) << 24;   // ARGB: only alpha channel
        // Blending lets the translucent black show the world behind it; it is disabled again at
        // the end so later overlays are unaffected.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // While holding, 0.87 × 255 = 221.85 truncates to 221 (0xDD), so the colour is 0xDD000000.
        guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, overlayColor);

        // Draw "Boarding..." text once mostly visible
        if (alpha > 0.25f) {
            Minecraft mc    = Minecraft.m_91087_();
            Component msg   = Component.m_237113_("Boarding...");
            int textWidth   = mc.f_91062_.m_92852_(msg);
            int textX       = (screenWidth  - textWidth) / 2;
            int textY       = (screenHeight /2) - 20;
            // Text fades in as alpha rises from 0.25 to 0.85; alpha 0.55 gives 0.5 × 255 = 127.
            // Since MAX_ALPHA is 0.87, held text is fully opaque.
            int textAlpha   = (int) (Math.min(1f, (alpha - 0.25f) / 0.60f) * 255f);
            // Alpha in the top byte, white in the rest.
            int textColor   = (textAlpha << 24) | 0xFFFFFF;
            guiGraphics.m_280614_(mc.f_91062_, msg, textX, textY, textColor, true);
        }

        RenderSystem.disableBlend();
    }

    // ─── Alpha computation ────────────────────────────────────────────────────

    private float computeAlpha(long now) {
        // Phase changes happen here during rendering, so they only advance while the overlay is
        // drawn each frame.
        long elapsed = now - phaseStartTime;
        switch (state) {
            case FADING_IN -> {
                float t = (float) elapsed / FADE_IN_MS;
                if (t >= 1f) {
                    // The clock restarts for HOLDING, which has no timeout and lasts until
                    // onTeleportDone or reset.
                    state          = State.HOLDING;
                    phaseStartTime = now;
                    return MAX_ALPHA;
                }
                return MAX_ALPHA * t;
            }
            case HOLDING -> {
                return MAX_ALPHA;
            }
            case FADING_OUT -> {
                float t = (float) elapsed / FADE_OUT_MS;
                if (t >= 1f) {
                    state = State.INACTIVE;
                    return 0f;
                }
                return MAX_ALPHA * (1f - t);
            }
            default -> { return 0f; }
        }
    }
}
