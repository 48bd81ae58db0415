package query

object JoinStrings : Function2<String, AppModule, String> {

    override fun invoke(acc: String, element: AppModule): String =
            if (acc.isEmpty()) element.toString() else "$acc, $element"
}
