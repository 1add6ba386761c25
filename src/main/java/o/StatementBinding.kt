package o

/** The SQLite program a [StatementBinding] binds its arguments to. */
typealias BindTarget = androidx.sqlite.db.SupportSQLiteProgram

/** A SQL statement with the arguments it binds by position. */
interface StatementBinding {

    fun bindTo(statement: BindTarget)

    fun sql(): String?

    fun argCount(): Int
}
