/*
 * Builds the script that creates the map: it assigns var map = createMap({...}) and fills in the
 * access token from config.getApiKey(), the base API URL, the start center as [longitude,
 * latitude], the start style name and the start zoom level. It calls a global createMap function
 * rather than a controller method.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import ru.brisarex.geo.mapssdk.MapViewConfig;
import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger;

public final class CreateMapCommand extends JsCommand {
    public CreateMapCommand(MapViewConfig config, String baseApiUrl) {
        super("var map = createMap({accessToken: '" + config.getApiKey() + "',baseApiUrl: '" + baseApiUrl + "',center: [" + config.getStartOptions().getCenter().getLongitude() + ", " + config.getStartOptions().getCenter().getLatitude() + "],style: '" + config.getStartOptions().getStyle().getStyleName() + "',zoom: " + config.getStartOptions().getZoomLevel() + "});", new KeepCurrentMerger());
        androidx.work.impl.utils.futures.a_2.q(config, "config");
        androidx.work.impl.utils.futures.a_2.q(baseApiUrl, "baseApiUrl");
    }
}
