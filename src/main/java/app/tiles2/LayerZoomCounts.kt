/*
 * Maps a layer id to a fixed table of tile counts, one per array index, and every branch returns
 * 19 entries.
 */
package app.tiles2

import javax.inject.Inject

class LayerZoomCounts @Inject constructor() {

    /**
     * Ids are matched exactly and case-sensitively, and any unlisted id gets 19 zeros. Each call
     * builds a new array, so callers may modify it. For example, tileCountsFor("viro") has zeros
     * at indices 0 to 14 and 35259 at index 15, and "my_orto" and "my_orto_mp" return equal
     * contents.
     */
    fun tileCountsFor(mapLayerId: String): LongArray {
        // Hardcoded tile counts for the known map layers.
        return when (mapLayerId) {
            "krajat" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 84221, 56227, 32271, 18100, 10321, 5725, 3263)
            "tanska" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 85039, 80085, 98602, 74363, 44941, 24916, 0)
            "mml" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 74957, 87473, 100366, 85824, 63489, 37771, 21754, 0)
            "meri" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 28764, 27199, 22255, 15990, 9771, 5782, 3669, 2641, 2137)
            "viro" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 35259, 26000, 17476, 0)
            "bbark" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 139937, 134298, 116951, 113427, 87964, 49138, 25690, 12922, 6262)
            "norja" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 44061, 63888, 60695, 59342, 45873, 51717, 38350, 44279, 33314, 25022, 25733)
            "krajattunn" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 84274, 56179, 32290, 36454, 20715, 10629, 5565)
            "my_orto" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 48028, 41394, 40923, 44893, 49787, 48571, 66547, 0, 0)
            "my_topo" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 150751, 131296, 123797, 145670, 114173, 65604, 34825, 0, 0)
            "my_orto_mp" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 48028, 41394, 40923, 44893, 49787, 48571, 66547, 0, 0)
            "my_topo_hs" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 159730, 150791, 141729, 149945, 112059, 67180, 37089, 0, 0)
            "my_topo_basic" -> longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 83737, 78198, 77932, 85573, 67753, 40457, 22034, 0, 0)

            else -> LongArray(19) { 0 } // unknown layer; all zeros
        }
    }
}
