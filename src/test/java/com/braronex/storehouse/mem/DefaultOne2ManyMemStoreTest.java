package com.braronex.storehouse.mem;

import static org.junit.Assert.*;

import com.braronex.storehouse.MemStore;
import com.braronex.storehouse.StorehouseException;
import com.braronex.storehouse.StorehouseFacory;

import org.junit.Test;

public class DefaultOne2ManyMemStoreTest {

	private final MemStore store = new StorehouseFacory().creaeOne2ManyMemStore("t");

	@Test
	public void loadSaveUpdateQueryRemove() throws Exception {
		Row a = new Row("k", 1), b = new Row("k", 5), c = new Row("j", 9);
		store.save(a);
		store.save(b);
		store.saveOrUpdate(c);
		assertEquals(2, store.queryList(Row.class, "k").size());
		assertEquals(3, store.queryAllCount(Row.class));
		assertSame(a, store.queryOne(Row.class, "k"));
		store.update(a);
		assertSame(b, store.queryOne(Row.class, "k"));
		assertEquals(2, store.queryCount(Row.atLeast(5)));
		store.remove(b);
		assertEquals(1, store.queryList(Row.class, "k").size());
		store.remove(Row.class, "j");
		assertEquals(1, store.queryAll(Row.class).size());
		store.remove(a);
		assertEquals(0, store.queryAllCount(Row.class));
	}

	@Test
	public void insertAddsToTheKeysEntries() throws Exception {
		Row a = new Row("k", 1), b = new Row("k", 5);
		store.insert(a);
		store.insert(b);
		assertEquals(2, store.queryList(Row.class, "k").size());
	}

	@Test
	public void saveOfSameEntryAndUpdateOfMissingEntryFail() throws Exception {
		Row a = new Row("k", 1);
		store.save(a);
		try {
			store.save(a);
			fail();
		} catch (StorehouseException e) {
		}
		try {
			store.update(new Row("k", 1));
			fail();
		} catch (StorehouseException e) {
		}
		assertEquals(1, store.queryAllCount(Row.class));
	}
}
