// Stand-in for Minecraft's Level, not the game's class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelReader {
    public final boolean f_46443_; // isClientSide
    protected final List<Entity> entities;
    private final Map<BlockPos, BlockState> blocks;
    private final RandomSource random = RandomSource.create();
    /** The sky and block light the host sets, 0 to 15. */
    public int brightness = 15;
    /** Each sound played, as a line the host prints. */
    public final List<String> sounds = new ArrayList<>();

    protected Level(boolean clientSide, List<Entity> entities, Map<BlockPos, BlockState> blocks) {
        this.f_46443_ = clientSide;
        this.entities = entities;
        this.blocks = blocks;
    }

    /** A view of another level's entities and blocks, as the client has of the server's. */
    protected Level(boolean clientSide, Level shown) { this(clientSide, shown.entities, shown.blocks); }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
    }

    /** clip: the first non-air block the segment enters, hit at the point of entry. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // Any non-air block counts as a full cube; the game traces collision shapes.
        Vec3 a = ctx.from, d = ctx.to.m_82546_(a);
        double[] from = {a.f_82479_, a.f_82480_, a.f_82481_}, step = {d.f_82479_, d.f_82480_, d.f_82481_};
        List<Double> ts = new ArrayList<>(List.of(0.0, 1.0));
        for (int i = 0; i < 3; i++) {
            if (step[i] == 0) continue;
            double end = from[i] + step[i];
            for (double k = Math.ceil(Math.min(from[i], end)); k <= Math.max(from[i], end); k++) ts.add((k - from[i]) / step[i]);
        }
        ts.sort(null);
        for (int i = 1; i < ts.size(); i++) {
            double t0 = ts.get(i - 1), mid = (t0 + ts.get(i)) / 2;
            if (ts.get(i) <= t0) continue;
            Vec3 m = a.m_82520_(d.f_82479_ * mid, d.f_82480_ * mid, d.f_82481_ * mid);
            BlockPos pos = BlockPos.containing(m.f_82479_, m.f_82480_, m.f_82481_);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(a.m_82520_(d.f_82479_ * t0, d.f_82480_ * t0, d.f_82481_ * t0), HitResult.Type.BLOCK);
        }
        return new BlockHitResult(ctx.to, HitResult.Type.MISS);
    }

    /** getNearestPlayer: the nearest non-spectator within range of the entity. */
    public Player m_45930_(Entity e, double range) {
        // A negative range searches as its absolute value here, where the game's negative range
        // means no limit.
        Player best = null;
        double bestD = range * range;
        for (Player p : m_45976_(Player.class, new AABB(e.m_20182_(), e.m_20182_()).m_82400_(range))) {
            double d = p.m_20182_().m_82557_(e.m_20182_());
            if (!p.m_5833_() && d < bestD) { best = p; bestD = d; }
        }
        return best;
    }

    /** getEntitiesOfClass: live instances whose box meets the given one. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            // Spectators are included here, unlike the game's two-argument form, which skips them.
            if (type.isInstance(e) && e.m_6084_() && e.m_20191_().intersects(box)) out.add(type.cast(e));
        }
        return out;
    }

    /**
     * One value for every position, unlike the game's per-block light.
     */
    public int m_46803_(BlockPos pos) { return brightness; } // getMaxLocalRawBrightness
    public RandomSource m_213780_() { return random; } // getRandom

    /**
     * Always accepted and never checked for duplicates, unlike the game's.
     */
    public boolean m_7967_(Entity e) { return entities.add(e); } // addFreshEntity

    public void m_6263_(Player except, double x, double y, double z, SoundEvent s, SoundSource src, float vol, float pitch) { // playSound
        sounds.add(String.format("sound %s at %s %s volume %.2f pitch %.2f", s.getLocation(), new Vec3(x, y, z), src, vol, pitch));
    }
}
