/*
 * Keeps elements in comparator order inside a LinkedList guarded by a read-write lock. add places
 * each element by binary search, while addAll appends and then re-sorts. Index-based inserts and
 * set are rejected so the order cannot be broken. Range queries turn a search position into a
 * copied slice, and the poll methods remove that slice from either end and return it as a new
 * sorted list.
 */
package com.bradalin.cornu.common.util;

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
 * 有序（Sorted）列表，基于{@link LinkedList}<br>
 * 通过{@link Comparator}对列表进行自动排序
 */
public class SortedLinkedList<E> extends AbstractSequentialList<E> {

	LinkedList<E> list = null;
	Comparator<? super E> comp = null;

	/**
	 * Writers call the search methods while holding the write lock; ReentrantReadWriteLock lets
	 * the writer take the read lock too, so this nesting does not block.
	 */
	private final ReentrantReadWriteLock rwlock = new ReentrantReadWriteLock();
	private final Lock readLock = rwlock.readLock();
	private final Lock writeLock = rwlock.writeLock();
	
	public SortedLinkedList(Comparator<? super E> comp) {
		if (comp == null) {
			throw new NullPointerException("comparable is NULL...");
		}
		this.comp = comp;
		this.list = new LinkedList<E>();
	}
	
	public SortedLinkedList(Comparator<? super E> comp, Collection<E> coll) {
		this(comp);
		addAll(coll);
	}
	
	@Override
	public boolean addAll(Collection<? extends E> c) {
		writeLock.lock();
		try {
			list.addAll(c);
			Collections.sort(list, comp);//排序 （sort为稳定排序，不改变同等内容相同的原有顺序）
		}finally{
			writeLock.unlock();
		}
		return true;
	}
	
	@Override
    public boolean add(E e) {
		writeLock.lock();
		try {
			// Inserting at the first position not less than e puts a new element ahead of its
			// equals; for example, adding 3 to [1,3,3,5] inserts at index 1.
			int index = searchLessThan(e);
			list.add(index, e);
		} finally {
			writeLock.unlock();
		}
		return true;
    }
	
	/**
	 * Returns a copy taken under the read lock; later changes to this list do not reach it.
	 */
	public List<E> getGreatThan(E e) {
		readLock.lock();
		try {
			int pos = searchGreatThan(e);
			// subList is a view of the backing list, so it is copied before the lock is released.
			return new ArrayList<E>(subList(pos, list.size()));
		} finally {
			readLock.unlock();
		}
		
	}
	
	
	public List<E> getGreatEquals(E e) {
		readLock.lock();
		try {
			int pos = searchGreatEquals(e);
			return new ArrayList<E>(subList(pos, list.size()));
		} finally {
			readLock.unlock();
		}
	}
	
	
	public List<E> getLessThan(E e) {
		readLock.lock();
		try {
			int pos = searchLessThan(e);
			return new ArrayList<E>(subList(0, pos));
		} finally {
			readLock.unlock();
		}
	}
	
	
	public List<E> getLessEquals(E e) {
		readLock.lock();
		try {
			int pos = searchLessEquals(e);
			return new ArrayList<E>(subList(0, pos));
		} finally {
			readLock.unlock();
		}
	}	
	
	/**
	 * 	取出并移除
	 * @param e
	 * @return
	 */
	public List<E> pollGreatThan(E e) {
		writeLock.lock();
		try {
			int pos = searchGreatThan(e);
			int size = list.size();
			ArrayList<E> tmp = new ArrayList<E>(size - pos);
			// Removing from the tail yields the elements in reverse order, and the new
			// SortedLinkedList re-sorts them; for example, size 4 and pos 2 remove two elements.
			for (int i = pos; i < size; i++) {
				tmp.add(list.removeLast());
			}
			return new SortedLinkedList<E>(comp, tmp);
		} finally {
			writeLock.unlock();
		}
	}
	
	
	public List<E> pollLessThan(E e) {
		writeLock.lock();
		try {
			int pos = searchLessThan(e);
			ArrayList<E> tmp = new ArrayList<E>(pos);
			// The first pos elements are exactly those less than e, so they come off the head.
			for (int i = 0; i < pos; i++) {
				tmp.add(list.removeFirst());
			}
			return new SortedLinkedList<E>(comp, tmp);
		} finally {
			writeLock.unlock();
		}	
	}
	
	public List<E> pollLessEquals(E e) {
		writeLock.lock();
		try {
			int pos = searchLessEquals(e);
			ArrayList<E> tmp = new ArrayList<E>(pos);
			for (int i = 0; i < pos; i++) {
				tmp.add(list.removeFirst());
			}
			return new SortedLinkedList<E>(comp, tmp);
		} finally {
			writeLock.unlock();
		}	
	}	
	
	public List<E> pollGreatEquals(E e) {
		writeLock.lock();
		try {
			int pos = searchGreatEquals(e);
			int size = list.size();
			ArrayList<E> tmp = new ArrayList<E>(size - pos);
			for (int i = pos; i < size; i++) {
				tmp.add(list.removeLast());
			}
			return new SortedLinkedList<E>(comp, tmp);
		} finally {
			writeLock.unlock();
		}

	}
	
	
	
