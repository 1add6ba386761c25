/*
 * Pairs a statement's SQL text with the binding of its positional arguments.
 */
package o

import androidx.sqlite.db.SupportSQLiteProgram

/** A SQL statement with the arguments it binds by position. */
interface StatementBinding {

    fun bindTo(statement: SupportSQLiteProgram)

    fun sql(): String?

    fun argCount(): Int
}
