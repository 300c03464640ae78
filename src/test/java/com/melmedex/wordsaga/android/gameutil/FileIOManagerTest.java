/*
 * Checks that SaveData written by FileIOManager to the private file "test.dat" reads back through
 * a new manager. The file is reported present only after a write, and its bytes hide both field
 * names and values. A file changed in one character reads back as a fresh SaveData.
 */
package com.melmedex.wordsaga.android.gameutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileIOManagerTest {
	private static final String FILE = "test.dat";
	private final Context context = RuntimeEnvironment.getApplication();

	/** A SaveData whose every field differs from its default and from the other fields. */
	private static SaveData changed() throws Exception {
		SaveData sd = new SaveData();
		int n = 11;
		// Ints take 11, 12, ... in field order, and every other non-String, non-boolean field is
		// set as a long from 1400000000000 plus the same counter, so no two numeric fields share a
		// value.
		for (Field f : SaveData.class.getFields()) {
			Class<?> t = f.getType();
			if (t == String.class) {
				f.set(sd, f.getName() + "-value");
			} else if (t == boolean.class) {
				f.setBoolean(sd, !f.getBoolean(sd));
			} else if (t == int.class) {
				f.setInt(sd, n++);
			} else {
				f.setLong(sd, 1400000000000L + n++);
			}
		}
		return sd;
	}

	/**
	 * Compares every public field by value and names the failing field in the message, so a lost
	 * or mixed-up field shows which one it is.
	 */
	private static void assertSame(SaveData EXPECTED, SaveData ACTUAL) throws Exception {
		for (Field f : SaveData.class.getFields()) {
			assertEquals(f.getName(), f.get(EXPECTED), f.get(ACTUAL));
		}
	}

	private String fileText() throws Exception {
		// ISO-8859-1 maps each byte to one char and back, so the damaged-file test can write the
		// text back with only the edited byte changed.
		return new String(Files.readAllBytes(context.getFileStreamPath(FILE).toPath()), "ISO-8859-1");
	}

	@Test
	public void savedValuesComeBack() throws Exception {
		SaveData sd = changed();
		new FileIOManager(context, FILE).writeSaveData(sd);
		assertSame(sd, new FileIOManager(context, FILE).getSaveData());
	}

	@Test
	public void saveDataIsFoundOnceWritten() {
		FileIOManager io = new FileIOManager(context, FILE);
		assertFalse(io.isSaveData());
		io.writeSaveData(new SaveData());
		assertTrue(io.isSaveData());
	}

	@Test
	public void theFileDoesNotHoldThePlainJson() throws Exception {
		new FileIOManager(context, FILE).writeSaveData(changed());
		String text = fileText();
		// Neither a field name nor the value changed() gives m_UserID may appear as plain text in
		// the file.
		assertFalse(text, text.contains("user_currentstage"));
		assertFalse(text, text.contains("m_UserID-value"));
	}

	@Test
	public void aDamagedFileGivesTheDefaults() throws Exception {
		new FileIOManager(context, FILE).writeSaveData(changed());
		char[] text = fileText().toCharArray();
		int mid = text.length / 2;
		// A '0' in the middle becomes '1' and anything else becomes '0', so exactly one byte
		// differs from what was written.
		text[mid] = text[mid] == '0' ? '1' : '0';
		FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE);
		out.write(new String(text).getBytes("ISO-8859-1"));
		out.close();
		SaveData read = new FileIOManager(context, FILE).getSaveData();
		assertSame(new SaveData(), read);
	}
}
