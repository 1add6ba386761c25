package common

/** LiveData that a data source posts its result to. */
typealias ResultLiveData<T> = BooleanLiveData<T>
