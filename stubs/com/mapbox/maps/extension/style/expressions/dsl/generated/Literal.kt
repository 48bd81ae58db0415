// Stand-in for the Mapbox Maps SDK expression DSL (not served).
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun literal(value: Double): Expression = Expression.literal(value)
