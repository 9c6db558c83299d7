/*
 * Turns marker entities into the Base64 text handed to the web map. Each entity's image source is
 * converted into a MapMarker, and its bitmap is registered with the MarkerImageCache. The returned
 * key, the coordinates, the size and the alignment offsets then go into a JsonMarker. Moshi
 * serializes the whole list as a JSON array, which is then Base64-encoded.
 */
package ru.brisarex.geo.mapssdk.map.webview.utils;

import android.util.Base64;

import kotlin.NoWhenBranchMatchedException;

import collections.ArrayUtilsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.brisarex.geo.data.BitmapSrc;
import ru.brisarex.geo.data.ImageSrcValue;
import ru.brisarex.geo.data.MarkerEntity;
import ru.brisarex.geo.data.PresetSrc;
import ru.brisarex.geo.data.ResourceSrc;
import ru.brisarex.geo.mapssdk.map.webview.JsonMarker;
import ru.brisarex.geo.mapssdk.map.webview.MarkerImageCache;
import ru.brisarex.geo.mapssdk.map.webview.js.MapMarker;
import ru.brisarex.geo.mapssdk.map.webview.utils.base64converters.MarkerImageConverter;
import text.StringUtils;

public final class MarkerJsonEncoder {
    private final Moshi moshi;
    private final MarkerImageConverter imageConverter;

    public final String encodeMarkers(List<MarkerEntity> markers, MarkerImageCache schemeHandler) {
        // The List<JsonMarker> type is built at runtime because generic arguments are erased, and
        // Moshi needs it to pick the list adapter.
        Type[] typeArguments = {JsonMarker.class};
        Util.ParameterizedTypeImpl type = new Util.ParameterizedTypeImpl(null, List.class, typeArguments);
        JsonAdapter<List<JsonMarker>> listAdapter = moshi.adapter(type, Util.NO_ANNOTATIONS, null);

        List<JsonMarker> jsonMarkers = new ArrayList<>(ArrayUtilsKt.sizeOrDefault(markers));
        for (MarkerEntity entity : markers) {
            ImageSrcValue src = entity.getImageSrc();
            MapMarker marker;
            if (src instanceof BitmapSrc) {
                marker = imageConverter.createFromBitmap(((BitmapSrc) src).getBitmap(), entity.getId(),
                        entity.getAlignment());
            } else if (src instanceof PresetSrc) {
                marker = imageConverter.createFromMarker(((PresetSrc) src).getImage(), entity.getId(),
                        entity.getAlignment());
            } else {
                // Only the three known source kinds are handled; any other ImageSrcValue throws
                // NoWhenBranchMatchedException and aborts the whole encoding.
                if (!(src instanceof ResourceSrc)) {
                    throw new NoWhenBranchMatchedException();
                }
                marker = imageConverter.createFromResource(((ResourceSrc) src).getResId(), entity.getId(),
                        entity.getAlignment());
            }

            // The integer returned by the cache is what the JSON carries as the image reference,
            // written as a string; a null result would become the text null through
            // String.valueOf.
            Integer hash = schemeHandler.registerImage(marker.getId(), marker.getBitmap());

            // Coordinates are sent as strings with longitude first, the same [longitude, latitude]
            // order used by the move command.
            jsonMarkers.add(new JsonMarker(marker.getId(), String.valueOf(hash),
                    new String[]{String.valueOf(entity.getCoordinates().getLongitude()),
                            String.valueOf(entity.getCoordinates().getLatitude())},
                    marker.getWidth(), marker.getHeight(), marker.getAlignment().get_offsetX(),
                    marker.getAlignment().get_offsetY()));
        }

        String json = listAdapter.toJson(jsonMarkers);
        // NO_WRAP keeps the output on one line; an empty marker list serializes to [] and encodes
        // to W10=.
        return Base64.encodeToString(StringUtils.stringToBytes(json), Base64.NO_WRAP);
    }

    public MarkerJsonEncoder(Moshi moshi, MarkerImageConverter imageConverter) {
        this.moshi = moshi;
        this.imageConverter = imageConverter;
    }
}
