/*
 * Records which users each watch has and which watches each user follows, in two maps that mirror
 * each other so either side can be looked up directly. add and both remove methods update both
 * maps under the instance lock and drop a key once its set becomes empty. The name given at
 * construction doubles as the key returned for storage through Storeable.
 */
package com.braronex.jjhcps.common.serverbase.server.online;

import com.braronex.storehouse.Storeable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 关注关系：谁关注谁。WATCH <- USER，USER <- WATCH
 */
public class WatchTable implements Storeable{
	private String uniname;
	/**
	 * Maps each watch to the users that follow it.
	 */
	private HashMap<Object,HashSet<Object>> watches;
	/**
	 * Maps each user to the watches it follows.
	 */
	private HashMap<Object,HashSet<Object>> users;
	
	public WatchTable(String uniname){
		this.uniname = uniname;		
		watches = new HashMap<Object,HashSet<Object>>();
		users = new HashMap<Object,HashSet<Object>>();
	}
	
	public  String getName(){
		return uniname;
	}
	
	public String toString(){
		return uniname+"["+"watches="+watches.size()+";users="+users.size()+"]";
	}
	
	/**
	 * Adding a pair that is already present changes nothing, since both sides are sets.
	 */
	public synchronized void add(Object watch,Object user){
		//watch->user
		HashSet<Object> set = watches.get(watch);
		if(set ==null){
			set = new HashSet<Object>();
			watches.put(watch, set);
		}
		set.add(user);
		//user->watch
		set = users.get(user);
		if(set ==null){
			set = new HashSet<Object>();
			users.put(user, set);
		}
		set.add(watch);
	}
	
	/**
	 * The users map is updated only when the watch has a set, so a pair missing from watches
	 * leaves users untouched.
	 */
	public synchronized void remove(Object watch,Object user){
		//watch
		HashSet<Object> set = watches.get(watch);
		if(set!=null){
			set.remove(user);
			if(set.size()==0)watches.remove(watch);
			//user
			set = users.get(user);
			if(set!=null){
				set.remove(watch);
				if(set.size()==0)users.remove(user);
			}
		}
	}
	
	public synchronized void remove(Object watch){
		HashSet<Object> set = watches.get(watch);
		if(set!=null){
			// Each user of the watch loses it from its own set before the watch entry is dropped,
			// keeping the two maps in step.
			for(Object user:set){
				HashSet<Object> uset = users.get(user);
				if(uset!=null){
					uset.remove(watch);
					if(uset.size()==0)users.remove(user);
				}
			}
			set.clear();
			watches.remove(watch);
		}
	}
	
	public synchronized void clear(){
		watches.clear();
		users.clear();
	}
	
	/**
	 * Returns the stored set itself, or null for an unknown watch, so later add or remove calls
	 * change what the caller holds.
	 */
	public synchronized Set<Object> getUsers(Object watch){
		return watches.get(watch);
	}
	
	public synchronized Set<Object> getUsers(){
		// A key-set view of the map, which reflects later changes to the users map.
		return users.keySet();
	}
	
	public synchronized Set<Object> getWatches(Object user){
		return users.get(user);
	}
	
	public synchronized Set<Object> getWatches(){
		return watches.keySet();
	}
	
	public synchronized boolean containUser(Object user){
		return users.containsKey(user);
	}
	
	public synchronized boolean containWatch(Object watch){
		return watches.containsKey(watch);
	}
	
	int getWatchCount(){
		return watches.size();
	}
	
	int getUserCount(){
		return users.size();
	}

	@Override
	public Object getKey() {
		return uniname;
	}

	@Override
	public Class<WatchTable> getStoreClass() {
		return WatchTable.class;
	}

	@Override
	public Storeable deepClone() {
		return null;
	}
}
