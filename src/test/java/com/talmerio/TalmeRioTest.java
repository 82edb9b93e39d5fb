/*
 * Drives the whole mod in one process. loadMod loads it once and posts the key and overlay
 * registration events. Each test then gets a new server with one player logged in at 0 64 0, and
 * the overlay is reset. The private helpers act for the player: pressing the key and running one
 * client tick, running server ticks, riding and leaving vehicles, and rendering a frame after a
 * pause. Assertions read the player's level, position, vehicle and chat messages, the remembered
 * seat, and the overlay's alpha from the top-left pixel.
 */
package com.talmerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.talmerio.client.TeleportOverlay;
import com.talmerio.network.ModNetwork;
import com.talmerio.network.PacketTeleportDone;
import com.talmerio.server.PlayerSeatTracker;

import java.awt.image.BufferedImage;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.entity.ShipMountingEntity;

/** Drives the mod as the example does: loaded by the host, one server and one client side by side. */
class TalmeRioTest {

    /**
     * CLIENT and SEATS are the same objects in every test, so their state carries over from one
     * test to the next unless something clears it.
     */
    private static final Minecraft CLIENT = Minecraft.m_91087_();
    private static final PlayerSeatTracker SEATS = PlayerSeatTracker.INSTANCE;

    private MinecraftServer server;
    private ServerLevel overworld;
    private ServerPlayer player;

    /**
     * Runs once per class. The client singleton keeps the key and overlay that the registration
     * events add, so every test finds them already there.
     */
    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.loadMods(Dist.CLIENT);
        ModLoader.MOD_BUS.post(new RegisterKeyMappingsEvent());
        ModLoader.MOD_BUS.post(new RegisterGuiOverlaysEvent());
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer("minecraft:overworld", "minecraft:the_nether");
        overworld = server.level("minecraft:overworld");
        player = new ServerPlayer(overworld, 0, 64, 0);
        server.m_6846_().login(player);
        CLIENT.player = player;
        // The overlay is driven through static calls, so a fade left running by an earlier test
        // would otherwise show up in this test's frames.
        TeleportOverlay.reset();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    // ─── Jobs ─────────────────────────────────────────────────────────────────

    @Test
    void keyPressStartsCountdownAndFadeIn() throws Exception {
        assertTrue(CLIENT.keyMappings.contains(ModKeyBindings.RETURN_TO_SEAT));
        rideThenLeave(new SeatEntity(overworld, 5, 64, 5));
        pressReturnToSeat();
        // A successful start sends no chat message. The failure cases in teleportOutcomes each
        // send one.
        assertEquals(List.of(), player.messages);
        int alpha = overlayAlpha(render(20));
        // 0xDD is the held alpha checked in overlayFadesInHoldsFadesOutAndDrops, so a value above
        // zero and below it means the fade-in is still running 20 ms after the press.
        assertTrue(alpha > 0 && alpha < 0xDD, "fading in: " + alpha);
    }

    @Test
    void ridingASeatOrShipMountIsRemembered() {
        server.tick();
        // A plain Entity is neither a Create seat nor a ship mount, so neither the tracker nor the
        // persistent data gets an entry.
        ride(new Entity(overworld, 1, 64, 1));
        assertNull(SEATS.getSeatData(player.m_20148_()));
        assertFalse(player.getPersistentData().m_128441_("talmerio_seat"));
        assertRemembered(ride(new SeatEntity(overworld, 2, 64, 2)), SeatData.SeatType.CREATE_SEAT);
        // Riding a second vehicle replaces the memory: the ship mount's UUID and type overwrite
        // those of the seat ridden just before.
        assertRemembered(ride(new ShipMountingEntity(overworld, 3, 64, 3)), SeatData.SeatType.VS_SHIP_MOUNT);
    }

    @Test
    void savedSeatComesBackOnLoginAndClone() {
        SeatData saved = new SeatData(UUID.randomUUID(), SeatData.SeatType.CREATE_SEAT,
                new ResourceLocation("minecraft:overworld"), 1, 2, 3);
        ServerPlayer returning = new ServerPlayer(overworld, 0, 64, 0);
        // Written before login, as an earlier session would leave it. Logging in must read it back
        // into the tracker.
        returning.getPersistentData().m_128365_("talmerio_seat", saved.toNBT());
        server.m_6846_().login(returning);
        assertEquals(saved.seatEntityUUID, SEATS.getSeatData(returning.m_20148_()).seatEntityUUID);
        // Clearing only the tracker leaves the persistent copy in place, and the Clone event must
        // reload the tracker from that copy.
        SEATS.clearSeatData(returning.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(returning));
        assertEquals(saved.seatEntityUUID, SEATS.getSeatData(returning.m_20148_()).seatEntityUUID);
    }

