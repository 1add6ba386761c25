/*
 * A Room entity for one row of the per-event lock table, tied to its event's row through
 * appEIDPID.
 */
package o

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** An event's lock (the `event_locks` table): its code, whether biometrics open it, and the failed attempts. */
@Entity(
    tableName = "event_locks",
    foreignKeys = [ForeignKey(entity = com.prirero.android.domain.data.model.PrireRoEvent::class, parentColumns = ["appEIDPID"], childColumns = ["appEIDPID"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("appEIDPID")],
)
/**
 * Deleting the parent event deletes its lock rows by cascade. An id of 0 lets Room assign the key
 * on insert.
 */
data class ResponseRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val appEIDPID: String,
    val areBiometricsEnabled: Boolean = false,
    val attempts: Int = 0,
    val code: String? = null,
)
