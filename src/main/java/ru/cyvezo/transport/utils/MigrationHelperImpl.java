/*
 * Answers every migration check with a fixed value: each check reports that no migration is
 * required, internalMigration always reports success, and onlineMigration always returns null.
 * cancelMigration is the only method with a side effect; it calls Base64Codec.putInt with 1,
 * "settings" and "revision".
 */
package ru.cyvezo.transport.utils;

import androidx.annotation.Keep;
import androidx.work.impl.utils.futures.a_2;

import java.util.List;

import ru.cyvezo.transport.api.models.info.RegionItem;
import ru.cyvezo.transport.api.models.session.LoginMigration;

import app.ui.Base64Codec;

import app.settings.SodiumHolder;

@Keep
public final class MigrationHelperImpl {
    private final SodiumHolder curve25519;

    public MigrationHelperImpl(SodiumHolder sodiumHolder) {
        a_2.q(sodiumHolder, "curve25519");
        this.curve25519 = sodiumHolder;
    }

    public void cancelMigration() {
        Base64Codec.putInt(1, "settings", "revision");
    }

    public boolean checkMigrateRequired() {
        return false;
    }

    public boolean internalMigration(List<RegionItem> regions) {
        a_2.q(regions, "regions");
        return true;
    }

    public boolean keyMigrationRequired() {
        return false;
    }

    public LoginMigration onlineMigration() {
        // Callers must handle null here, because no LoginMigration is ever produced.
        return null;
    }

    public boolean pinMigrationRequired() {
        return false;
    }
}