    @Test
    void returnsToTheSeatFromAnotherDimension() throws Exception {
        SeatEntity seat = rideThenLeave(new SeatEntity(overworld, 120.5, 70, -42.5));
        ServerLevel nether = server.level("minecraft:the_nether");
        player.m_264318_(nether, 15, 80, -5, EnumSet.noneOf(RelativeMovement.class), 0, 0);
        // The seat moves after the player leaves it, so the later assertAt proves that the return
        // goes to the seat's current place and not to the place where it was ridden.
        seat.m_6021_(130.5, 70, -42.5);
        pressReturnToSeat();
        // The countdown is 60 server ticks. After 59 ticks the player is still in the nether, and
        // the 60th tick makes the jump.
        ticks(59);
        assertSame(nether, player.m_9236_());
        ticks(1);
        assertSame(overworld, player.m_9236_());
        assertAt(130.5, 70, -42.5);
        assertSame(seat, player.m_20202_());
        // The end of the countdown starts a fade-out that is still visible 20 ms later and gone
        // after 550 ms more.
        assertTrue(overlayAlpha(render(20)) > 0);
        assertEquals(0, overlayAlpha(render(550)), "faded out");
    }

    @Test
    void secondPressOrLogoutCancels() {
        rideThenLeave(new SeatEntity(overworld, 30, 64, 30));
        pressReturnToSeat();
        pressReturnToSeat();
        // §e and §6 are Minecraft's yellow and gold formatting codes. The whole string must match
        // exactly.
        assertEquals("§eTalmeRio: §6Boarding cancelled.", lastMessage());
        ticks(60);
        assertAt(0, 64, 0);
        pressReturnToSeat();
        // Logging out in the middle of a countdown also cancels it, so a full countdown's worth of
        // ticks after logging back in leaves the player unmoved and not riding.
        server.m_6846_().logout(player);
        server.m_6846_().login(player);
        ticks(60);
        assertAt(0, 64, 0);
        assertNull(player.m_20202_());
    }

    @Test
    void unloadedSeatIsWaitedForThenForgotten() {
        SeatEntity seat = rideThenLeave(new SeatEntity(overworld, 40, 64, 40));
        seat.m_146870_();
        pressReturnToSeat();
        // 60 countdown ticks and then 18 more pass without the seat, and during them the player
        // neither moves nor boards.
        ticks(60 + 18);
        assertAt(40, 64, 40);
        assertNull(player.m_20202_());
        overworld.m_7967_(seat);
        // A seat that is back in the level by the 79th tick is still boarded.
        ticks(1);
        assertSame(seat, player.m_20202_());

        player.m_8127_();
        seat.m_146870_();
        pressReturnToSeat();
        ticks(60 + 18);
        assertNotNull(SEATS.getSeatData(player.m_20148_()));
        // On the 79th tick with the seat still gone, the wait ends. Both the tracker entry and the
        // persisted talmerio_seat copy are removed, and the player gets a chat message.
        ticks(1);
        assertTrue(lastMessage().endsWith("seat memory cleared."), lastMessage());
        assertNull(SEATS.getSeatData(player.m_20148_()));
        assertFalse(player.getPersistentData().m_128441_("talmerio_seat"));
    }

    @Test
    void overlayFadesInHoldsFadesOutAndDrops() throws Exception {
        TeleportOverlay.startCountdown(60);
        render(0);   // a first frame in the same millisecond leaves the fade-in running
        int fadingIn = overlayAlpha(render(20));
        assertTrue(fadingIn > 0 && fadingIn < 0xDD, "fading in: " + fadingIn);
        // After 0 + 20 + 650 ms the fade-in is over, so the top-left pixel holds the overlay's
        // full colour: black at alpha 0xDD.
        BufferedImage held = render(650);
        assertEquals(0xDD000000, held.getRGB(0, 0));
        assertTrue(hasWhiteText(held), "Boarding... is drawn");
        TeleportOverlay.onTeleportDone();
        int fadingOut = overlayAlpha(render(20));
        assertTrue(fadingOut > 0 && fadingOut < 0xDD, "fading out: " + fadingOut);
        assertEquals(0, overlayAlpha(render(550)));

        TeleportOverlay.startCountdown(60);
        TeleportOverlay.reset();
        assertEquals(0, overlayAlpha(render(20)));
        TeleportOverlay.startCountdown(60);
        // logOut posts LoggingOut, and ClientEvents resets the overlay on that event, so the fade
        // is dropped with no done packet.
        CLIENT.logOut();
        assertEquals(0, overlayAlpha(render(20)));
        CLIENT.player = player;
        ModNetwork.sendToPlayer(new PacketTeleportDone(), player);
        // A done packet that arrives with no fade running must leave the alpha at zero rather than
        // start a fade-out.
        assertEquals(0, overlayAlpha(render(20)), "a done packet while inactive is ignored");
    }

    @Test
    void serverStopForgetsSeats() {
        ride(new SeatEntity(overworld, 2, 64, 2));
        // Stopping the server must empty the tracker even though the player is still riding.
        // stopServer then stops this server a second time after the test.
        server.stop();
        assertNull(SEATS.getSeatData(player.m_20148_()));
    }

