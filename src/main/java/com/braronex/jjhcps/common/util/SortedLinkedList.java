/*
 * Keeps its elements in comparator order inside a LinkedList, with a read/write lock guarding the
 * list. A single add binary-searches its slot, and a bulk add appends and then re-sorts. The get*
 * range queries copy the slice found by the search helpers, and the poll* methods cut that slice
 * out and return it as a new sorted list. Insert-at-index and set throw, so callers cannot break
 * the order. listIterator and subList return views of the inner list, and the lock is held only
 * while those views are created.
 */
package com.braronex.jjhcps.common.util;

import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 按比较器排序的有序队列
 */
public class SortedLinkedList<E> extends AbstractSequentialList<E> {
	/**
	 * Stays sorted by comp after every write, which the binary searches below rely on.
	 */
	LinkedList<E> list = null;
	private final ReentrantReadWriteLock rwlock = new ReentrantReadWriteLock();
	private final Lock readLock = rwlock.readLock();
	private final Lock writeLock = rwlock.writeLock();

	Comparator<? super E> comp;
	/**
	 * A comparator is required, so null throws NullPointerException.
	 */
	public SortedLinkedList(Comparator<? super E> comp){
		if(comp == null){
			throw new NullPointerException("comparable is NULL...");
		}
		this.comp = comp;
		list = new LinkedList<E>();
	}
	
	public SortedLinkedList(Comparator<? super E> comp, Collection<E> coll){
		this(comp);
		this.addAll(coll);
	}
	
	@Override
	public boolean addAll(Collection<? extends E> c) {
		// Collections.sort is stable, so equal elements keep their arrival order after the append.
		writeLock.lock();
		try{
			list.addAll(c);
			Collections.sort(list, comp);
			return true;
		}finally{
			writeLock.unlock();
		}
	}

	@Override
	public boolean add(E e) {
		writeLock.lock();
		try{
			// The slot is the first element not less than e, so e lands before existing equals:
			// adding 3 to [1,3,3,5] inserts at index 1.
			int index = searchLessThan(e);
			list.add(index, e);
			return true;
		}finally{
			writeLock.unlock();
		}
	}
	
	/**
	 * 大于
	 */
	public List<E> getGreatThan(E e){
		readLock.lock();
		try{
			// searchGreatThan points just past the last equal element: for [1,3,3,5] and e=3 it
			// gives 3, so the result is [5].
			int pos = searchGreatThan(e);
			// The result is a copy, so later changes to this list do not reach it.
			return new ArrayList<E>(this.subList(pos, list.size()));
		}finally{
			readLock.unlock();
		}
	}
	/**
	 * 大于等于
	 */
	public List<E> getGreatEquals(E e){
		readLock.lock();
		try{
			int pos = searchGreatEquals(e);
			return new ArrayList<E>(this.subList(pos, list.size()));
		}finally{
			readLock.unlock();
		}
	}
	/**
	 * 小于
	 */
	public List<E> getLessThan(E e){
		readLock.lock();
		try{
			int pos = searchLessThan(e);
			// For [1,3,3,5] and e=3 pos is 1, so the result is [1].
			return new ArrayList<E>(this.subList(0, pos));
		}finally{
			readLock.unlock();
		}
	}
	/**
	 * 小于等于
	 */
	public List<E> getLessEquals(E e){
		readLock.lock();
		try{
			int pos = searchLessEquals(e);
			return new ArrayList<E>(this.subList(0, pos));
		}finally{
			readLock.unlock();
		}
	}
	/**
	 * 大于
	 */
	public List<E> pollGreatThan(E e){
		writeLock.lock();
		try{
			// The search takes the read lock while the write lock is held, which
			// ReentrantReadWriteLock allows. Removing from the tail collects the elements in
			// descending order, and the new SortedLinkedList sorts them back into ascending order.
			int pos = searchGreatThan(e);
			int size = list.size();
			ArrayList<E> tmp = new ArrayList<E>(size - pos);
			for(int i=pos; i<size; i++){
				tmp.add(list.removeLast());
			}
			return new SortedLinkedList<E>(comp, tmp);
		}finally{
			writeLock.unlock();
		}
	}
	/**
	 * 大于等于
	 */
	public List<E> pollGreatEquals(E e){
		writeLock.lock();
		try{
			int pos = searchGreatEquals(e);
			int size = list.size();
			ArrayList<E> tmp = new ArrayList<E>(size - pos);
			for(int i=pos; i<size; i++){
				tmp.add(list.removeLast());
			}
			return new SortedLinkedList<E>(comp, tmp);
		}finally{
			writeLock.unlock();
		}
	}
	/**
	 * 小于
	 */
	public List<E> pollLessThan(E e){
		writeLock.lock();
		try{
			int pos = searchLessThan(e);
			// Takes pos elements from the head, so they come out already in ascending order.
			ArrayList<E> tmp = new ArrayList<E>(pos);
			for(int i=0; i<pos; i++){
				tmp.add(list.removeFirst());
			}
			return new SortedLinkedList<E>(comp, tmp);
		}finally{
			writeLock.unlock();
		}
	}
	/**
	 * 小于等于
	 */
	public List<E> pollLessEquals(E e){
		writeLock.lock();
		try{
			int pos = searchLessEquals(e);
			ArrayList<E> tmp = new ArrayList<E>(pos);
			for(int i=0; i<pos; i++){
				tmp.add(list.removeFirst());
			}
			return new SortedLinkedList<E>(comp, tmp);
		}finally{
			writeLock.unlock();
		}
	}
	
