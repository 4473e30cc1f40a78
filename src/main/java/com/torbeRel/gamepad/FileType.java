package com.torbeRel.gamepad;

/**
 * ADAPTER_FIEL: a gamepad's key profile, named by its device key. CLICK_FILE: the game's touch
 * config.
 */
public enum FileType {
    ADAPTER_FIEL, CLICK_FILE
}
