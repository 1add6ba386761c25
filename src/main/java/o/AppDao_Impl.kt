/*
 * Implements the database access object by binding entities to SQL statements and mapping cursor
 * rows back into objects. Events and accounts are written through insert-or-replace and
 * update-or-abort adapters, which share one binding routine per entity. Structured fields are
 * stored as JSON text through a single Jackson mapper. One-shot reads run through Room's coroutine
 * executor with a cancellation signal. Account, response and blocked-user reads become Flows that
 * Room re-runs whenever the named table changes. Every read passes through queryList, which closes
 * the cursor and releases the query.
 */
package o

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.db.dto.DBAccount
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** The access object of the database, as Room generates it: rows to entities, the JSON columns through Jackson. */
class AppDao_Impl(private val db: RoomDatabase) : AppDao {

    /**
     * Thirty-nine columns, in the order bindEvent binds them. Adding a column means changing this
     * list, the update statement, bindEvent and readEvent together, or placeholders and values
     * fall out of step.
     */
    private val insertEvent = object : EntityInsertionAdapter<PrireRoEvent>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `events` (`eid`,`pid`,`appEIDPID`,`actCode`,`authKey`,`imgUrl`,`isActivating`,`isInvitation`,`isTestEvent`,`languages`,`mixPanelPID`,`activationUUID`,`privateKey`,`manifest`,`nodeUrl`,`parentEvent`,`categoryId`,`eventDescription`,`eventSettings`,`eventConfig`,`eventActions`,`i18n`,`analyticsEndpoint`,`theme`,`allNavs`,`menuItems`,`bottomBarItems`,`offlineBannerUrl`,`offlineAgenda`,`lastOfflineRefreshMillis`,`dynamicExtensions`,`config`,`user`,`timeZoneName`,`stage`,`activeEvent`,`isActivationStoryboardChecked`,`streamID3Enabled`,`anonymizedPid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        override fun bind(statement: SupportSQLiteStatement, entity: PrireRoEvent) = bindEvent(statement, entity)
    }

    /**
     * The SET list repeats the insert's 39 columns in the same order. bindEvent fills placeholders
     * 1 to 39, and the WHERE key takes placeholder 40.
     */
    private val updateEvent = object : EntityDeletionOrUpdateAdapter<PrireRoEvent>(db) {
        override fun createQuery() = "UPDATE OR ABORT `events` SET `eid` = ?,`pid` = ?,`appEIDPID` = ?,`actCode` = ?,`authKey` = ?,`imgUrl` = ?,`isActivating` = ?,`isInvitation` = ?,`isTestEvent` = ?,`languages` = ?,`mixPanelPID` = ?,`activationUUID` = ?,`privateKey` = ?,`manifest` = ?,`nodeUrl` = ?,`parentEvent` = ?,`categoryId` = ?,`eventDescription` = ?,`eventSettings` = ?,`eventConfig` = ?,`eventActions` = ?,`i18n` = ?,`analyticsEndpoint` = ?,`theme` = ?,`allNavs` = ?,`menuItems` = ?,`bottomBarItems` = ?,`offlineBannerUrl` = ?,`offlineAgenda` = ?,`lastOfflineRefreshMillis` = ?,`dynamicExtensions` = ?,`config` = ?,`user` = ?,`timeZoneName` = ?,`stage` = ?,`activeEvent` = ?,`isActivationStoryboardChecked` = ?,`streamID3Enabled` = ?,`anonymizedPid` = ? WHERE `appEIDPID` = ?"
        override fun bind(statement: SupportSQLiteStatement, entity: PrireRoEvent) {
            bindEvent(statement, entity)
            // A null appEIDPID is bound as an empty string. The update then matches only a row
            // stored with an empty key, and bindEvent writes exactly that for a null key.
            statement.bindString(40, entity.appEIDPID.orEmpty())
        }
    }

    /**
     * Eleven account columns. Unlike events, nullable text fields go through bindNullable, so they
     * are stored as SQL NULL.
     */
    private val insertAccount = object : EntityInsertionAdapter<DBAccount>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `accounts` (`id`,`type`,`branding`,`endpoint`,`credentials`,`expired`,`identifier`,`lastInvitationRefresh`,`maxRefreshDelay`,`metaData`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        override fun bind(statement: SupportSQLiteStatement, entity: DBAccount) = bindAccount(statement, entity)
    }

    /**
     * The WHERE id takes placeholder 12, after bindAccount's 11. An id with no stored row updates
     * nothing, and no row is inserted.
     */
    private val updateAccount = object : EntityDeletionOrUpdateAdapter<DBAccount>(db) {
        override fun createQuery() = "UPDATE OR ABORT `accounts` SET `id` = ?,`type` = ?,`branding` = ?,`endpoint` = ?,`credentials` = ?,`expired` = ?,`identifier` = ?,`lastInvitationRefresh` = ?,`maxRefreshDelay` = ?,`metaData` = ?,`token` = ? WHERE `id` = ?"
        override fun bind(statement: SupportSQLiteStatement, entity: DBAccount) {
            bindAccount(statement, entity)
            statement.bindString(12, entity.id)
        }
    }

    private val insertResponse = InsertResponseStatement(db)

    /**
     * Room re-runs this callable and emits a new list whenever the accounts table changes. The
     * query is acquired inside the callable because queryList releases it, so every run needs a
     * fresh one.
     */
    override fun accounts(): Flow<List<DBAccount>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("accounts"), Callable {
            queryList(RoomSQLiteQuery.acquire("SELECT * FROM accounts", 0), ::readAccount)
        })

    override suspend fun insertAccount(account: DBAccount) {
        CoroutinesRoom.execute(db, true, Callable { insertAccount.insert(account) })
    }

    override suspend fun updateAccount(account: DBAccount) {
        CoroutinesRoom.execute(db, true, Callable { updateAccount.handle(account) })
    }

    /**
     * The query is acquired before the call and released by queryList, so it serves exactly one
     * execution.
     */
    override suspend fun events(): List<PrireRoEvent> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM events", 0)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable { queryList(query, ::readEvent) })
    }

    override suspend fun activeEvent(): PrireRoEvent? {
        // Takes the first row flagged as active; with no flagged row, the list is empty and
        // firstOrNull gives null. LIMIT 1 has no ORDER BY, so when several rows are flagged,
        // SQLite decides which one comes first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE activeEvent = 1 LIMIT 1", 0)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable { queryList(query, ::readEvent).firstOrNull() })
    }

    override suspend fun insertEvent(event: PrireRoEvent) {
        CoroutinesRoom.execute(db, true, Callable { insertEvent.insert(event) })
    }

    override suspend fun updateEvent(event: PrireRoEvent) {
        CoroutinesRoom.execute(db, true, Callable { updateEvent.handle(event) })
    }

    /**
     * Delegates to the insert statement object built once for each access object.
     */
    override suspend fun insertResponse(response: CachedResponse) {
        CoroutinesRoom.execute(db, true, Callable { insertResponse.insert(response) })
    }

    /**
     * responseQuery is called inside the callable so that each emission acquires a new query,
     * which queryList releases afterwards. The flow emits null while no matching response is
     * stored.
     */
    override fun observeResponse(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> =
        CoroutinesRoom.createFlow(db, false, arrayOf("responses"), Callable {
            queryList(responseQuery(endPoint, paramsHash, appEIDPID), ::readResponse).firstOrNull()
        })

    /**
     * The same three-key lookup as observeResponse, read once. It gives null when nothing matches.
     */
    override suspend fun fetch(endPoint: String, paramsHash: Int, appEIDPID: String): CachedResponse? {
        val query = responseQuery(endPoint, paramsHash, appEIDPID)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable { queryList(query, ::readResponse).firstOrNull() })
    }

    override fun observeIds(appEIDPID: String): Flow<List<String>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("blocked_users"), Callable {
            // The query is rebuilt on each re-run triggered by a change to blocked_users. Only pid
            // is selected, so column 0 is read as a string for each row.
            val query = RoomSQLiteQuery.acquire("SELECT pid FROM blocked_users WHERE appEidPid = ?", 1)
            query.bindString(1, appEIDPID)
            queryList(query) { it.getString(0) }
        })

    /**
     * Acquires a query with three arguments and binds endpoint, hash and key in placeholder order.
     * The Int hash is widened to Long for binding. The caller owns the query until queryList
     * releases it, so it must be run exactly once.
     */
    private fun responseQuery(endPoint: String, paramsHash: Int, appEIDPID: String): RoomSQLiteQuery {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ? LIMIT 1", 3
        )
        query.bindString(1, endPoint)
        query.bindLong(2, paramsHash.toLong())
        query.bindString(3, appEIDPID)
        return query
    }

    /**
     * Reads every row into a list presized to the cursor's count. The finally block closes the
     * cursor and releases the query even when read throws, so no query may be used again after it
     * passes through here.
     */
    private fun <T> queryList(query: RoomSQLiteQuery, read: (Cursor) -> T): List<T> {
        val cursor = query(db, query, false, null)
        try {
            val out = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) {
                out.add(read(cursor))
            }
            return out
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Writes placeholders 1 to 39. Null strings become empty strings, so they read back as ""
     * rather than null. Booleans become 1 or 0. Structured fields become JSON text, and a null
     * field is written as the text null, which fromJson turns back into null.
     */
    private fun bindEvent(statement: SupportSQLiteStatement, event: PrireRoEvent) {
        statement.bindString(1, event.eid.orEmpty())
        statement.bindString(2, event.pid.orEmpty())
        statement.bindString(3, event.appEIDPID.orEmpty())
        statement.bindString(4, event.actCode.orEmpty())
        statement.bindString(5, event.authKey.orEmpty())
        statement.bindString(6, event.imgUrl.orEmpty())
        statement.bindLong(7, if (event.isActivating) 1L else 0L)
        statement.bindLong(8, if (event.isInvitation) 1L else 0L)
        statement.bindLong(9, if (event.isTestEvent) 1L else 0L)
        statement.bindString(10, toJson(event.languages))
        statement.bindString(11, event.mixPanelPID.orEmpty())
        statement.bindString(12, event.activationUUID.orEmpty())
        statement.bindString(13, event.privateKey.orEmpty())
        statement.bindString(14, toJson(event.manifest))
        statement.bindString(15, event.nodeUrl.orEmpty())
        statement.bindString(16, event.parentEvent.orEmpty())
        statement.bindString(17, event.categoryId.orEmpty())
        statement.bindString(18, toJson(event.eventDescription))
        statement.bindString(19, toJson(event.eventSettings))
        statement.bindString(20, toJson(event.eventConfig))
        statement.bindString(21, toJson(event.eventActions))
        statement.bindString(22, toJson(event.i18n))
        statement.bindString(23, event.analyticsEndpoint.orEmpty())
        statement.bindString(24, toJson(event.theme))
        statement.bindString(25, toJson(event.allNavs))
        statement.bindString(26, toJson(event.menuItems))
        statement.bindString(27, toJson(event.bottomBarItems))
        statement.bindString(28, event.offlineBannerUrl.orEmpty())
        statement.bindString(29, toJson(event.offlineAgenda))
        statement.bindLong(30, event.lastOfflineRefreshMillis)
        statement.bindString(31, toJson(event.dynamicExtensions))
        statement.bindString(32, toJson(event.config))
        statement.bindString(33, toJson(event.user))
        statement.bindString(34, event.timeZoneName.orEmpty())
        statement.bindString(35, event.stage.orEmpty())
        // The entity's isActiveEvent flag is stored in the activeEvent column, which activeEvent()
        // filters on.
        statement.bindLong(36, if (event.isActiveEvent) 1L else 0L)
        statement.bindLong(37, if (event.isActivationStoryboardChecked) 1L else 0L)
        statement.bindString(38, event.streamID3Enabled.orEmpty())
        statement.bindString(39, event.anonymizedPid.orEmpty())
    }

    /**
     * Columns are looked up by name rather than position, so the column order of SELECT * does not
     * matter. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private fun readEvent(cursor: Cursor): PrireRoEvent {
        val event = PrireRoEvent()
        event.setEid(cursor.getString(cursor.getColumnIndexOrThrow("eid")))
        event.setPid(cursor.getString(cursor.getColumnIndexOrThrow("pid")))
        event.setAppEIDPID(cursor.getString(cursor.getColumnIndexOrThrow("appEIDPID")))
        event.setActCode(cursor.getString(cursor.getColumnIndexOrThrow("actCode")))
        event.setAuthKey(cursor.getString(cursor.getColumnIndexOrThrow("authKey")))
        event.setImgUrl(cursor.getString(cursor.getColumnIndexOrThrow("imgUrl")))
        event.setActivating(cursor.getInt(cursor.getColumnIndexOrThrow("isActivating")) != 0)
        event.setInvitation(cursor.getInt(cursor.getColumnIndexOrThrow("isInvitation")) != 0)
        event.setTestEvent(cursor.getInt(cursor.getColumnIndexOrThrow("isTestEvent")) != 0)
        // Each JSON column is decoded with a TypeReference that names the exact target type, here
        // a list of strings.
        event.setLanguages(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("languages")), object : TypeReference<List<String>>() {}))
        event.setMixPanelPID(cursor.getString(cursor.getColumnIndexOrThrow("mixPanelPID")))
        event.setActivationUUID(cursor.getString(cursor.getColumnIndexOrThrow("activationUUID")))
        event.setPrivateKey(cursor.getString(cursor.getColumnIndexOrThrow("privateKey")))
        event.setManifest(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("manifest")), object : TypeReference<Map<String, Any>>() {}))
        event.setNodeUrl(cursor.getString(cursor.getColumnIndexOrThrow("nodeUrl")))
        event.setParentEvent(cursor.getString(cursor.getColumnIndexOrThrow("parentEvent")))
        event.setCategoryId(cursor.getString(cursor.getColumnIndexOrThrow("categoryId")))
        event.setEventDescription(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("eventDescription")), object : TypeReference<Map<String, Any>>() {}))
        event.setEventSettings(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("eventSettings")), object : TypeReference<Map<String, Any>>() {}))
        event.setEventConfig(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("eventConfig")), object : TypeReference<Map<String, Any>>() {}))
        event.setEventActions(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("eventActions")), object : TypeReference<Map<String, Any>>() {}))
        event.setI18n(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("i18n")), object : TypeReference<Map<String, Any>>() {}))
        event.setAnalyticsEndpoint(cursor.getString(cursor.getColumnIndexOrThrow("analyticsEndpoint")))
        event.setTheme(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("theme")), object : TypeReference<Map<String, Any>>() {}))
        event.setAllNavs(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("allNavs")), object : TypeReference<Map<String, Any>>() {}))
        event.setMenuItems(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("menuItems")), object : TypeReference<Map<String, Any>>() {}))
        event.setBottomBarItems(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("bottomBarItems")), object : TypeReference<Map<String, Any>>() {}))
        event.setOfflineBannerUrl(cursor.getString(cursor.getColumnIndexOrThrow("offlineBannerUrl")))
        // offlineAgenda's TypeReference is Any, so it decodes into whatever shape the stored JSON
        // has: a map, list, string, number or null.
        event.setOfflineAgenda(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("offlineAgenda")), object : TypeReference<Any>() {}))
        event.setLastOfflineRefreshMillis(cursor.getLong(cursor.getColumnIndexOrThrow("lastOfflineRefreshMillis")))
        event.setDynamicExtensions(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("dynamicExtensions")), object : TypeReference<Map<String, Any>>() {}))
        event.setConfig(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("config")), object : TypeReference<Map<String, Any>>() {}))
        // The user column decodes into the User model. A JSON value that Jackson cannot map to
        // User makes the whole read throw.
        event.setUser(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("user")), object : TypeReference<User>() {}))
        event.setTimeZoneName(cursor.getString(cursor.getColumnIndexOrThrow("timeZoneName")))
        event.setStage(cursor.getString(cursor.getColumnIndexOrThrow("stage")))
        event.setActiveEvent(cursor.getInt(cursor.getColumnIndexOrThrow("activeEvent")) != 0)
        event.setActivationStoryboardChecked(cursor.getInt(cursor.getColumnIndexOrThrow("isActivationStoryboardChecked")) != 0)
        event.setStreamID3Enabled(cursor.getString(cursor.getColumnIndexOrThrow("streamID3Enabled")))
        event.setAnonymizedPid(cursor.getString(cursor.getColumnIndexOrThrow("anonymizedPid")))
        return event
    }

    /**
     * Unlike bindEvent, nullable account fields become SQL NULL. The type is stored by its enum
     * name, which readAccount turns back into the enum with valueOf.
     */
    private fun bindAccount(statement: SupportSQLiteStatement, account: DBAccount) {
        statement.bindString(1, account.id)
        statement.bindString(2, account.type.name)
        bindNullable(statement, 3, account.branding)
        bindNullable(statement, 4, account.endpoint)
        statement.bindString(5, toJson(account.credentials))
        statement.bindLong(6, if (account.expired) 1L else 0L)
        bindNullable(statement, 7, account.identifier)
        bindNullable(statement, 8, account.lastInvitationRefresh)
        statement.bindLong(9, account.maxRefreshDelay)
        // metaData is serialised only when present, so an absent map stays NULL rather than
        // becoming the JSON text null.
        bindNullable(statement, 10, account.metaData?.let { toJson(it) })
        bindNullable(statement, 11, account.token)
    }

    /**
     * Reads by column name. A type name that no longer matches an enum constant makes valueOf
     * throw, and metaData is decoded only when its column is not NULL.
     */
    private fun readAccount(cursor: Cursor) = DBAccount(
        identifier = cursor.getString(cursor.getColumnIndexOrThrow("identifier")),
        type = DBAccount.Type.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type"))),
        id = cursor.getString(cursor.getColumnIndexOrThrow("id")),
        endpoint = cursor.getString(cursor.getColumnIndexOrThrow("endpoint")),
        credentials = fromJson(cursor.getString(cursor.getColumnIndexOrThrow("credentials")), object : TypeReference<Map<String, String>>() {}),
        branding = cursor.getString(cursor.getColumnIndexOrThrow("branding")),
        expired = cursor.getInt(cursor.getColumnIndexOrThrow("expired")) != 0,
        lastInvitationRefresh = cursor.getString(cursor.getColumnIndexOrThrow("lastInvitationRefresh")),
        maxRefreshDelay = cursor.getLong(cursor.getColumnIndexOrThrow("maxRefreshDelay")),
        metaData = cursor.getString(cursor.getColumnIndexOrThrow("metaData"))
            ?.let { fromJson(it, object : TypeReference<Map<String, Any?>>() {}) },
        token = cursor.getString(cursor.getColumnIndexOrThrow("token")),
    )

    /**
     * Maps one responses row. paramsHash is read back as an Int, matching responseQuery's binding
     * of the same Int widened to Long.
     */
    private fun readResponse(cursor: Cursor) = CachedResponse(
        endPoint = cursor.getString(cursor.getColumnIndexOrThrow("endPoint")),
        appEIDPID = cursor.getString(cursor.getColumnIndexOrThrow("appEIDPID")),
        paramsHash = cursor.getInt(cursor.getColumnIndexOrThrow("paramsHash")),
        responseJson = cursor.getString(cursor.getColumnIndexOrThrow("responseJson")),
    )

    /**
     * Uses bindNull for a null value, so the column holds SQL NULL rather than text.
     */
    private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    /**
     * Jackson writes null as the text null, collections as JSON arrays, and maps and objects as
     * JSON objects.
     */
    private fun toJson(value: Any?): String = mapper.writeValueAsString(value)

    /**
     * A NULL column is read as the JSON text null, which decodes to null. Non-null text that is
     * not valid JSON, or does not fit the type, makes readValue throw.
     */
    private fun <T> fromJson(json: String?, type: TypeReference<T>): T = mapper.readValue(json ?: "null", type)

    /**
     * The mapper lives in the companion, so all access objects share one instance, created when
     * the class is first used.
     */
    companion object {
        private val mapper = jacksonObjectMapper()

        /** The type converters the generated database declares for this access object: none. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
