package touch

import android.view.GestureDetector
import android.view.MotionEvent
import com.obrotia.maastokartat.TouchableWrapper

/** The wrapper's gesture detector listener: it takes each gesture that starts on the map while the wrapper intercepts. */
class GestureListener(private val wrapper: TouchableWrapper) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = wrapper.interceptingTouchEvents
}
