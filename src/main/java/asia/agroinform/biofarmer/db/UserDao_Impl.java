/*
 * Stores and reads user rows in the local SQLite database through Room. Writing a User binds its
 * ten fields onto one INSERT OR REPLACE statement. Rows are removed either all at once or by id.
 * Three queries map cursor rows back into User objects or into UserGruppa pairs of a user plus a
 * group name. Each write runs in its own transaction that commits only if the statement finishes,
 * and each read skips rows whose deleted_at is set.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import asia.agroinform.biofarmer.model.Gruppa;
import asia.agroinform.biofarmer.model.User;
import asia.agroinform.biofarmer.model.UserGruppa;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database shared by every method; all statements, transactions and queries below run against
  // it.
  private final RoomDatabase __db;

  // Writes one User or a whole list by binding each one to the ten-placeholder insert defined in
  // the constructor.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Reusable statement that clears the user table; delete() acquires it before each run and
  // releases it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that removes one row by id; deleteUser binds the id into its only
  // placeholder.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key or unique constraint overwrite
        // that row instead of failing, so inserting the same user twice leaves one updated row.
        // The column order here fixes the placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `user` (`id`,`farmer_id`,`name`,`email`,`token`,`gruppa_id`,`org_id`,`type`,`birthday`,`deleted_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFarmer_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFarmer_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToken());
        }
        if (value.getGruppaId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGruppaId());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrgId());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getType());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBirthday());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeletedAt());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, including rows that only have
        // deleted_at set.
        final String _query = "Delete from user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row outright rather than setting deleted_at, so no read in this class can
        // return it afterwards.
        final String _query = "delete from user where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Marking success before endTransaction is what commits. If insert throws, this step is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArr(final List<User> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users go in under one transaction, so a failure on any element also rolls back the
      // elements of this list already inserted. An empty list commits with no change.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteUser(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    // The id fills the only placeholder; an id with no row deletes nothing and still commits.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public List<UserGruppa> getUsers(final int type) {
    // The LEFT JOIN keeps users with no group, or with no group row for lang_id 1, and gives them
    // a null gruppa_name. Only language-1 group names are read. The column aliases are the names
    // that the index lookups below search for. type=? filters on the user's type, and rows with
    // deleted_at set are left out.
    final String _sql = "SELECT u.id as user_id, u.farmer_id as user_farmer_id, u.name as user_name, u.gruppa_id as user_gruppa_id, u.birthday as user_birthday, g.name as gruppa_name FROM user u LEFT JOIN gruppa g ON u.gruppa_id = g.gruppa_id AND g.lang_id = 1 WHERE type=? AND u.deleted_at IS NULL ORDER BY user_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the query released in finally, so both are freed even if mapping
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_farmer_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfGruppaId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gruppa_id");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthday");
      final int _cursorIndexOfGruppaName = CursorUtil.getColumnIndexOrThrow(_cursor, "gruppa_name");
      // Capacity comes from the row count; with no matching rows the method returns an empty list,
      // not null.
      final List<UserGruppa> _result = new ArrayList<UserGruppa>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _tmpUser;
        // The User is null only when all five selected user columns are null. Otherwise a User is
        // built holding just these five fields; email, token, org, type and deleted_at are not set
        // from this row.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFarmerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfGruppaId) && _cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpUser = null;
        } else {
          _tmpUser = new User();
          final Integer _tmpId;
          // Nullable integer columns are checked first so that a NULL stays null in the Integer
          // field instead of being read through getInt.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          _tmpUser.setId(_tmpId);
          final Integer _tmpFarmer_id;
          if (_cursor.isNull(_cursorIndexOfFarmerId)) {
            _tmpFarmer_id = null;
          } else {
            _tmpFarmer_id = _cursor.getInt(_cursorIndexOfFarmerId);
          }
          _tmpUser.setFarmer_id(_tmpFarmer_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUser.setName(_tmpName);
          final Integer _tmpGruppaId;
          if (_cursor.isNull(_cursorIndexOfGruppaId)) {
            _tmpGruppaId = null;
          } else {
            _tmpGruppaId = _cursor.getInt(_cursorIndexOfGruppaId);
          }
          _tmpUser.setGruppaId(_tmpGruppaId);
          final String _tmpBirthday;
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
          _tmpUser.setBirthday(_tmpBirthday);
        }
        final Gruppa _tmpGruppa;
        // The Gruppa carries only its name, with every other constructor argument null. A null
        // name, as when the join finds no group, puts a null Gruppa in the pair.
        if (!(_cursor.isNull(_cursorIndexOfGruppaName))) {
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfGruppaName);
          _tmpGruppa = new Gruppa(null,null,_tmpName_1,null,null,null);
        } else {
          _tmpGruppa = null;
        }
        final UserGruppa _item = new UserGruppa(_tmpUser,_tmpGruppa);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserGruppa getUserInfo(final int userId) {
    // Uses the same projection and language-1 join as getUsers, but filters by user id instead of
    // type.
    final String _sql = "SELECT u.id as user_id, u.farmer_id as user_farmer_id, u.name as user_name, u.gruppa_id as user_gruppa_id, u.birthday as user_birthday, g.name as gruppa_name FROM user u LEFT JOIN gruppa g ON u.gruppa_id = g.gruppa_id AND g.lang_id = 1 WHERE u.id=? AND u.deleted_at IS NULL ORDER BY user_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_farmer_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfGruppaId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gruppa_id");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthday");
      final int _cursorIndexOfGruppaName = CursorUtil.getColumnIndexOrThrow(_cursor, "gruppa_name");
      final UserGruppa _result;
      // Only the first row is mapped. When no row matches, including a user with deleted_at set,
      // the method returns null.
      if(_cursor.moveToFirst()) {
        final User _tmpUser;
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFarmerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfGruppaId) && _cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpUser = null;
        } else {
          _tmpUser = new User();
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          _tmpUser.setId(_tmpId);
          final Integer _tmpFarmer_id;
          if (_cursor.isNull(_cursorIndexOfFarmerId)) {
            _tmpFarmer_id = null;
          } else {
            _tmpFarmer_id = _cursor.getInt(_cursorIndexOfFarmerId);
          }
          _tmpUser.setFarmer_id(_tmpFarmer_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpUser.setName(_tmpName);
          final Integer _tmpGruppaId;
          if (_cursor.isNull(_cursorIndexOfGruppaId)) {
            _tmpGruppaId = null;
          } else {
            _tmpGruppaId = _cursor.getInt(_cursorIndexOfGruppaId);
          }
          _tmpUser.setGruppaId(_tmpGruppaId);
          final String _tmpBirthday;
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
          _tmpUser.setBirthday(_tmpBirthday);
        }
        final Gruppa _tmpGruppa;
        if (!(_cursor.isNull(_cursorIndexOfGruppaName))) {
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfGruppaName);
          _tmpGruppa = new Gruppa(null,null,_tmpName_1,null,null,null);
        } else {
          _tmpGruppa = null;
        }
        _result = new UserGruppa(_tmpUser,_tmpGruppa);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUserById(final int id) {
    // SELECT * returns all ten columns, so unlike getUserInfo every User field is filled,
    // including email, token, org and type.
    final String _sql = "SELECT * FROM user WHERE id=? AND deleted_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfGruppaId = CursorUtil.getColumnIndexOrThrow(_cursor, "gruppa_id");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final User _result;
      // Returns null when the id is absent or deleted_at is set. For example, after deleteUser(5),
      // getUserById(5) returns null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpFarmer_id;
        if (_cursor.isNull(_cursorIndexOfFarmerId)) {
          _tmpFarmer_id = null;
        } else {
          _tmpFarmer_id = _cursor.getInt(_cursorIndexOfFarmerId);
        }
        _result.setFarmer_id(_tmpFarmer_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final Integer _tmpGruppaId;
        if (_cursor.isNull(_cursorIndexOfGruppaId)) {
          _tmpGruppaId = null;
        } else {
          _tmpGruppaId = _cursor.getInt(_cursorIndexOfGruppaId);
        }
        _result.setGruppaId(_tmpGruppaId);
        final Integer _tmpOrgId;
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getInt(_cursorIndexOfOrgId);
        }
        _result.setOrgId(_tmpOrgId);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _result.setBirthday(_tmpBirthday);
        final String _tmpDeletedAt;
        // Always null for rows this query returns, because the WHERE clause excludes any row with
        // deleted_at set.
        _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
        _result.setDeletedAt(_tmpDeletedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
