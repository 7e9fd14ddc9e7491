package com.example.emoteselect.client;

import java.nio.file.Path;

public final class TreeSkinLibrary {
    private TreeSkinLibrary() {
    }

    /**
     * A skin PNG on disk and whether it uses the slim arm model.
     */
    public record TreeSkin(Path file, boolean slim) {
    }
}
