package com.obrotia.maastokartat.dorvarel.planning

import app.quamerix.planning.QuameRixPlanningUiState

/** A corner marker is drawn larger while the user drags it. */
internal val QuameRixPlanningUiState.highlighted: Boolean
    get() = draggingCorner

/** No corner markers show before the first corner is placed. */
internal val QuameRixPlanningUiState.hidden: Boolean
    get() = firstCorner == null
