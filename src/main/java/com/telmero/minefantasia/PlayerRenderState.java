package com.telmero.minefantasia;

import java.util.UUID;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Render state. */
public class PlayerRenderState extends AvatarRenderState {
  /** Player. */
  public Player player;

  /** Main hand item. */
  public ItemStack mainHandItem = ItemStack.EMPTY;

  /** Off hand item. */
  public ItemStack offHandItem = ItemStack.EMPTY;

  /** Main arm. */
  public HumanoidArm mainArm = HumanoidArm.RIGHT;

  /** Model key. */
  public String modelKey;

  /** Uuid. */
  public UUID uuid;
}
