/*
 * Keeps a two-way many-to-many index between watched keys and users: watches maps each watch to
 * its users, and users maps each user to its watches. Every mutator updates both maps under the
 * object lock so they stay mirrors. A key is dropped once its set empties, so containWatch and
 * containUser mean at least one link remains. The table is stored under its name.
 */
package com.bradalin.cornu.common.online;

import com.braronex.storehouse.Storeable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class WatchTable implements Storeable {
	private HashMap<Object, HashSet<Object>> watches;
	private HashMap<Object, HashSet<Object>> users;
	private String uniname;

	public WatchTable(String uniname) {
		this.uniname = uniname;
		watches = new HashMap<Object, HashSet<Object>>();
		users = new HashMap<Object, HashSet<Object>>();
	}

	public String getName() {
		return uniname;
	}

	@Override
	public String toString() {
		return uniname + "[watches=" + watches.size() + ";users=" + users.size() + "]";
	}

	public synchronized void add(Object watch, Object user) {

		// --watches
		HashSet<Object> set = watches.get(watch);
		if (set == null) {
			set = new HashSet<Object>();
			watches.put(watch, set);
		}
		set.add(user);

		// --users
		set = users.get(user);
		if (set == null) {
			set = new HashSet<Object>();
			users.put(user, set);
		}
		set.add(watch);
	}

	public synchronized void remove(Object watch, Object user) {

		// --watches
		HashSet<Object> set = watches.get(watch);
		// The users side is touched only when the watch had an entry, since with mirrored maps a
		// missing watch means there is no link to undo.
		if (set != null) {
			set.remove(user);
			if (set.size() == 0) {
				watches.remove(watch);
			}

			// --users
			set = users.get(user);
			if (set != null) {
				set.remove(watch);
				if (set.size() == 0) {
					users.remove(user);
				}
			}

		}
	}

	public synchronized void remove(Object watch) {
		HashSet<Object> set = watches.get(watch);
		if (set != null) {
			
			// Removes the reverse link from each user, and drops users left with no watches,
			// before the watch itself goes.
			for(Object user : set){
				HashSet<Object> set2 = users.get(user);
				if(set2!=null){
					set2.remove(watch);
					
					if(set2.size() == 0){
						users.remove(user);
					} 
				}
				
			}
			
			set.clear();
			watches.remove(watch);
		}
	}

	public synchronized void clear() {
		watches.clear();
		users.clear();
	}

	public synchronized Set<Object> getUsers(Object watch) {
		// Returns the table's own set, not a copy, or null when the watch is unknown. Later adds
		// and removes show through the returned set.
		return watches.get(watch);
	}

	public synchronized Set<Object> getUsers() {
		return users.keySet();
	}

	public synchronized Set<Object> getWatches(Object user) {
		return users.get(user);
	}


	public synchronized Set<Object> getWatches() {
		return watches.keySet();
	}

	public synchronized boolean containUser(Object user) {
		return users.containsKey(user);
	}

	public synchronized boolean containWatch(Object watch) {
		return watches.containsKey(watch);
	}

	int getWatchCount() {
		return watches.size();
	}

	int getUserCount() {
		return users.size();
	}

	@Override
	public Class<WatchTable> getStoreClass() {
		return WatchTable.class;
	}

	@Override
	public Object getKey() {
		return uniname;
	}

	@Override
	public Storeable deepClone() {
		return null;
	}
}
