package o

import androidx.room.Entity

/** A person the user blocked in an event (the `blocked_users` table). */
@Entity(tableName = "blocked_users", primaryKeys = ["appEidPid", "pid"])
data class BlockedUser(val appEidPid: String, val pid: String)
