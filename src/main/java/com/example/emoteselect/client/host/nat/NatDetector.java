/*
 * Resolves public network details for a local address by returning an already-completed future
 * that holds PublicNetworkInfo.unknown for that address.
 */
package com.example.emoteselect.client.host.nat;

import java.util.concurrent.CompletableFuture;

public final class NatDetector {
    public CompletableFuture<PublicNetworkInfo> detect(String localAddress) {
        return CompletableFuture.completedFuture(PublicNetworkInfo.unknown(localAddress));
    }
}
