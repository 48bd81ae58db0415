// Stand-in for the Mapbox Maps SDK style expressions (not served): an operator with its arguments, or a literal, as JSON.
package com.mapbox.maps.extension.style.expressions.generated

class Expression private constructor(val operator: String?, val literal: Any?, val arguments: List<Expression>) {
    fun toJson(): String = if (operator == null) {
        if (literal is String) "\"$literal\"" else literal.toString()
    } else {
        (listOf("\"$operator\"") + arguments.map { it.toJson() }).joinToString(",", "[", "]")
    }

    override fun toString() = toJson()

    class ExpressionBuilder(private val operator: String) {
        private val arguments = mutableListOf<Expression>()
        fun addArgument(argument: Expression) = apply { arguments.add(argument) }
        fun build() = Expression(operator, null, arguments.toList())
    }

    companion object {
        @JvmStatic
        fun literal(value: Any): Expression = Expression(null, value, emptyList())
    }
}
