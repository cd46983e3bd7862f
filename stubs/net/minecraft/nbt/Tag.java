// Stand-in for Minecraft's NBT Tag; saved data is written with Java serialization instead of NBT.
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {}
