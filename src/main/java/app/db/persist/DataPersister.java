/*
 * Declares the contract for converting one field's values between Java objects and database form,
 * covering its SQL type, default strings, values read from query results, and arguments written
 * into statements.
 */
package app.db.persist;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.support.DatabaseResults;
import java.sql.SQLException;

public interface DataPersister {

    public SqlType getSqlType();

    public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException;

    /**
     * columnPos selects which column of the current results row to read.
     */
    public Object resultToJava(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException;

    public Object sqlArgToJava(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException;

    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException;

    public boolean isStreamType();
}
