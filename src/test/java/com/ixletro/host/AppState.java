/*
 * Clears the DAO singletons by reflection so that the next getDao call opens a database in the
 * current test's application.
 */
package com.ixletro.host;

import com.ixletro.db.NewsDAO;
import com.ixletro.db.PhotoDAO;
import com.ixletro.db.UserCreditsDAO;

import java.lang.reflect.Field;

/**
 * Test helper: Robolectric gives each test a new application, but the DAO singletons would keep
 * the previous test's database. Call reset() in @Before so each test opens its own.
 */
public final class AppState {

	private AppState() {
	}

	public static void reset() throws Exception {
		clear(NewsDAO.class, "newsDao");
		clear(PhotoDAO.class, "photoDao");
		clear(UserCreditsDAO.class, "userCreditDAO");
	}

	/**
	 * The fields are static, so the instance argument is null. Each name must match the declared
	 * field exactly, or getDeclaredField throws NoSuchFieldException.
	 */
	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
