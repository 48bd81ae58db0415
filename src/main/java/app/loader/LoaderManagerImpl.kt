/*
 * Binds a loader manager to a lifecycle owner and keeps its loaders in a LoaderViewModel taken
 * from the view model store, so the loader table lasts as long as that store rather than this
 * instance. dump prints the table as text, and toString builds a short identifying label.
 */
package app.loader

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.io.FileDescriptor
import java.io.PrintWriter

class LoaderManagerImpl(
    private val owner: LifecycleOwner,
    storeOwner: ViewModelStoreOwner
) : LoaderManager() {

    /**
     * ViewModelProvider returns the LoaderViewModel already held by this store and calls FACTORY
     * only when none exists.
     */
    private val viewModel: LoaderViewModel = ViewModelProvider(
        storeOwner,
        LoaderViewModel.FACTORY
    ).get(LoaderViewModel::class)

    fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?) {
        val loaders = viewModel.loaders
        // An empty table prints nothing, not even the heading.
        if (loaders.size() > 0) {
            writer.print(prefix)
            writer.println("Loaders:")
            val innerPrefix = "$prefix    "
            for (index in 0 until loaders.size()) {
                val loaderInfo = loaders.valueAt(index)
                writer.print(prefix)
                writer.print("  #")
                writer.print(loaders.keyAt(index))
                writer.print(": ")
                writer.println(loaderInfo.toString())
                // Each entry prints a line such as prefix + "  #3: " + info, followed by its own
                // details indented four spaces deeper than prefix.
                loaderInfo.dump(innerPrefix, writer)
            }
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append("LoaderManager{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        val ownerClass = owner.javaClass
        sb.append(ownerClass.simpleName)
        sb.append("{")
        // This second hash is taken from the owner's class object, not from the owner instance.
        sb.append(Integer.toHexString(System.identityHashCode(ownerClass)))
        sb.append("}}")
        return sb.toString()
    }
}
