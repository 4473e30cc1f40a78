/*
 * Reloads TouchKeyConfig from its config file whenever a CLICK_FILE notification arrives; the file
 * name passed in is not used.
 */
package com.torbeRel.input2;

import com.torbeRel.gamepad.FileListener;
import com.torbeRel.gamepad.FileType;

class TouchConfigListener implements FileListener {
    final TouchKeyConfig owner;

    TouchConfigListener(final TouchKeyConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onFileReady(FileType fileType, String fileName) {
        if (fileType == FileType.CLICK_FILE) {
            owner.loadConfigFile();
        }
    }
}
