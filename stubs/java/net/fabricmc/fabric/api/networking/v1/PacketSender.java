// Stand-in for Fabric API's PacketSender, handed to the JOIN listeners.
package net.fabricmc.fabric.api.networking.v1;

/**
 * Has no methods here, unlike Fabric's, which can send packets.
 */
public interface PacketSender {
}
