/*
 * Ships the region database as an asset. createDataBase copies it once into the databases folder,
 * and openDataBase opens that file directly, so createDataBase must succeed before the first open.
 */
package cn.taldabex.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The region database (table em_territory: f_id, f_description, f_parent_id). It ships in assets
 * and is copied into the app's databases folder the first time it is needed.
 */
public class TerritoryDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "territory.db";

	private final Context context;

	public TerritoryDbHelper(Context context) {
		// Version 1, with no cursor factory; the same file name ties the helper to the copied
		// file.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** Copies the asset into place unless an earlier call already did. */
	public void createDataBase() throws IOException {
		File target = context.getDatabasePath(DB_NAME);
		// Existence alone counts as done, so the copy runs at most once while the file stays in
		// place.
		if (target.exists()) {
			return;
		}
		target.getParentFile().mkdirs();
		// Writes to a side file first, so a copy cut short never appears at the target path and is
		// overwritten on the next call.
		File part = new File(target.getPath() + ".part");
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
		if (!part.renameTo(target)) {
			throw new IOException("cannot move " + part + " to " + target);
		}
	}

	/** Opens the copied database read-only. The caller closes it. */
	public SQLiteDatabase openDataBase() {
		return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * The database comes prebuilt and openDataBase does not go through this helper's open calls,
	 * so these hooks have no work.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
