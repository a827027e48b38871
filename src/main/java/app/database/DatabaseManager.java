/*
 * Shares one SQLiteDatabase through a reference count and provides the reads and writes for
 * receipt (prihod) and work documents. Each acquisition through openDatabase, getDatabase or
 * acquireDatabase raises the count and must be paired with one closeDatabase, which closes the
 * connection when the count returns to zero; every operation here does that pairing itself.
 * openDatabase must have run once before getInstance, getDatabase, getParam or setParam are used,
 * since it alone creates the instance and its DatabaseHelper. Saving a detail line or a head price
 * ends by recomputing the head's count, volume and summ from its lines.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import app.common.PosCalc;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {

    /**
     * Number of outstanding acquisitions; both acquireDatabase and closeDatabase change it while
     * holding the instance's monitor, so the decisions to open at 1 and to close at 0 cannot
     * interleave.
     */
    public final AtomicInteger openCount = new AtomicInteger();
    /**
     * Opened on the transition from 0 to 1 and reused while the count stays above zero; after
     * closeDatabase closes it, the field still refers to the closed object until the next open
     * replaces it.
     */
    public SQLiteDatabase database;

    public static DatabaseManager instance;
    public static SQLiteOpenHelper helper;

    /**
     * Throws rather than creating the instance, because creating it needs the Context that only
     * openDatabase receives.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Creates the instance and its helper under the class lock, so concurrent first calls build
     * exactly one of each, and the helper keeps the context of the first caller; the acquisition
     * itself then happens on the instance monitor.
     */
    public static SQLiteDatabase openDatabase(Context context) {

        DatabaseManager manager;
        synchronized (DatabaseManager.class) {
            if (instance == null) {
                instance = new DatabaseManager();
                helper = new DatabaseHelper(context);
            }
            manager = instance;
        }
        return manager.acquireDatabase();
    }

    /**
     * Trace: a first caller takes the count to 1 and opens the database, a second takes it to 2
     * and gets the same object; after two closeDatabase calls the count is back at 0 and the
     * database is closed.
     */
    public final synchronized SQLiteDatabase acquireDatabase() {
        if (openCount.incrementAndGet() == 1) {
            // Когда счетчик = 1, мы должны открыть нашу базу данных.
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Calls must match acquisitions one to one: an extra call takes the count below zero, after
     * which the check for 1 in acquireDatabase no longer fires and the connection is not reopened.
     */
    public static void closeDatabase() {
        DatabaseManager dminst = getInstance();
        synchronized (dminst) {
            if (dminst.openCount.decrementAndGet() == 0) {
                // Когда счетчик = 0, мы должны закрыть базу данных
                dminst.database.close();
            }
        }
    }

    public static SQLiteDatabase getDatabase() {
        return getInstance().acquireDatabase();
    }


    /**
     * Returns pint of the row for id, or def when there is no such row; with duplicate rows for
     * one id, whichever row comes first is returned.
     */
    public static int getParam(int id, int def) {

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery("select pint from params where paramid= " + id, null);
        int res = def;
        if (cursor.moveToFirst()) {
            res = cursor.getInt(0);
        }
        cursor.close();
        closeDatabase();
        return res;


    }

    /**
     * Updates the value in place and inserts only when no row was changed, so each id has at most
     * one row as long as all writes go through this method.
     */
    public static void setParam(int id, int val) {

        SQLiteDatabase db = getInstance().acquireDatabase();
        ContentValues cv = new ContentValues();

        cv.put("pint", val);
        int countrow = db.update("params", cv, "paramid = " + id, null);

        if (countrow < 1) {
            db.execSQL("insert into params (paramid, pint)"
                    + "values(" + id + ", " + val + ");");
        }
        closeDatabase();
    }

    //////////////////////////////////////////////////////////////////////////////
    public static int insertReceiptHead(final Context context) {

        // Inserts an empty receipt head stamped with todayDate, releases the connection, then
        // records the new id as parameter 7 through setParam, which acquires and releases on its
        // own. SQLiteDatabase.insert returns -1 when the insert fails, and that value is then
        // stored and returned as the id.
        SQLiteDatabase db = DatabaseManager.openDatabase(context);

        ContentValues cv = new ContentValues();
        cv.put("datecreate", DatabaseHelper.todayDate());
        int new_id = (int) db.insert("prihodhead", null, cv);
        DatabaseManager.closeDatabase();
        DatabaseManager.setParam(7, new_id);
        return new_id;
    }


    /**
     * Writes only count from posCalc: when detailId is positive the existing line is updated,
     * otherwise a new line for prihodHeadID and productId is inserted and its row id written back
     * into posCalc.detailId, so the next save of the same posCalc updates instead of inserting.
     * Exceptions are shown as a toast and the connection is still released.
     */
    public static void savePrihodDetail(final Context context, final PosCalc posCalc, final int prihodHeadID) {

        SQLiteDatabase db = DatabaseManager.openDatabase(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("count", posCalc.count);

            int countrow = 0;

            if (posCalc.detailId > 0) {
                countrow = db.update("prihoddetal", cv,
                        "prihoddetalid = " + posCalc.detailId, null);

            }
            // Covers both a posCalc that has never been saved (detailId 0) and a detailId whose
            // row no longer exists, where the update changes 0 rows.
            if (countrow <= 0) {
                cv.put("prihodheadid", prihodHeadID);
                cv.put("productid", posCalc.productId);

                posCalc.detailId = (int) db.insert("prihoddetal", null, cv);
            }

            recalcReceiptHead(db, prihodHeadID);
        } catch (Exception ex) {
            Toast.makeText(context, "Ошибка 712. " + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        DatabaseManager.closeDatabase();

    }

    /**
     * The price goes into the head, not the lines, and the recalculation after the try then runs
     * even when the price update failed.
     */
    public static void savePrihodPrice(final Context context, final int prihodHeadID,
                                       float price) {

        SQLiteDatabase db = DatabaseManager.openDatabase(context);

        try {
            ContentValues cv = new ContentValues();

            cv.put("price", price);

            int countrow = db.update("prihodhead", cv,
                    "prihodheadid = " + prihodHeadID, null);


            if (countrow < 0) {
                Toast.makeText(context, "Ошибка 714. Сохранение цены",
                        Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ex) {
            Toast.makeText(context, "Ошибка 713. " + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
        recalcReceiptHead(db, prihodHeadID);

        DatabaseManager.closeDatabase();
    }

    /**
     * Soft delete: sets delete1 = 1 on the rows of table idtable that match the raw where clause,
     * so that table must have a delete1 column, as the prihod and work head and detail tables do.
     */
    public static void markDeleted(Context context, String idtable, String where) {

        SQLiteDatabase db = DatabaseManager.openDatabase(context);
        try {

            ContentValues cv = new ContentValues();
            int countrow = 0;
            cv.put("delete1", 1);
            countrow = db.update(idtable, cv,
                    where, null);

            if (countrow < 0) {
                Toast.makeText(context, "Ошибка 718.",
                        Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ex) {
            Toast.makeText(context, "Ошибка 719. " + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        DatabaseManager.closeDatabase();

    }

    /**
     * prefix picks the head table and its key column: "prihod" updates prihodhead by prihodheadid
     * and "work" updates workhead by workheadid.
     */
    public static void saveComment(Context context, String prefix, final int ID, String comment) {

        SQLiteDatabase db = DatabaseManager.openDatabase(context);
        try {
            ContentValues cv = new ContentValues();

            cv.put("comment", comment);

            int countrow = db.update(prefix + "head", cv,
                    prefix + "headid = " + ID, null);


            if (countrow < 0) {
                Toast.makeText(context, "Ошибка 727. " + prefix + "Сохранение  comment",
                        Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ex) {
            Toast.makeText(context, "Ошибка 728. " + prefix + "..\n" + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        DatabaseManager.closeDatabase();
    }

    /**
     * Works on the caller's open connection and neither acquires nor closes it, which lets
     * onUpgrade call it on the database being upgraded. Example: head price 10 with lines of 2
     * units at volume 0.5 and 3 units at volume 1 gives count 5, volume 2*0.5+3*1 = 4, summ 10*4 =
     * 40. The inner join leaves out lines whose product row is missing.
     */
    @SuppressLint("Range")
    public static void recalcReceiptHead(SQLiteDatabase db, final int prihodHeadID) {

        Cursor cursor = db.rawQuery(" select "
                + "       sum(pd.count) as count, "
                + "       sum(pd.count * p.volume) as volume, "
                + "       sum(ph.price * pd.count * p.volume) as summ "
                + "       from prihodhead ph "
                + "       inner join prihoddetal pd on ph.prihodheadid = pd.prihodheadid"
                + "      inner join products p on p.productid = pd.productid"
                + "      where ph.prihodheadid= "
                + prihodHeadID, null);

        // An aggregate without GROUP BY yields one row even when the head has no lines, its sums
        // then being NULL, so the update below still runs.
        if (cursor.moveToFirst()) {

            ContentValues cv = new ContentValues();

            cv.put("count", cursor.getInt(
                    cursor.getColumnIndex("count")));
            cv.put("volume", cursor.getFloat(
                    cursor.getColumnIndex("volume")));
            cv.put("summ", cursor.getFloat(
                    cursor.getColumnIndex("summ")));

            db.update("prihodhead", cv, "prihodheadid = " + prihodHeadID, null);
        }
        cursor.close();

    }


    ////////////////////////WORKSection////
    public static int insertWorkHead(final Context context) {

        // Same steps as insertReceiptHead for workhead, recording the new id as parameter 9.
        SQLiteDatabase db = DatabaseManager.openDatabase(context);

        ContentValues cv = new ContentValues();
        cv.put("datecreate", DatabaseHelper.todayDate());
        int new_id = (int) db.insert("workhead", null, cv);
        DatabaseManager.closeDatabase();
        DatabaseManager.setParam(9, new_id);
        return new_id;
    }


    /**
     * Same upsert as savePrihodDetail against workdetal, ending with recalcWorkHead for
     * workHeadID.
     */
    public static void saveWorkDetail(final Context context, final PosCalc posCalc, final int workHeadID) {

        SQLiteDatabase db = DatabaseManager.openDatabase(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("count", posCalc.count);

            int countrow = 0;

            if (posCalc.detailId > 0) {
                countrow = db.update("workdetal", cv,
                        "workdetalid = " + posCalc.detailId, null);

            }
            if (countrow <= 0) {
                cv.put("workheadid", workHeadID);
                cv.put("productid", posCalc.productId);

                posCalc.detailId = (int) db.insert("workdetal", null, cv);
            }

            recalcWorkHead(db, workHeadID);
        } catch (Exception ex) {
            Toast.makeText(context, "Ошибка 720. " + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        DatabaseManager.closeDatabase();

    }

    /**
     * Same as savePrihodPrice for workhead; recalcWorkHead runs after the try even when the price
     * update failed.
     */
    public static void saveWorkPrice(final Context context, final int workHeadID,
                                     float price) {

        SQLiteDatabase db = DatabaseManager.openDatabase(context);

        try {
            ContentValues cv = new ContentValues();

            cv.put("price", price);

            int countrow = db.update("workhead", cv,
                    "workheadid = " + workHeadID, null);


            if (countrow < 0) {
                Toast.makeText(context, "Ошибка 721. Сохранение цены",
                        Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ex) {
            Toast.makeText(context, "Ошибка 722. " + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
        recalcWorkHead(db, workHeadID);

        DatabaseManager.closeDatabase();
    }

    @SuppressLint("Range")
    public static void recalcWorkHead(SQLiteDatabase db, final int workHeadID) {

        Cursor cursor = db.rawQuery(" select "
                + "       sum(pd.count) as count, "
                + "       sum(pd.count * p.volume) as volume, "
                + "       sum(ph.price * pd.count * p.volume) as summ "
                + "       from workhead ph "
                + "       inner join workdetal pd on ph.workheadid = pd.workheadid"
                + "      inner join products p on p.productid = pd.productid"
                + "      where ph.workheadid= "
                + workHeadID, null);

        if (cursor.moveToFirst()) {

            ContentValues cv = new ContentValues();

            cv.put("count", cursor.getInt(
                    cursor.getColumnIndex("count")));
            cv.put("volume", cursor.getFloat(
                    cursor.getColumnIndex("volume")));
            cv.put("summ", cursor.getFloat(
                    cursor.getColumnIndex("summ")));

            db.update("workhead", cv, "workheadid = " + workHeadID, null);
        }
        cursor.close();

    }
}
