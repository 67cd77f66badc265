package com.braronex.storehouse.mem;

import static org.junit.Assert.*;

import com.braronex.storehouse.MemStore;
import com.braronex.storehouse.StorehouseException;
import com.braronex.storehouse.StorehouseFacory;

import org.junit.Test;

public class DefaultOne2OneMemStoreTest {

	private final MemStore store = new StorehouseFacory().creaeOne2OneMemStore("t");

	@Test
	public void loadSaveUpdateQueryRemove() throws Exception {
		Row a = new Row("a", 1), b = new Row("b", 5);
		store.saveOrUpdate(a);
		store.save(b);
		Row a2 = new Row("a", 7);
		store.update(a2);
		assertSame(a2, store.queryOne(Row.class, "a"));
		assertEquals(2, store.queryAllCount(Row.class));
		assertEquals(2, store.queryCount(Row.atLeast(5)));
		assertEquals(1, store.queryList(Row.atLeast(6)).size());
		Row c = (Row) store.queryCloneOne(Row.class, "b");
		assertNotSame(b, c);
		assertEquals(5, c.value);
		store.remove(a2);
		store.remove(Row.class, "b");
		assertNull(store.queryOne(Row.class, "a"));
		assertEquals(0, store.queryAll(Row.class).size());
		assertNull(store.queryFirst(Row.atLeast(0)));
	}

	@Test
	public void saveOfExistingKeyAndUpdateOfMissingKeyFail() throws Exception {
		store.save(new Row("a", 1));
		try {
			store.save(new Row("a", 2));
			fail();
		} catch (StorehouseException e) {
		}
		try {
			store.update(new Row("x", 2));
			fail();
		} catch (StorehouseException e) {
		}
		assertEquals(1, ((Row) store.queryOne(Row.class, "a")).value);
	}
}
