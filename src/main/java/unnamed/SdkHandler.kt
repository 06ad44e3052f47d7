package unnamed

/** A handler of the Flutter plug-in; [onAttached] runs each time the plug-in gets an activity. */
open class SdkHandler {
    var onAttached: (() -> Unit)? = null
}
