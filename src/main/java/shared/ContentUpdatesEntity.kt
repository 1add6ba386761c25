package shared

/** Another name ContentUpdateManagerImpl uses for the `content_uuids` row. */
typealias ContentUpdatesEntity = com.prirero.android.domain.db.dto.DBContentUuids
