// Stand-in for Forge's ForgeConfigSpec: entries with their defaults, comments and checks, read from
// a TOML file with night-config. A missing file is written with every default and comment; a value
// that is missing, of the wrong type or out of its range reads as its default.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void load(Path file) throws IOException {
        boolean exists = Files.exists(file);
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig toml = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
            if (exists) toml.load();
            for (ConfigValue<?> entry : values) {
                // Only a missing file gets written here; Forge also adds missing or invalid
                // entries to an existing file and saves it, while this stub leaves the file as it
                // is and just reads the defaults.
                if (!exists) {
                    toml.set(entry.path, entry.defaultValue);
                    toml.setComment(entry.path, entry.comment);
                }
                entry.read(toml.get(entry.path));
            }
            if (!exists) toml.save();
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(String path, String comment, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        @SuppressWarnings("unchecked")
        private void read(Object stored) { value = valid.test(stored) ? (T) stored : defaultValue; }

        public T get() { return value; }
        public T getDefault() { return defaultValue; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, int defaultValue, Predicate<Object> valid) { super(path, comment, defaultValue, valid); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean defaultValue) { super(path, comment, defaultValue, o -> o instanceof Boolean); }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder comment(String line) {
            comment.add(line);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, takeComment(), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, takeComment(), defaultValue, o -> o instanceof Integer i && i >= min && i <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValid) {
            return add(new ConfigValue<>(path, takeComment(), defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValid)));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        private String takeComment() {
            String text = String.join("\n", comment);
            comment.clear();
            return text;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
