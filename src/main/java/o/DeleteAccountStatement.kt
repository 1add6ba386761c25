/*
 * Deletes the accounts row matching a DBAccount's id, which bindKey binds to the query's single
 * placeholder.
 */
package o

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.prirero.android.domain.db.dto.DBAccount

internal class DeleteAccountStatement(database: RoomDatabase) : EntityDeleteStatement(database) {
    override fun bindKey(statement: SupportSQLiteStatement, entity: Any?) {
        val account = entity as DBAccount
        // A null id binds NULL, which `=` never matches, so no row is deleted.
        if (account.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, account.id)
        }
    }

    override fun createQuery(): String {
        return "DELETE FROM `accounts` WHERE `id` = ?"
    }
}
