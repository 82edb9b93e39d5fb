import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.talmerio.ModKeyBindings;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumSet;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the host: loads the mod into one game that runs the server and the client side by side,
 * rides a seat, leaves for the nether and presses R to return.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ModLoader.loadMods(Dist.CLIENT);
        ModLoader.MOD_BUS.post(new RegisterKeyMappingsEvent());
        ModLoader.MOD_BUS.post(new RegisterGuiOverlaysEvent());
        Minecraft client = Minecraft.m_91087_();
        System.out.println("Key registered: " + client.keyMappings.get(0).m_90860_());

        MinecraftServer server = new MinecraftServer("minecraft:overworld", "minecraft:the_nether");
        ServerLevel overworld = server.level("minecraft:overworld");
        ServerPlayer player = new ServerPlayer(overworld, 0, 64, 0);
        server.m_6846_().login(player);
        client.player = player;

        // R with no seat yet.
        ModKeyBindings.RETURN_TO_SEAT.press();
        client.tick();

        // Ride a seat for a player tick, get off and go to the nether, then press R.
        SeatEntity seat = new SeatEntity(overworld, 120.5, 70, -42.5);
        overworld.m_7967_(seat);
        player.m_7998_(seat, false);
        server.tick();
        player.m_8127_();
        player.m_264318_(server.level("minecraft:the_nether"), 15, 80, -5,
                EnumSet.noneOf(RelativeMovement.class), 0, 0);
        ModKeyBindings.RETURN_TO_SEAT.press();
        client.tick();

        // 20 server ticks a second, each followed by a frame over a plain background.
        BufferedImage frame = new BufferedImage(320, 180, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(frame);
        for (int tick = 1; tick <= 60; tick++) {
            Thread.sleep(50);
            server.tick();
            graphics.m_280509_(0, 0, frame.getWidth(), frame.getHeight(), new Color(110, 160, 220).getRGB());
            client.render(graphics);
            // Two seconds in, the fade-in (0.6 s) is over and the overlay holds.
            if (tick == 40) ImageIO.write(frame, "png", new File("target/overlay.png"));
        }

        player.messages.forEach(message -> System.out.println("Message: " + message));
        System.out.println("Level: " + player.m_9236_().m_46472_().m_135782_());
        System.out.printf("Position: %.1f %.1f %.1f%n", player.m_20185_(), player.m_20186_(), player.m_20189_());
        System.out.println("Vehicle: " + (player.m_20202_() == seat ? "the seat" : player.m_20202_()));
    }
}
