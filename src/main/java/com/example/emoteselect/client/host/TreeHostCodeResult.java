/*
 * Pairs decoded connection data with an error code; success needs both non-null data and NONE.
 */
package com.example.emoteselect.client.host;

public record TreeHostCodeResult(TreeHostConnectionData data, TreeHostError error) {
    public static TreeHostCodeResult ok(TreeHostConnectionData data) {
        return new TreeHostCodeResult(data, TreeHostError.NONE);
    }

    public static TreeHostCodeResult fail(TreeHostError error) {
        // A null error becomes UNKNOWN, so a failed result never reports NONE.
        return new TreeHostCodeResult(null, error == null ? TreeHostError.UNKNOWN : error);
    }

    public boolean success() {
        return data != null && error == TreeHostError.NONE;
    }
}
