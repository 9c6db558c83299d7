/*
 * Builds controller.setDriveMode with the flag written as the JS literal true or false.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class SetDriveModeCommand extends JsCommand {
    public SetDriveModeCommand(boolean enabled) {
        super("controller.setDriveMode(" + enabled + ");", new KeepCurrentMerger());
    }
}
