package o

/** Another name callers use for [com.prirero.android.utils.ObjectMapperFactory]. */
typealias ObjectMapperProvider = com.prirero.android.utils.ObjectMapperFactory
