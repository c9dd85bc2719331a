/*
 * Runs App.start, then checks that book.db exists, that STable holds one row, main's first-run
 * settings, and a heading on the returned contents screen.
 */
package Anis.M.shabaniyeh;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startOpensDatabaseLoadsSettingsAndShowsContents() throws Exception {
		onvanha contents = App.start();
		// getDatabasePath("x") lies in the databases folder, so two getParentFile calls reach the
		// app's data directory, and files/book.db is resolved from there.
		assertTrue(contents.getDatabasePath("x").getParentFile().getParentFile().toPath().resolve("files/book.db").toFile().exists());
		Cursor c = main._sql.ExecQuery("select * from STable");
		assertEquals(1, c.getCount());
		c.close();
		assertTrue(main._firstrun);
		assertEquals(22, main._fontsize);
		assertEquals(30, main._menufontsize);
		assertEquals(12, main._itemcount);
		assertTrue(App.texts(contents.getWindow().getDecorView()).contains("پیش‌گفتار"));
	}
}
