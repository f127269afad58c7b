// Stand-in for Minecraft's SynchedEntityData, not the game's class: client and server share one instance.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> items = new HashMap<>();

    /**
     * Ids come from one global counter and owner is ignored; the game numbers ids per entity
     * class.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> s) { // defineId
        return new EntityDataAccessor<>(nextId++, s);
    }

    public <T> void m_135372_(EntityDataAccessor<T> a, T value) { // define
        if (items.putIfAbsent(a.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + a.id());
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> a) { // get
        if (!items.containsKey(a.id())) throw new IllegalArgumentException("Unknown data id " + a.id());
        return (T) items.get(a.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> a, T value) { // set
        m_135370_(a);
        items.put(a.id(), value);
    }
}
