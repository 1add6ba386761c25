package o

/** LiveData that follows other LiveData sources. */
typealias LiveDataMediator<T> = androidx.lifecycle.MediatorLiveData<T>
