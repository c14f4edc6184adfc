/*
 * Manages the SQLite file "effectfavorite.db" through OrmLite and hands out DAOs for
 * VideoListClass and DownloadClass rows. onCreate makes both tables on first open. onUpgrade drops
 * both, losing their rows, and recreates them. Each DAO is built on first request and cached until
 * close().
 */
package database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.DownloadClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/*
 *  Helper Class
 */
public class FavoriteDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public Dao<DownloadClass, Integer> downloadDao = null;

    public Dao<VideoListClass, Integer> videoListDao = null;

    public FavoriteDatabaseHelper(Context context) {
        // No cursor factory is given; raising the version number from 1 makes existing databases
        // run onUpgrade.
        super(context, "effectfavorite.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, VideoListClass.class);
            TableUtils.createTable(connectionSource, DownloadClass.class);
        } catch (java.sql.SQLException e) {
            // OrmLite's checked SQLException is rethrown unchecked, which makes the open fail.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, such as a table that does not exist yet.
            TableUtils.dropTable(connectionSource, VideoListClass.class, true);
            TableUtils.dropTable(connectionSource, DownloadClass.class, true);
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
        // Recreation reuses onCreate, so both paths build the same schema.
        onCreate(database, connectionSource);
    }

    public Dao<DownloadClass, Integer> getDownloadDao() throws SQLException, java.sql.SQLException {
        if (downloadDao == null) {
            // Built once against the helper's connection source and reused on later calls.
            downloadDao = DaoManager.createDao(getConnectionSource(), DownloadClass.class);
        }
        return downloadDao;
    }

    public Dao<VideoListClass, Integer> getVideoListDao() throws SQLException, java.sql.SQLException {
        if (videoListDao == null) {
            videoListDao = DaoManager.createDao(getConnectionSource(), VideoListClass.class);
        }
        return videoListDao;
    }

    @Override
    public void close() {
        // Clearing the caches makes the getters build fresh DAOs after the helper is reopened.
        videoListDao = null;
        downloadDao = null;
        super.close();
    }
}