    // ─── Rules ────────────────────────────────────────────────────────────────

    @Test
    void teleportOutcomes() {
        pressReturnToSeat();
        assertTrue(lastMessage().contains("No seat to return to!"), lastMessage());

        SeatEntity taken = rideThenLeave(new SeatEntity(overworld, 50, 64, 50));
        // Another entity now rides the seat, and the seat takes only one passenger, so boarding
        // must fail.
        new Entity(overworld, 50, 64, 50).m_7998_(taken, false);
        countdown();
        assertTrue(lastMessage().contains("Seat was occupied"), lastMessage());
        assertAt(50, 64, 50);
        assertNull(player.m_20202_());

        AbstractContraptionEntity train = rideThenLeave(new AbstractContraptionEntity(overworld, 60, 64, 60, 3));
        Entity other = new Entity(overworld, 60, 64, 60);
        train.seats[1] = other;
        other.m_7998_(train, true);
        countdown();
        // The train has one passenger, other, so the search starts at seat 1. Seat 1 is held by
        // other, so the player ends in seat 2, and seat 0 is never tried even though it is empty.
        assertSame(player, train.seats[2], "tried from the passenger count upwards");
        assertSame(train, player.m_20202_());

        player.m_8127_();
        // The server was built with only the overworld and the nether, so a seat recorded in
        // the_end has no level to return to.
        SEATS.setSeatData(player.m_20148_(), new SeatData(UUID.randomUUID(), SeatData.SeatType.CREATE_SEAT,
                new ResourceLocation("minecraft:the_end"), 0, 64, 0));
        countdown();
        assertTrue(lastMessage().contains("Could not find the dimension of the seat!"), lastMessage());
    }

    // ─── Host actions ─────────────────────────────────────────────────────────

    private void pressReturnToSeat() {
        // press queues one click, and the END phase of the client tick turns it into one request
        // to the server.
        ModKeyBindings.RETURN_TO_SEAT.press();
        CLIENT.tick();
    }

    private void countdown() {
        pressReturnToSeat();
        // 60 ticks covers a whole countdown, as returnsToTheSeatFromAnotherDimension shows with
        // the jump on the 60th tick.
        ticks(60);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    /**
     * Spawns the vehicle in the overworld, mounts the player and runs one server tick, which
     * ridingASeatOrShipMountIsRemembered shows is enough for the seat to be remembered.
     */
    private <T extends Entity> T ride(T vehicle) {
        overworld.m_7967_(vehicle);
        player.m_7998_(vehicle, false);
        server.tick();
        return vehicle;
    }

    /**
     * Leaves the vehicle remembered but empty and puts the player back at 0 64 0, the spot that
     * assertAt expects when no return should happen.
     */
    private <T extends Entity> T rideThenLeave(T vehicle) {
        ride(vehicle);
        player.m_8127_();
        player.m_6021_(0, 64, 0);
        return vehicle;
    }

    /**
     * Sleeps first because the fade advances with elapsed milliseconds. It then draws onto a fresh
     * ARGB image, which starts fully transparent, so any alpha at (0, 0) comes from the overlay.
     */
    private BufferedImage render(long afterMillis) throws InterruptedException {
        Thread.sleep(afterMillis);
        BufferedImage frame = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        CLIENT.render(new GuiGraphics(frame));
        return frame;
    }

    private static int overlayAlpha(BufferedImage frame) {
        // The unsigned shift keeps only the top byte, so an alpha of 0xDD reads as 221 rather than
        // a negative number.
        return frame.getRGB(0, 0) >>> 24;
    }

    private static boolean hasWhiteText(BufferedImage frame) {
        // Only rows 30 to 44 are searched, and one fully opaque white pixel anywhere in them
        // counts as the text being drawn.
        for (int y = 30; y < 45; y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getRGB(x, y) == 0xFFFFFFFF) return true;
            }
        }
        return false;
    }

    private void assertRemembered(Entity seat, SeatData.SeatType type) {
        // A missing key gives an empty tag, which fromNBT turns into null, so the loop below then
        // fails on data.seatEntityUUID.
        SeatData saved = SeatData.fromNBT(player.getPersistentData().m_128469_("talmerio_seat"));
        for (SeatData data : List.of(SEATS.getSeatData(player.m_20148_()), saved)) {
            assertEquals(seat.m_20148_(), data.seatEntityUUID);
            assertEquals(type, data.seatType);
        }
    }

    private void assertAt(double x, double y, double z) {
        // Comparing two lists checks all three coordinates in one assertion with exact double
        // equality, so callers must pass the exact values that were set.
        assertEquals(List.of(x, y, z), List.of(player.m_20185_(), player.m_20186_(), player.m_20189_()));
    }

    private String lastMessage() {
        // Throws if no message has arrived, so each caller depends on the code under test having
        // sent one.
        return player.messages.get(player.messages.size() - 1);
    }
}
