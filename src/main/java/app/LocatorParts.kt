package app

import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.CoroutineScope

// Objects the service locator creates through EventUploaderProvider, DatabaseRepositoryProvider and
// JsonObjectConverterProvider whose classes no first-commit file holds. Their only callers build
// them (the locator's getLogWriter, getLastViewEventFile, getJsonObjectMapper, which nothing reads)
// and call nothing on them, so each has only what its provider passes in.

/** Built around the event API of the data Retrofit (authless client). */
class EventUploader(val api: EventApi)

/** Built around the app's database. */
class DatabaseRepository(val database: PrireRoDB)

/** Built with the locator's coroutine scope. */
class JsonObjectConverter(val scope: CoroutineScope)
