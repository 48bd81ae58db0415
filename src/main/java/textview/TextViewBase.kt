package textview

import androidx.appcompat.widget.AppCompatTextView

/** The AppCompat text view, under the name `VerticalTextView` extends (context, attrs, defStyleAttr). */
typealias TextViewBase = AppCompatTextView
