// Stands in for Minecraft's net.minecraft.server.level.ServerPlayer: a player as the server sees it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    /** Host's part: the system messages this player got, in order. */
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, double x, double y, double z) { super(level, x, y, z); }

    public void m_213846_(Component message) { messages.add(message.getString()); }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    /** Leaves any vehicle and moves into that level; the set of relative values is taken as empty. */
    public boolean m_264318_(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative,
                             float yRot, float xRot) {
        m_8127_();
        level.entities.remove(m_20148_());
        level = target;
        target.m_7967_(this);
        m_6021_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        return true;
    }
}
