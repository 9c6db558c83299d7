package ru.brisarex.geo.mapssdk.map.webview.header;

import b2.h_2;

import c2.s_2;

import java.util.Map;

public final class PlatformHeaders {
    public final Map<String, String> buildHeaders() {
        return s_2.b(new h_2("X-Maps-Platform", "android"));
    }
}
