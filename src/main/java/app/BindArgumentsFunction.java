/*
 * Adapts an SQL template into a bound statement. The input is cast to a connection and the
 * template's SQL is prepared on it. Each argument is bound by position according to its runtime
 * type, and the next function's result on that statement is returned.
 */
package app;

/**
 * Prepares the template's SQL on the given connection, binds the template's arguments by position
 * and hands the statement to the next function.
 */
public final class BindArgumentsFunction implements ObjectFunction {

  public final SqlQuery.Template template;

  public final ObjectFunction next;

  public BindArgumentsFunction(SqlQuery.Template template, ObjectFunction next) {
    this.template = template;
    this.next = next;
  }

  @Override
  public Object apply(Object input) {
    SqlQuery.Template template = this.template;
    ObjectFunction next = this.next;
    SqlConnection connection = (SqlConnection) input;
    SqlStatement statement = connection.prepare(template.sql);
    int pos = 0;
    for (Object obj : template.arguments) {
      // Incremented before binding, so the first argument goes to position 1.
      pos++;
      if (obj == null) {
        statement.bindNull(pos);
      } else if (obj instanceof Long) {
        statement.bindLong(pos, (Long) obj);
      } else if (obj instanceof Double) {
        statement.bindDouble(pos, (Double) obj);
      } else if (obj instanceof String) {
        statement.bindString(pos, (String) obj);
      } else if (obj instanceof byte[]) {
        statement.bindBlob(pos, (byte[]) obj);
      }
    }
    return next.apply(statement);
  }
}
