/**
 * Keeps a fixed-capacity ring of named objects. put moves the cursor forward and wraps it to 0, so
 * once the ring is full it overwrites the oldest slot: with capacity 3, four puts land in slots 0,
 * 1, 2, 0. get scans the slots in index order and returns the first matching name, so with
 * duplicate names it returns the lowest slot rather than the newest.
 */
public final class KeyedCache {
	//存储数据
	private Object[] items;
	//键值
	private String[] keys;
	//缓存容量
	private int capacity;
	//已用
	private int size;
	//指针
	private int cursor = -1;
	
	public KeyedCache(int capacity_) {
		capacity = capacity_;
		items = new Object[capacity];
		keys = new String[capacity];
		size = 0;
		cursor = -1;
	}
	
	public final void put(Object item, String name) {
		cursor++;
		if(cursor >= capacity) {
			cursor = 0;
		}
		items[cursor] = item;
		keys[cursor] = name;
		if(size < capacity) {
			size++;
		}
	}
	public final void clear() {
		for(int i = 0; i < size; i++) {
			items[i] = null;
			keys[i] = null;
		}
		size = 0;
		cursor = -1;
		System.gc();
	}
	
	public final Object get(String name) {
		for(int i = 0; i < size; i++) {
			if(keys[i].equals(name)) {
				return items[i];
			}
		}
		return null;
	}

}
