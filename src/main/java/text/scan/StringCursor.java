package text.scan;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.BiFunction;

/**
 * Walks a string through one mutable pos field, serving characters through the Iterator contract.
 * It adds peeks, skips, slices and terminator-delimited reads, all of which read or advance that
 * same position. Error messages quote up to five characters on either side of a position, with a
 * caret underneath.
 */
public final class StringCursor implements Iterator/*<Character>*/ {

	public final String text;
	public final int length;
	public int pos;

	public StringCursor(String text) {
		this.text = text;
		this.length = text.length();
		this.pos = 0;
	}

	public final String lastErrorContext() {
		// pos - 1 is the character most recently returned by next.
		return this.errorContext(this.pos - 1);
	}
	public final String errorContext(int index) {
		// The window is clamped to the text; for example, index 2 in a 20-character text gives
		// start 0, end 7 and a caret offset of 2.
		int start = Math.max(0, index - 5);
		int end = Math.min(this.length, index + 5);
		int caretOffset = index - start;
		StringBuilder sb = new StringBuilder("\n'")
			.append(this.text.substring(start, end))
			.append("'\n");

		// indentation that puts the caret under the character at index
		int padding = caretOffset + 1;
		String indent;
		// Padding counts one extra for the opening quote, so only an index below -1 makes it
		// negative.
		if (padding < 0) {
			indent = "";
		} else {
			char[] spaces = new char[padding];
			Arrays.fill(spaces, ' ');
			indent = new String(spaces);
		}

		return sb.append(indent)
			.append('^')
			.toString();
	}

	@Override
	public final Character next() {
		// Reading past the end turns charAt's exception into the NoSuchElementException that
		// Iterator requires, keeping the original as its cause; pos has already been advanced by
		// then.
		try {
			return this.text.charAt(this.pos ++);
		} catch (StringIndexOutOfBoundsException exc) {
			NoSuchElementException noe = new NoSuchElementException(exc.getMessage());
			noe.initCause(exc);
			throw noe;
		}
	}


	/**
	 * Returns the text from pos up to the first unescaped terminator and leaves pos just after it;
	 * for example, with '}' on a,\,},b,},c the first match is escaped, the second is not, the call
	 * returns a\}b and pos becomes 5.
	 */
	public final String readUntil(BiFunction/*(String, Integer):Integer*/ terminatorFinder, int terminatorLength, boolean failIfAbsent) {
		int start = this.pos;
		int terminatorStart;
		while (true) {
			this.pos = (Integer) terminatorFinder.apply(this.text, this.pos);
			// terminatorStart defaults to length, so a read that finds no terminator runs to the end.
			terminatorStart = this.length;
			if (this.pos + terminatorLength <= this.length) {
				if (pos != -1) {
					int backslashCount = 1;
					// backslashCount ends one above the number of backslashes directly before the
					// match; counting stops at the start of the text.
					while (pos - backslashCount >= 0 && this.text.charAt(pos - backslashCount) == '\\') {
						++ backslashCount;
					}

					// an even number of preceding backslashes leaves the terminator unescaped
					if (backslashCount % 2 != 0) {
						terminatorStart = this.pos;
						this.pos += terminatorLength; // beginning of next, or EOL
						break;
					}

					// escaped terminator, search on after it
					pos++;
					continue;
				}
				if (failIfAbsent) {
					throw new NoSuchElementException("Could not find termination sequence/character in string: '" + this.text.substring(start));
				}
			}
			// Reached when no match remains and failIfAbsent is false.
			this.pos = this.length; // eol, terminator not found
			break;
		}
		return this.text.substring(start, terminatorStart);

	}

	/**
	 * Looks off characters away from pos without moving it; positions outside the text give '\0'
	 * instead of throwing.
	 */
	public final char peekChar(int off) {
		int index = this.pos + off;
		if (index < 0 || index >= this.length) {
			return '\0';
		}
		return this.text.charAt(index);

	}

	/**
	 * Moves pos without bounds checks; a pos past length makes hasNext false.
	 */
	public final void skip(int steps) {
		this.pos = this.pos + steps;
	}

	@Override
	public final boolean hasNext() {
		return this.pos < this.length;
	}

	/**
	 * Returns the text from start up to pos, so recording pos before reading and calling this
	 * afterwards captures what was consumed.
	 */
	public final String sliceFrom(int start) {
		return this.text.substring(start, this.pos);
	}

}
