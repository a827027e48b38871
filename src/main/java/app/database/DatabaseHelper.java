/*
 * Creates and migrates the app's SQLite database through the SQLiteOpenHelper callbacks. onCreate
 * builds the parameter, product, log-length, receipt and work tables with their indexes, seeds the
 * works lookup and loads product rows from a raw resource, while onUpgrade brings older files
 * forward one numbered step at a time. After all upgrade steps have run, the schema must equal
 * what onCreate builds, because a fresh install runs only onCreate and never onUpgrade. todayDate
 * supplies the creation-date text that DatabaseManager writes into new head rows.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.portable3d.kubature.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;

import app.util.FormatUtil;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name and schema version handed to SQLiteOpenHelper; raising version makes the framework
     * call onUpgrade with the stored number on the next open, so every schema change made in
     * onCreate also needs a matching step in onUpgrade.
     */
    private static final String name = "Base1.7";
    private static final int version = 5;

    /**
     * Kept because onCreate needs it to open the products raw resource, and SQLiteOpenHelper calls
     * onCreate lazily on the first getWritableDatabase, long after construction.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, name, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // One row per paramid with the value in pint; there is no unique constraint, so it is
        // DatabaseManager.setParam's update-then-insert that keeps each id to a single row.
        database.execSQL("create table params ("
                + " paramid       integer DEFAULT(0),"
                + " pint          integer DEFAULT(0),"
                + " pfloat        REAL DEFAULT(0),"
                + " pstring       String DEFAULT('')"
                + ");");
        database.execSQL("CREATE INDEX params_index1 ON params (paramid);");

        // productid is the key that prihoddetal and workdetal point to, lenid links a product to a
        // lens row, and volume is multiplied by line counts when head totals are recalculated.
        database.execSQL("create table products ("
                + " productid integer primary key autoincrement,"
                + " name          String DEFAULT(''),"
                + " visible       integer,"
                + " diametr       integer,"
                + " lenid         integer ,"
                + " volume        REAL ,"
                + " typeid        integer DEFAULT(0),"
                + " sortid        integer DEFAULT(0),"
                + " comment       String DEFAULT(''),"
                + " datecreate    integer)");
        database.execSQL("CREATE INDEX products_index1 ON products (productid)");
        database.execSQL("CREATE INDEX products_index2 ON products (lenid)");

        database.execSQL("create table lens ("
                + " lenid      integer,"
                + " name       String DEFAULT(''),"
                + " len        REAL DEFAULT(0),"
                + " comment    String DEFAULT(''))");
        database.execSQL("CREATE INDEX lens_index1 ON lens (lenid);");

        // count, volume and summ hold totals written by DatabaseManager.recalcReceiptHead from the
        // prihoddetal lines; delete1 = 1 marks a row as deleted by markDeleted while the row
        // itself stays.
        database.execSQL("create table prihodhead ("
                + " prihodheadid integer primary key autoincrement,"
                + " count         integer DEFAULT(0),"
                + " price         REAL DEFAULT(0),"
                + " price2        REAL DEFAULT(0),"
                + " volume        REAL DEFAULT(0),"
                + " summ          REAL DEFAULT(0),"
                + " comment       String DEFAULT(''),"
                + " docnum        String DEFAULT(''),"
                + " partnerid     integer DEFAULT(0),"
                + " delete1       integer DEFAULT(0),"
                + " datecreate    integer)");
        database.execSQL("CREATE INDEX prihodhead_index1 ON prihodhead (prihodheadid);");

        // Each receipt line links one product to one head through prihodheadid; savePrihodDetail
        // updates a line by prihoddetalid or inserts a new one.
        database.execSQL("create table prihoddetal ("
                + " prihoddetalid integer primary key autoincrement,"
                + " prihodheadid  integer,"
                + " productid     integer,"
                + " count         integer,"
                + " price         integer,"
                + " comment       String DEFAULT(''),"
                + " delete1       integer DEFAULT(0),"
                + " datecreate    integer)");
        database.execSQL("CREATE INDEX prihoddetalid_index1 ON prihoddetal (prihoddetalid);");
        database.execSQL("CREATE INDEX prihoddetalid_index2 ON prihoddetal (productid);");
        database.execSQL("CREATE INDEX prihoddetalid_index3 ON prihoddetal (prihodheadid);");

        // Same layout as prihodhead plus workid, a key into the works table, and supervisorid; its
        // totals are written by recalcWorkHead.
        database.execSQL("create table workhead ("
                + " workheadid integer primary key autoincrement,"
                + " count         integer DEFAULT(0),"
                + " price         REAL DEFAULT(0),"
                + " price2        REAL DEFAULT(0),"
                + " volume        REAL DEFAULT(0),"
                + " summ          REAL DEFAULT(0),"
                + " comment       String DEFAULT(''),"
                + " docnum        String DEFAULT(''),"
                + " workid        integer DEFAULT(0),"
                + " supervisorid  integer DEFAULT(0),"
                + " delete1       integer DEFAULT(0),"
                + " datecreate    integer)");
        database.execSQL("CREATE INDEX workhead_index1 ON workhead (workheadid);");

        database.execSQL("create table workdetal ("
                + " workdetalid integer primary key autoincrement,"
                + " workheadid  integer,"
                + " productid     integer,"
                + " count         integer,"
                + " price         integer,"
                + " comment       String DEFAULT(''),"
                + " delete1       integer DEFAULT(0),"
                + " datecreate    integer)");
        database.execSQL("CREATE INDEX workdetalid_index1 ON workdetal (workdetalid);");
        database.execSQL("CREATE INDEX workdetalid_index2 ON workdetal (productid);");
        database.execSQL("CREATE INDEX workdetalid_index3 ON workdetal (workheadid);");

        // The same three seed rows are inserted by the version 5 upgrade step, so a change here
        // needs the same change there to keep upgraded and fresh databases equal.
        database.execSQL("create table works ("
                + " workid integer ,"
                + " name  String DEFAULT(''))");
        database.execSQL("CREATE INDEX works_index1 ON works (workid);");
        database.execSQL("insert into works (workid, name) values(0,' ');");
        database.execSQL("insert into works (workid, name) values(1,'I');");
        database.execSQL("insert into works (workid, name) values(2,'II');");

        // Log lengths and products, one insert statement a line.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.products), "UTF-8"))) {
            // Only lines starting with lowercase "insert" are executed, so blank lines and any
            // other text in the resource are skipped; each such line must hold exactly one
            // complete statement, since execSQL runs a single statement.
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("insert")) database.execSQL(line);
            }
        } catch (IOException e) {
            // Rethrown unchecked so database creation fails instead of leaving a product-less
            // database; SQLiteOpenHelper runs onCreate inside a transaction, so the partly built
            // schema is rolled back and creation is tried again on the next open.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The steps are cumulative and run in ascending order: a version 1 file passes through all
     * four blocks, a version 3 file only through the <4 and <5 blocks, so a new schema change goes
     * into a new block with the next number after the existing ones.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {

        if (oldVersion < 2) {

            database.execSQL("alter table prihodhead add column delete1 integer DEFAULT(0);");
            database.execSQL("alter table prihoddetal add column delete1 integer DEFAULT(0);");
            // This workhead has no workid column; the <5 step adds it, which is why a version 1
            // file ends up with the same columns as onCreate.
            database.execSQL("create table workhead ("
                    + " workheadid integer primary key autoincrement,"
                    + " count         integer DEFAULT(0),"
                    + " price         REAL DEFAULT(0),"
                    + " price2        REAL DEFAULT(0),"
                    + " volume        REAL DEFAULT(0),"
                    + " summ          REAL DEFAULT(0),"
                    + " comment       String DEFAULT(''),"
                    + " docnum        String DEFAULT(''),"
                    + " supervisorid  integer DEFAULT(0),"
                    + " delete1       integer DEFAULT(0),"
                    + " datecreate    integer)");
            database.execSQL("CREATE INDEX workhead_index1 ON workhead (workheadid);");
            database.execSQL("create table workdetal ("
                    + " workdetalid integer primary key autoincrement,"
                    + " workheadid  integer,"
                    + " productid     integer,"
                    + " count         integer,"
                    + " price         integer,"
                    + " comment       String DEFAULT(''),"
                    + " delete1       integer DEFAULT(0),"
                    + " datecreate    integer)");
            database.execSQL("CREATE INDEX workdetalid_index1 ON workdetal (workdetalid);");
            database.execSQL("CREATE INDEX workdetalid_index2 ON workdetal (productid);");
            database.execSQL("CREATE INDEX workdetalid_index3 ON workdetal (workheadid);");
        }
        if (oldVersion < 3) {

            // Recomputes the stored totals of receipt head 1 only, through the same join that
            // DatabaseManager uses; other heads keep the totals they already had.
            DatabaseManager.recalcReceiptHead(database, 1);
        }

        if (oldVersion < 4) {

            //Необходимо перевести текущий приход в новую структуру
            Cursor c = database.rawQuery("select prihodheadid, datecreate from prihodhead", null);
            ContentValues cv = new ContentValues();
            // Rewrites datecreate on every prihodhead row: the stored text is parsed with
            // FormatUtil.parseDate, converted with FormatUtil.toDbValue and written back by id. A
            // single ContentValues is reused because it only ever holds datecreate, which is
            // overwritten for each row.
            while (c.moveToNext()) {
                int prihodHeadID = c.getInt(0);
                cv.put("datecreate", FormatUtil.toDbValue(FormatUtil.parseDate(c.getString(1))));
                database.update("prihodhead", cv, "prihodheadid=" + prihodHeadID,
                        null);

            }
            c.close();

        }
        if (oldVersion < 5) {

            // Existing work heads get workid 0, the key of the blank entry seeded just below.
            database.execSQL("alter table workhead add column workid integer DEFAULT(0);");
            database.execSQL("create table works ("
                    + " workid integer ,"
                    + " name  String DEFAULT(''))");
            database.execSQL("CREATE INDEX works_index1 ON works (workid);");
            database.execSQL("insert into works (workid, name) values(0,' ');");
            database.execSQL("insert into works (workid, name) values(1,'I');");
            database.execSQL("insert into works (workid, name) values(2,'II');");

        }
    }

    /**
     * Builds the local date as year-month-day with month and day padded to two digits;
     * Calendar.MONTH counts from 0, so month index 0 gives "1", padded to "01", and day 9 gives
     * "09" while day 21 stays "21". The year is not padded.
     */
    public final static String todayDate() {
        final Calendar c = Calendar.getInstance();
        String DateCreate = "" + c.get(Calendar.YEAR);
        String dm = "" + (c.get(Calendar.MONTH) + 1);
        if (dm.length() == 1) {
            dm = "0" + dm;
        }
        String dd = "" + c.get(Calendar.DAY_OF_MONTH);
        if (dd.length() == 1) {
            dd = "0" + dd;
        }
        DateCreate = DateCreate + "-" + dm + "-" + dd;
        return DateCreate;
    }

}