	public int searchLessThan(E e) {
		//使用二分查找法
		readLock.lock();
		try {
			// Example with [1,3,3,5] and e = 3: the search may land on index 1 or 2, and the walk
			// back stops at 1, the count of elements less than 3.
			int pos = Collections.binarySearch(list, e, comp);
			if (pos >= 0) {
				//向前依次遍历
				while (pos > 0 && comp.compare(list.get(pos-1), e) == 0) {
					pos--;
				}
			}else{
				//将返回值转换为插入点
				pos = -pos - 1;
			}
			return pos;
		} finally {
			readLock.unlock();
		}
		
	}
	
	public int searchLessEquals(E e){
		//使用二分查找法
		readLock.lock();
		try {
			int pos = Collections.binarySearch(list, e, comp);
			if (pos >= 0) {
				//向后依次遍历
				while (pos < list.size() && comp.compare(list.get(pos), e) == 0) {
					pos++;
				}
			}else{
				//将返回值转换为插入点
				pos = -pos - 1;
			}
			return pos;
		} finally {
			readLock.unlock();
		}
		
	}
	
	public int searchGreatThan(E e) {
		// The first element greater than e sits right after the last element equal to it, so both
		// positions coincide.
		return searchLessEquals(e);
	}
	
	public int searchGreatEquals(E e) {
		// Likewise, the first element not less than e sits at the count of elements less than e.
		return searchLessThan(e);
	}

	@Override
	public ListIterator<E> listIterator(int index) {
		readLock.lock();
		try {
			// Only the creation of the iterator happens under the lock; traversal runs after the
			// lock is released.
			return list.listIterator(index);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public int size() {
		readLock.lock();
		try {
			return list.size();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public void add(int index, E element) {
		// An arbitrary index could break the sort order, so positional insertion is refused.
		throw new UnsupportedOperationException("plz use add(E e).");
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		throw new UnsupportedOperationException("plz use addAll(Collection<? extends E> c).");
	}

	@Override
	public void clear() {
		writeLock.lock();
		try {
			list.clear();
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		SortedLinkedList<E> clon = new SortedLinkedList<E>(comp);
		readLock.lock();
		try {
			// LinkedList.clone is shallow: the copy has its own links but shares the elements.
			clon.list = (LinkedList<E>)list.clone();
		} finally {
			readLock.unlock();
		}
		return clon;
	}

	@Override
	public boolean contains(Object o) {
		readLock.lock();
		try {
			return list.contains(o);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public E get(int index) {
		readLock.lock();
		try {
			return list.get(index);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public int indexOf(Object o) {
		readLock.lock();
		try {
			return list.indexOf(o);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public int lastIndexOf(Object o) {
		readLock.lock();
		try {
			return list.lastIndexOf(o);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public E remove(int index) {
		writeLock.lock();
		try {
			return list.remove(index);
		} finally {
			writeLock.unlock();
		}
	}

	
	public List<E> pollFirst(int num) {
		if (num <= 0) {
			// A non-positive count returns null, not an empty list.
			return null;
		}else{
			writeLock.lock();
			try {
				// The count is capped at the current size, so asking for 10 of 3 elements returns
				// 3.
				int min = Math.min(num, list.size()); 
				ArrayList<E> tmp = new ArrayList<E>(min);
				for (int i = 0; i < min; i++) {
					tmp.add(list.pollFirst());
				}				
				return tmp;
			} finally {
				writeLock.unlock();
			}
		}
	}
	
	public List<E> peekFirst(int num) {
		if (num <= 0) {
			return null;
		}else{
			writeLock.lock();
			try {
				int min = Math.min(num, list.size());
				ArrayList<E> tmp = new ArrayList<E>(min);
				for (int i = 0; i < min; i++) {
					// LinkedList.get walks from the nearer end on each call.
					tmp.add(list.get(i)); //peekFirst
				}				
				return tmp;
			} finally {
				writeLock.unlock();
			}
		}
	}
	
	@Override
	public boolean remove(Object o) {
		writeLock.lock();
		try {
			return list.remove(o);
		} finally {
			writeLock.unlock();
		}
	}
	 
	@Override
	public E set(int index, E element) {
		throw new UnsupportedOperationException("plz use add(E e).");
	}

	@Override
	public Object[] toArray() {
		readLock.lock();
		try {
			return list.toArray();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public <T> T[] toArray(T[] a) {
		readLock.lock();
		try {
			return list.toArray(a);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public boolean isEmpty() {
		readLock.lock();
		try {
			return list.isEmpty();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public ListIterator<E> listIterator() {
		readLock.lock();
		try {
			return list.listIterator();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		readLock.lock();
		try {
			// The returned view writes straight to the backing list and does not use this class's
			// lock.
			return list.subList(fromIndex, toIndex);
		} finally {
			readLock.unlock();
		}
	}

}
