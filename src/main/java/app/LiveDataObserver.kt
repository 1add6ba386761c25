package app

/** Observer of a LiveData value. */
typealias LiveDataObserver<T> = androidx.lifecycle.Observer<T>
