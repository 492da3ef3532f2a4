/*
 * Places a sound source around the local player by turning model points from PlayerPointLocator
 * into a direction and a distance, then offsetting a base position along that direction.
 * offsetSoundPosition first shifts the base by the model's sound origin. It then adds the caller's
 * yaw and pitch, given in degrees, to the computed angles and projects outward by the
 * origin-to-listener distance. Model points are in sixteenths of a block, and results are in
 * blocks.
 */
package com.telmero.minefantasia;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector2d;
import org.joml.Vector3d;

public class SoundPositionHelper {
    // Pitch of the last computed source direction, in radians
    private static double elevation = 0;

    public static Vec3 offsetSoundPosition(ResourceManager resourceManager, LocalPlayer localPlayer, Vec3 sourceBasePos, float x, float y) {
        // Swimming and gliding players keep the given position without model adjustment
        if (!localPlayer.isSwimming() && !localPlayer.isFallFlying()) {
            sourceBasePos = adjustForPlayerHeight(resourceManager, sourceBasePos, localPlayer);
        }

        Vector2d angles = computeYawPitch(resourceManager, localPlayer);

        double yaw = Math.toRadians(x) + angles.x;
        double pitch = Math.toRadians(y) + angles.y;

        double dist = getSourceDistance(resourceManager, localPlayer);

        // A null base, whether from the caller or from adjustForPlayerHeight, yields the zero
        // vector.
        if (sourceBasePos != null) {
            // With yaw and pitch both zero the offset is (0, 0, -dist); e.g. dist 2 and yaw π/2
            // give about (2, 0, 0), and a positive pitch lowers y.
            double posXdev = dist * Math.cos(pitch) * Math.sin(yaw);
            double posYdev = -dist * Math.sin(pitch);
            double posZdev = -dist * Math.cos(pitch) * Math.cos(yaw);
            return new Vec3(sourceBasePos.x + posXdev, sourceBasePos.y + posYdev, sourceBasePos.z + posZdev);
        } else {
            return new Vec3(0.0, 0.0, 0.0);
        }
    }

    public static Vec3 adjustForPlayerHeight(ResourceManager resourceManager, Vec3 vec3, LocalPlayer localPlayer) {
        Vector3d origin = PlayerPointLocator.getSoundOrigin(resourceManager, localPlayer);
        // Fixed reference height of 25.92 units, which is 1.62 blocks after the division by 16;
        // this differs from the located listener used in the other methods.
        Vector3d listener = new Vector3d(0d, 25.92d, 0d);
        // Returns null when no origin is found or when the input is exactly the zero vector.
        if (origin != null && !vec3.equals(new Vec3(0, 0, 0))) {
            double sourceXadj = vec3.x + (origin.x - listener.x) / 16d;
            double sourceYadj = vec3.y + (origin.y - listener.y) / 16d;
            double sourceZadj = vec3.z + (origin.z - listener.z) / 16d;
            return new Vec3(sourceXadj, sourceYadj, sourceZadj);
        } else return null;
    }

    public static double getSourceDistance(ResourceManager resourceManager, LocalPlayer localPlayer) {
        Vector3d origin = PlayerPointLocator.getSoundOrigin(resourceManager, localPlayer);
        Vector3d listener = PlayerPointLocator.getListenerPosition(resourceManager, localPlayer);
        return getDistanceInBlocks(origin, listener);
    }

    /**
     * Returns the distance in blocks between two points in 3D space
     *
     * @param a first point
     * @param b second point
     * @return distance in blocks
     */
    public static double getDistanceInBlocks(Vector3d a, Vector3d b) {
        return (a == null || b == null) ? 0 : Math.sqrt(Math.pow(b.x - a.x, 2) + Math.pow(b.y - a.y, 2) + Math.pow(b.z - a.z, 2)) / 16;
    }

    private static Vector2d computeYawPitch(ResourceManager resourceManager, LocalPlayer localPlayer) {
        Vector3d sourcePos = PlayerPointLocator.getSoundOrigin(resourceManager, localPlayer);
        Vector3d listener = PlayerPointLocator.getListenerPosition(resourceManager, localPlayer);

        if (sourcePos != null && listener != null) {
            double sourcePosX = sourcePos.x;
            double sourcePosY = sourcePos.y;
            double sourcePosZ = sourcePos.z;

            double listenerPosX = listener.x;
            double listenerPosY = listener.y;
            double listenerPosZ = listener.z;

            double hypotenuse = getDistanceInBlocks(sourcePos, new Vector3d(listenerPosX, listenerPosY, listenerPosZ)) * 16;
            // Absolute differences put yaw in [π, 3π/2] before the sign flip; e.g. source (3, 0,
            // 4) and listener at zero give hypotenuse 5 and yaw π + 0.6435.
            double yaw = Math.PI + Math.atan2(Math.abs(sourcePosX - listenerPosX), Math.abs(sourcePosZ - listenerPosZ));
            // Unsigned pitch in [0, π/2]; coinciding points give 0/0 and thus NaN.
            double pitch = Math.asin(Math.abs(sourcePosY - listenerPosY) / hypotenuse);

            // Stored before the sign flip, so the elevation stays non-negative.
            elevation = pitch;

            boolean raise = (listenerPosY - sourcePosY) > 0;
            boolean direction = (sourcePosX - listenerPosX) > 0;

            if (raise) pitch = -pitch;
            if (!direction) yaw = -yaw;

            return new Vector2d(yaw, pitch);
        } else {
            return new Vector2d(0, 0);
        }
    }

    /**
     * Reports the last stored elevation, which is 0 until computeYawPitch has found both points.
     */
    public static double getElevationDegrees() {
        return Math.toDegrees(elevation);
    }
}
