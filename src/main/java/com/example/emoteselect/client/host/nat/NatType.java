/*
 * Lists the NAT classifications a host can be given; PublicNetworkInfo.unknown falls back to
 * UNKNOWN.
 */
package com.example.emoteselect.client.host.nat;

public enum NatType {
    OPEN_INTERNET,
    FULL_CONE,
    RESTRICTED_CONE,
    PORT_RESTRICTED_CONE,
    SYMMETRIC,
    CGNAT,
    UNKNOWN
}
