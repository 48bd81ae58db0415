package licenses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.licenses.LicenseViewHolder
import com.obrotia.maastokartat.R

/** Lists the used libraries; a click on an entry goes to [OnClickListener]. */
class LibraryAdapter(private val libraries: List<LibraryInfo>, private val listener: OnClickListener) :
    RecyclerView.Adapter<LicenseViewHolder>() {

    fun interface OnClickListener {
        fun onClick(library: LibraryInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LicenseViewHolder(listener, LayoutInflater.from(parent.context).inflate(R.layout.item_license, parent, false))

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        val library = libraries[position]
        holder.titleText.text = library.name
        holder.subtitleText.text = library.author
        holder.licenseText.text = library.license.name
        holder.itemView.setOnClickListener { holder.owner.onClick(library) }
    }

    override fun getItemCount() = libraries.size
}
