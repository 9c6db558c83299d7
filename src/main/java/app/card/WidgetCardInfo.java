/*
 * Immutable value holder for what a card widget shows: an identifier, number, name, sector list,
 * color and profile, all set once in the constructor. equals compares the six fields pairwise in
 * declaration order and stops at the first mismatch. hashCode folds the same fields together with
 * multiplier 31, and toString prints them all.
 */
package app.card;

import androidx.work.impl.utils.futures.a_2;

import java.util.ArrayList;
import java.util.List;

import ru.cyvezo.transport.virtualcard.CardProfile;

public final class WidgetCardInfo {

    public final String vid;
    public final String number;
    public final String name;
    /**
     * Declared as List, but the constructor accepts only an ArrayList, so callers must pass that
     * concrete type.
     */
    public final List sectors;
    public final String color;
    public final CardProfile profile;

    public WidgetCardInfo(
            String vid,
            String number,
            String name,
            ArrayList sectors,
            String color,
            CardProfile profile
    ) {
        this.vid = vid;
        this.number = number;
        this.name = name;
        this.sectors = sectors;
        this.color = color;
        this.profile = profile;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WidgetCardInfo)) {
            return false;
        }
        WidgetCardInfo obj = (WidgetCardInfo) other;
        if (!a_2.c(vid, obj.vid)) {
            return false;
        }
        if (!a_2.c(number, obj.number)) {
            return false;
        }
        if (!a_2.c(name, obj.name)) {
            return false;
        }
        if (!a_2.c(sectors, obj.sectors)) {
            return false;
        }
        if (!a_2.c(color, obj.color)) {
            return false;
        }
        if (!a_2.c(profile, obj.profile)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // vid and sectors are dereferenced with no null check, so hashCode throws
        // NullPointerException if either is null, while a null name or profile adds 0. The running
        // value is multiplied by 31 before each next field is added; with vid hash h, the start
        // value is 31h.
        int result = vid.hashCode() * 31;
        result = org.spongycastle.jcajce.provider.digest.a_2.a(number, result, 31);
        String n = name;
        result = (result + ((n == null) ? 0 : n.hashCode())) * 31;
        result = (sectors.hashCode() + result) * 31;
        result = org.spongycastle.jcajce.provider.digest.a_2.a(color, result, 31);
        CardProfile p = profile;
        return result + ((p == null) ? 0 : p.hashCode());
    }

    @Override
    public final String toString() {
        return "WidgetCardInfo(" +
                "vid=" + vid +
                ", number=" + number +
                ", name=" + name +
                ", sectors=" + sectors +
                ", color=" + color +
                ", profile=" + profile +
                ')';
    }

}
