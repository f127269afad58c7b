/*
 * Registers a permission-gated /stalker command tree on the Forge event bus, with one branch per
 * stalker type and a clear branch. Spawning projects a point about four blocks ahead, searches
 * downward for a two-block opening over non-open ground, and falls back to the player's own block
 * if none is found. The entity is then positioned, initialized, given its phase and added to the
 * level. Clear discards every StalkerEntity in a 128-block cube centered on the source and returns
 * how many it removed.
 */
package com.dalretra.stalkers.command;

import com.dalretra.stalkers.entity.StalkerEntity;
import com.dalretra.stalkers.registry.ModEntities;
import com.dalretra.stalkers.util.StalkerUtil;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Admin test command: {@code /stalker watcher|corner|mimic [phase 0-4]} drops that stalker
 * just in front of you ({@code /stalker clear} removes stalkers within 64 blocks). Requires OP.
 */
@Mod.EventBusSubscriber(modid = "stalkers", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StalkerCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The permission check on the root applies to every branch under it, clear included.
        event.getDispatcher().register(Commands.m_82127_("stalker").requires(src -> src.m_6761_(2))
                .then(typeBranch("watcher", ModEntities.WATCHER.get()))
                .then(typeBranch("corner", ModEntities.CORNER.get()))
                .then(typeBranch("mimic", ModEntities.MIMIC.get()))
                .then(Commands.m_82127_("clear").executes(StalkerCommands::clear)));
    }

    /**
     * The bare literal spawns at phase 0, while the phase argument is bounded to 0–4 by the
     * parser, so out-of-range values are rejected before spawn runs.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> typeBranch(
            String name, EntityType<? extends StalkerEntity> type) {
        return Commands.m_82127_(name)
                .executes(ctx -> spawn(ctx, type, 0))
                .then(Commands.m_82129_("phase", IntegerArgumentType.integer(0, 4))
                        .executes(ctx -> spawn(ctx, type, IntegerArgumentType.getInteger(ctx, "phase"))));
    }

    private static int spawn(CommandContext<CommandSourceStack> ctx,
                             EntityType<? extends StalkerEntity> type, int phase) {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer player;
        // A source that is not a player makes this call throw; the error is reported and 0 is
        // returned as the failure result.
        try {
            player = src.m_81375_();
        } catch (Exception e) {
            src.m_81352_(Component.m_237113_("This command must be run by a player."));
            return 0;
        }
        ServerLevel level = src.m_81372_();

        // Point ~4 blocks ahead, then scan down for a free spot with solid ground beneath.
        Vec3 look = StalkerUtil.horizontalLook(player);
        // If look were (1, 0, 0), x would become the player's x plus 4 and z would stay unchanged.
        double x = player.m_20185_() + look.f_82479_ * 4.0;
        double z = player.m_20189_() + look.f_82481_ * 4.0;
        // The search starts two blocks above this Y and covers only ten levels downward, so deeper
        // ground is not found.
        BlockPos ground = groundUnder(level, x, player.m_146904_() + 2, z);
        if (ground == null) {
            ground = player.m_20183_();
        }

        StalkerEntity entity = type.m_20615_(level);
        if (entity == null) {
            src.m_81352_(Component.m_237115_("commands.stalkers.failed"));
            return 0;
        }
        // Adding 0.5 centers the entity in the block, and the first angle is offset 180 degrees
        // from the player's value.
        entity.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5, player.m_146908_() + 180.0F, 0.0F);
        entity.m_6518_(level, level.m_6436_(ground), MobSpawnType.COMMAND, null, null);
        // The phase is set after initialization and before the entity is added to the level.
        entity.setPhase(phase);
        level.m_7967_(entity);

        src.m_288197_(() -> Component.m_237110_("commands.stalkers.spawned", type.m_20676_(), phase), true);
        return 1;
    }

    private static int clear(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        ServerLevel level = src.m_81372_();
        // A zero-size box at the source position grown by 64 on every side covers a 128-block
        // cube.
        AABB box = new AABB(src.m_81371_(), src.m_81371_()).m_82400_(64.0);
        List<StalkerEntity> list = level.m_45976_(StalkerEntity.class, box);
        for (StalkerEntity s : list) {
            s.m_146870_();
        }
        int n = list.size();
        src.m_288197_(() -> Component.m_237113_("Removed " + n + " stalker(s)."), true);
        // The count is also the command's return value, so 0 when nothing was found.
        return n;
    }

    /** Walk down from {@code topY} to find a 2-block-tall gap with solid ground beneath. */
    private static BlockPos groundUnder(ServerLevel level, double x, int topY, double z) {
        // Floor rather than a cast keeps negative coordinates right: -0.3 floors to -1, whereas a
        // cast gives 0.
        int xi = (int) Math.floor(x);
        int zi = (int) Math.floor(z);
        for (int i = 0; i < 10; i++) {
            BlockPos p = new BlockPos(xi, topY - i, zi);
            // The highest level that passes wins; with topY 66 and the top ground block at 63,
            // levels 66 and 65 fail on the block below and 64 is returned on the third pass.
            if (level.m_8055_(p).m_60795_()
                    && level.m_8055_(p.m_7494_()).m_60795_()
                    && !level.m_8055_(p.m_7495_()).m_60795_()) {
                return p;
            }
        }
        return null;
    }

    /**
     * The class holds only static members, so it is never instantiated.
     */
    private StalkerCommands() {}
}
