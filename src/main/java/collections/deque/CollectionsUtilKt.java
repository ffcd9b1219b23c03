package collections.deque;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import util.result.Pair;
import util.Utils;

/**
 * Static helpers that guess a capacity from an Iterable, copy bounded array ranges, and build maps
 * from lists of Pair.
 */
public abstract class CollectionsUtilKt extends Utils {

	/**
	 * Returns the collection's size, or 10 for any other iterable, whose size can't be known
	 * without iterating it.
	 */
	public static int sizeOrDefault(Iterable iterable) {
		if(iterable instanceof Collection) {
			return((Collection)iterable).size();
		} else { 
			return 10;
		}
	}

	/**
	 * Copies source[startIndex, endIndex) into destination starting at destinationOffset;
	 * System.arraycopy copies overlapping ranges correctly, which the deque's in-place shifts rely
	 * on.
	 */
	public static final void copyRange(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
		Utils.requireNonNull(source, "<this>");
		Utils.requireNonNull(destination, "destination");
		System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
	}

	/**
	 * Mask bits 2, 4 and 8 replace destinationOffset with 0, startIndex with 0 and endIndex with
	 * source.length; for example, mask 12 copies the whole source to the given offset.
	 */
	public static void copyRangeWithDefaults(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
		if((mask & 2) != 0) {
			destinationOffset = 0;
		}
		if((mask & 4) != 0) {
			startIndex = 0;
		}
		if((mask & 8) != 0) {
			endIndex = source.length;
		}
		CollectionsUtilKt.copyRange(source, destination, destinationOffset, startIndex, endIndex);
	}

	/**
	 * An empty list yields EmptyMap.INSTANCE and one pair yields a singleton map; larger lists
	 * fill an insertion-ordered LinkedHashMap, where a repeated first keeps its original position
	 * but takes the later pair's value.
	 */
	public static Map pairsToMap(ArrayList list) {
		Map result;
		
		switch(list.size()) {
		case 0: 
			result = EmptyMap.INSTANCE;
			break;
		case 1: 
			Pair pair = (Pair)list.get(0);

			Utils.requireNonNull(pair, "pair");
			result = Collections.singletonMap(pair.first, pair.second);
			Utils.requireNonNullResult(result, "singletonMap(...)");
			break;
		default: 
			LinkedHashMap map = new LinkedHashMap(Utils.mapCapacity(list.size()));
			result = map;
			CollectionsUtilKt.putAllPairs(list, map);
			break;
		}
		return result;
	}

	public static final void putAllPairs(ArrayList list, LinkedHashMap result) {
		for(Object element : list) {
			Pair pair = (Pair)element;
			result.put(pair.first, pair.second);
		}

	}

}
