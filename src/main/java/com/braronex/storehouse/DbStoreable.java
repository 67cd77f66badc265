package com.braronex.storehouse;

import java.io.Serializable;

/**
 * A Storeable backed by one table row. The DB stores build their SQL from these members and the
 * entity's fields.
 */
public interface DbStoreable extends Storeable, Serializable {

	public String getTableName();

	/**
	 * The key column, e.g. "id", or a whole condition when it holds "=".
	 */
	public String getPKStr();

	public Object getPKValue();

	public void setPKValue(Object o);

	/**
	 * Whether the store loads the table into memory and mirrors committed changes there.
	 */
	public boolean needSynMem();

	/**
	 * Appended after "select * from table" on load, so it starts with a space or is empty.
	 */
	public String getLoadInitCondition();
}
