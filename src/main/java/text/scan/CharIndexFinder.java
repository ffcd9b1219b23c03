package text.scan;

import java.util.function.BiFunction;

/**
 * Finds the first '}' at or after a start index, giving -1 when none remains, in the form
 * StringCursor.readUntil expects.
 */
public final class CharIndexFinder implements BiFunction/*(String, Integer):Integer*/ {

	public CharIndexFinder() {
		terminator = '}';
	}

	@Override public final Object apply(Object source, Object fromIndex) {
		String string = (String)source;
		int startFrom = (Integer)fromIndex;

		return string.indexOf(terminator, startFrom);
	}
	public final char terminator;

}
