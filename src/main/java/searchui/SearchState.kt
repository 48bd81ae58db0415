package searchui

import com.obrotia.maastokartat.search.SearchResult

/** The place-name search screen's state kept over its recreation: the query, its results and the list's selection and scroll. */
class SearchState {
    var query: String = ""
    val results: ArrayList<SearchResult> = ArrayList()
    var selectedPosition: Int = 0
    var firstVisiblePosition: Int = 0
    var topOffset: Int = 0
}
