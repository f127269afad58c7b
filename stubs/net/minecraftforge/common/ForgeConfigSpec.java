// Stand-in for Forge's ForgeConfigSpec, not Forge's class: night-config reads and writes the file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads the file; a missing, mistyped or out-of-range value goes back to its default and the file is saved. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        boolean changed = !Files.exists(file);
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            cfg.load();
            for (ConfigValue<?> v : values) {
                // An out-of-range number goes back to its default here, whereas Forge clamps it to
                // the nearer bound; a value of the wrong type gets the default in both.
                if (!v.accepts(cfg.get(v.path))) { cfg.set(v.path, v.defaultValue); changed = true; }
                if (!v.comment.equals(cfg.getComment(v.path))) { cfg.setComment(v.path, v.comment); changed = true; }
                v.value = cfg.get(v.path);
            }
            if (changed) cfg.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) { this.comment = comment; return this; }
        public BooleanValue define(String path, boolean def) { return add(new BooleanValue(path, def, comment)); }
        public IntValue defineInRange(String path, int def, int min, int max) { return add(new IntValue(path, def, min, max, comment)); }
        public DoubleValue defineInRange(String path, double def, double min, double max) { return add(new DoubleValue(path, def, min, max, comment)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); comment = ""; return v; }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        final String path, comment;
        final T defaultValue, min, max;
        private final Class<T> type;
        Object value;

        ConfigValue(String path, T def, T min, T max, Class<T> type, String comment) {
            this.path = path; this.defaultValue = def; this.min = min; this.max = max; this.type = type;
            this.comment = min == null ? comment : comment + "\nRange: " + min + " ~ " + max;
        }

        boolean accepts(Object raw) {
            if (!type.isInstance(raw)) return false;
            return min == null || (min.compareTo(type.cast(raw)) <= 0 && max.compareTo(type.cast(raw)) >= 0);
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return type.cast(value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String p, int d, int min, int max, String c) { super(p, d, min, max, Integer.class, c); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String p, double d, double min, double max, String c) { super(p, d, min, max, Double.class, c); }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String p, boolean d, String c) { super(p, d, null, null, Boolean.class, c); }
    }
}
