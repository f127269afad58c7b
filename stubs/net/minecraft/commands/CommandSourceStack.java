// Stand-in for Minecraft's CommandSourceStack, not the game's class.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final ServerPlayer player; // null for the server console
    private final Vec3 position;
    private final int permission;
    private final Consumer<String> chat;

    /** A player's source, at the player's position; the console's has no player and sits at the spawn point. */
    public CommandSourceStack(ServerLevel level, ServerPlayer player, Vec3 position, int permission, Consumer<String> chat) {
        this.level = level; this.player = player; this.position = position; this.permission = permission; this.chat = chat;
    }

    public boolean m_6761_(int level) { return permission >= level; } // hasPermission
    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
    public ServerLevel m_81372_() { return level; } // getLevel
    public Vec3 m_81371_() { return position; } // getPosition
    /**
     * The broadcast flag is ignored; the game's also tells operators.
     */
    public void m_288197_(Supplier<Component> msg, boolean broadcast) { chat.accept(msg.get().getString()); } // sendSuccess
    public void m_81352_(Component msg) { chat.accept(msg.getString()); } // sendFailure
}
