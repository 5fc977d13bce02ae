/*
 * Runs PhotoDAO and UserCreditsDAO against a fresh database per test and checks what fetch and
 * fetchAll return after each kind of write. The photo test follows row ids through update, delete
 * and deleteAll. The credits test works on the one inserted row and checks each counter update.
 */
package com.ixletro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixletro.bean.Photo;
import com.ixletro.bean.UserCredits;
import com.ixletro.host.AppState;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		// Must run before getDao, or the singleton keeps the previous test's database and the ids
		// would not start at 1.
		AppState.reset();
		context = RuntimeEnvironment.getApplication();
	}

	private static Photo photo(String link, String date) {
		Photo p = new Photo();
		p.setPhotoNum(7);
		p.setLink(link);
		p.setPubDate(date);
		p.setIsGallery(1);
		return p;
	}

	@Test
	public void photoIdsUpdateDeleteAndSequenceReset() {
		PhotoDAO dao = PhotoDAO.getDao(context);
		dao.insert(photo("/a.jpg", "d1"));
		dao.insert(photo("/b.jpg", "d2"));
		dao.insert(photo("/c.jpg", "d3"));
		// Ids follow insert order from 1, so the "d2" row is expected at id 2. fetch takes a where
		// clause and returns null when nothing matches.
		assertEquals(2, dao.fetch("pubDate='d2'").getId());
		assertNull(dao.fetch("pubDate='none'"));
		dao.update(photo("/new.jpg", "d2"), 2);
		dao.updateServerId(3, "srv3");
		dao.delete(1);
		// After id 1 is deleted the rows come back in id order: index 0 is id 2, now "/new.jpg",
		// and index 1 is id 3, the only row given a server id.
		ArrayList<Photo> all = dao.fetchAll();
		assertEquals(2, dao.tableSize());
		assertEquals("/new.jpg", all.get(0).getLink());
		assertEquals("/c.jpg", all.get(1).getLink());
		assertEquals("srv3", all.get(1).getServerPhotoId());
		assertNull(all.get(0).getServerPhotoId());
		assertEquals(1, all.get(1).getIsGallery());
		// deleteAll must also reset the id sequence, so the next insert gets id 1, not 4.
		dao.deleteAll();
		dao.insert(photo("/d.jpg", "d4"));
		assertEquals(1, dao.fetchAll().get(0).getId());
	}

	@Test
	public void creditUpdatesAndCreditsToEarnStopAtZero() {
		UserCreditsDAO dao = UserCreditsDAO.getDao(context);
		UserCredits credits = new UserCredits();
		credits.setUserCredit(0);
		credits.setCreditToearn(5);
		dao.insert(credits);
		// The credit checked below is 1, this call's second argument, so the call sets the credit
		// as well as the email.
		dao.updateUserEmail("me@x.example", 1, 2);
		dao.updateFBcount(3);
		dao.updateTWcount(4);
		UserCredits row = dao.fetchAll().get(0);
		assertEquals("me@x.example", row.getEmailShare());
		assertEquals(1, row.getUserCredit());
		assertEquals(3, row.getFacebookCount());
		assertEquals(4, row.getTwitterCount());
		dao.updateUserCredits(9);
		for (int i = 0; i < 3; i++)
			dao.decreaseCreditsToEarn();
		row = dao.fetchAll().get(0);
		// The credit was 1 and is now 9, not 10, so updateUserCredits replaces the value. The
		// three decrements must leave creditToearn at 0, never below it.
		assertEquals(9, row.getUserCredit());
		assertEquals(0, row.getCreditToearn());
	}
}
