package text.scan;

import java.util.function.BiFunction;

/**
 * Finds the first backslash-E sequence at or after a start index, giving -1 when none remains, and
 * can serve as a terminator finder for readUntil.
 */
public final class SubstringIndexFinder implements BiFunction/*(String, Integer):Integer*/ {

	public SubstringIndexFinder() {
		terminator = "\\E";
	}

	@Override public final Object apply(Object source, Object fromIndex) {
		String string = (String)source;
		int startFrom = (Integer)fromIndex;

		return string.indexOf(terminator, startFrom);
	}
	public final String terminator;

}
