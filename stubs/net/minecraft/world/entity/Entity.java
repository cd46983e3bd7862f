// Stand-in for Minecraft's Entity: anything that can place a block.
package net.minecraft.world.entity;

public class Entity {}
