package item

/** The group's title under the names the group screens and the example importer use. */
var Group.name: String
    get() = title
    set(value) { title = value }

@JvmName("setTitleName")
fun Group.setName(name: String) { title = name }

fun Group.setVisible(visible: Boolean) { this.visible = visible }

/** The name a group is listed under in the group picker. */
fun app.common.IdentifiedItem.displayName(): CharSequence = (this as Group).title
