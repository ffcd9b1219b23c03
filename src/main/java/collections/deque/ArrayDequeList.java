/*
 * Gives the array-backed deque its positional removal and size by casting itself to ArrayDeque and
 * editing that deque's circular elements array, head index and size directly. Removing at either
 * end clears one slot and then advances head or shrinks size. Removing an interior element slides
 * the shorter side one slot toward the gap, and handles the case where that side wraps past the
 * end of the array.
 */
package collections.deque;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class ArrayDequeList extends AbstractList implements List {

	@Override
	public final Object remove(int i) {

		ArrayDeque deq = (ArrayDeque) this;
		final int containerSize = deq.size;

		
		// Indices outside 0..size-1 throw before any state changes, so an empty deque rejects
		// every index.
		if(i < 0 || i >= containerSize) {
			throw new IndexOutOfBoundsException("index: " + i + ", size: " + containerSize);
		}


		Object removedElement;

		if(i == (deq.size() - 1)) {
			if(deq.isEmpty())
				throw new NoSuchElementException("ArrayDeque is empty.");

			// p is the physical slot of the last logical element, which sits size-1 slots after
			// head.
			int p = deq.wrapIndex(deq.head + (deq.size() - 1));

			removedElement = deq.elements[p];
			deq.elements[p] = null;
			deq.size--;

		} else if(i == 0) {
			if(deq.isEmpty())
				throw new NoSuchElementException("ArrayDeque is empty.");

			removedElement = deq.elements[deq.head];
			deq.elements[deq.head] = null;
			// Only head moves, so every remaining element keeps its slot.
			deq.head = deq.incrementIndex(deq.head);
			deq.size--;

		} else {

			final int p = deq.wrapIndex(deq.head + i);
			removedElement = deq.elements[p];

			// shift whichever side of the removed element is shorter
			if(i < (deq.size >> 1)) {

				// The front side is the one that moves, since the elements from head up to p shift
				// one slot right; for example, size 6 and i 2 moves two elements instead of three.
				if(p >= deq.head) {
					CollectionsUtilKt.copyRange(deq.elements, deq.elements, deq.head + 1, deq.head, p);
				} else {
					// The front wraps, so slide [0,p) right, carry the array's last slot into slot
					// 0, then slide [head, length-1) right.
					CollectionsUtilKt.copyRange(deq.elements, deq.elements, 1, 0, p);
					deq.elements[0] = deq.elements[deq.elements.length - 1];
					CollectionsUtilKt.copyRange(deq.elements, deq.elements, deq.head + 1, deq.head, deq.elements.length - 1);
				}

				// The vacated old head slot is cleared before head advances past it.
				deq.elements[deq.head] = null;
				deq.head = deq.incrementIndex(deq.head);
				
			} else {
				// The back side moves instead: the elements after p, up to end, shift one slot
				// left.
				final int end = deq.wrapIndex(deq.head + (deq.size() - 1));

				if(p <= end) {
					CollectionsUtilKt.copyRange(deq.elements, deq.elements, p, p + 1, end + 1);
				} else {
					// The back wraps, so slide the tail of the array left, move slot 0 into the
					// last slot, then slide [1, end] left.
					CollectionsUtilKt.copyRange(deq.elements, deq.elements, p, p + 1, deq.elements.length);
					deq.elements[deq.elements.length - 1] = deq.elements[0];
					CollectionsUtilKt.copyRange(deq.elements, deq.elements, 0, 1, end + 1);
				}

				// Slot end now holds a duplicate, so it is cleared; head stays put.
				deq.elements[end] = null;
			}

			deq.size--;
		}

		return removedElement;
	}

	@Override
	public final int size() {

		ArrayDeque deq = (ArrayDeque) this;

		return deq.size;
	}

}
