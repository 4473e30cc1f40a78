package com.torbeRel.gamepad;

/**
 * Told by GamepadManager, on the main thread, that a file from the adaptation server is saved.
 */
public interface FileListener {
    public void onFileReady(FileType fileType, String name);
}
