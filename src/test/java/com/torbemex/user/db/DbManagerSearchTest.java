/*
 * Adds two search terms to the search-history store and reads them back with the first added
 * first. Deleting that entry by its id leaves "酒" first, and deleting all leaves an empty list.
 */
package com.torbemex.user.db;

import static org.junit.Assert.assertEquals;

import com.torbemex.user.bean.Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbManagerSearchTest {

	@Test
	public void searchHistoryIsKeptAndDeleted() {
		DbManagerSearch dm = new DbManagerSearch(RuntimeEnvironment.getApplication());
		dm.AddData("方便面");
		dm.AddData("酒");
		ArrayList<Info> list = dm.selectContent();
		assertEquals(2, list.size());
		assertEquals("方便面", list.get(0).getContent());

		dm.delete(list.get(0).getId());
		assertEquals("酒", dm.selectContent().get(0).getContent());
		dm.deleteAll();
		assertEquals(0, dm.selectContent().size());
	}
}
