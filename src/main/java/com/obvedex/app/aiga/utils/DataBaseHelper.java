/*
 * Gives the app its questions from a SQLite file shipped in assets. createDataBase copies the
 * asset byte for byte to the app's database path unless a file is already there, openDataBase then
 * opens that copy read-only, and getAllQuestions turns every row of the questions table into a
 * Question. Calls must come in that order, since database is set only by openDataBase.
 */
package com.obvedex.app.aiga.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obvedex.app.aiga.objects.Question;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the question database shipped in assets, copied once to the app's database path.
 */
public class DataBaseHelper {
	private static final String DB_NAME = "aiga.db";

	private final Context context;
	private SQLiteDatabase database;

	public DataBaseHelper(Context context) {
		this.context = context;
	}

	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		// A file already at the path is reused as it is, so the asset is copied only when no file
		// exists there.
		if (file.exists()) {
			return;
		}
		// The databases folder may not exist yet on a first run.
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	public void openDataBase() throws SQLException {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public List<Question> getAllQuestions() {
		List<Question> questions = new ArrayList<Question>();
		// The column order fixes the indexes read below: 0 is the question, 1 to 4 are choices a
		// to d, 5 is the right answer and 6 is the explanation.
		Cursor cursor = database.rawQuery(
				"SELECT question, a, b, c, d, right_answer, explain FROM questions", null);
		while (cursor.moveToNext()) {
			questions.add(new Question(cursor.getString(0), new String[] { cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4) },
					cursor.getInt(5), cursor.getString(6)));
		}
		cursor.close();
		return questions;
	}

	public void close() {
		database.close();
	}
}
