package app.detail

/** What a detail screen shows of an item: title, description, link, symbol, colour and group. */
interface DetailItem {
    val id: Long
    val title: String
    val description: String
    val url: String
    val symbol: String
    val color: Int
    val groupName: String?
}
