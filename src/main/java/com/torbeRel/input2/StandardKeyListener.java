/*
 * Passes file-ready notifications on to StandardKeyTranslator. When an ADAPTER_FIEL file arrives
 * for a device key, that device's profile is dropped and read again from disk.
 */
package com.torbeRel.input2;

import com.torbeRel.gamepad.FileListener;
import com.torbeRel.gamepad.FileType;

class StandardKeyListener implements FileListener {
    final StandardKeyTranslator owner;

    StandardKeyListener(final StandardKeyTranslator owner) {
        this.owner = owner;
    }

    @Override
    public void onFileReady(FileType fileType, String deviceKey) {
        if (fileType == FileType.ADAPTER_FIEL) {
            owner.reloadProfile(deviceKey);
        }
    }
}
