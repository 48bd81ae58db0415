package app.registry2

/** Types [ForwardingCallback] forwards to or stands for, under the names its cases use. */
typealias ComponentFactory = com.google.firebase.components.ComponentFactory<Any>
typealias OnSuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
typealias OnFailureListener = com.google.android.gms.tasks.OnFailureListener
typealias ValueConsumer = io.reactivex.functions.Consumer<Any?>

/** A heart-rate belt subscriber's callback (kinds 15 and 16). */
typealias HeartRateCallback = (Any?) -> Any?

/** A task's success callback (kinds 19 and 20, onSuccess). */
typealias ValueCallback = (Any?) -> Any?

/** The map provider's camera-change listener (kind 6). */
typealias CameraChangeHandler = (Any?) -> Any?

/** What the product detail dialog's result is handed to. */
typealias PurchaseResultHandler = (Any?) -> Any?
