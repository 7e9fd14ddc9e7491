/*
 * Bundles the active transport name, public network details and last error text.
 */
package com.example.emoteselect.client.host.diagnostics;

import com.example.emoteselect.client.host.nat.PublicNetworkInfo;

public record TreeHostDiagnostics(String activeTransport, PublicNetworkInfo networkInfo, String lastError) {}
