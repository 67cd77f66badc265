/*
 * Tests a one-to-one DbStore against a live database. setUp builds the store from the test SQL map
 * config, then drops and recreates sh_item, so each test starts empty and auto-increment ids count
 * from 1. Tests write rows through raw SQL or through the store, then check both the table (count)
 * and what the store answers from memory. Where assertSame is used, queryOne must return the very
 * instance that was saved.
 */
package com.braronex.storehouse.db.mysql;

import static org.junit.Assert.*;

import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreSession;
import com.braronex.storehouse.StorehouseException;
import com.braronex.storehouse.StorehouseFacory;
import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.io.InputStreamReader;
import java.sql.Statement;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Needs MariaDB on 127.0.0.1:3306 with database jjhcps_test for user jjh (see
 * sql-map-config-test.xml); each test lays table sh_item anew.
 */
public class DefaultMysqlDbStoreTest {

	@SuppressWarnings("serial")
	public static class Item extends BaseTimeDbEntity {
		private String name;
		private int qty;

		public Item() {
		}

		Item(String name, int qty) {
			this.name = name;
			this.qty = qty;
		}

		public String getTableName() {
			return "sh_item";
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getQty() {
			return qty;
		}

		public void setQty(int qty) {
			this.qty = qty;
		}
	}

	/** An Item whose table does not exist, so every write of it fails in the database. */
	@SuppressWarnings("serial")
	public static class Missing extends Item {
		public String getTableName() {
			return "sh_missing";
		}
	}

	private DbStore store;

	@Before
	public void setUp() throws Exception {
		store = new StorehouseFacory().createOne2OneDbStore("test");
		store.boundDbClient(new InputStreamReader(getClass().getResourceAsStream("sql-map-config-test.xml"), "UTF-8"));
		// Dropping first means no rows or auto-increment state carry over between tests; the ids
		// the tests assert depend on this.
		sql("drop table if exists sh_item");
		sql("create table sh_item (id int not null auto_increment primary key, name varchar(32), qty int,"
				+ " created_at datetime, creator varchar(32), modifier varchar(32), updated_at datetime)");
	}

	/**
	 * Runs one statement on the store session's own connection and commits; the transaction is
	 * closed in finally even when execute throws.
	 */
	private void sql(String sql) throws Exception {
		DbStoreSession session = store.getDbStoreSession();
		try (Statement st = session.getConnection().createStatement()) {
			st.execute(sql);
			session.commit();
		} finally {
			session.closeTransaction();
		}
	}

	private int count() throws Exception {
		// Counts rows in the table itself rather than in the store's loaded items, so a test can
		// tell the database and memory apart.
		return (Integer) store.queryObject("select count(*) from sh_item", Integer.class);
	}

	@Test
	public void loadSaveUpdateRemoveQuery() throws Exception {
		sql("insert into sh_item (name, qty, creator) values ('gold', 3, 'seed')");
		// The seeded row was inserted behind the store's back; loading Item makes it known as id
		// 1.
		store.load(Item.class);
		Item gold = (Item) store.queryOne(Item.class, 1);
		assertEquals("seed", gold.getCreator());
		assertEquals(3, gold.getQty());

		Item silver = new Item("silver", 8);
		silver.setCreated_at(new Date(1400000000000L));
		store.save(silver);
		// The seed row took id 1, so the first row saved through the store gets 2.
		assertEquals(2, silver.getId());
		assertSame(silver, store.queryOne(Item.class, 2));

		silver.setQty(9);
		silver.setModifier("m");
		store.update(silver);
		Item read = (Item) store.queryObject("select * from sh_item where name=?", new Object[] { "silver" }, Item.class);
		assertEquals(9, read.getQty());
		assertEquals("m", read.getModifier());
		assertEquals(1400000000000L, read.getCreated_at().getTime());
		// With two rows matching, a single-object query is expected to give null rather than
		// either row.
		assertNull(store.queryObject("select * from sh_item", Item.class));

		// Of gold (qty 3) and silver (qty 9), only silver reaches the minimum of 5.
		List<?> big = store.getDbList("ShItem", "byMinQty", 5);
		assertEquals(1, big.size());
		assertEquals("silver", ((Item) big.get(0)).getName());

		store.remove(gold);
		assertEquals(1, count());
		assertNull(store.queryOne(Item.class, 1));

		sql("insert into sh_item (name, qty) values ('copper', 1)");
		// Copper was inserted directly; after reloadAll the store counts silver and copper, 2.
		store.reloadAll();
		assertEquals(2, store.queryAllCount(Item.class));
	}

	@Test
	public void failedWriteRollsBackDatabaseAndMemory() throws Exception {
		DbStoreSession session = store.getDbStoreSession();
		session.beginTransaction();
		try {
			session.save(new Item("a", 1));
			// sh_missing does not exist, so this save throws; rolling back must drop "a" from the
			// table and from memory, leaving only "b" after the commit.
			session.save(new Missing());
			fail();
		} catch (StorehouseException e) {
			session.rollBack();
		}
		try {
			session.save(new Item("b", 2));
			session.commit();
		} finally {
			session.closeTransaction();
		}
		assertEquals(1, count());
		assertEquals(1, store.queryAllCount(Item.class));
	}

	@Test
	public void insertKeepsTheCallersKeyOnATableWithoutAutoIncrement() throws Exception {
		// Without auto-increment, the id the caller sets (7) must be the one stored.
		sql("drop table sh_item");
		sql("create table sh_item (id int not null primary key, name varchar(32), qty int,"
				+ " created_at datetime, creator varchar(32), modifier varchar(32), updated_at datetime)");
		Item item = new Item("own", 1);
		item.setId(7);
		store.insert(item);
		assertEquals(1, count());
		assertSame(item, store.queryOne(Item.class, 7));
	}

	@Test
	public void saveOrUpdateInsertsNewKeyAndUpdatesKnownKey() throws Exception {
		Item x = new Item("x", 1);
		store.saveOrUpdate(x);
		assertEquals(1, x.getId());
		x.setQty(2);
		store.saveOrUpdate(x);
		assertEquals(1, count());
		assertEquals(2, ((Item) store.queryObject("select * from sh_item", Item.class)).getQty());
		@SuppressWarnings("serial")
		Item shortKey = new Item("s", 1) {
			public Object getPKValue() {
				return (short) 3;
			}
		};
		try {
			store.saveOrUpdate(shortKey);
			fail("a key of another type is neither saved nor updated");
		} catch (StorehouseException e) {
		}
	}
}
