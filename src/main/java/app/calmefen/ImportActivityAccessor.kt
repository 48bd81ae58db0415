package app.calmefen

import com.obrotia.maastokartat.sharing.ImportActivity

internal class ImportActivityAccessor(private val activity: ImportActivity, private val index: Int): () -> Any {

    override fun invoke(): Any {

        return when(index) {

            0 -> activity.c()

            1 -> activity.g()

            else -> activity.d()
        }
    }
}
