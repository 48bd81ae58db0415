package app.inject

data class ItemModified(val items:List<Any>) : GroupViewModel()
