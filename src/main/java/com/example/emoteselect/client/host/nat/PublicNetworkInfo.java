/*
 * Immutable record of a host's local and public addresses, NAT type, external port, and whether
 * IPv6, UPnP and PCP are available.
 */
package com.example.emoteselect.client.host.nat;

public record PublicNetworkInfo(
        String localAddress,
        String publicAddress,
        NatType natType,
        int externalPort,
        boolean ipv6Available,
        boolean upnpAvailable,
        boolean pcpAvailable
) {
    /**
     * Keeps only the local address and sets port -1, NAT type UNKNOWN and all three capability
     * flags false.
     */
    public static PublicNetworkInfo unknown(String localAddress) {
        return new PublicNetworkInfo(localAddress, "", NatType.UNKNOWN, -1, false, false, false);
    }
}
