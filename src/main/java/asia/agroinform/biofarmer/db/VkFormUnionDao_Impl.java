/*
 * Builds one list of form records from two tables, vk1 and vk2, each shown with its farmer's name
 * and place names in a chosen language. A single UNION ALL query tags each row with type 1 or 2 by
 * its source table. It joins the user table and the rayon, jamoat and selo name tables. The loop
 * then turns each cursor row into a VkFormUnion holding partly filled User, Rayon, Jamoat and Selo
 * objects. No state is kept besides the shared RoomDatabase.
 */
package asia.agroinform.biofarmer.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import asia.agroinform.biofarmer.model.Jamoat;
import asia.agroinform.biofarmer.model.Rayon;
import asia.agroinform.biofarmer.model.Selo;
import asia.agroinform.biofarmer.model.User;
import asia.agroinform.biofarmer.model.VkFormUnion;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VkFormUnionDao_Impl implements VkFormUnionDao {
  private final RoomDatabase __db;

  public VkFormUnionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<VkFormUnion> selectFormFullInformation(final int lang_id) {
    // The literal 1 or 2 in the type column records which table a row came from. Each branch
    // filters four joined tables by language, so there are eight placeholders and each gets the
    // same lang_id. For lang_id 2, every place name comes from language-2 rows. The LEFT JOINs
    // keep a form whose farmer or place has no match and leave those columns null.
    final String _sql = "select t1.id as id, user.farmer_id as farmer_id, user.name as farmer_name, user.gruppa_id as farmer_gruppa_id, rayon.name as rayon_name, jamoat.name as jamoat_name, selo.name as selo_name, 1 as type, t1.is_synced as synced, t1.created_at as created_at from vk1 t1 left join user on (user.id = t1.farmer_id) left join rayon on (t1.rayon_id = rayon.rayon_id and rayon.lang_id=?) left join jamoat on (t1.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=?) left join selo on (t1.selo_id = selo.selo_id and selo.lang_id=?) left join status on (t1.status_id = status.status_id and status.lang_id=?) union all select t2.id as id, user.farmer_id as farmer_id, user.name as farmer_name, user.gruppa_id as farmer_gruppa_id, rayon.name as rayon_name, jamoat.name as jamoat_name, selo.name as selo_name, 2 as type, t2.is_synced as synced, t2.created_at as created_at from vk2 t2 left join user on (user.id = t2.farmer_id) left join rayon on (t2.rayon_id = rayon.rayon_id and rayon.lang_id=?) left join jamoat on (t2.jamoat_id = jamoat.jamoat_id and jamoat.lang_id=?) left join selo on (t2.selo_id = selo.selo_id and selo.lang_id=?) left join status on (t2.status_id = status.status_id and status.lang_id=?) order by t1.created_at desc";
    // The count of 8 must match the placeholders in the SQL; adding another lang_id-filtered join
    // means raising it and binding one more index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 6;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 7;
    _statement.bindLong(_argIndex, lang_id);
    _argIndex = 8;
    _statement.bindLong(_argIndex, lang_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFarmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_id");
      final int _cursorIndexOfFarmerName = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_name");
      final int _cursorIndexOfFarmerGruppaId = CursorUtil.getColumnIndexOrThrow(_cursor, "farmer_gruppa_id");
      final int _cursorIndexOfRayonName = CursorUtil.getColumnIndexOrThrow(_cursor, "rayon_name");
      final int _cursorIndexOfJamoatName = CursorUtil.getColumnIndexOrThrow(_cursor, "jamoat_name");
      final int _cursorIndexOfSeloName = CursorUtil.getColumnIndexOrThrow(_cursor, "selo_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      // With no rows in either table the method returns an empty list, not null.
      final List<VkFormUnion> _result = new ArrayList<VkFormUnion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VkFormUnion _item;
        final Integer __id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          __id = null;
        } else {
          __id = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer __type;
        if (_cursor.isNull(_cursorIndexOfType)) {
          __type = null;
        } else {
          __type = _cursor.getInt(_cursorIndexOfType);
        }
        final Integer __synced;
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          __synced = null;
        } else {
          __synced = _cursor.getInt(_cursorIndexOfSynced);
        }
        final User _tmpUser;
        // The User's id is set from the farmer_id column, not user.id, and only id, name and group
        // are filled. The User is null when all three columns are null, as for a form whose
        // farmer_id matches no user row.
        if (_cursor.isNull(_cursorIndexOfFarmerId) && _cursor.isNull(_cursorIndexOfFarmerName) && _cursor.isNull(_cursorIndexOfFarmerGruppaId)) {
          _tmpUser = null;
        } else {
          _tmpUser = new User();
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfFarmerId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfFarmerId);
          }
          _tmpUser.setId(_tmpId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfFarmerName);
          _tmpUser.setName(_tmpName);
          final Integer _tmpGruppaId;
          if (_cursor.isNull(_cursorIndexOfFarmerGruppaId)) {
            _tmpGruppaId = null;
          } else {
            _tmpGruppaId = _cursor.getInt(_cursorIndexOfFarmerGruppaId);
          }
          _tmpUser.setGruppaId(_tmpGruppaId);
        }
        final Rayon _tmpRayon;
        // Each place object holds just its name, with every other constructor argument null. It is
        // null when the name column is null, as when no row exists for that id in the requested
        // language.
        if (!(_cursor.isNull(_cursorIndexOfRayonName))) {
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfRayonName);
          _tmpRayon = new Rayon(null,null,null,null,_tmpName_1,null,null,null,null);
        } else {
          _tmpRayon = null;
        }
        final Jamoat _tmpJamoat;
        if (!(_cursor.isNull(_cursorIndexOfJamoatName))) {
          final String _tmpName_2;
          _tmpName_2 = _cursor.getString(_cursorIndexOfJamoatName);
          _tmpJamoat = new Jamoat(null,null,null,null,null,_tmpName_2,null,null,null,null);
        } else {
          _tmpJamoat = null;
        }
        final Selo _tmpSelo;
        if (!(_cursor.isNull(_cursorIndexOfSeloName))) {
          final String _tmpName_3;
          _tmpName_3 = _cursor.getString(_cursorIndexOfSeloName);
          _tmpSelo = new Selo(null,null,null,null,null,null,_tmpName_3,null,null,null,null);
        } else {
          _tmpSelo = null;
        }
        // type and synced come straight from the query columns, and the third constructor argument
        // is passed as null.
        _item = new VkFormUnion(__id,_tmpUser,null,_tmpRayon,_tmpJamoat,_tmpSelo,__type,__synced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
