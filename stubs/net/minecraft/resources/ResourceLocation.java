// Stand-in for Minecraft's ResourceLocation: an id "namespace:path", in "minecraft" when no namespace is given.
package net.minecraft.resources;

public record ResourceLocation(String id) {
    public ResourceLocation {
        if (id.indexOf(':') < 0) id = "minecraft:" + id;
    }

    @Override public String toString() { return id; }
}
