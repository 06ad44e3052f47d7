/*
 * A List backed by an Object array plus a separate size count. The array length is the capacity
 * and may exceed size. Every mutator first checks isMutable, then updates size and bumps modCount,
 * so AbstractList's iterators fail fast on concurrent change. When full, the array grows to size *
 * 3 / 2 + 1. mutableCopyWithCapacity is how a writable copy, including one of the frozen
 * EMPTY_LIST, is obtained.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link java.util.List} on top of an object array.
 */
public final class ObjectArrayList extends AbstractList implements RandomAccess, GrowableList {

  /**
   * EMPTY_LIST is shared and immutable, so every mutator on it throws
   * UnsupportedOperationException.
   */
  public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(new Object[0], 0, false /* isMutable */);

  /**
   * Slots from size up to array.length - 1 are spare capacity and are not part of the list.
   */
  public Object[] array;

  /**
   * Invariant: 0 <= size <= array.length.
   */
  public int size;

  public boolean isMutable;

  public ObjectArrayList(Object[] array, int size, boolean isMutable) {
    this.isMutable = isMutable;
    this.array = array;
    this.size = size;
  }

  /**
   * @throws IndexOutOfBoundsException if the index is out of range.
   */
  public final void checkIndex(int index) {
    // Reads accept 0 to size - 1 only, even if the array has spare slots beyond size.
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(Messages.begin("Index:", index, ", Size:").append(size).toString());
    }
  }

  @Override
  public void add(int index, Object element) {
    checkMutable();
    // index == size is allowed here and means append.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(Messages.begin("Index:", index, ", Size:").append(size).toString());
    }

    // Example: with size 3 and capacity 5, add(1, x) moves elements 1 and 2 into slots 2 and 3,
    // then stores x at 1.
    if (size < array.length) {
      // Shift everything over to make room
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      // Resize to 1.5x the size
      int length = ((size * 3) / 2) + 1;
      // Growth example: size 4 becomes capacity 7. Size 0 becomes capacity 1, so a zero-length
      // array still grows.
      Object[] newArray = new Object[length];

      // Copy the first part directly
      System.arraycopy(array, 0, newArray, 0, index);

      // Copy the rest shifted over by one to make room
      System.arraycopy(array, index, newArray, index + 1, size - index);
      array = newArray;
    }

    array[index] = element;
    size++;
    modCount++;
  }

  public boolean addAll(Collection collection) {
    // Mutability is checked up front, so even an empty collection throws on an immutable list.
    // AbstractCollection.addAll then calls add for each element.
    checkMutable();
    return super.addAll(collection);
  }

  public final void checkMutable() {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public void clear() {
    checkMutable();
    super.clear();
  }

  /**
   * Returns a mutable clone of this list with the specified capacity.
   */
  public final ObjectArrayList mutableCopyWithCapacity(int capacity) {
    // A capacity below size would truncate elements, so it is rejected; capacity equal to size is
    // fine. Arrays.copyOf pads the extra slots with null, and the copy does not share the array.
    if (capacity < size) {
      Checks.failArgument();
      return null;
    }
    Object[] newArray = Arrays.copyOf(array, capacity);
    return new ObjectArrayList(newArray, size, true /* isMutable */);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof List)) {
      return false;
    }
    // Other RandomAccess lists are compared index by index through get. Sequential lists fall back
    // to AbstractList's iterator comparison.
    if (!(o instanceof RandomAccess)) {
      return super.equals(o);
    }

    List other = (List) o;
    final int size = size();
    if (size != other.size()) {
      return false;
    }

    for (int i = 0; i < size; i++) {
      if (!get(i).equals(other.get(i))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Object get(int index) {
    checkIndex(index);
    return array[index];
  }

  @Override
  public int hashCode() {
    // This is the List contract formula. For example, ["a"] gives 31 * 1 + 97 = 128.
    int hashCode = 1;
    for (int i = 0; i < size; i++) {
      hashCode = (31 * hashCode) + get(i).hashCode();
    }
    return hashCode;
  }

  @Override
  public Object remove(int index) {
    checkMutable();
    checkIndex(index);
    Object value = array[index];
    // Removing the last element needs no shift.
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public boolean removeAll(Collection collection) {
    checkMutable();
    return super.removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    checkMutable();
    return super.retainAll(collection);
  }

  @Override
  public Object set(int index, Object element) {
    checkMutable();
    checkIndex(index);
    Object previousValue = array[index];
    array[index] = element;
    // set also bumps modCount, so an iterator that is open during a set fails fast.
    modCount++;
    return previousValue;
  }

  @Override
  public int size() {
    return size;
  }

  public boolean addAll(int index, Collection collection) {
    checkMutable();
    return super.addAll(index, collection);
  }

  @Override
  public boolean remove(Object obj) {
    checkMutable();
    // indexOf finds the first element equal to obj. Only that one occurrence is removed, through
    // remove(int).
    int index = indexOf(obj);
    if (index == -1) {
      return false;
    }
    remove(index);
    return true;
  }

  @Override
  public boolean add(Object obj) {
    checkMutable();
    // Appending grows the array only when it is full, using the same 1.5x + 1 rule as add(int,
    // Object).
    if (size == array.length) {
      // Resize to 1.5x the size
      int length = ((size * 3) / 2) + 1;
      array = Arrays.copyOf(array, length);
    }
    array[size++] = obj;
    modCount++;
    return true;
  }
}
