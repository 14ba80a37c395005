/*
 * Checks that a database file marked as schema version 4, without user.farmer_id, opens through
 * the app's migration and keeps its user rows.
 */
package asia.agroinform.biofarmer

import android.database.sqlite.SQLiteDatabase

import asia.agroinform.biofarmer.model.User

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest : AppTestSupport() {

    @Test
    fun aVersion4DatabaseIsMigratedAndKeepsItsRows() {
        // Writing through the app first creates the file at the current schema.
        db { it.userDao().insert(User(id = 7, name = "Karimov Aziz")) }
        // Closing and clearing the singleton makes the next db call reopen the file, so the
        // migration runs.
        closeDatabase()
        // version 4 had no user.farmer_id
        SQLiteDatabase.openDatabase(app.getDatabasePath("survey_db").path, null, 0).use {
            it.execSQL("ALTER TABLE user DROP COLUMN farmer_id")
            // Lowering the stored version makes Room treat the file as old.
            it.version = 4
        }
        assertEquals("Karimov Aziz", db { it.userDao().getUserById(7) }!!.name)
    }
}
