// Stand-in for Minecraft's Mob, not the game's class.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        // Lacks armor, armor toughness and attack knockback, which the game's mob attributes
        // include.
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_)
                .add(Attributes.f_22279_).m_22268_(Attributes.f_22277_, 16);
    }

    public boolean m_6785_(double distSqr) { return true; } // removeWhenFarAway
    public boolean m_6573_(Player p) { return true; } // canBeLeashed
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    /**
     * Always true here; the game's checks for liquids and colliding entities.
     */
    public boolean m_6914_(LevelReader level) { return true; } // checkSpawnObstruction

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance d, MobSpawnType reason, // finalizeSpawn
                                  SpawnGroupData data, CompoundTag tag) {
        return data;
    }
}
