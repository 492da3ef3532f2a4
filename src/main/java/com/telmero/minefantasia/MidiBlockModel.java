/*
 * Supplies the model, texture and animation identifiers for an InstrumentEntity through
 * PlayerAssetManager, and falls back to the "player" assets whenever a lookup returns null.
 * Per-instance models use a name with the player UUID attached, while textures and animations are
 * always looked up by the base name.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;

public class MidiBlockModel extends GeoModel<InstrumentEntity> {
	private final String modelName;
	/**
	 * This flag is passed on to loadModel, together with the possibly suffixed name.
	 */
	private final boolean perInstance;

	public MidiBlockModel(String modelName) {
		// The single-argument form gives a shared model with no UUID suffix.
		this(modelName, false, null);
	}

	/** perInstance が有効でUUIDがあれば、モデル名にUUID（ハイフンなし）を付加する */
	public MidiBlockModel(String modelName, boolean perInstance, UUID playerUuid) {
		this.perInstance = perInstance;
		if (perInstance && playerUuid != null) {
			// For example, "harp" with UUID 123e4567-e89b-12d3-a456-426614174000 becomes
			// "harp/123e4567e89b12d3a456426614174000".
			this.modelName = modelName + "/" + playerUuid.toString().replace("-", "");
		} else {
			this.modelName = modelName;
		}
	}
	
	@Override
	public @NonNull Identifier getModelResource(@NonNull GeoRenderState state) {
		// The fallback is evaluated only when the first lookup returns null.
		return Objects.requireNonNullElseGet(PlayerAssetManager.loadModel(modelName, perInstance),
				() -> PlayerAssetManager.loadModel("player", false));
	}
	
	@Override
	public @NonNull Identifier getTextureResource(@NonNull GeoRenderState state) {
		// A per-instance name "key/uuid" uses the texture and animation files of its key.
		return Objects.requireNonNullElseGet(PlayerAssetManager.loadTexture(modelName.split("/")[0]),
				() -> PlayerAssetManager.loadTexture("player"));
	}
	
	/**
	 * A name without "/" splits into itself, so shared models use their full name here.
	 */
	public @NonNull Identifier getAnimationFor(@NonNull InstrumentEntity instrument) {
		return Objects.requireNonNullElseGet(PlayerAssetManager.loadAnimation(modelName.split("/")[0]),
				() -> PlayerAssetManager.loadAnimation("player"));
	}

	@Override
	public @NonNull Identifier getAnimationResource(@NonNull GeoAnimatable animatable) {
		// The animatable must be an InstrumentEntity; any other type makes the cast throw.
		return getAnimationFor((InstrumentEntity) animatable);
	}
}
