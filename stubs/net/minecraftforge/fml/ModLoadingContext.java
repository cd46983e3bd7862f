// Stand-in for Forge's ModLoadingContext and its mod loading: load constructs a @Mod class as Forge
// does, and the configs that the mod registers meanwhile are kept for each world start to load.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final List<ModConfig> configs = new ArrayList<>();
    private String modId;

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(new ModConfig(type, spec, modId)); }

    public static void load(Class<?> modClass) {
        INSTANCE.modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().ids.add(INSTANCE.modId);
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + modClass, e);
        }
    }
}
