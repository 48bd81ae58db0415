package com.obrotia.maastokartat.item.detail

import app.model.Place

/** A place's title, as the detail screen names it. */
internal val Place.name: String
    get() = title
