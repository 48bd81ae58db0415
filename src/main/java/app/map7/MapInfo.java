/*
 * Value holder for three resource ids, for title, description and image. Equality compares all
 * three ids, the hash is built from them in the same order, and the text form shows each one.
 */
package app.map7;

import A.DaggerHelper;

public final class MapInfo {

    public final int titleResId;

    public final int descriptionResId;

    public final int imageResId;

    public MapInfo(int titleResId, int descriptionResId, int imageResId) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.imageResId = imageResId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapInfo)) {
            return false;
        }
        MapInfo mapInfo = (MapInfo) obj;
        // All three ids must match, so two entries differing only in image id are unequal.
        return this.titleResId == mapInfo.titleResId && this.descriptionResId == mapInfo.descriptionResId && this.imageResId == mapInfo.imageResId;
    }

    @Override
    public final int hashCode() {
        // Folds as (31 * title + description) * 31 + image; ids 1, 2 and 3 give (31 + 2) * 31 + 3
        // = 1026.
        return Integer.hashCode(this.imageResId) + ((Integer.hashCode(this.descriptionResId) + (Integer.hashCode(this.titleResId) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Produces text such as MapInfo(titleResId=1, descriptionResId=2, imageResId=3), with the
        // helper appending the last id and the closing parenthesis.
        return DaggerHelper.appendWithSuffix(new StringBuilder("MapInfo(titleResId=").append(this.titleResId).append(", descriptionResId=").append(this.descriptionResId)
                .append(", imageResId="), this.imageResId, ")");
    }
}
