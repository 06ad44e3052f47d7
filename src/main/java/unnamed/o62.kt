package unnamed

typealias o62<T> = androidx.lifecycle.Observer<T>