	/**
	 * 查找小于的分割点
	 */
	public int searchLessThan(E e){
		readLock.lock();
		try{
			// binarySearch may hit any one of several equal elements, so the loop walks back to
			// the first of them. A miss returns -(insertion point)-1: for [1,3,5] and e=4 it
			// returns -3, which becomes 2.
			int pos = Collections.binarySearch(list, e, comp);
			if(pos >= 0){
				while(pos > 0 && comp.compare(list.get(pos-1), e) == 0){
					pos--;
				}
			} else {
				pos = -pos-1;
			}
			return pos;
		}finally{
			readLock.unlock();
		}
	}
	
	/**
	 * 查找小等于的分割点
	 */
	public int searchLessEquals(E e){
		readLock.lock();
		try{
			int pos = Collections.binarySearch(list, e, comp);
			if(pos >= 0){
				// Walks forward past the last equal element: for [1,3,3,5] and e=3 it returns 3.
				while(pos < list.size() && comp.compare(list.get(pos), e) == 0){
					pos++;
				}
			} else {
				pos = -pos-1;
			}
			return pos;
		}finally{
			readLock.unlock();	
		}
	}
	/**
	 * 查找大于的分割点
	 */
	public int searchGreatThan(E e){
		// Elements greater than e start right after the last element equal to it.
		return searchLessEquals(e);
	}
	
	/**
	 * 查找大等于的分割点
	 */
	public int searchGreatEquals(E e){
		// Elements greater than or equal to e start at the first element equal to it.
		return searchLessThan(e);
	}
	
	@Override
	public ListIterator<E> listIterator(int index) {
		readLock.lock();
		try{
			// The iterator reads the inner list directly, and no lock covers its later use.
			return list.listIterator(index);
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public int size() {
		readLock.lock();
		try{
			return list.size();
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public void add(int index, E element) {
		// Inserting at a given index could break the sort order, so only add(E) is allowed.
		throw new UnsupportedOperationException("plz use add(E e).");
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		throw new UnsupportedOperationException("plz use addAll(Collection<? extends E> c).");
	}

	@Override
	public void clear() {
		writeLock.lock();
		try{
			list.clear();
		}finally{
			writeLock.unlock();
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		SortedLinkedList<E> clon = new SortedLinkedList<E>(comp);
		readLock.lock();
		try{
			// LinkedList.clone copies the node chain but shares the elements, and the clone has
			// its own lock.
			clon.list = (LinkedList<E>) list.clone();
		}finally{
			readLock.unlock();
		}
		return clon;
	}

	@Override
	public boolean contains(Object o) {
		readLock.lock();
		try{
			return list.contains(o);
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public E get(int index) {
		readLock.lock();
		try{
			return list.get(index);
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public int indexOf(Object o) {
		readLock.lock();
		try{
			return list.indexOf(o);
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public int lastIndexOf(Object o) {
		readLock.lock();
		try{
			return list.lastIndexOf(o);
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public E remove(int index) {
		writeLock.lock();
		try{
			return list.remove(index);
		}finally{
			writeLock.unlock();
		}
	}
	
	public List<E> pollFirst(int num){
		// A non-positive num returns null rather than an empty list.
		if(num <= 0){
			return null;
		}
		writeLock.lock();
		try{
			// Asking for more elements than the list holds returns all of them.
			int min = Math.min(num, list.size());
			List<E> tmp = new ArrayList<E>(min);
			for(int i=0; i<min; i++){
				tmp.add(list.pollFirst());
			}
			return tmp;
		}finally{
			writeLock.unlock();
		}		
	}
	
	public List<E> peekFirst(int num){
		if(num <= 0){
			return null;
		}
		// Copies the first min elements without removing them.
		writeLock.lock();
		try{
			int min = Math.min(num, list.size());
			List<E> tmp = new ArrayList<E>(min);
			for(int i=0; i<min; i++){
				tmp.add(list.get(i));
			}
			return tmp;
		}finally{
			writeLock.unlock();
		}		
	}

	@Override
	public boolean remove(Object o) {
		writeLock.lock();
		try{
			return list.remove(o);
		}finally{
			writeLock.unlock();
		}
	}

	@Override
	public E set(int index, E element) {
		// Replacing an element in place could break the sort order.
		throw new UnsupportedOperationException("plz use add(E e).");
	}

	@Override
	public Object[] toArray() {
		readLock.lock();
		try{
			return list.toArray();
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public <T> T[] toArray(T[] a) {
		readLock.lock();
		try{
			return list.toArray(a);
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public boolean isEmpty() {
		readLock.lock();
		try{
			return list.isEmpty();
		}finally{
			readLock.unlock();
		}
	}
	
	@Override
	public ListIterator<E> listIterator() {
		readLock.lock();
		try{
			return list.listIterator();
		}finally{
			readLock.unlock();
		}
	}

	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		readLock.lock();
		try{
			// Returns a view backed by the inner list, not a copy.
			return list.subList(fromIndex, toIndex);
		}finally{
			readLock.unlock();
		}
	}
}
